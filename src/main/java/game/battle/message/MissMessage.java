/*
 * Shows a miss image near a battle sprite and flies it like a damage number: x moves 1 px a tick,
 * right when the owner's anchor mode is 0 and left otherwise, and z rises by a random 12 to 16
 * that drops by one each tick. Its position is made relative to the scene's view before drawing.
 */
package game.battle.message;

import classes.event.Painter;
import classes.event.TickEvent;
import classes.part.Part;
import classes.tool.TrigMath;
import classes.visible.ImageNode;
import game.battle.sprite.BattleSprite;
import game.manager.BattleScene;

public final class MissMessage extends BaseMessage {

	/**
	 * Shared by every miss, so it is repositioned before each paint.
	 */
	public static final ImageNode missImage = new ImageNode(Part.loadImage("/res/image/message/miss.png"));

	private int xSpeed;
	private int zSpeed;

	public MissMessage(BattleScene manager, BattleSprite owner) {
		super(manager);

		setPosition((owner.getX() >> 10) + TrigMath.randomInRange(-16, 16),
				owner.getY() >> 10,
				(owner.getZ() >> 10) + TrigMath.randomInRange(-16, 16));

		xSpeed = owner.getAnchorMode() == 0 ? 1 : -1;
		zSpeed = TrigMath.randomInRange(12, 16);

		setAnimFrames(32);
	}

	public final void onTick(TickEvent tick) {
		moveX(xSpeed);
		moveZ(zSpeed);
		zSpeed--;
	}

	public final void onPaint(Painter painter) {
		missImage.setPosition(getLeft(), getTop(), getDepth());
		missImage.onPaint(painter);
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
