/*
 * Walks the world's main menu by key presses against live static state. Gold, skill slot 1, stone
 * slot 3, a task book and a random bonus item are set first, so the status, weapon and bag pages
 * have known values to show. The test then checks the screen text, the refusal to discard a task,
 * using an item, one save and the return to the title. Every press that opens or closes a menu is
 * followed by a wait for the expected menu class or for the world to be idle before the next
 * press.
 */
package game;

import static classes.main.Phone.*;
import static org.junit.Assert.*;

import classes.tool.GameConfig;
import classes.visible.TypewriterNode;
import game.item.BonusItem;
import game.item.SpecialItem;
import game.manager.TitleScene;
import game.menu.HeroStatusMenu;
import game.menu.ItemMenu;
import game.menu.MainMenu;
import game.menu.SettingsMenu;
import game.menu.WeaponMenu;
import org.junit.Test;

/** The main menu from the world: continue, the hero's two pages, the bag, settings, save, title. */
public class MainMenuTest {
    @Test
    public void mainMenuShowsTheHeroTheBagAndSaves() throws Exception {
        boot();
        toWorld();
        // Two F2 presses dismiss the world's opening prompt before the first idle wait.
        press(SOFT_RIGHT);
        press(SOFT_RIGHT);
        waitFor(() -> scene().getState() == 0 && menu() == null, 5000);
        GameConfig.gold = 4321;
        GameConfig.skillSlots[1] = 2;
        // Entry 4 holds 9 in fixed point (9 << 10); the weapon page later shows it as 9 with level
        // 1.
        GameConfig.stoneStats[3] = new int[] {10, 0, 0, 0, 9 << 10, 0, 0, 0, 0, 0};
        // Derived stats are recomputed from the new stone before the status page reads them.
        GameConfig.apply();
        GameConfig.addItem(new SpecialItem((byte) 0));
        // Slot 12 gets a random bonus item, which the bag section later uses up.
        GameConfig.itemTable[12] = BonusItem.createRandom().getStats();

        press(SOFT_RIGHT);
        waitMenu(MainMenu.class, 5000);
        // The first entry closes the menu and returns to the idle world.
        press(FIRE);
        waitFor(() -> scene().getState() == 0 && menu() == null, 5000);
        press(SOFT_RIGHT);
        waitMenu(MainMenu.class, 5000);
        press(DOWN);
        press(FIRE);
        waitMenu(HeroStatusMenu.class, 5000);
        String status = screenText();
        // Life and mana are expected as current/max, each shifted right by 10 out of fixed point.
        for (String shown : new String[] {"菲尔 · 托莉雅", "等级:", "经验:", "4321", "疾风刺", "1/7", "5/200",
                (GameConfig.stats[1] >> 10) + "/" + (GameConfig.stats[0] >> 10),
                (GameConfig.stats[3] >> 10) + "/" + (GameConfig.stats[2] >> 10)}) {
            assertTrue(shown, status.contains(shown));
        }
        press(RIGHT);
        waitMenu(WeaponMenu.class, 5000);
        String weapon = screenText();
        for (String shown : new String[] {"攻击魔石(等级1)", "空", "物攻：", "9",
                (GameConfig.weaponStats[0] >> 10) + "~" + (GameConfig.weaponStats[1] >> 10)}) {
            assertTrue(shown, weapon.contains(shown));
        }
        press(LEFT);
        waitMenu(HeroStatusMenu.class, 5000);
        press(SOFT_RIGHT);
        waitMenu(MainMenu.class, 5000);

        press(DOWN);
        press(FIRE);
        waitMenu(ItemMenu.class, 5000);
        // Two FIREs open the task book in slot 0; its tooltip types out until it reaches state 2.
        press(FIRE);
        press(FIRE);
        final TypewriterNode tooltip = (TypewriterNode) field(ItemMenu.class, menu(), "tooltip");
        waitFor(() -> tooltip.getState() == 2, 5000);
        assertEquals("武天的委托：去和武天座的伙伴们打个招呼。", tooltip.getText());
        assertTrue(screenText().contains("任务书-武天座"));
        // The second option on the task book is refused with the cannot-discard message.
        press(DOWN);
        press(FIRE);
        assertEquals("任务无法丢弃", message());
        waitMenu(ItemMenu.class, 5000);
        // The cursor moves to slot 12; using the item empties it while slot 0 keeps its task book.
        press(DOWN);
        press(RIGHT, 2);
        press(FIRE);
        press(FIRE);
        assertEquals(0, GameConfig.itemTable[12][0]);
        assertEquals(1, GameConfig.itemTable[0][0]);
        press(SOFT_RIGHT);
        waitMenu(MainMenu.class, 5000);

        press(DOWN);
        press(FIRE);
        waitMenu(SettingsMenu.class, 5000);
        press(SOFT_RIGHT);
        waitMenu(MainMenu.class, 5000);
        press(DOWN);
        press(FIRE);
        assertEquals("记录保存完毕", message());
        // A fresh boot has no saves, so the first save makes the count 1.
        assertEquals(1, GameConfig.saveCount);
        waitFor(() -> scene().getState() == 0 && menu() == null, 5000);
        press(SOFT_RIGHT);
        waitMenu(MainMenu.class, 5000);
        // UP from the first entry wraps to the last one, which leaves for the title.
        press(UP);
        press(FIRE);
        waitScene(TitleScene.class, 10000);
    }
}
