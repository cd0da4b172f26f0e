/*
 * Shows a progress screen while a background TimerTask releases the outgoing scene and resets the
 * incoming one. The incoming reset writes the static loadStep as it builds, onTick eases the shown
 * progress toward that value, and the canvas passes to the next scene once progress reaches 100.
 */
package game.manager;

import classes.event.Painter;
import classes.event.KeyEvent;
import classes.event.TickEvent;
import classes.main.GameCanvas;
import classes.manager.SceneManager;
import classes.part.Part;
import classes.tool.BgmPlayer;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Image;

public final class LoadingScene
  extends SceneManager
{
  private Image background;
  private SceneManager currentScene;
  public static int loadStep = 0;
  private int progress;
  private SceneManager nextScene;
  
  public LoadingScene(GameCanvas canvas, SceneManager fromScene, SceneManager toScene)
  {
    super(canvas);
    // loadStep is static and shared, so it is cleared before the new build starts writing it.
    loadStep = 0;
    currentScene = fromScene;
    nextScene = toScene;
    BgmPlayer.stop();
    // silent until the next scene's reset names its track, so a tick cannot restart the old one
    GameCanvas.bgmTrack = -1;
    // releases the old scene and builds the next one in the background
    new Timer().schedule(new TimerTask()
    {
      public final void run()
      {
        try
        {
          System.gc();
          currentScene.onEnter();
          currentScene = null;
          if (nextScene != null) {
            nextScene.reset();
          }
          // If reset throws, this line is skipped and progress stops at the last step reset wrote.
          LoadingScene.loadStep = 100;
          System.gc();
          return;
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }, 1L);
    background = Part.loadImage("/res/image/story/back.png");
  }
  
  public final void onTick(TickEvent event)
  {
    if (progress >= 100) {
      getCanvas().setManager(nextScene);
    } else if (progress < loadStep) {
      // Progress climbs at most 5 per tick and never passes loadStep. For example, a jump from 20
      // to 50 shows 25, 30 and so on. The switch comes on the tick after progress hits 100.
      progress = Math.min(loadStep, progress + 5);
    }
  }
  
  public final void onKey(KeyEvent event) {}
  
  public final void onPaint(Painter painter)
  {
    // In MIDP Graphics, anchor 20 is TOP|LEFT and 17 is HCENTER|TOP; the color is white.
    painter.getGraphics().drawImage(background, 0, 0, 20);
    painter.getGraphics().setColor(16777215);
    if (progress >= 100)
    {
      painter.getGraphics().drawString("载入完成", GameCanvas.screenWidth >> 1, GameCanvas.screenHeight + 32 >> 1, 17);
      painter.getGraphics().drawString("", GameCanvas.screenWidth >> 1, GameCanvas.screenHeight + 64 >> 1, 17);
      return;
    }
    painter.getGraphics().drawString("载入中..." + progress + "%", GameCanvas.screenWidth >> 1, GameCanvas.screenHeight + 32 >> 1, 17);
    painter.getGraphics().drawString("请稍候", GameCanvas.screenWidth >> 1, GameCanvas.screenHeight + 64 >> 1, 17);
  }
}
