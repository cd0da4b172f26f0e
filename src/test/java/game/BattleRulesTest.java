/*
 * Checks battle formulas on live objects in a running battle. start boots the program once for all
 * the tests, so they share static GameConfig state, and each test calls GameConfig.apply first
 * because the order in which JUnit runs them is not fixed. hits counts successful hit rolls over
 * 4000 tries. swingAt clears old damage numbers, then keeps placing the target 30 units in front
 * of the hero and pressing a key until a new DamageMessage shows, and returns its value and kind.
 */
package game;

import static classes.main.Phone.*;
import static org.junit.Assert.*;

import classes.tool.GameConfig;
import game.battle.message.DamageMessage;
import game.battle.message.StatusMessage;
import game.battle.sprite.BattleActor;
import game.battle.sprite.effect.AfterimageEffect;
import game.battle.sprite.unit.PlayerSprite;
import game.battle.sprite.unit.Soldier;
import game.manager.BattleScene;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import unnamed.KeyTable;

/** The rules under the battle jobs: hit and crit rolls, damage and skill power, growth, waves and bosses, guards. */
public class BattleRulesTest {
    @BeforeClass
    public static void start() throws Exception {
        boot();
        toTitleMenu();
    }

    @Test
    public void hitChanceClampsSkillLevelCountsDamageFloorsAndCritDoubles() throws Exception {
        GameConfig.apply();
        BattleScene fight = toBattle(0, 0);
        PlayerSprite hero = fight.getHero();
        Soldier wolf = parts(fight, 1, Soldier.class).get(0);
        GameConfig.stats[8] = 0;
        // With stats[8] at 0, about 200 of 4000 rolls hit (5%); at 1 << 30, about 3800 hit (95%),
        // so the chance is clamped at both ends and never reaches 0 or 1.
        assertTrue(Math.abs(hits(hero, wolf) - 200) < 100);
        GameConfig.stats[8] = 1 << 30;
        assertTrue(Math.abs(hits(hero, wolf) - 3800) < 100);

        // Minimum and maximum attack are both 100 and the wolf has no armor or crit resist, so a
        // normal hit is exactly 100, kind 0; stats[9] at 102400 (100 << 10) makes it a crit of
        // 200, kind 1.
        GameConfig.stats[4] = GameConfig.stats[5] = 100 << 10;
        wolf.setCritResist(0);
        wolf.setArmor(0);
        GameConfig.stats[9] = 0;
        assertEquals("100 kind 0", swingAt(fight, wolf, '5'));
        GameConfig.stats[9] = 102400;
        assertEquals("200 kind 1", swingAt(fight, wolf, '5'));
        // An armor of 1 << 20 floors the damage at 0, and the wolf's hp stays at its maximum.
        wolf.setArmor(1 << 20);
        wolf.setHp(wolf.getMaxHp());
        assertEquals("0 kind 1", swingAt(fight, wolf, '5'));
        assertEquals(wolf.getMaxHp(), wolf.getHp());
        // last: a skill's effect may still land hits after its first number shows
        wolf.setArmor(0);
        GameConfig.stats[9] = 0;
        // Slot 0 holds skill 1 at level 10 and energy is full, so key '1' fires it.
        GameConfig.skillSlots[0] = 1;
        GameConfig.skillLevels[1] = 10;
        GameConfig.stats[3] = GameConfig.stats[2];
        String skillHit = swingAt(fight, wolf, '1'); // 200 at skill level 10, 150 at level 0
        assertTrue(skillHit, Integer.parseInt(skillHit.split(" ")[0]) > 150);
    }

    @Test
    public void statsGrowByLevel() throws Exception {
        GameConfig.apply();
        // Battle 9's wolves are level 10, with hp between 3000 and 3100 and damage from 70 to 80.
        BattleScene fight = toBattle(9, 0);
        for (Soldier wolf : parts(fight, 1, Soldier.class)) {
            assertEquals(10, wolf.getLevel());
            assertTrue(wolf.getMaxHp() >= 3000 << 10 && wolf.getMaxHp() <= 3100 << 10);
            assertEquals(70 << 10, wolf.getMinDamage());
            assertEquals(80 << 10, wolf.getMaxDamage());
        }
        int level = GameConfig.level, hp = GameConfig.stats[0], attack = GameConfig.stats[4];
        // This adds exactly one point more than the level needs: the level goes up by one, 1 point
        // carries over, max hp grows by 80 and attack by 22, and one status message appears on
        // layer 3.
        GameConfig.addExperience(GameConfig.expTable[level] + 1 - GameConfig.experience);
        assertEquals(level + 1, GameConfig.level);
        assertEquals(1, GameConfig.experience);
        assertEquals(hp + (80 << 10), GameConfig.stats[0]);
        assertEquals(attack + (22 << 10), GameConfig.stats[4]);
        assertEquals(1, parts(fight, 3, StatusMessage.class).size());
    }

    @Test
    public void lastWavesOfFiveBattlesHoldABossWorthTenTimes() throws Exception {
        GameConfig.apply();
        GameConfig.healAll(true);
        // Earlier waves of battle 9 and battle 3 have no boss; wave 2 of battle 9 holds a single
        // type 3 soldier with hp of at least 10 × (1000 + 200 × 13) = 36000.
        assertTrue(parts(toBattle(3, 1), 1, Soldier.class).get(0).getMaxHp() < 10000 << 10);
        assertTrue(parts(toBattle(9, 1), 1, Soldier.class).get(0).getMaxHp() < 10000 << 10);
        final BattleScene fight = toBattle(9, 2);
        List<Soldier> wave = parts(fight, 1, Soldier.class);
        assertEquals(1, wave.size());
        final Soldier giant = wave.get(0);
        assertEquals(3, giant.getTypeId());
        assertTrue(giant.getMaxHp() >= 10 * (1000 + 200 * 13) << 10);
        GameConfig.gold = 0;
        giant.setHpRegen(0);
        giant.setHp(1);
        // The hero turns right, then each poll pins the giant 30 ahead and swings until the kill
        // pays out gold, which must be between 80 and 100.
        press('6');
        waitFor(() -> {
            if (giant.isActive()) {
                giant.setXY(fight.getHero().getX() + (30 << 10), giant.getY());
            }
            press('5');
            return GameConfig.gold > 0;
        }, 10000);
        assertTrue(GameConfig.gold >= 80 && GameConfig.gold <= 100);
    }

    @Test
    public void skillTenOrbitsAndTheirAfterimagesStayAroundTheTarget() throws Exception {
        GameConfig.apply();
        final BattleScene fight = toBattle(0, 0);
        final int groundY = fight.getHero().getY();
        Soldier wolf = parts(fight, 1, Soldier.class).get(0);
        wolf.setCritResist(0);
        GameConfig.skillSlots[0] = 10;
        GameConfig.skillLevels[10] = 1;
        GameConfig.stats[3] = GameConfig.stats[2];
        swingAt(fight, wolf, '1');
        // The array lets the lambda update the count it shares with the test.
        final int[] seen = {0};
        waitFor(() -> {
            for (AfterimageEffect image : parts(fight, 0, AfterimageEffect.class)) {
                // Every afterimage must stay within 70 of the ground height over more than 20
                // sightings.
                assertTrue(Math.abs(image.getY() - groundY) < 70 << 10);
                seen[0]++;
            }
            return seen[0] > 20;
        }, 5000);
    }

    @Test
    public void everyGuardMatchesItsKeyTableSlot() {
        int[] guards = {PlayerSprite.stateGuard0, PlayerSprite.stateGuard1, PlayerSprite.stateGuard2,
                PlayerSprite.stateGuard3, PlayerSprite.stateGuard4, PlayerSprite.stateGuard5, PlayerSprite.stateGuard6,
                PlayerSprite.stateGuard7, Soldier.guardKey8, Soldier.guardKey9, Soldier.guardKey10, Soldier.guardKey11,
                Soldier.guardKey12, Soldier.guardKey13};
        // Guards 0 to 13 must match key table entries 0 to 13 in order; the two actor guards match
        // entries 18 and 19.
        for (int i = 0; i < guards.length; i++) {
            assertEquals(KeyTable.keys[i], guards[i]);
        }
        assertEquals(KeyTable.keys[18], BattleActor.guardA);
        assertEquals(KeyTable.keys[19], BattleActor.guardB);
    }

    private static int hits(PlayerSprite hero, Soldier target) {
        int hits = 0;
        for (int i = 0; i < 4000; i++) {
            hits += hero.rollHit(target) ? 1 : 0;
        }
        return hits;
    }

    /** Swings (or uses a skill key) at a target put before the hero until a damage number shows. */
    private static String swingAt(final BattleScene fight, final Soldier target, final int key) throws Exception {
        final PlayerSprite hero = fight.getHero();
        for (DamageMessage old : parts(fight, 2, DamageMessage.class)) {
            // Zeroing the frames of old numbers lets them clear, so the wait below can see layer 2
            // empty and the number returned comes from this swing.
            old.setAnimFrames(0);
        }
        waitFor(() -> hero.getMode() == 0 && parts(fight, 2, DamageMessage.class).isEmpty(), 5000);
        // Turns the hero right, toward the spot where the target is placed.
        press('6');
        waitFor(() -> {
            target.setXY(hero.getX() + (30 << 10), target.getY());
            press(key);
            return !parts(fight, 2, DamageMessage.class).isEmpty();
        }, 10000);
        DamageMessage shown = parts(fight, 2, DamageMessage.class).get(0);
        // The kind is a private field of NumberMessage, read by reflection.
        return shown.getValue() + " kind " + field(game.battle.message.NumberMessage.class, shown, "kind");
    }
}
