/*
 * Attacks from the fixedParams[3] hit box, copying the source's heading and state. Each tick until
 * finished it attacks and then runs the base animation. Once finished it calls setAnimFrames(0)
 * instead.
 */
package game.battle.sprite.effect;

import classes.tool.GameConfig;
import classes.tool.TrigMath;
import game.battle.data.BattleFixedTable;
import game.battle.message.DamageMessage;
import game.battle.sprite.BaseEffect;
import game.battle.sprite.BattleActor;

public final class ComboDamageEffect extends BaseEffect {
	public ComboDamageEffect(BattleActor source, int typeId, int x, int y, int z) {
		super(source, typeId, x, y, z);
		setHeading(source.getHeading());
		setState(source.getState());
		setOffsets(BattleFixedTable.fixedParams[3], true);
	}

	@Override public final void onHit(BattleActor target, int attack, int power, int delay, int hitStun) {
		int damage = Math.max(0, TrigMath.scaleRatio(power, 100, attack - target.getArmor()));
		getManager().addToLayer(new JitterEffect(target, 0, target.getCenterX(), target.getCenterY(), target.getZ()), 2);
		getManager().addToLayer(new DamageMessage(getManager(), target, damage >> 10, 0), 2);
		target.setHp(target.getHp() - damage);
		target.startHitStun(hitStun);
		getPartList().remove(target);
		// Raises layer 1's input delay to at least delay and never shortens a longer one: with
		// delay 4 and a current 6, it stays 6.
		getManager().getLayer(1).setInputDelay(Math.max(delay, getManager().getLayer(1).getInputDelay()));
		if (target.getMode() == 1) {
			target.setAnchorMode(getAnchorMode() == 2 ? 0 : 2);
			// A stunned target is pushed with thrust and speed of 4 units each along this heading,
			// with the opposite anchor.
			target.setMotion(4096, getHeading(), 4096);
		}
	}

	@Override public final void animate() {
		if (isFinished()) {
			setAnimFrames(0);
			return;
		}

		// The attack runs every tick before the base animation, with power 150 plus ten times
		// skillLevels[8] (连环刺).
		attackEnemies(getOwner().getRandomDamage(), 150 + (GameConfig.skillLevels[8] * 10), 4, 8192);
		super.animate();
	}
}
