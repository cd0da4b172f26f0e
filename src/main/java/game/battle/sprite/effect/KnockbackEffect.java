package game.battle.sprite.effect;

import classes.tool.GameConfig;
import classes.tool.TrigMath;
import game.battle.data.BattleFixedTable;
import game.battle.sprite.BaseEffect;
import game.battle.sprite.BattleActor;
import game.battle.message.DamageMessage;

public final class KnockbackEffect extends BaseEffect {
	
	public KnockbackEffect(BattleActor sprite, int distance, int type, int param2, int param3) {
		super(sprite, distance, type, param2, param3);
		
		this.setOffsets(BattleFixedTable.fixedParams[4], true);
		this.setHeading(sprite.getHeading());
		this.setState(sprite.getState());
	}
	
	public final void onHit(BattleActor actor, int param1, int param2, int param3, int param4) {
		// Clamped at zero so a negative result can never raise health at the subtraction below.
		int power = Math.max(0, TrigMath.scaleRatio(param2, 100, param1 - actor.getArmor()));
		
		this.getManager().addToLayer(
			new JitterEffect(
				actor, 0,
				actor.getCenterX(), 
				actor.getCenterY(),
				actor.getZ()
			), 2);
		this.getManager().addToLayer(
			new DamageMessage(this.getManager(), actor, (power >> 10), 0), 2);
		
		actor.setHp(actor.getHp() - power);
		actor.startAnimation(param4);
		
		this.getPartList().remove(actor);
		actor.setInputDelay(2);
		
		if (actor.getMode() == 1) {
			actor.setAnchorMode(
				this.getAnchorMode() == 2 ? 0 : 2
			);
			// The push sign follows this effect's anchor mode, not the actor's: -1024 when it is
			// 2, otherwise 1024.
			actor.setMotion(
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
