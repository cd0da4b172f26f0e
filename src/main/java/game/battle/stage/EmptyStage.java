/*
 * An empty drawable node whose constructor ignores the battle scene it receives.
 */
package game.battle.stage;

import classes.visible.DrawableNode;
import game.manager.BattleScene;

public final class EmptyStage extends DrawableNode {
    public EmptyStage(BattleScene manager) {
    }
}
