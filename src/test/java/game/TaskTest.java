/*
 * Plays task 0 through the world: it is accepted from the person at spot 0, five of the six people
 * are met, and it is handed in. Task 1 is then accepted and the travel person's map list opens at
 * map 0. Last, taskIndex is forced to 6 so that accepting opens the story's last chapter. talkTo
 * and acceptTask share one pattern: talk if no menu is open, move to the options and press FIRE on
 * the first one.
 */
package game;

import static classes.main.Phone.*;
import static org.junit.Assert.*;

import classes.tool.GameConfig;
import game.item.SpecialItem;
import game.manager.StoryScreen;
import game.manager.WorldScene;
import game.menu.MapSelectMenu;
import game.menu.NpcTaskMenu;
import game.menu.TimedMessageMenu;
import org.junit.Test;

/** 武天's task: accept it, meet five of the six people, hand it in, the next task and map. */
public class TaskTest {
    @Test
    public void taskZeroIsAcceptedDoneAndHandedIn() throws Exception {
        boot();
        toWorld();
        passPrompt();
        onMap();
        press('5');
        passPrompt();
        assertEquals("接受任务-结识伙伴", acceptTask());
        assertEquals(1, GameConfig.taskState);
        assertEquals("任务书-武天座", new SpecialItem(GameConfig.itemTable[0]).getName());
        onMap();

        // Each key moves along a link; the person at the reached spot is met unless the hero
        // stands on spot 5, so five are met.
        for (int key : new int[] {DOWN, LEFT, DOWN, RIGHT, UP}) {
            press(key);
            if (WorldScene.spotIndex != 5) {
                press('5');
                passPrompt();
                toOptions();
                press(SOFT_RIGHT);
                onMap();
            }
        }
        // LEFT and UP lead back to spot 0, where the task giver stands.
        press(LEFT);
        press(UP);
        assertEquals(0, WorldScene.spotIndex);
        talkTo(NpcTaskMenu.class);
        // FIRE steps through the talk until the timed message with the result appears.
        waitFor(() -> {
            if (menu() instanceof TimedMessageMenu) {
                return true;
            }
            press(FIRE);
            return false;
        }, 10000);
        assertEquals("完成任务-结识伙伴", message());
        // Handing in removes the task book from slot 0.
        assertEquals(0, GameConfig.itemTable[0][0]);
        assertEquals(1, GameConfig.taskIndex);
        assertEquals(0, GameConfig.taskState);

        onMap();
        assertEquals("接受任务-夺回传送门", acceptTask());
        assertEquals("任务书-冰雪之原", new SpecialItem(GameConfig.itemTable[0]).getName());
        onMap();
        // DOWN leads to spot 1, whose person opens the map list, with map 0 open after task 0.
        press(DOWN);
        press('5');
        toOptions();
        press(FIRE);
        assertEquals(0, field(MapSelectMenu.class, waitMenu(MapSelectMenu.class, 5000), "mapIndex"));
        press(SOFT_RIGHT);

        // With every task done, accepting the next one plays the story's last chapter.
        onMap();
        press(UP);
        // Index 6 is treated as the task after the last one.
        GameConfig.taskIndex = 6;
        GameConfig.taskState = 0;
        talkTo(NpcTaskMenu.class);
        toOptions();
        press(FIRE);
        assertEquals(5, field(StoryScreen.class, waitScene(StoryScreen.class, 10000), "chapter"));
    }

    /**
     * Starts a talk only when no menu is open, then takes the first option and waits for the given
     * screen.
     */
    private static void talkTo(Class<?> screen) throws Exception {
        if (menu() == null) {
            onMap();
            press('5');
        }
        toOptions();
        press(FIRE);
        waitMenu(screen, 5000);
    }

    /**
     * Returns the message shown after the first option is taken in the task menu.
     */
    private static String acceptTask() throws Exception {
        talkTo(NpcTaskMenu.class);
        toOptions();
        press(FIRE);
        return message();
    }
}
