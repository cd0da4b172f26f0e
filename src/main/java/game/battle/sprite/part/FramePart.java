package game.battle.sprite.part;

import classes.visible.AnimatedImageNode;
import game.battle.data.BattleRangeTable;
import game.battle.sprite.BattleSprite;

public final class FramePart extends AnimatedImageNode implements BattleRangeTable {
	private int frameIndex2;
	
	public FramePart(BattleSprite sprite, int typeId) {
		super(sprite.getManager().getModelImages(sprite.getTypeId()));
		this.frameIndex2 = typeId;
	}

	public final int getFrameIndex2() {
		return frameIndex2;
	}
	
	public final void setFrameIndex2(int index) {
		this.frameIndex2 = index;
	}

	/**
	 * Clamps the index to 0..frameCount-1 before the rangePairs lookup, so 7 with five frames
	 * becomes 4.
	 */
	public final void setFrameIndex(int index) {
		if (index < 0) {
			index = 0;
		}
		if (index > this.getFrameCount() - 1) {
			index = this.getFrameCount() - 1;
		}
		super.setFrameIndex(index);
		
		// The offset comes from the frameIndex2 row of rangePairs, at the clamped frame.
		this.setOffset(
			rangePairs[this.getFrameIndex2()][index][0],
			rangePairs[this.getFrameIndex2()][index][1]
		);
	}
}
