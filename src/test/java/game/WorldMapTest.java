/*
 * Walks the world map spot by spot, checking the first meeting flag, the person's name frame, the
 * view scrolling and the healer. The first talk goes through an NpcSubMenu; after that FIRE or F1
 * on the map opens the healer's menu directly.
 */
package game;

import static classes.main.Phone.*;
import static org.junit.Assert.*;

import classes.tool.GameConfig;
import game.manager.WorldScene;
import game.menu.HealerMenu;
import game.menu.NpcSubMenu;
import org.junit.Test;

/** The world map: the intro prompt, walking the spot links, the view, the name frame, talking. */
public class WorldMapTest {
    @Test
    public void heroWalksTheLinksAndMeetsAPersonOnce() throws Exception {
        boot();
        final WorldScene world = toWorld();
        // Menu type 0 is the world's opening prompt.
        assertEquals(0, field(NpcSubMenu.class, menu(), "menuType"));
        passPrompt();
        onMap();
        assertEquals(1, GameConfig.shownFlags[0]);
        assertTrue(screenText().startsWith("武天\n"));

        // Keys and expected spots run in parallel; '4', '6', '8' and '2' move like LEFT, RIGHT, UP
        // and DOWN.
        int[] keys = {UP, DOWN, '4', '6', RIGHT, '8', LEFT, '2', '8'};
        int[] spots = {0, 1, 2, 1, 3, 5, 4, 2, 4};
        for (int i = 0; i < keys.length; i++) {
            press(keys[i]);
            assertEquals(spots[i], WorldScene.spotIndex);
        }
        assertTrue(screenText().startsWith("丝雷雅\n"));
        // The view has to scroll until its y reaches 150.
        waitFor(() -> world.getY() >= 150, 5000);

        press('5');
        // The person at spot 4 opens menu type 14.
        assertEquals(14, field(NpcSubMenu.class, waitMenu(NpcSubMenu.class, 5000), "menuType"));
        press(SOFT_RIGHT);
        press(FIRE);
        waitMenu(HealerMenu.class, 5000);
        toOptions();
        press(SOFT_RIGHT);
        // Once this person is met, FIRE and F1 on the map each lead straight to the healer's menu.
        int[] talk = {FIRE, SOFT_LEFT};
        for (int key : talk) {
            onMap();
            press(key);
            waitMenu(HealerMenu.class, 5000);
            toOptions();
            press(SOFT_RIGHT);
        }
    }
}
