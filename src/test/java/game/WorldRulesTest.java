/*
 * Checks refusals and limits of the world's people against one world session set up once for all
 * tests. Before each test the hero is put back on the map and flags 10 to 15 mark all six people
 * as met. talk jumps to a person by setting spotIndex. GameConfig is static and shared, so each
 * test closes its menus and undoes its bag changes for the tests after it.
 */
package game;

import static classes.main.Phone.*;
import static org.junit.Assert.*;

import classes.tool.GameConfig;
import game.manager.WorldScene;
import game.menu.AlchemyMenu;
import game.menu.MapSelectMenu;
import game.menu.NpcTaskMenu;
import game.menu.ShopMenu;
import game.menu.SkillMenu;
import java.util.Arrays;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules behind the people of the world: full bag, merges, skill tables, task 0, map locks. */
public class WorldRulesTest {
    @BeforeClass
    public static void toMap() throws Exception {
        // One boot serves every test in the class.
        boot();
        toWorld();
        passPrompt();
    }

    @Before
    public void everyoneMet() throws Exception {
        onMap();
        // The fill covers indexes 10 to 15; the upper bound 16 is exclusive.
        Arrays.fill(GameConfig.shownFlags, 10, 16, (byte) 1);
    }

    @Test
    public void shopKeepsTheCoinsWhenTheBagIsFull() throws Exception {
        // Every bag slot holds a level-0 stone, so a purchase has nowhere to go.
        for (int i = 0; i < GameConfig.itemTable.length; i++) {
            GameConfig.itemTable[i] = stone(0);
        }
        GameConfig.gold = 1000;
        talk(3);
        press(DOWN);
        press(FIRE);
        waitMenu(ShopMenu.class, 5000);
        press(FIRE);
        press(FIRE);
        assertEquals("背包满了", message());
        assertEquals(1000, GameConfig.gold);
        waitMenu(ShopMenu.class, 5000);
        press(SOFT_RIGHT);
        toOptions();
        press(SOFT_RIGHT);
        // The bag is emptied again for the tests that follow.
        for (int i = 0; i < GameConfig.itemTable.length; i++) {
            GameConfig.removeItem(i);
        }
    }

    @Test
    public void alchemyRefusesUnequalFullOrUnpaidMerges() throws Exception {
        GameConfig.gold = 1000;
        // Levels 1 and 2 differ, so the merge is refused.
        assertEquals("需要等级相同的魔石", merge(1, 2));
        // Level 10 is the top, so two level-10 stones cannot merge.
        assertEquals("魔石等级已满", merge(10, 10));
        GameConfig.gold = 599;
        // Two level-3 stones cost 600; with 599 coins the merge is refused, and neither gold nor
        // the stone changes.
        assertEquals("需要600魔法币", merge(3, 3));
        assertEquals(599, GameConfig.gold);
        assertEquals(3, GameConfig.itemTable[1][2]);
    }

    @Test
    public void skillsFollowTheLevelAndPriceTables() throws Exception {
        GameConfig.gold = 10000;
        // Even at level 24 the tenth row is refused for the hero's level.
        GameConfig.level = 24;
        talk(3);
        press(FIRE);
        waitMenu(SkillMenu.class, 5000);
        press(DOWN, 9);
        assertEquals("人物等级不够", learn());
        // Row 0 is skill 1, and level 10 is full.
        GameConfig.skillLevels[1] = 10;
        press(UP, 9);
        assertEquals("技能等级已满", learn());
        GameConfig.skillLevels[3] = 2;
        // Raising skill 3 from 2 to 3 needs hero level 9 and 150 coins: level 8 fails, 149 coins
        // fail, and 150 coins pay out exactly to 0.
        GameConfig.level = 8;
        press(DOWN, 2);
        assertEquals("人物等级不够", learn());
        GameConfig.level = 9;
        GameConfig.gold = 149;
        assertEquals("魔法币不够", learn());
        GameConfig.gold = 150;
        assertEquals("旋风斩升了一级", learn());
        assertEquals(0, GameConfig.gold);
        assertEquals(3, GameConfig.skillLevels[3]);
        press(SOFT_RIGHT);
        toOptions();
        press(SOFT_RIGHT);
    }

    @Test
    public void taskZeroCountsFiveOfTheSixFirstVisits() throws Exception {
        GameConfig.taskIndex = 0;
        GameConfig.taskState = 1;
        // Clearing flags 14 and 15 leaves four of the six met, too few to finish.
        GameConfig.shownFlags[14] = 0;
        GameConfig.shownFlags[15] = 0;
        askForTheTask();
        assertEquals(1, GameConfig.taskState);
        toOptions();
        press(SOFT_RIGHT);
        // The fifth meeting is enough to complete task 0.
        GameConfig.shownFlags[15] = 1;
        askForTheTask();
        assertEquals("完成任务-结识伙伴", message());
        // After completion taskIndex is 1; forcing state 1 shows that the met flags do not
        // complete task 1.
        GameConfig.taskState = 1;
        askForTheTask();
        assertEquals(1, GameConfig.taskState);
        toOptions();
        press(SOFT_RIGHT);
    }

    @Test
    public void mapNOpensOnceTaskNIsDone() throws Exception {
        // For each map 0..4 the list refuses it while taskIndex equals the map and opens it once
        // taskIndex is one higher.
        for (int map = 0; map < 5; map++) {
            GameConfig.taskIndex = map;
            talk(1);
            // The cursor moves down map rows to reach that map's entry.
            press(DOWN, map);
            press(FIRE);
            assertEquals("现在不能去这里", message());
            GameConfig.taskIndex = map + 1;
            talk(1);
            press(DOWN, map);
            press(FIRE);
            assertEquals(map, field(MapSelectMenu.class, waitMenu(MapSelectMenu.class, 5000), "mapIndex"));
            press(SOFT_RIGHT);
        }
    }

    /**
     * A kind-8 stone with its level at entry 2 and a value of 1 << 10 at entry 8.
     */
    private static int[] stone(int level) {
        return new int[] {8, 0, level, 0, 0, 0, 0, 0, 1 << 10, 0};
    }

    /**
     * Sets spotIndex directly to reach a person without walking, then talks.
     */
    private static void talk(int spot) throws Exception {
        onMap();
        WorldScene.spotIndex = spot;
        press('5');
        toOptions();
    }

    /**
     * Puts the two stones in slots 0 and 1, picks both at the alchemy person at spot 2, confirms
     * and returns the message.
     */
    private static String merge(int first, int second) throws Exception {
        GameConfig.itemTable[0] = stone(first);
        GameConfig.itemTable[1] = stone(second);
        talk(2);
        press(DOWN);
        press(FIRE);
        waitMenu(AlchemyMenu.class, 5000);
        press(FIRE);
        press(RIGHT);
        press(FIRE);
        press(FIRE);
        return message();
    }

    /**
     * Two FIREs choose and confirm the current row; the message is read before waiting for the
     * skill menu to come back.
     */
    private static String learn() throws Exception {
        press(FIRE);
        press(FIRE);
        String text = message();
        waitMenu(SkillMenu.class, 5000);
        return text;
    }

    private static void askForTheTask() throws Exception {
        talk(0);
        press(FIRE);
        waitMenu(NpcTaskMenu.class, 5000);
        // FIRE steps through the task talk until a different menu replaces NpcTaskMenu.
        waitFor(() -> {
            if (!(menu() instanceof NpcTaskMenu)) {
                return true;
            }
            press(FIRE);
            return false;
        }, 10000);
    }
}
