/*
 * Plays one looping MIDI track at a time through a single shared static Player, keeping its
 * VolumeControl and the playing track index beside it. play builds a player only when none exists
 * and sets its level from the first game setting. stop releases the player and clears all three
 * fields so the next play starts fresh. setVolume treats zero as stop.
 */
package classes.tool;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class BgmPlayer {
  /**
   * Indexed by the track number given to play; an index past the end throws inside play's try
   * block and is only logged.
   */
  private static final String[] midPaths = new String[] {
      "/res/mid/title.mid",
      "/res/mid/story.mid",
      "/res/mid/world.mid",
      "/res/mid/battle.mid"
  };

  /**
   * -1 means nothing is loaded, so any non-negative track passes play's same-track check.
   */
  private static int currentTrack = -1;
  private static Player player;
  private static VolumeControl volumeControl;

  public final static void setVolume(int i) {
    if (volumeControl != null) {
      // Clamped to 0..100, e.g. 150 becomes 100 and -5 becomes 0, which then stops the music.
      if (i < 0) {
        i = 0;
      }
      if (i > 100) {
        i = 100;
      }
      if (i == 0) {
        stop();
        return;
      }
      volumeControl.setLevel(i);
    }
  }

  public final static void play(int track) {
    // A first setting of zero or below means music is off, so nothing is loaded.
    if (GameConfig.settings[0] <= 0) {
      return;
    }
    if (track < 0) {
      return;
    }
    try {
      // A player left prefetched is started again looping before the same-track check.
      if (player != null && (player.getState() == Player.PREFETCHED || player.getState() == Player.CLOSED)) {
        player.realize();
        player.prefetch();
        player.setLoopCount(-1);
        player.start();
      }

      if (track == currentTrack) {
        return;
      }

      if (player == null) {
        InputStream stream = "".getClass().getResourceAsStream(midPaths[track]);
        player = Manager.createPlayer(stream, "audio/midi");
        player.realize();
        player.prefetch();
        player.setLoopCount(-1);
        player.start();
        volumeControl = (VolumeControl) player.getControl("VolumeControl");
        // The setting is scaled by 10, e.g. setting 7 gives level 70.
        volumeControl.setLevel(GameConfig.settings[0] * 10);
        currentTrack = track;
      }
    }
    catch (Exception exception) {
      exception.printStackTrace();
      System.out.println("播放音乐错误");
    }
  }

  public final static void stop() {
    try {
      if (player != null) {
        player.stop();
        player.deallocate();
        player.close();
        player = null;
        volumeControl = null;
        currentTrack = -1;
      }
    }
    catch (Exception exception) {
      exception.printStackTrace();
      System.out.println("停止音乐错误");
    }
  }
}
