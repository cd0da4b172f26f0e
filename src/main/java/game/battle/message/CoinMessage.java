/*
 * Spawns a coin image near a battle sprite, lifts it each tick until it is high enough, then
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

public final class CoinMessage extends BaseMessage {

	/**
	 * Shared by every coin, so onPaint sets its position right before painting it.
	 */
	public static final ImageNode coinImage = new ImageNode(Part.loadImage("/res/image/message/coin.png"));
	static {
		coinImage.setOffset(7, 7);
	}

	public CoinMessage(BattleScene manager, BattleSprite owner) {
		super(manager);

		setPosition((owner.getX() >> 10) + TrigMath.randomInRange(-16, 16),
				owner.getY() >> 10,
				(owner.getZ() >> 10) + TrigMath.randomInRange(-16, 16));
	}

	public final void onTick(TickEvent tick) {
		// Climbs 8 px per tick. From z 0 that reaches 256 in 32 ticks.
		if (getZ() < 256) {
			moveZ(8);
			return;
		}

		setAnimFrames(0);
	}

	public final void onPaint(Painter painter) {
		coinImage.setPosition(getLeft(), getTop(), getDepth());
		coinImage.onPaint(painter);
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
