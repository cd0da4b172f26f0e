package game;

import static classes.main.Phone.*;
import static org.junit.Assert.*;

import classes.tool.GameConfig;
import org.junit.Test;

/** The save's rules: none to read, counted saves, rewrites, and settings kept apart from the game. */
public class SaveRulesTest {
    @Test
    public void savesAreCountedRewrittenAndKeptApartFromSettings() throws Exception {
        boot();
        toTitleMenu();
        // no save: nothing is read, and a rewrite (the stone menu's) makes none; nor do settings
        GameConfig.gold = 77;
        GameConfig.saveData(false);
        GameConfig.settings[1] = 0;
        GameConfig.save();
        GameConfig.loadSave();
        assertEquals(0, GameConfig.saveCount);
        assertEquals(77, GameConfig.gold);

        // a save counts; a rewrite keeps the count; reading clears cooldowns and leaves the settings
        GameConfig.saveFlag = 1;
        GameConfig.save();
        assertEquals(0, GameConfig.saveFlag);
        GameConfig.gold = 88;
        GameConfig.saveData(false);
        GameConfig.newGame();
        GameConfig.cooldownTimers[3] = 9;
        GameConfig.settings[0] = 2;
        GameConfig.loadSave();
        assertEquals(1, GameConfig.saveCount);
        assertEquals(88, GameConfig.gold);
        assertEquals(0, GameConfig.cooldownTimers[3]);
        assertArrayEquals(new byte[] {2, 0, 1}, GameConfig.settings);
        GameConfig.saveFlag = 1;
        GameConfig.save();
        GameConfig.newGame();
        GameConfig.loadSave();
        assertEquals(2, GameConfig.saveCount);

        // the settings read at start are the last ones saved
        GameConfig.settings[0] = 9;
        GameConfig.load();
        assertArrayEquals(new byte[] {2, 0, 1}, GameConfig.settings);
    }
}
