/*
 * Opens the in-battle game menu with SOFT_RIGHT, checks that its five entries are on screen, then
 * tries them in turn. FIRE on the first entry resumes the battle, the status and item menus return
 * to the game menu on SOFT_RIGHT, and UP from the first entry of a fresh menu reaches the last
 * one, which goes back to the title. spotIndex is set to 4 before returning to the world, so the
 * assert afterwards shows that the return resets it to 1.
 */
package game;

import static classes.main.Phone.*;
import static org.junit.Assert.*;

import game.manager.BattleScene;
import game.manager.TitleScene;
import game.manager.WorldScene;
import game.menu.GameMenu;
import game.menu.HeroStatusMenu;
import game.menu.ItemMenu;
import org.junit.Test;

/** F2 in a battle: continue, status, items, back to the world, back to the title. */
public class BattleMenuTest {
    @Test
    public void gameMenuInBattle() throws Exception {
        boot();
        toTitleMenu();
        toBattle(2, 0);
        press(SOFT_RIGHT);
        waitMenu(GameMenu.class, 5000);
        String shown = screenText();
        for (String entry : new String[] {"继续游戏", "人物信息", "装备道具", "返回世界", "返回菜单"}) {
            assertTrue(shown.contains(entry));
        }
        press(FIRE);
        onMap();
        assertTrue(scene() instanceof BattleScene);

        press(SOFT_RIGHT);
        waitMenu(GameMenu.class, 5000);
        press(DOWN);
        press(FIRE);
        waitMenu(HeroStatusMenu.class, 5000);
        press(SOFT_RIGHT);
        waitMenu(GameMenu.class, 5000);
        press('8');
        press(FIRE);
        waitMenu(ItemMenu.class, 5000);
        press(SOFT_RIGHT);
        waitMenu(GameMenu.class, 5000);
        WorldScene.spotIndex = 4;
        press(DOWN);
        press(FIRE);
        waitScene(WorldScene.class, 10000);
        assertEquals(1, WorldScene.spotIndex);

        toBattle(2, 0);
        press(SOFT_RIGHT);
        waitMenu(GameMenu.class, 5000);
        press(UP);
        press(FIRE);
        waitScene(TitleScene.class, 10000);
    }
}
