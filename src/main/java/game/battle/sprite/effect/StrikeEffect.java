/*
 * Lands a strike scattered up to 8 units in x and z, using the fixedParams[1] hit box and the
 * source's heading and state. Its one attack comes as the row finishes.
 */
package game.battle.sprite.effect;

import classes.tool.GameConfig;
import classes.tool.TrigMath;
import game.battle.data.BattleFixedTable;
import game.battle.message.DamageMessage;
import game.battle.sprite.BaseEffect;
import game.battle.sprite.BattleActor;

public final class StrikeEffect extends BaseEffect {
	public StrikeEffect(BattleActor source, int typeId, int x, int y, int z) {
		super(source, typeId, x + TrigMath.randomInRange(-8192, 8192), y, z + TrigMath.randomInRange(-8192, 8192));
		setOffsets(BattleFixedTable.fixedParams[1], true);
		setHeading(source.getHeading());
		setState(source.getState());
	}

	@Override public final void onHit(BattleActor target, int attack, int power, int delay, int hitStun) {
		int damage = Math.max(0, TrigMath.scaleRatio(power, 100, attack - target.getArmor()));
		getManager().addToLayer(new DamageMessage(getManager(), target, damage >> 10, 0), 2);
		target.setHp(target.getHp() - damage);
		target.startHitStun(hitStun);
		// With delay 0, Math.max leaves the layer's input delay unchanged, so this strike adds
		// none.
		getManager().getLayer(1).setInputDelay(Math.max(delay, getManager().getLayer(1).getInputDelay()));
		getPartList().remove(target);
		if (target.getMode() == 1) {
			target.setAnchorMode(getAnchorMode() == 2 ? 0 : 2);
			// A stunned target gets thrust 1 unit and speed 2 units along this heading, with the
			// opposite anchor.
			target.setMotion(1024, getHeading(), 2048);
		}
	}

	@Override public final void animate() {
		if (isFinished()) {
			// This attacks only once, on the tick the animation ends, then the strike ends. Power
			// is 50 plus twice skillLevels[4] (千剑雨).
			attackEnemies(getOwner().getRandomDamage(), 50 + (GameConfig.skillLevels[4] * 2), 0, 8192);
			setAnimFrames(0);
			return;
		}

		// Until the row finishes, progress only advances by step.
		advance();
	}
}
