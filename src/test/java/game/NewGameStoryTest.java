package game;

import static classes.main.Phone.*;
import static org.junit.Assert.*;

import classes.tool.GameConfig;
import classes.visible.TypewriterNode;
import game.manager.StoryScreen;
import game.manager.TitleScene;
import game.manager.WorldScene;
import game.menu.MainMenu;
import game.menu.NpcSubMenu;
import org.junit.Test;

/** New game: a fresh hero, chapter 0 typed out and turned by keys and by time, F2 skips to the world. */
public class NewGameStoryTest {
    @Test
    public void newGameMakesAFreshHeroThenTheStoryLeadsToTheWorld() throws Exception {
        boot();
        toTitleMenu();
        GameConfig.level = 9;
        GameConfig.stats[1] = 1;
        GameConfig.itemTable[3][0] = 2;
        GameConfig.taskState = 1;
        WorldScene.spotIndex = 3;
        chooseTitle(0);
        StoryScreen story = waitScene(StoryScreen.class, 10000);
        assertEquals(1, GameConfig.level);
        assertTrue(GameConfig.stats[0] > 0 && GameConfig.stats[2] > 0);
        assertEquals(GameConfig.stats[0], GameConfig.stats[1]);
        assertEquals(GameConfig.stats[2], GameConfig.stats[3]);
        for (int[] row : GameConfig.itemTable) {
            assertEquals(0, row[0]);
        }
        assertEquals(0, GameConfig.taskIndex);
        assertEquals(0, GameConfig.taskState);

        // page 0 types itself out; 8 completes it, then it turns by itself after the pause
        final TypewriterNode text = (TypewriterNode) field(StoryScreen.class, story, "dialogText");
        final String page0 = text.getText();
        waitFor(() -> visible(text) > 3, 2000);
        assertTrue(visible(text) < page0.length());
        press('8');
        assertEquals(page0.length(), visible(text));
        waitFor(() -> !text.getText().equals(page0), 4000);
        assertEquals(1, field(StoryScreen.class, story, "pageIndex"));
        waitFor(() -> visible(text) > 0, 1000);
        assertTrue(visible(text) < text.getText().length());
        // 5 completes the last page and down leaves for the world, which opens at spot 1 with its intro
        press('5');
        assertEquals(text.getText().length(), visible(text));
        press(DOWN);
        waitScene(WorldScene.class, 10000);
        waitMenu(NpcSubMenu.class, 10000);
        assertEquals(1, GameConfig.shownFlags[0]);
        assertEquals(1, WorldScene.spotIndex);

        press(SOFT_RIGHT, 2);
        waitFor(() -> scene().getState() == 0 && menu() == null, 5000);
        press(SOFT_RIGHT);
        waitMenu(MainMenu.class, 5000);
        press(UP);
        press(FIRE);
        waitScene(TitleScene.class, 10000);
        chooseTitle(0);
        story = waitScene(StoryScreen.class, 10000);
        // Enter completes page 0, F1 turns it, F2 skips to the world
        final TypewriterNode text2 = (TypewriterNode) field(StoryScreen.class, story, "dialogText");
        waitFor(() -> visible(text2) > 0, 1000);
        press(FIRE);
        assertEquals(text2.getText().length(), visible(text2));
        press(SOFT_LEFT);
        assertEquals(1, field(StoryScreen.class, story, "pageIndex"));
        waitFor(() -> visible(text2) > 0, 1000);
        press(SOFT_RIGHT);
        waitScene(WorldScene.class, 10000);
        waitMenu(NpcSubMenu.class, 10000);
    }

    private static int visible(TypewriterNode text) throws Exception {
        return (Integer) field(TypewriterNode.class, text, "visibleCount");
    }
}
