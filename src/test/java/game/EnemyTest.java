/*
 * Gives the hero 20000 hp and lets battle 15's type 6 ghost act. The hero steps toward the ghost
 * each poll, and the loop waits until the ghost has shown AI states 0, 1 and 3 and modes 0, 10 and
 * 11, and hp has dropped. casts then runs a boss battle and records class names on layer 2 until
 * every expected effect has appeared.
 */
package game;

import static classes.main.Phone.*;
import static org.junit.Assert.*;

import classes.tool.GameConfig;
import game.battle.sprite.unit.PlayerSprite;
import game.battle.sprite.unit.Soldier;
import game.manager.BattleScene;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import org.junit.Test;

/** Enemies idle, walk and attack by their state machine and hurt the hero; bosses 11 and 12 cast. */
public class EnemyTest {
    @Test
    public void enemiesActAndHurtAndBossesCast() throws Exception {
        boot();
        toTitleMenu();
        GameConfig.stats[0] = GameConfig.stats[1] = 20000 << 10;
        BattleScene fight = toBattle(15, 0);
        final PlayerSprite hero = fight.getHero();
        final Soldier ghost = parts(fight, 1, Soldier.class).get(0);
        assertEquals(6, ghost.getTypeId());
        final Set<String> seen = new TreeSet<String>();
        waitFor(() -> {
            seen.add("ai" + ghost.getAiState());
            seen.add("mode" + ghost.getMode());
            // Each 60 ms step toward the ghost keeps it in range, so it walks and attacks.
            hold(ghost.getX() > hero.getX() ? '6' : '4', 60);
            return seen.containsAll(Arrays.asList("ai0", "ai1", "ai3", "mode0", "mode10", "mode11"))
                    && GameConfig.stats[1] < 20000 << 10;
        }, 30000);

        assertEquals("[DeathSparkEffect, PulseEffect]", casts(18, 3, 11, "DeathSparkEffect", "PulseEffect"));
        assertEquals("[BurnEffect, RotatingHitEffect]", casts(19, 4, 12, "BurnEffect", "RotatingHitEffect"));
    }

    /** The effects a boss puts on layer 2 while it attacks again and again. */
    private static String casts(int battle, int wave, int type, final String... expected) throws Exception {
        final BattleScene fight = toBattle(battle, wave);
        final Soldier boss = parts(fight, 1, Soldier.class).get(0);
        assertEquals(type, boss.getTypeId());
        final Set<String> seen = new TreeSet<String>();
        waitFor(() -> {
            // Whenever the boss falls back to AI state 0 it is set to 3, so it keeps attacking.
            if (boss.getAiState() == 0) {
                boss.setAiState((byte) 3);
            }
            // toArray gives a copy, so the loop works on a snapshot while the game changes the
            // layer.
            for (Object part : fight.getLayer(2).toArray()) {
                seen.add(part.getClass().getSimpleName());
            }
            return seen.containsAll(Arrays.asList(expected));
        }, 30000);
        // retainAll drops every other effect, so the TreeSet prints just the expected names,
        // sorted.
        seen.retainAll(Arrays.asList(expected));
        return seen.toString();
    }
}
