/*
 * Takes its owner's state and group, and faces 0 or 180 depending on that state. Each frame it
 * attacks enemies with power 25 and then slides horizontally by a step that keeps growing. onHit
 * reduces the attack by the target's armor and shows a jitter effect and a damage number. It then
 * applies the hp loss and hit stun, and pushes targets in mode 1 along this effect's heading.
 */
package game.battle.sprite.effect;

import classes.tool.TrigMath;
import game.battle.data.BattleFixedTable;
import game.battle.message.DamageMessage;
import game.battle.sprite.BaseEffect;
import game.battle.sprite.BattleActor;

public final class RotatingHitEffect extends BaseEffect {
	private int shift = 0;
	
	public RotatingHitEffect(BattleActor owner, int type, int x, int y, int z) {
		super(owner, type, x, y, z);
		
		this.setState(owner.getState());
		this.setHeading(this.getState() == 0 ? 0 : 180);
		this.setOffsets(BattleFixedTable.fixedParams[7], true);
		
		this.setGroup(owner.getGroup());
	}

	public final void onHit(BattleActor target, int attack, int power, int delay, int hitStun) {
		// Clamped at zero, so armor above attack never raises hp.
		int damage = Math.max(0, TrigMath.scaleRatio(power, 100, attack - target.getArmor()));
		
		this.getManager().addToLayer(
			new JitterEffect(
				target, 0,
				target.getCenterX(), 
				target.getCenterY(),
				target.getZ()
			), 2);
		this.getManager().addToLayer(
			new DamageMessage(this.getManager(), target, (damage >> 10), 0), 2);
		
		target.setHp(target.getHp() - damage);
		target.startHitStun(hitStun);
		
		this.getPartList().remove(target);
		target.setInputDelay(2);
		
		if (target.getMode() == 1) {
			// Flips relative to this effect's anchor mode: 0 when it is 2, otherwise 2.
			target.setAnchorMode(
				this.getAnchorMode() == 2 ? 0 : 2
			);
			target.setMotion(8192, this.getHeading(), 0);
		}
	}
	
	public final void animate() {
		super.animate();
		this.attackEnemies(this.getOwner().getRandomDamage(), 25, 4, 8192);
		
		// Moves further each frame, in the facing direction
		this.moveX(this.getState() == 0 ? shift : -shift);
		// The step starts at 0 and grows by 4096 each frame, so after three frames the effect has
		// moved 0 + 4096 + 8192 = 12288.
		shift += 4096;
	}
}
