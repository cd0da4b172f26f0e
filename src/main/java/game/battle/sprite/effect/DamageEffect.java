/*
 * Makes repeated hits from the fixedParams[2] hit box with the source's heading and state. It
 * attacks only on even frames, with power 50 plus twice skillLevels[7] and delay 2.
 */
package game.battle.sprite.effect;

import classes.tool.GameConfig;
import classes.tool.TrigMath;
import game.battle.data.BattleFixedTable;
import game.battle.message.DamageMessage;
import game.battle.sprite.BaseEffect;
import game.battle.sprite.BattleActor;

public final class DamageEffect extends BaseEffect {
	public DamageEffect(BattleActor source, int typeId, int x, int y, int z) {
		super(source, typeId, x, y, z);
		setOffsets(BattleFixedTable.fixedParams[2], true);
		setHeading(source.getHeading());
		setState(source.getState());
	}

	@Override public final void onHit(BattleActor target, int attack, int power, int delay, int hitStun) {
		int damage = Math.max(0, TrigMath.scaleRatio(power, 100, attack - target.getArmor()));
		getManager().addToLayer(new DamageMessage(getManager(), target, damage >> 10, 0), 2);
		// The target is not removed from the list, so at step 1024 it can be hit again on frames
		// 0, 2, 4 and on until the row finishes.
		target.setHp(target.getHp() - damage);
		target.startHitStun(hitStun);
		getManager().getLayer(1).setInputDelay(Math.max(delay, getManager().getLayer(1).getInputDelay()));
		if (target.getMode() == 1) {
			target.setAnchorMode(getAnchorMode() == 2 ? 0 : 2);
			// A stunned target gets speed 8 units and no thrust, with the opposite anchor.
			target.setMotion(0, getHeading(), 8192);
		}
	}

	@Override public final void animate() {
		if (isFinished()) {
			setAnimFrames(0);
			return;
		}

		if (getFrame() % 2 == 0) attackEnemies(getOwner().getRandomDamage(), 50 + (GameConfig.skillLevels[7] << 1), 2, 8192);
		advance();
	}
}
