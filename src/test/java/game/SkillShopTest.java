/*
 * Visits the skill and shop person next to the starting spot. The test learns the first skill for
 * 30 of 100 coins, then buys the shop's first stone, first without enough coins and then with
 * 1000. The stone's name and price are read from the shop's private items array, so the test does
 * not depend on what that stone is.
 */
package game;

import static classes.main.Phone.*;
import static org.junit.Assert.*;

import classes.tool.GameConfig;
import game.item.BonusItem;
import game.menu.NpcMenuThree;
import game.menu.ShopMenu;
import game.menu.SkillMenu;
import org.junit.Test;

/** 薇薇: a skill learned for its price, a stone bought in the shop. */
public class SkillShopTest {
    @Test
    public void skillIsLearnedAndStoneIsBought() throws Exception {
        boot();
        toWorld();
        passPrompt();
        onMap();
        // 100 coins cover the first skill's price, and 70 remain afterwards.
        GameConfig.gold = 100;
        press(DOWN);
        press(RIGHT);
        press('5');
        passPrompt();
        toOptions();
        press(FIRE);
        waitMenu(SkillMenu.class, 5000);
        // Two FIREs choose the first row, which raises skillLevels[1].
        press(FIRE);
        press(FIRE);
        assertEquals("圣光斩升了一级", message());
        assertEquals(1, GameConfig.skillLevels[1]);
        assertEquals(70, GameConfig.gold);
        waitMenu(SkillMenu.class, 5000);
        press(SOFT_RIGHT);
        waitMenu(NpcMenuThree.class, 5000);
        toOptions();
        press(DOWN);
        press(FIRE);
        waitMenu(ShopMenu.class, 5000);
        // 70 coins are not enough for the first stone.
        press(FIRE);
        press(FIRE);
        assertEquals("魔法币不够", message());
        // Gold is raised while the message shows, so the purchase that follows can succeed.
        GameConfig.gold = 1000;
        ShopMenu shop = waitMenu(ShopMenu.class, 5000);
        BonusItem stone = ((BonusItem[]) field(ShopMenu.class, shop, "items"))[0];
        assertTrue(screenText().contains(stone.getName() + "\n" + stone.getValue() + "\n"));
        press(FIRE);
        press(FIRE);
        assertEquals("购买了" + stone.getName(), message());
        assertEquals(1000 - stone.getValue(), GameConfig.gold);
        // The bought stone fills bag slot 0 with the same stats array contents.
        assertArrayEquals(stone.getStats(), GameConfig.itemTable[0]);
    }
}
