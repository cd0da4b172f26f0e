/*
 * A right-aligned number in digit set 2, starting at zero.
 */
package game.battle.message;

import game.manager.BattleScene;

public final class CounterMessage extends NumberMessage {

	public CounterMessage(BattleScene manager) {
		super(manager, 0, 0, 0, 0, 2);
	}
}
