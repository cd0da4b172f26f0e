/*
 * Once finished, clears its frames and stops; otherwise it sits at the owner's x and z, raised by
 * 24576 in y, and advances its animation.
 */
package game.battle.sprite.effect;

import game.battle.sprite.BaseEffect;
import game.battle.sprite.BattleActor;

public final class SkillCastEffect extends BaseEffect {
	
	public SkillCastEffect(BattleActor owner, int type, int x, int y, int z) {
		super(owner, type, x, y, z);
	}

	public final void animate() {		
		if (this.isFinished()) {
			this.setAnimFrames(0);
			return;
		}
		
		// Follows the actor, drawn above it
		this.setPosition(
			this.getOwner().getX(), 
			this.getOwner().getY() - 24576, 
			this.getOwner().getZ()
		);
		this.advance();
	}
}
