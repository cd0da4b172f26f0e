/*
 * Checks background music through GameCanvas.bgmTrack and BgmPlayer's private currentTrack and
 * player fields, read by reflection. Title, story, world and battle each have to reach their own
 * track (0 to 3) with a started Player, and each earlier Player has to be CLOSED once the next
 * scene plays. Setting the volume to off has to leave no player at all, and 50% has to bring the
 * title track back.
 */
package game;

import static classes.main.Phone.*;
import static org.junit.Assert.*;

import classes.main.GameCanvas;
import classes.tool.BgmPlayer;
import game.manager.BattleScene;
import game.manager.StoryScreen;
import game.manager.WorldScene;
import game.menu.BattleTrainMenu;
import game.menu.SettingsMenu;
import javax.microedition.media.Player;
import org.junit.Test;

/** Music: each scene names its track, the loading screen stops the old one, 关 plays nothing. */
public class MusicTest {
    @Test
    public void eachScenePlaysItsTrackAndOffPlaysNothing() throws Exception {
        boot();
        toTitleMenu();
        playing(0);
        // 关 lets the player go and nothing plays; 50% brings the track back
        chooseTitle(2);
        waitMenu(SettingsMenu.class, 5000);
        // Five LEFTs take the volume from its default 5 down to 0, shown as 关.
        press(LEFT, 5);
        press(FIRE);
        waitFor(() -> scene().getState() == 0 && menu() == null, 5000);
        // Gives the player time to be released before the field is read.
        Thread.sleep(300);
        assertNull(field(BgmPlayer.class, null, "player"));
        press(FIRE);
        waitMenu(SettingsMenu.class, 5000);
        // Five RIGHTs restore volume 5, shown as 50%.
        press(RIGHT, 5);
        press(FIRE);
        Player title = playing(0);

        chooseTitle(0);
        waitScene(StoryScreen.class, 10000);
        Player story = playing(1);
        assertEquals(Player.CLOSED, title.getState());
        press(SOFT_RIGHT);
        waitScene(WorldScene.class, 10000);
        Player world = playing(2);
        assertEquals(Player.CLOSED, story.getState());

        // The same path as the training test reaches the trainer whose second option starts a
        // battle.
        passPrompt();
        onMap();
        press(DOWN);
        press(RIGHT);
        press(DOWN);
        press('5');
        passPrompt();
        toOptions();
        press(DOWN);
        press(FIRE);
        waitMenu(BattleTrainMenu.class, 5000);
        press(FIRE);
        waitScene(BattleScene.class, 10000);
        playing(3);
        assertEquals(Player.CLOSED, world.getState());
    }

    private static Player playing(final int track) throws Exception {
        // All three must agree: the canvas's track, the player's recorded track and a Player in
        // STARTED state.
        waitFor(() -> GameCanvas.bgmTrack == track && track == (Integer) field(BgmPlayer.class, null, "currentTrack")
                && ((Player) field(BgmPlayer.class, null, "player")).getState() == Player.STARTED, 5000);
        return (Player) field(BgmPlayer.class, null, "player");
    }
}
