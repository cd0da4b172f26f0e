/*
 * Walks to the healer with 150 gold, 10 hp and no energy. The first heal costs 100, leaving 50
 * gold, and fills hp and energy. After hp is lowered again, a second try with 50 gold is refused
 * with a message, and gold and hp stay as they were.
 */
package game;

import static classes.main.Phone.*;
import static org.junit.Assert.*;

import classes.tool.GameConfig;
import game.menu.HealerMenu;
import org.junit.Test;

/** 丝雷雅: 100 coins restore hp and energy; with fewer coins she asks for 100. */
public class HealerTest {
    @Test
    public void healingCostsOneHundredCoins() throws Exception {
        boot();
        toWorld();
        passPrompt();
        onMap();
        GameConfig.gold = 150;
        GameConfig.stats[1] = 10 << 10;
        GameConfig.stats[3] = 0;
        // DOWN, LEFT, DOWN reach the healer; '5' talks to her.
        press(DOWN);
        press(LEFT);
        press(DOWN);
        press('5');
        passPrompt();
        toOptions();
        press(FIRE);
        assertEquals("恢复了生命值", message());
        assertEquals(50, GameConfig.gold);
        assertEquals(GameConfig.stats[0], GameConfig.stats[1]);
        assertEquals(GameConfig.stats[2], GameConfig.stats[3]);
        GameConfig.stats[1] = 10 << 10;
        waitMenu(HealerMenu.class, 5000);
        toOptions();
        press(FIRE);
        assertEquals("需要100魔法币", message());
        assertEquals(50, GameConfig.gold);
        assertEquals(10 << 10, GameConfig.stats[1]);
    }
}
