/*
 * Shows a level image near a battle sprite, raises it each tick until it is high enough, then
 * zeroes its frame count. The start point is the owner's position shifted right by 10, with up to
 * 16 px of random spread on x and z. Drawing is relative to the scene's view.
 */
package game.battle.message;

import classes.event.Painter;
import classes.event.TickEvent;
import classes.part.Part;
import classes.tool.TrigMath;
import classes.visible.ImageNode;
import game.battle.sprite.BattleSprite;
import game.manager.BattleScene;

public final class StatusMessage extends BaseMessage {

	/**
	 * Shared by all level messages, so each paint sets its position first.
	 */
	public static final ImageNode lvImage = new ImageNode(Part.loadImage("/res/image/message/lv.png"));
	static {
		lvImage.setOffset(29, 8);
	}

	public StatusMessage(BattleScene manager, BattleSprite owner) {
		super(manager);

		setPosition((owner.getX() >> 10) + TrigMath.randomInRange(-16, 16),
				owner.getY() >> 10,
				(owner.getZ() >> 10) + TrigMath.randomInRange(-16, 16));
	}

	public final void onTick(TickEvent tick) {
		// Rises 8 px per tick until z reaches 256, which is 32 ticks from z 0.
		if (getZ() < 256) {
			moveZ(8);
			return;
		}

		setAnimFrames(0);
	}

	public final void onPaint(Painter painter) {
		lvImage.setPosition(getLeft(), getTop(), getDepth());
		lvImage.onPaint(painter);
	}

	public final int getLeft() {
		return super.getLeft() - getManager().getLeft();
	}

	public final int getTop() {
		return super.getTop() - getManager().getTop();
	}

	public final int getDepth() {
		return super.getDepth() - getManager().getDepth();
	}
}
