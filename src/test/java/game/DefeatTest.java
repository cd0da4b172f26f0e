/*
 * Sets hp to 1 and puts the wolves 20 units ahead, waits for game over, and checks hp 0 and the
 * failure text. The game over screen ignores FIRE until its prompt shows; after that a key leads
 * to the title. Battle 0, wave 3 is training: the enemy stays put and unhurt, a 1 hp enemy enters
 * mode 1 when hit but keeps 1 hp, and a death there leads back to the world.
 */
package game;

import static classes.main.Phone.*;
import static org.junit.Assert.*;

import classes.tool.GameConfig;
import game.battle.sprite.unit.PlayerSprite;
import game.battle.sprite.unit.Soldier;
import game.manager.BattleScene;
import game.manager.GameOverManager;
import game.manager.TitleScene;
import game.manager.WorldScene;
import org.junit.Test;

/** At hp 0 the hero dies: game over, then the title; in training enemies stay still and a death leads back to the world. */
public class DefeatTest {
    @Test
    public void deathEndsTheGameOrTheTraining() throws Exception {
        boot();
        toTitleMenu();
        GameConfig.stats[1] = 1 << 10;
        BattleScene fight = toBattle(1, 0);
        for (Soldier wolf : parts(fight, 1, Soldier.class)) {
            wolf.setXY(fight.getHero().getX() + (20 << 10), wolf.getY());
        }
        waitScene(GameOverManager.class, 30000);
        assertEquals(0, GameConfig.stats[1]);
        assertTrue(screenText().contains("游 戏 失 败"));
        press(FIRE);
        assertTrue(scene() instanceof GameOverManager);
        waitFor(() -> screenText().contains("按任意键继续"), 10000);
        press('0');
        waitScene(TitleScene.class, 10000);

        GameConfig.healAll(true);
        fight = toBattle(0, 3);
        final PlayerSprite hero = fight.getHero();
        final Soldier reaper = parts(fight, 1, Soldier.class).get(0);
        reaper.setXY(hero.getX() + (20 << 10), reaper.getY());
        // Over 1.5 s the reaper keeps its x and mode 0, and the hero's hp stays full.
        int x = reaper.getX();
        Thread.sleep(1500);
        assertEquals(x, reaper.getX());
        assertEquals(0, reaper.getMode());
        assertEquals(GameConfig.stats[0], GameConfig.stats[1]);
        reaper.setHpRegen(0);
        reaper.setHp(1);
        press('6');
        waitFor(() -> {
            press('5');
            return reaper.getMode() == 1;
        }, 5000);
        // Six more swings still leave the reaper active at 1 hp; layer 1 holds 3 parts.
        press('5', 6);
        assertTrue(reaper.isActive() && reaper.getHp() == 1);
        assertEquals(3, fight.getLayer(1).size());

        GameConfig.stats[1] = 1 << 10;
        waitFor(() -> {
            // The reaper is made to swing only while both sides are idle, until the 1 hp hero dies
            // and the world scene shows.
            if (reaper.getMode() == 0 && hero.getMode() == 0) {
                reaper.startSwing(0);
            }
            return scene() instanceof WorldScene;
        }, 20000);
    }
}
