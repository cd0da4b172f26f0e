/*
 * Talks to the destination NPC and checks its answers. Without progress, one option gives a
 * refusal message. With taskIndex 5, openMap picks a map by pressing a key some number of times
 * from the top of the options. One stage is refused, one needs a higher level, and the first map's
 * default stage starts battle index 1.
 */
package game;

import static classes.main.Phone.*;
import static org.junit.Assert.*;

import classes.tool.GameConfig;
import game.manager.BattleScene;
import game.menu.DestinationMenu;
import game.menu.MapSelectMenu;
import org.junit.Test;

/** 露菲丝's destinations: locked maps, a map's stages, and the three answers a stage gives. */
public class DestinationTest {
    @Test
    public void destinationsAnswerByTaskAndLevelThenStartTheBattle() throws Exception {
        boot();
        toWorld();
        passPrompt();
        onMap();
        // DOWN moves to the NPC and '5' talks to it.
        press(DOWN);
        press('5');
        passPrompt();
        toOptions();
        press(FIRE);
        assertEquals("现在不能去这里", message());

        GameConfig.taskIndex = 5;
        openMap(UP, 2);
        assertTrue(screenText().contains("堕天之城\n未知之地\n"));
        press(DOWN);
        press(FIRE);
        assertEquals("现在不能去那里", message());
        openMap(UP, 2);
        press(FIRE);
        assertEquals("需要24级", message());
        openMap(UP, 0);
        press(FIRE);
        waitScene(BattleScene.class, 10000);
        assertEquals(1, BattleScene.battleIndex);
    }

    /**
     * Talks again, opens the destination menu, moves through the options and picks a map, then
     * waits for its stage list.
     */
    private static void openMap(int key, int times) throws Exception {
        onMap();
        press('5');
        waitMenu(DestinationMenu.class, 5000);
        toOptions();
        press(key, times);
        press(FIRE);
        waitMenu(MapSelectMenu.class, 5000);
    }
}
