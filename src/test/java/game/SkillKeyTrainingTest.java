/*
 * Marks skills 2 and 5 as learned, visits the trainer reached by down, right, down from the first
 * spot, and sets the skill keys in SkillKeyMenu. The test then opens the trainer's battle list and
 * starts one fight. Pressing '1' in that fight has to start skill 2's cooldown and leave skill 5's
 * at 0, which shows that key 1 uses slot 0.
 */
package game;

import static classes.main.Phone.*;
import static org.junit.Assert.*;

import classes.tool.GameConfig;
import game.manager.BattleScene;
import game.menu.BattleTrainMenu;
import game.menu.SkillKeyMenu;
import game.menu.TownMenu;
import org.junit.Test;

/** 艾雅: learned skills put on the keys (and used by them in battle), the training battle. */
public class SkillKeyTrainingTest {
    @Test
    public void skillKeysAreSetAndTrainingUsesThem() throws Exception {
        boot();
        toWorld();
        passPrompt();
        onMap();
        // Level 1 makes both skills available to the key menu.
        GameConfig.skillLevels[2] = 1;
        GameConfig.skillLevels[5] = 1;
        press(DOWN);
        press(RIGHT);
        press(DOWN);
        press('5');
        passPrompt();
        toOptions();
        press(FIRE);
        waitMenu(SkillKeyMenu.class, 5000);
        press(RIGHT, 2);
        press(LEFT);
        press(DOWN);
        press('6');
        press(SOFT_LEFT);
        // F1 keeps the choice: skill 2 on slot 0, skill 5 on slot 1.
        assertArrayEquals(new byte[] {2, 5, 0, 0}, GameConfig.skillSlots);

        waitMenu(TownMenu.class, 5000);
        toOptions();
        press(DOWN);
        press(FIRE);
        waitMenu(BattleTrainMenu.class, 5000);
        // Seven DOWNs reach the last training entry; four UPs return to the fourth, which the
        // asserts show is battle 0, stage 2.
        press(DOWN, 7);
        assertTrue(screenText().endsWith("七级 堕天使\n"));
        press(UP, 4);
        press(FIRE);
        waitScene(BattleScene.class, 10000);
        assertEquals(0, BattleScene.battleIndex);
        assertEquals(2, BattleScene.stageIndex);
        // Key 1 is pressed on every poll until skill 2's cooldown starts, since the battle may not
        // yet take input.
        waitFor(() -> {
            press('1');
            return GameConfig.cooldownTimers[2] > 0;
        }, 10000);
        assertEquals(0, GameConfig.cooldownTimers[5]);
    }
}
