/*
 * Attacks from the fixedParams[6] hit box only while on frame 4, with power 25. Its group comes
 * from the source.
 */
package game.battle.sprite.effect;

import classes.tool.TrigMath;
import game.battle.data.BattleFixedTable;
import game.battle.message.DamageMessage;
import game.battle.sprite.BaseEffect;
import game.battle.sprite.BattleActor;

public final class PulseEffect extends BaseEffect {
	public PulseEffect(BattleActor source, int typeId, int x, int y, int z) {
		super(source, typeId, x, y, z);
		setOffsets(BattleFixedTable.fixedParams[6], true);
		setGroup(source.getGroup());
	}

	@Override public final void onHit(BattleActor target, int attack, int power, int delay, int hitStun) {
		int damage = Math.max(0, TrigMath.scaleRatio(power, 100, attack - target.getArmor()));
		getManager().addToLayer(new DamageMessage(getManager(), target, damage >> 10, 0), 2);
		target.setHp(target.getHp() - damage);
		target.startHitStun(hitStun);
		// Removed so later ticks on frame 4 skip this target.
		getPartList().remove(target);
		// The delay argument is not used here; the target gets its own input delay of 2.
		target.setInputDelay(2);
		if (target.getMode() == 1) {
			target.setAnchorMode(getAnchorMode() == 2 ? 0 : 2);
			// A stunned target gets speed 2 units and no thrust, with the opposite anchor.
			target.setMotion(0, getHeading(), 2048);
		}
	}

	@Override public final void animate() {
		if (isFinished()) {
			setAnimFrames(0);
			return;
		}

		if (getFrame() == 4) attackEnemies(getOwner().getRandomDamage(), 25, 4, 8192);
		advance();
	}
}
