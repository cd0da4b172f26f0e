/*
 * Pops a damage number out of a battle sprite and flies it in an arc. x moves 1 px per tick, right
 * when the owner's anchor mode is 0 and left otherwise, while z rises by a speed that drops by one
 * each tick.
 */
package game.battle.message;

import classes.event.TickEvent;
import classes.tool.TrigMath;
import game.battle.sprite.BattleSprite;
import game.manager.BattleScene;

public final class DamageMessage extends NumberMessage {

	private int xSpeed;
	private int zSpeed;

	public DamageMessage(BattleScene manager, BattleSprite owner, int value, int kind) {
		super(manager, (owner.getX() >> 10) + TrigMath.randomInRange(-16, 16),
				owner.getY() >> 10,
				(owner.getZ() >> 10) + TrigMath.randomInRange(-16, 16), value, kind);

		xSpeed = owner.getAnchorMode() == 0 ? 1 : -1;
		// With speed 12, z climbs 12+11+…+1 = 78 px over 12 ticks, then falls faster each tick.
		zSpeed = TrigMath.randomInRange(12, 16);

		setAnimFrames(32);
	}

	public final void onTick(TickEvent tick) {
		moveX(xSpeed);
		moveZ(zSpeed);
		zSpeed--;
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
