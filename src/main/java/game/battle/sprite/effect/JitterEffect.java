/*
 * Shows a short effect scattered up to 8 units either way in x and z. It faces like the source and
 * plays its row once, then calls setAnimFrames(0).
 */
package game.battle.sprite.effect;

import classes.tool.TrigMath;
import game.battle.sprite.BaseEffect;
import game.battle.sprite.BattleActor;

public final class JitterEffect extends BaseEffect {
	public JitterEffect(BattleActor source, int typeId, int x, int y, int z) {
		super(source, typeId, x + TrigMath.randomInRange(-8192, 8192), y, z + TrigMath.randomInRange(-8192, 8192));
		setState(source.getState());
	}

	@Override public final void animate() {
		if (isFinished()) {
			setAnimFrames(0);
			return;
		}

		advance();
	}
}
