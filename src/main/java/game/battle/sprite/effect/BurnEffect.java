/*
 * Drops a damaging effect from 256 units above the given point, sharing the source's group. Its
 * speed starts at -32 units and grows 2 units more negative each tick. animate keeps z at 0 or
 * above and attacks every tick with power 100.
 */
package game.battle.sprite.effect;

import classes.tool.TrigMath;
import game.battle.data.BattleFixedTable;
import game.battle.message.DamageMessage;
import game.battle.sprite.BaseEffect;
import game.battle.sprite.BattleActor;

public final class BurnEffect extends BaseEffect {
	public BurnEffect(BattleActor source, int typeId, int x, int y, int z) {
		super(source, typeId, x, y, z + 262144);
		setOffsets(BattleFixedTable.fixedParams[8], true);
		setGroup(source.getGroup());
		setSpeed(-32768);
		setFriction(2048);
	}

	@Override public final void onHit(BattleActor target, int attack, int power, int delay, int hitStun) {
		int damage = Math.max(0, TrigMath.scaleRatio(power, 100, attack - target.getArmor()));
		getManager().addToLayer(new JitterEffect(target, 0, target.getCenterX(), target.getCenterY(), target.getZ()), 2);
		getManager().addToLayer(new DamageMessage(getManager(), target, damage >> 10, 0), 2);
		target.setHp(target.getHp() - damage);
		target.startHitStun(hitStun);
		// Each target is hit at most once, since the list is filled only in the constructor.
		getPartList().remove(target);
		// The target itself, not scene layer 1, gets an input delay of 8.
		target.setInputDelay(8);
		if (target.getMode() == 1) {
			target.setAnchorMode(getAnchorMode() == 2 ? 0 : 2);
			target.setMotion(0, getHeading(), 0);
		}
	}

	@Override public final void animate() {
		super.animate();
		if (getZ() <= 0) setZ(0);
		System.out.println(getZ());
		attackEnemies(getOwner().getRandomDamage(), 100, 4, 8192);
	}
}
