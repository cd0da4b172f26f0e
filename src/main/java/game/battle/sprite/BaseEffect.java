/*
 * A battle sprite for an effect tied to an actor: its type id is the effect index plus 20, and its
 * progress limit covers one pass of its frames.
 */
package game.battle.sprite;

import classes.event.TickEvent;
import game.battle.data.BattleFixedTable;

public class BaseEffect extends BattleSprite implements BattleFixedTable {

	private BattleActor owner;

	public BaseEffect(BattleActor owner, int type, int x, int y, int z) {
		super(owner.getManager(), type + 20);
		this.owner = owner;

		setPosition(x, y, z);
		setProgressLimit(getFrameCount() << 10);
	}

	public final void onTick(TickEvent tick) {
		super.onTick(tick);
	}

	public final int getIndex() {
		return getTypeId() - 20;
	}

	public final BattleActor getOwner() {
		return owner;
	}
}
