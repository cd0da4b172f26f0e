/*
 * Drives a hitting effect along the source's heading at thrust 10240, which is 10 units per tick.
 * It uses the fixedParams[0] hit box and attacks every tick with delay 4.
 */
package game.battle.sprite.effect;

import classes.tool.GameConfig;
import classes.tool.TrigMath;
import game.battle.data.BattleFixedTable;
import game.battle.message.DamageMessage;
import game.battle.sprite.BaseEffect;
import game.battle.sprite.BattleActor;

public final class ImpactEffect extends BaseEffect {
	public ImpactEffect(BattleActor source, int typeId, int x, int y, int z) {
		super(source, typeId, x, y, z);
		setHeading(source.getHeading());
		setState(source.getState());
		setThrust(10240);
		setAnimFrames(16);
		setOffsets(BattleFixedTable.fixedParams[0], true);
	}

	@Override public final void onHit(BattleActor target, int attack, int power, int delay, int hitStun) {
		int damage = Math.max(0, TrigMath.scaleRatio(power, 100, attack - target.getArmor()));
		getManager().addToLayer(new JitterEffect(target, 0, target.getCenterX(), target.getCenterY(), target.getZ()), 2);
		getManager().addToLayer(new DamageMessage(getManager(), target, damage >> 10, 0), 2);
		target.setHp(target.getHp() - damage);
		target.startHitStun(hitStun);
		// Removing the target limits it to one hit from this effect.
		getPartList().remove(target);
		// Extends layer 1's input delay to delay if it is shorter.
		getManager().getLayer(1).setInputDelay(Math.max(delay, getManager().getLayer(1).getInputDelay()));
		if (target.getMode() == 1) {
			target.setAnchorMode(getAnchorMode() == 2 ? 0 : 2);
			// A stunned target is pushed along this heading with thrust 0.5 units and speed 8
			// units, with the opposite anchor.
			target.setMotion(512, getHeading(), 8192);
		}
	}

	@Override public final void animate() {
		super.animate();
		// The attack runs every tick after the base animation, with power 150 plus five times
		// skillLevels[1] (圣光斩).
		attackEnemies(getOwner().getRandomDamage(), 150 + (GameConfig.skillLevels[1] * 5), 4, 8192);
	}
}
