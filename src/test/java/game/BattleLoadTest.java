/*
 * Sets hero values in GameConfig, enters battle 5 at wave 0, and checks what the battle built:
 * stage parts and the exit trigger on layer 0, the wave's soldiers on layer 1, the hero, the HUD
 * bars and the cooldown panel. Positions are compared shifted left by 10, the scale that units and
 * the stage use. Private HUD and panel parts are read by reflection through the field helper.
 */
package game;

import static classes.main.Phone.*;
import static org.junit.Assert.*;

import classes.part.Part;
import classes.tool.GameConfig;
import game.battle.sprite.effect.MenuTriggerEffect;
import game.battle.sprite.unit.Soldier;
import game.battle.stage.ScrollBackdrop;
import game.battle.stage.ScrollTiles;
import game.battle.ui.BattleHud;
import game.battle.ui.SkillCooldownPanel;
import game.manager.BattleScene;
import java.util.List;
import org.junit.Test;

/** A battle loads its stage, its first wave, the hero, the HUD bars and the skill cooldown panel. */
public class BattleLoadTest {
    @Test
    public void battleLoadsStageWaveHeroAndHud() throws Exception {
        boot();
        toTitleMenu();
        // Half hp, a quarter of the experience this level needs, and skill 3 learned in slot 2
        // with 43 ticks of cooldown left, so the bars and the panel show partial sizes.
        GameConfig.stats[1] = GameConfig.stats[0] / 2;
        GameConfig.experience = GameConfig.expTable[GameConfig.level] / 4;
        GameConfig.skillLevels[3] = 1;
        GameConfig.skillSlots[2] = 3;
        GameConfig.cooldownTimers[3] = 43;
        BattleScene fight = toBattle(5, 0);

        assertEquals(1, parts(fight, 0, ScrollBackdrop.class).size());
        // The tiles sit 8 above the ground line at 232, where the soldiers and the hero stand.
        assertEquals(232 - 8, parts(fight, 0, ScrollTiles.class).get(0).getY());
        assertEquals(640 << 10, fight.getStage().getRight());
        List<Soldier> wave = parts(fight, 1, Soldier.class);
        assertEquals(2, wave.size());
        for (Soldier unit : wave) {
            assertEquals(2, unit.getTypeId());
            assertEquals(6, unit.getLevel());
            // Both soldiers are placed somewhere between x 240 and 580, so only the range is
            // checked.
            assertTrue(unit.getX() >= 240 << 10 && unit.getX() <= 580 << 10);
            assertEquals(232 << 10, unit.getY());
        }
        assertEquals(120 << 10, fight.getHero().getX());
        assertEquals(232 << 10, fight.getHero().getY());
        // The exit trigger sits 16 inside the stage's right edge at 640.
        assertEquals((640 - 16) << 10, parts(fight, 0, MenuTriggerEffect.class).get(0).getX());

        // The returned text is discarded; the call is made for its side effect before the bar
        // sizes are read.
        screenText();
        Object hud = field(BattleScene.class, fight, "hud");
        assertEquals(16, ((Part) field(BattleHud.class, hud, "hpBar")).getHeight());
        assertEquals(32, ((Part) field(BattleHud.class, hud, "mpBar")).getHeight());
        assertEquals(4, ((Part) field(BattleHud.class, hud, "expBar")).getHeight());
        Object panel = field(BattleScene.class, fight, "cooldownPanel");
        int width = ((Part) field(SkillCooldownPanel.class, panel, "cooldownFront")).getWidth();
        // Only a range is checked for 43 ticks left, not an exact width.
        assertTrue(width > 14 && width < 28);
    }
}
