/*
 * Checks saving and continuing. Continue with no save shows a message and keeps the same title
 * scene. A new game then passes the story and the NPC prompt, many GameConfig fields are
 * overwritten, and the fifth main menu entry saves them. state packs those fields into one
 * deepToString string, so the whole save can be compared at once. The test then goes back to the
 * title, resets the globals, asserts that they differ, continues, and expects the snapshot back.
 */
package game;

import static classes.main.Phone.*;
import static org.junit.Assert.*;

import classes.tool.GameConfig;
import game.manager.StoryScreen;
import game.manager.TitleScene;
import game.manager.WorldScene;
import game.menu.MainMenu;
import game.menu.NpcSubMenu;
import java.util.Arrays;
import org.junit.Test;

/** Continue: none without a save; a save made from the main menu opens the world as it was, after a restart too. */
public class ContinueTest {
    @Test
    public void continueOpensTheSavedGameOrSaysThereIsNone() throws Exception {
        boot();
        TitleScene title = toTitleMenu();
        chooseTitle(1);
        assertEquals("没有记录", message());
        waitFor(() -> scene().getState() == 0 && menu() == null, 5000);
        assertSame(title, scene());

        chooseTitle(0);
        waitScene(StoryScreen.class, 10000);
        press(SOFT_RIGHT);
        waitScene(WorldScene.class, 10000);
        waitMenu(NpcSubMenu.class, 10000);
        // Two SOFT_RIGHT presses close the NPC menu that opens on entering the world.
        press(SOFT_RIGHT, 2);
        waitFor(() -> scene().getState() == 0 && menu() == null, 5000);
        GameConfig.level = 7;
        GameConfig.experience = 55;
        GameConfig.gold = 1234;
        GameConfig.bonuses[1] = 40;
        GameConfig.skillLevels[2] = 3;
        GameConfig.skillSlots[1] = 2;
        GameConfig.itemTable[4] = new int[] {3, 1, 2, 3, 4, 5, 6, 7, 8, 9};
        // A stone with 9 << 10 in its fifth slot; after continue, extraStats[1] must hold that
        // same 9 << 10.
        GameConfig.stoneStats[2] = new int[] {10, 0, 0, 0, 9 << 10, 0, 0, 0, 0, 0};
        GameConfig.taskIndex = 2;
        GameConfig.taskState = 1;
        GameConfig.shownFlags[12] = 1;
        GameConfig.apply();
        GameConfig.stats[1] = 100 << 10;
        GameConfig.stats[3] = 20 << 10;
        press(SOFT_RIGHT);
        waitMenu(MainMenu.class, 5000);
        // DOWN four times reaches the fifth entry, which saves.
        press(DOWN, 4);
        press(FIRE);
        assertEquals("记录保存完毕", message());
        String saved = state();

        // the program restarts with a fresh hero and settings read; continue reads the save back
        waitFor(() -> scene().getState() == 0 && menu() == null, 5000);
        press(SOFT_RIGHT);
        waitMenu(MainMenu.class, 5000);
        // UP from the first entry reaches the last one, which goes back to the title.
        press(UP);
        press(FIRE);
        waitScene(TitleScene.class, 10000);
        GameConfig.load();
        GameConfig.apply();
        GameConfig.init();
        // The snapshot must differ after the reset; otherwise the final equality would not show
        // that anything was read back.
        assertNotEquals(saved, state());
        chooseTitle(1);
        waitScene(WorldScene.class, 10000);
        assertEquals(saved, state());
        assertEquals(9 << 10, GameConfig.extraStats[1]);
    }

    private static String state() {
        return Arrays.deepToString(new Object[] {GameConfig.level, GameConfig.experience, GameConfig.gold,
                GameConfig.stats, GameConfig.bonuses, GameConfig.skillLevels, GameConfig.skillSlots,
                GameConfig.itemTable, GameConfig.stoneStats, GameConfig.stones, GameConfig.taskIndex,
                GameConfig.taskState, GameConfig.shownFlags});
    }
}
