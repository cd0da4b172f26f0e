/*
 * Drives a real battle by key presses: after boot and the world, battle 1 stage 0 is entered and
 * clearWave fights until no Soldier is left on layer 1, while recording into one shared set the
 * soldier modes, hit banners and nearby rising messages it saw. Gold and experience are then
 * checked against the number of kills. The hero is raised to level 10 through addExperience and
 * healed, and battle 9's four soldiers are fought the same way. GameConfig is static and carries
 * over between the two fights, so the second gold check is made against the gold saved just before
 * it.
 */
package game;

import static classes.main.Phone.*;
import static org.junit.Assert.*;

import classes.menu.Menu;
import classes.tool.GameConfig;
import game.battle.data.BattleStrings;
import game.battle.message.BaseMessage;
import game.battle.message.CoinMessage;
import game.battle.message.HitMessage;
import game.battle.message.NumberMessage;
import game.battle.sprite.unit.PlayerSprite;
import game.battle.sprite.unit.Soldier;
import game.manager.BattleScene;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import org.junit.Test;

/** Kills by plain fighting: a new game's hero clears battle 1's first wave, a level-10 hero battle 9's. */
public class KillRewardTest {
    @Test
    public void plainFightingKillsTheWaveAndPaysCoinsAndExperience() throws Exception {
        boot();
        toWorld();
        final BattleScene fight = toBattle(1, 0);
        assertEquals(2, parts(fight, 1, Soldier.class).size());
        final Set<String> seen = new TreeSet<String>();
        clearWave(fight, seen);
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("mode12", "CoinMessage", "HIT2")));
        // Two kills paying 5 to 7 coins each leave the total between 10 and 14.
        assertTrue(GameConfig.gold >= 2 * 5 && GameConfig.gold <= 2 * 7);
        assertEquals(1, GameConfig.level);
        // Each kill at level 1 is worth 6 * 1 - 1 = 5 experience, so two kills make exactly 10.
        assertEquals(2 * (6 * 1 - 1), GameConfig.experience);

        // levelled as kills level the hero, and healed as the healer heals
        while (GameConfig.level < 10) {
            // Each pass adds exactly the gap up to expTable[level]; the loop only ends if reaching
            // that value raises level.
            GameConfig.addExperience(GameConfig.expTable[GameConfig.level] - GameConfig.experience);
        }
        GameConfig.healAll(true);
        // Battle 9's reward is checked as a difference from this value.
        int gold = GameConfig.gold;
        BattleScene ninth = toBattle(9, 0);
        assertEquals(4, parts(ninth, 1, Soldier.class).size());
        clearWave(ninth, seen);
        // Four kills at 7 to 9 coins each add between 28 and 36.
        assertTrue(GameConfig.gold >= gold + 4 * 7 && GameConfig.gold <= gold + 4 * 9);
        assertEquals(10, GameConfig.level);
        // 4 * (60 - 10) = 200; the exact match needs experience to stand at 0 after the levelling
        // loop.
        assertEquals(4 * (6 * 10 - 10), GameConfig.experience);
    }

    /**
     * Plays as a user: walks to the nearest enemy, faces it and presses 5, and keeps off the exit at
     * the right edge (F2 when its menu opens), until the wave is dead; the hero must live.
     */
    private static void clearWave(final BattleScene fight, final Set<String> seen) throws Exception {
        final PlayerSprite hero = fight.getHero();
        // Entry 2 of the current battle and stage's layout is used as the right edge, in the same
        // pixel units as the shifted hero x.
        final int right = BattleStrings.stageLayout[BattleScene.battleIndex][BattleScene.stageIndex][2];
        // The lambda returns true to end the wait and false to take another step, within 90
        // seconds.
        waitFor(() -> {
            // A fall of stats[1] to zero or below fails the test at once rather than letting it
            // run out the clock.
            assertTrue("the hero died", GameConfig.stats[1] > 0);
            assertSame(fight, scene());
            Soldier near = null;
            for (Soldier enemy : parts(fight, 1, Soldier.class)) {
                seen.add("mode" + enemy.getMode());
                // Only active soldiers can be targeted, but inactive ones still count in the
                // emptiness check below.
                if (enemy.isActive() && (near == null || Math.abs(enemy.getX() - hero.getX()) < Math.abs(near.getX() - hero.getX()))) {
                    near = enemy;
                }
            }
            for (HitMessage banner : parts(fight, 2, HitMessage.class)) {
                // The hit counter is capped at 2, so any banner counting two or more hits records
                // as HIT2.
                seen.add("HIT" + Math.min(2, ((NumberMessage) field(HitMessage.class, banner, "counter")).getValue()));
            }
            for (BaseMessage rising : parts(fight, 3, BaseMessage.class)) {
                // Only messages whose top less depth lies in 1..319 and whose x is within 48
                // pixels of the hero are recorded.
                int y = rising.getTop() - rising.getDepth();
                // The hero's x is shifted right by 10 (divided by 1024) to give pixels.
                if (y > 0 && y < 320 && Math.abs(rising.getX() - (hero.getX() >> 10)) <= 48) {
                    seen.add(rising.getClass().getSimpleName());
                }
            }
            // While a menu is open the hero does not fight; in state 1 F2 closes it and a 150 ms
            // walk left moves the hero off the exit.
            if (menu() != null) {
                if (((Menu) menu()).getState() == 1) {
                    press(SOFT_RIGHT);
                    hold('4', 150);
                }
                return false;
            }
            if (near == null) {
                // With no active soldier the wave counts as cleared only once layer 1 holds no
                // soldiers at all.
                return parts(fight, 1, Soldier.class).isEmpty();
            }
            int x = hero.getX() >> 10, dx = (near.getX() >> 10) - x;
            // Within 48 pixels of the right edge the hero always steps back left first.
            if (x > right - 48) {
                hold('4', 80);
            } else if (Math.abs(dx) > 40 && !(dx > 0 && x >= right - 55)) {
                hold(dx > 0 ? '6' : '4', 80);
            } else if ((dx > 0) != (hero.getState() == 0)) {
                hold(dx > 0 ? '6' : '4', 40);
            } else {
                // Close enough and facing the enemy: strike.
                press('5');
            }
            return false;
        }, 90000);
    }
}
