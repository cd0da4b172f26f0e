package game.battle.sprite.effect;

import classes.tool.TrigMath;
import game.battle.data.BattleFixedTable;
import game.battle.message.DamageMessage;
import game.battle.sprite.BaseEffect;
import game.battle.sprite.BattleActor;

public final class RotatingHitEffect extends BaseEffect {
	private int angle = 0;
	
	public RotatingHitEffect(BattleActor sprite, int distance, int type, int param2, int param3) {
		super(sprite, distance, type, param2, param3);
		
		this.setState(sprite.getState());
		// Heading 0 for state 0, else 180; animate() uses the same state test to pick the sign of
		// the shift.
		this.setHeading(this.getState() == 0 ? 0 : 180);
		this.setOffsets(BattleFixedTable.fixedParams[7], true);
		
		this.setGroup(sprite.getGroup());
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
		
		// Only mode 1 actors are pushed, with the anchor mode opposite to this effect's.
		if (actor.getMode() == 1) {
			actor.setAnchorMode(
				this.getAnchorMode() == 2 ? 0 : 2
			);
			actor.setMotion(8192, this.getHeading(), 0);
		}
	}
	
	public final void animate() {
		super.animate();
		this.attackEnemies(this.getOwner().getRandomDamage(), 25, 4, 8192);
		
		// Moves further each frame, in the facing direction
		this.moveX(this.getState() == 0 ? angle : -angle);
		// The step grows each frame, so the shifts are 0, 4096, 8192, for a total of 12288 after
		// three frames.
		angle += 4096;
	}
}
