/*
 * Boots to the intro, waits for the title menu and moves its cursor with arrows and with digits
 * '8' and '2'.
 */
package game;

import static classes.main.Phone.*;
import static org.junit.Assert.*;

import classes.manager.IntroScene;
import game.manager.TitleScene;
import org.junit.Test;

/** The start: logos, loading, the title animation, then the title menu and its cursor. */
public class TitleMenuTest {
    @Test
    public void startReachesTheTitleMenuAndTheCursorMoves() throws Exception {
        boot();
        assertTrue(scene() instanceof IntroScene);
        TitleScene title = toTitleMenu();
        // The title animation's step has to be 3 once the menu is shown.
        assertEquals(3, field(TitleScene.class, null, "step"));
        assertEquals(0, TitleScene.menuIndex);
        // DOWN and '8' move 0 to 2; UP, '2' and UP end at 0, so the cursor stops at the top and
        // does not wrap.
        press(DOWN);
        press('8');
        assertEquals(2, TitleScene.menuIndex);
        press(UP);
        press('2');
        press(UP);
        assertEquals(0, TitleScene.menuIndex);
        assertSame(title, scene());
    }
}
