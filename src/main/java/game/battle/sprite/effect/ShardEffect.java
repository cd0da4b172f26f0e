/*
 * Throws a fragment up from a random height of 0 to 2 units, shifted up to 4 units in x. With
 * speed 1536 and friction 128, it climbs for 12 ticks before falling.
 */
package game.battle.sprite.effect;

import classes.tool.TrigMath;
import game.battle.sprite.BaseEffect;
import game.battle.sprite.BattleActor;

public final class ShardEffect extends BaseEffect {
	public ShardEffect(BattleActor source, int typeId, int x, int y, int z) {
		super(source, typeId, x, y, z);
		setState(source.getState());
		setFriction(128);
		setSpeed(TrigMath.randomInRange(1024, 2048));
		setInputDelay(2);
		setDrawDelay(2);
		setZ(TrigMath.randomInRange(0, 2048));
		moveX(TrigMath.randomInRange(-4096, 4096));
	}

	@Override public final void animate() {
		if (isFinished()) {
			setAnimFrames(0);
			return;
		}

		advance();
	}
}
