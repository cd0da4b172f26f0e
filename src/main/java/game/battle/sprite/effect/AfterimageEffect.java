/*
 * Holds a still copy of one source frame: it borrows the source's frames and offset row, shows the
 * given frame with the source's anchor, and never animates.
 */
package game.battle.sprite.effect;

import game.battle.sprite.BattleActor;

public class AfterimageEffect extends game.battle.sprite.BaseEffect {
	public AfterimageEffect(BattleActor source, int frame, int x, int y, int z) {
		super(source, 9, x, y, z);
		setAnimFrames(4);
		getPartSet().setFrames(source.getPartSet().getFrames());
		getPartSet().setOffsetRow(source.getPartSet().getOffsetRow());
		setFrame(frame);
		setAnchorMode(source.getAnchorMode());
	}

	@Override public void animate() {
	}
}
