package game.battle.sprite.effect;

import classes.tool.GameConfig;
import classes.tool.TrigMath;
import game.battle.data.BattleFixedTable;
import game.battle.sprite.BaseEffect;
import game.battle.sprite.BattleActor;
import game.battle.message.DamageMessage;

public final class KnockbackEffect extends BaseEffect {
	
	public KnockbackEffect(BattleActor owner, int type, int x, int y, int z) {
		super(owner, type, x, y, z);
		
		this.setOffsets(BattleFixedTable.fixedParams[4], true);
		this.setHeading(owner.getHeading());
		this.setState(owner.getState());
	}
	
	public final void onHit(BattleActor target, int attack, int power, int delay, int hitStun) {
		// Clamped at zero so a negative result can never raise health at the subtraction below.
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
			target.setAnchorMode(
				this.getAnchorMode() == 2 ? 0 : 2
			);
			// The push sign follows this effect's anchor mode, not the target's: -1024 when it is
			// 2, otherwise 1024.
			target.setMotion(
				this.getAnchorMode() == 2 ? -1024 : 1024, 
				this.getHeading(), 
				4096
			);
		}
	}
	
	public final void animate() {
		if (this.isFinished()) {
			this.setAnimFrames(0);
			return;
		}
		
		// Only frames 2 to 4 deal damage
		if (this.getFrame() >= 2 && this.getFrame() <= 4) {
			// The second argument is 100 plus ten per unit of skillLevels[9], so a value of 3
			// gives 130.
			this.attackEnemies(this.getOwner().getRandomDamage(), 100 + (GameConfig.skillLevels[9] * 10), 4, 8192);
		}
		this.advance();
	}
}
