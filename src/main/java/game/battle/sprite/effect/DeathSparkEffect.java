/*
 * Sends a spark heading 0 or 180 down at -16 units, growing 1 unit faster each tick. On reaching
 * the ground it stays at z 0 and adds a type-14 PulseEffect there on layer 2.
 */
package game.battle.sprite.effect;

import classes.tool.TrigMath;
import game.battle.sprite.BaseEffect;
import game.battle.sprite.BattleActor;

public final class DeathSparkEffect extends BaseEffect {
	public DeathSparkEffect(BattleActor source, int typeId, int x, int y, int z) {
		super(source, typeId, x, y, z);
		setHeading(TrigMath.randomBelow(2) * 180);
		setSpeed(-16384);
		setFriction(1024);
	}

	@Override public final void animate() {
		if (getZ() <= 0) {
			setZ(0);
			setAnimFrames(0);
			getManager().addToLayer(new PulseEffect(getOwner(), 14, getX(), getY(), 0), 2);
		}
	}
}
