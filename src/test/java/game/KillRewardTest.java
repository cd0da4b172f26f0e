package game;

import static classes.main.Phone.*;
import static org.junit.Assert.*;

import classes.tool.GameConfig;
import game.battle.message.BaseMessage;
import game.battle.message.CoinMessage;
import game.battle.message.HitMessage;
import game.battle.message.NumberMessage;
import game.battle.message.StatusMessage;
import game.battle.sprite.unit.PlayerSprite;
import game.battle.sprite.unit.Soldier;
import game.manager.BattleScene;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import org.junit.Test;

/** Kills: the death, coins rising over the hero, gold and experience, the LV and HIT banners. */
public class KillRewardTest {
    @Test
    public void killsPayCoinsAndExperienceAndLevelUp() throws Exception {
        boot();
        toTitleMenu();
        GameConfig.gold = 0;
        GameConfig.experience = GameConfig.expTable[1] - 1;
        final BattleScene fight = toBattle(1, 0);
        final PlayerSprite hero = fight.getHero();
        for (Soldier wolf : parts(fight, 1, Soldier.class)) {
            wolf.setXY(hero.getX() + (30 << 10), wolf.getY());
            wolf.setHp(60 << 10);
        }
        final Set<String> seen = new TreeSet<String>();
        waitFor(() -> {
            for (Soldier wolf : parts(fight, 1, Soldier.class)) {
                seen.add("mode" + wolf.getMode());
                if (wolf.isActive()) {
                    press(wolf.getX() > hero.getX() ? '6' : '4');
                }
            }
            for (HitMessage banner : parts(fight, 2, HitMessage.class)) {
                seen.add("HIT" + Math.min(2, ((NumberMessage) field(HitMessage.class, banner, "counter")).getValue()));
            }
            for (BaseMessage rising : parts(fight, 3, BaseMessage.class)) {
                int y = rising.getTop() - rising.getDepth();
                if (y > 0 && y < 320 && Math.abs(rising.getX() - (hero.getX() >> 10)) <= 48) {
                    seen.add(rising.getClass().getSimpleName());
                }
            }
            press('5');
            return parts(fight, 1, Soldier.class).isEmpty() && seen.contains(CoinMessage.class.getSimpleName());
        }, 20000);
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("mode12", "CoinMessage", "StatusMessage", "HIT2")));
        assertTrue(GameConfig.gold >= 10 && GameConfig.gold <= 14);
        assertEquals(2, GameConfig.level);
        assertEquals(5 + 4 - 1, GameConfig.experience);
    }
}
