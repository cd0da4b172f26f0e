/*
 * Base for battle messages: a drawable node that keeps the BattleScene it belongs to.
 */
package game.battle.message;

import classes.visible.DrawableNode;
import game.manager.BattleScene;

public class BaseMessage extends DrawableNode {

	private BattleScene manager;

	public BaseMessage(BattleScene manager) {
		this.manager = manager;
	}

	public final BattleScene getManager() {
		return manager;
	}
}
