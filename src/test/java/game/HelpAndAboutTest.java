/*
 * Opens Help as title entry 3 and About as entry 4. Each has two pages that wrap, so RIGHT or '6'
 * and LEFT or '4' all move between page 0 and page 1. Help closes with SOFT_RIGHT and About with
 * SOFT_LEFT, each back to the idle title scene.
 */
package game;

import static classes.main.Phone.*;
import static org.junit.Assert.*;

import game.manager.TitleScene;
import game.menu.AboutMenu;
import game.menu.HelpMenu;
import org.junit.Test;

/** Help and About from the title menu: two pages each, turned by left/right, closed by a key. */
public class HelpAndAboutTest {
    @Test
    public void helpAndAboutTurnTheirTwoPagesAndClose() throws Exception {
        boot();
        toTitleMenu();
        chooseTitle(3);
        waitMenu(HelpMenu.class, 5000);
        assertEquals(0, HelpMenu.helpMode);
        press(RIGHT);
        assertEquals(1, HelpMenu.helpMode);
        press('6');
        assertEquals(0, HelpMenu.helpMode);
        press(LEFT);
        assertEquals(1, HelpMenu.helpMode);
        press(SOFT_RIGHT);
        waitFor(() -> scene().getState() == 0 && menu() == null, 5000);

        chooseTitle(4);
        waitMenu(AboutMenu.class, 5000);
        assertEquals(0, AboutMenu.pageIndex);
        press('4');
        assertEquals(1, AboutMenu.pageIndex);
        press(RIGHT);
        assertEquals(0, AboutMenu.pageIndex);
        press(SOFT_LEFT);
        waitFor(() -> scene().getState() == 0 && menu() == null, 5000);
        assertTrue(scene() instanceof TitleScene);
    }
}
