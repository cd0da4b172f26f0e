/*
 * Checks the settings menu opened from the title, where rows and values are moved by arrows and
 * digit keys. F2 has to leave GameConfig.settings untouched, while F1 has to store the values,
 * pass the volume to the player and keep them for load. The volume level is read through a
 * recording VolumeControl put into BgmPlayer's static field by reflection.
 */
package game;

import static classes.main.Phone.*;
import static org.junit.Assert.*;

import classes.tool.BgmPlayer;
import classes.tool.GameConfig;
import game.menu.SettingsMenu;
import javax.microedition.media.control.VolumeControl;
import org.junit.Test;

/** Settings from the title: rows and values move, F2 drops the change, confirm keeps, saves and sets the volume. */
public class SettingsTest {
    @Test
    public void settingsChangeAreDroppedOrKeptAndOutliveARestart() throws Exception {
        boot();
        toTitleMenu();
        // Defaults: volume 5, monster life shown (1), monster name shown (1).
        assertArrayEquals(new byte[] {5, 1, 1}, GameConfig.settings);
        chooseTitle(2);
        waitMenu(SettingsMenu.class, 5000);
        press(LEFT, 5);
        press(DOWN);
        // On row 1, '4' flips monster life from 是 to 否 just as LEFT would.
        press('4');
        assertTrue(screenText().contains("关\n显示怪物生命\n否\n显示怪物名字\n是"));
        press(SOFT_RIGHT);
        waitFor(() -> scene().getState() == 0 && menu() == null, 5000);
        // F2 drops both changes.
        assertArrayEquals(new byte[] {5, 1, 1}, GameConfig.settings);

        press(FIRE);
        waitMenu(SettingsMenu.class, 5000);
        assertTrue(screenText().contains("50%\n显示怪物生命\n是\n"));
        // UP and '2' leave the cursor on the top row; six LEFTs take volume 5 down to 0 and the
        // sixth wraps to 10, shown as 100%.
        press(UP);
        press('2');
        press(LEFT, 6);
        press(DOWN);
        // '6' and RIGHT each flip a yes/no row: name on row 2, then life after '8' moves down.
        press('6');
        press('8');
        press(RIGHT);
        assertTrue(screenText().contains("100%\n显示怪物生命\n否\n显示怪物名字\n否"));
        // MicroEmulator's VolumeControl keeps no level: a recording one stands in for it
        final int[] level = {-1};
        // The static volumeControl is swapped so that the level handed over on confirm can be read
        // back.
        java.lang.reflect.Field control = BgmPlayer.class.getDeclaredField("volumeControl");
        control.setAccessible(true);
        control.set(null, new VolumeControl() {
            public int setLevel(int l) {
                // Stores the level and returns it as the level set.
                return level[0] = l;
            }

            public int getLevel() {
                return level[0];
            }

            public void setMute(boolean m) {
            }

            public boolean isMuted() {
                return false;
            }
        });
        press(SOFT_LEFT);
        waitFor(() -> scene().getState() == 0 && menu() == null, 5000);
        assertArrayEquals(new byte[] {10, 0, 0}, GameConfig.settings);
        // Volume 10 is handed to the control as 100, ten times the setting.
        assertEquals(100, level[0]);

        // a restart reads the kept settings
        GameConfig.settings[0] = 5;
        GameConfig.settings[2] = 1;
        GameConfig.load();
        assertArrayEquals(new byte[] {10, 0, 0}, GameConfig.settings);
    }
}
