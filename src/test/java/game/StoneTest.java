/*
 * Checks the inlay and alchemy screens of the stone person next to the starting spot. A level-1
 * attack stone moves from bag slot 0 into sword socket 2, adds its value to extraStats[1] and is
 * listed on the weapon page. Two level-2 hit stones in slots 3 and 5 then merge into one level-3
 * stone in slot 0 for exactly 200 coins. Entry 2 of a stone's row is its level less one; entry 0
 * is its kind.
 */
package game;

import static classes.main.Phone.*;
import static org.junit.Assert.*;

import classes.tool.GameConfig;
import game.menu.AlchemyMenu;
import game.menu.HeroStatusMenu;
import game.menu.MainMenu;
import game.menu.NpcMenuTwo;
import game.menu.StoneInlayMenu;
import game.menu.WeaponMenu;
import org.junit.Test;

/** 霜双: a stone from the bag set in the sword (seen on the weapon page), two stones merged. */
public class StoneTest {
    @Test
    public void stoneIsSetInTheSwordAndTwoStonesMerge() throws Exception {
        boot();
        toWorld();
        passPrompt();
        onMap();
        // Kind 10, level entry 0 (shown as level 1), value 9 << 10 at entry 4.
        GameConfig.itemTable[0] = new int[] {10, 0, 0, 0, 9 << 10, 0, 0, 0, 0, 0};
        press(DOWN);
        press(LEFT);
        press('5');
        passPrompt();
        toOptions();
        press(FIRE);
        waitMenu(StoneInlayMenu.class, 5000);
        press(FIRE);
        // Two RIGHTs choose socket 2, as the asserts on stoneStats[2] show.
        press(RIGHT, 2);
        press(FIRE);
        press(SOFT_RIGHT);
        waitMenu(NpcMenuTwo.class, 5000);
        assertEquals(0, GameConfig.itemTable[0][0]);
        assertEquals(10, GameConfig.stoneStats[2][0]);
        // The stone's 9 << 10 appears unchanged in extraStats[1].
        assertEquals(9 << 10, GameConfig.extraStats[1]);
        toOptions();
        press(SOFT_RIGHT);
        onMap();
        press(SOFT_RIGHT);
        waitMenu(MainMenu.class, 5000);
        press(DOWN);
        press(FIRE);
        waitMenu(HeroStatusMenu.class, 5000);
        press(RIGHT);
        waitMenu(WeaponMenu.class, 5000);
        assertTrue(screenText().contains("攻击魔石(等级1)\n"));
        press(SOFT_RIGHT);
        waitMenu(MainMenu.class, 5000);
        press(SOFT_RIGHT);

        GameConfig.gold = 200;
        // Two kind-7 stones at level entry 1, worth 2 and 3 in fixed point.
        GameConfig.itemTable[3] = new int[] {7, 0, 1, 0, 0, 0, 2 << 10, 0, 0, 0};
        GameConfig.itemTable[5] = new int[] {7, 0, 1, 0, 0, 0, 3 << 10, 0, 0, 0};
        onMap();
        press('5');
        toOptions();
        press(DOWN);
        press(FIRE);
        waitMenu(AlchemyMenu.class, 5000);
        // Three RIGHTs pick slot 3 and two more pick slot 5; the last FIRE confirms.
        press(RIGHT, 3);
        press(FIRE);
        press(RIGHT, 2);
        press(FIRE);
        press(FIRE);
        assertEquals("合成了命中魔石(等级3)", message());
        assertEquals(0, GameConfig.gold);
        // Level entry 1 + 1 gives 2, shown as level 3; the values add up to 5 << 10, and the new
        // stone goes to slot 0.
        assertArrayEquals(new int[] {7, 0, 2, 0, 0, 0, 5 << 10, 0, 0, 0}, GameConfig.itemTable[0]);
        assertEquals(0, GameConfig.itemTable[3][0] + GameConfig.itemTable[5][0]);
    }
}
