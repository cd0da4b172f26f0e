/*
 * Runs one long flow through the exit at a battle's right edge, in a single booted program, so
 * each part starts from the scene the previous one left. Before each toBattle call the test sets
 * the task globals in GameConfig, because taskIndex and taskState decide which menu the exit opens
 * and where a win leads. walkTo pushes right in short holds until the wanted menu class shows,
 * refilling hp on every pass.
 */
package game;

import static classes.main.Phone.*;
import static org.junit.Assert.*;

import classes.tool.GameConfig;
import game.manager.BattleScene;
import game.manager.StoryScreen;
import game.manager.TitleScene;
import game.manager.WorldScene;
import game.menu.BattleResultMenu;
import game.menu.SceneSelectMenu;
import org.junit.Test;

/** The exit at the right edge: the scene menu between waves, the result menu after the last one. */
public class BattleExitTest {
    @Test
    public void exitLeadsToNextWaveWorldOrStory() throws Exception {
        boot();
        toTitleMenu();
        GameConfig.taskIndex = 1;
        GameConfig.taskState = 1;
        toBattle(4, 1);
        // Battle 4, wave 1 is not the last wave, so reaching the exit opens the scene select menu
        // and not the result menu.
        walkTo(SceneSelectMenu.class);
        assertTrue(screenText().contains("场景切换\n进入下一场景\n留在此地\n"));
        // DOWN then FIRE picks the second entry, so the test stays in the wave; the assert below
        // checks that the menu has closed.
        press(DOWN);
        press(FIRE);
        onMap();
        Thread.sleep(500);
        assertNull(menu());
        hold('4', 800);
        walkTo(SceneSelectMenu.class);
        // UP then FIRE picks the first entry; the wait passes once stageIndex is 2 and the battle
        // scene is back in state 0 with the next wave loaded.
        press(UP);
        press(FIRE);
        waitFor(() -> BattleScene.stageIndex == 2 && scene() instanceof BattleScene && scene().getState() == 0, 10000);
        walkTo(BattleResultMenu.class);
        assertTrue(screenText().contains("战斗胜利\n完成任务！\n留在此地\n"));
        press(FIRE);
        // A win on task 1 in state 1 opens story chapter 1 and moves taskState from 1 to 2.
        assertEquals(1, field(StoryScreen.class, waitScene(StoryScreen.class, 10000), "chapter"));
        assertEquals(2, GameConfig.taskState);
        press(SOFT_RIGHT);
        waitScene(WorldScene.class, 10000);

        // Task 2 gives a one-entry result menu; taking it returns to the world with spotIndex
        // reset from 3 to 1 and taskState left at 1.
        GameConfig.taskIndex = 2;
        GameConfig.taskState = 1;
        WorldScene.spotIndex = 3;
        toBattle(4, 2);
        walkTo(BattleResultMenu.class);
        assertTrue(screenText().contains("战斗胜利\n返回武天座\n"));
        press(FIRE);
        waitScene(WorldScene.class, 10000);
        assertEquals(1, WorldScene.spotIndex);
        assertEquals(1, GameConfig.taskState);

        GameConfig.taskIndex = 5;
        // Battle 19, wave 4 is a last wave, and winning it on task 5 leads to story chapter 5.
        BattleScene last = toBattle(19, 4);
        for (game.battle.sprite.unit.Soldier boss : parts(last, 1, game.battle.sprite.unit.Soldier.class)) {
            boss.setXY(0, boss.getY()); // behind the hero, so that it does not stand in the way
        }
        walkTo(BattleResultMenu.class);
        press(FIRE);
        assertEquals(5, field(StoryScreen.class, waitScene(StoryScreen.class, 10000), "chapter"));
        // Each poll presses FIRE while a story page shows, until the story hands over to the title
        // scene.
        waitFor(() -> {
            if (scene() instanceof StoryScreen) {
                press(FIRE);
            }
            return scene() instanceof TitleScene;
        }, 30000);
    }

    /** Walks right until the exit opens the menu. */
    private static void walkTo(final Class<?> menu) throws Exception {
        // Refilling hp each pass means that hits taken on the way cannot end the battle before the
        // exit is reached.
        waitFor(() -> {
            GameConfig.stats[1] = GameConfig.stats[0];
            hold('6', 300);
            return menu.isInstance(menu());
        }, 30000);
        // Waits for the menu that the polling loop has already seen to settle before the caller
        // reads or presses.
        waitMenu(menu, 5000);
    }
}
