/*
 * In training battle 0, checks moves, a jump, a three-swing chain and the skill keys. '6' walks
 * right (state 0) and LEFT walks left (state 1). The wolf is put 30 behind the left-facing hero,
 * so it is in front. settings[2] shows the enemy's label, and settings[1] makes the hp bar follow
 * damage. Skill key presses then check energy cost, cooldown start and refusals.
 */
package game;

import static classes.main.Phone.*;
import static org.junit.Assert.*;

import classes.tool.GameConfig;
import game.battle.message.DamageMessage;
import game.battle.sprite.unit.HpBar;
import game.battle.sprite.unit.PlayerSprite;
import game.battle.sprite.unit.Soldier;
import game.manager.BattleScene;
import game.skill.SkillTable;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** The hero in training: walks and turns, jumps, swings a chain of three, uses the skills on 1/3/7/9. */
public class HeroControlTest {
    @Test
    public void heroWalksJumpsSwingsAndUsesSkills() throws Exception {
        boot();
        toTitleMenu();
        final BattleScene fight = toBattle(0, 0);
        final PlayerSprite hero = fight.getHero();
        int x = hero.getX();
        hold('6', 300);
        assertTrue(hero.getX() > x);
        assertEquals(0, hero.getState());
        x = hero.getX();
        hold(LEFT, 300);
        assertTrue(hero.getX() < x);
        assertEquals(1, hero.getState());
        waitFor(() -> hero.getMode() == 0, 3000);
        // '2' jumps at once: mode 20 with height above 0.
        press('2');
        assertEquals(20, hero.getMode());
        assertTrue(hero.getZ() > 0);
        waitFor(() -> hero.getMode() == 0, 3000);

        final Soldier wolf = parts(fight, 1, Soldier.class).get(0);
        wolf.setXY(hero.getX() - (30 << 10), wolf.getY());
        wolf.setHpRegen(0);
        GameConfig.settings[1] = 0;
        GameConfig.settings[2] = 0;
        assertFalse(screenText().contains("雪狼等级1"));
        GameConfig.settings[2] = 1;
        assertTrue(screenText().contains("雪狼等级1"));
        final List<Integer> swings = new ArrayList<Integer>();
        // Presses '5' each poll and records each new animation index seen in mode 11, until three
        // different swings have shown.
        waitFor(() -> {
            press('5');
            if (hero.getMode() == 11 && !swings.contains(hero.getAnimIndex())) {
                swings.add(hero.getAnimIndex());
            }
            return swings.size() == 3;
        }, 5000);
        assertEquals("[0, 1, 2]", swings.toString());
        assertTrue(wolf.getHp() < wolf.getMaxHp());
        assertFalse(parts(fight, 2, DamageMessage.class).isEmpty());
        screenText();
        // With settings[1] at 0, targetHp stays 100 after damage; with 1 it drops below.
        assertEquals(100, field(HpBar.class, wolf.getHpBar(), "targetHp"));
        GameConfig.settings[1] = 1;
        screenText();
        assertTrue((Integer) field(HpBar.class, wolf.getHpBar(), "targetHp") < 100);

        waitFor(() -> hero.getMode() == 0, 3000);
        GameConfig.skillSlots[0] = 1;
        GameConfig.skillSlots[1] = 2;
        GameConfig.skillSlots[2] = 3;
        GameConfig.skillLevels[1] = 1;
        GameConfig.skillLevels[3] = 1;
        // 6 energy before skill 1 leaves 1 after it, and its cooldown starts near the full length
        // for level 1.
        GameConfig.stats[3] = 6 << 10;
        press('1');
        assertEquals(13, hero.getMode());
        assertEquals(0, hero.getAnimIndex());
        assertEquals(1, GameConfig.stats[3] >> 10);
        int cooldown = GameConfig.cooldownTimers[1];
        assertTrue(cooldown > SkillTable.cooldownLengths[1][1] - 10);
        waitFor(() -> hero.getMode() == 0, 3000);
        GameConfig.stats[3] = 20 << 10;
        // While skill 1 cools down, '1' does nothing; '3' uses slot 1, skill 2, which has no level
        // here.
        press('1');
        press('3');
        assertEquals(0, hero.getMode());
        GameConfig.stats[3] = 7 << 10;
        // '7' uses slot 2, skill 3 at level 1; with 7 energy the hero stays idle and no cooldown
        // starts, while skill 1's timer has counted down.
        press('7');
        assertEquals(0, hero.getMode());
        assertEquals(0, GameConfig.cooldownTimers[3]);
        assertTrue(GameConfig.cooldownTimers[1] < cooldown);
    }
}
