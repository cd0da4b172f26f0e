/*
 * Frames come from the sprite's model images. The frame setter clamps its index and takes the node
 * offset from the rangePairs row chosen by offsetRow, so a new row shows only after the next
 * setFrameIndex call.
 */
package game.battle.sprite.part;

import classes.visible.AnimatedImageNode;
import game.battle.data.BattleRangeTable;
import game.battle.sprite.BattleSprite;

public final class FramePart extends AnimatedImageNode implements BattleRangeTable {
	private int offsetRow;
	
	public FramePart(BattleSprite sprite, int typeId) {
		super(sprite.getManager().getModelImages(sprite.getTypeId()));
		this.offsetRow = typeId;
	}

	public final int getOffsetRow() {
		return offsetRow;
	}
	
	public final void setOffsetRow(int index) {
		this.offsetRow = index;
	}

	public final void setFrameIndex(int index) {
		// With five frames, -1 becomes 0 and 7 becomes 4.
		if (index < 0) {
			index = 0;
		}
		if (index > this.getFrameCount() - 1) {
			index = this.getFrameCount() - 1;
		}
		super.setFrameIndex(index);
		
		// The offset comes from the offsetRow row of rangePairs, at the clamped frame.
		this.setOffset(
			rangePairs[this.getOffsetRow()][index][0],
			rangePairs[this.getOffsetRow()][index][1]
		);
	}
}
