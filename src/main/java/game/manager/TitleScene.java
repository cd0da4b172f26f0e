/*
 * Plays the title intro in four steps held in the static step: 0 widens the title graphic while
 * shedding plume stars, 1 steps the tab animation to its last frame, 2 blinks the prompt until a
 * key arrives, and 3 shows the menu with a sliding cursor. onTick advances the animation, onKey
 * moves step 2 on to 3 and handles menu choices, and onPaint draws only the current step's
 * sprites. Because step and menuIndex are static, a TitleScene built later resumes at the last
 * step, and reset then skips the intro layout.
 */
package game.manager;

import classes.event.KeyEvent;
import classes.event.Painter;
import classes.event.TickEvent;
import classes.main.GameCanvas;
import classes.main.GameMain;
import classes.manager.SceneManager;
import classes.part.Part;
import classes.tool.GameConfig;
import classes.tool.TrigMath;
import classes.visible.AnimatedImageNode;
import classes.visible.ImageNode;

import game.menu.AboutMenu;
import game.menu.HelpMenu;
import game.menu.SettingsMenu;
import game.menu.TimedMessageMenu;
import game.title.TitleStar;

import javax.microedition.lcdui.Image;

public final class TitleScene
  extends SceneManager
{
  private ImageNode backLayer;
  private ImageNode titleSprite;
  private ImageNode wingSprite;
  private ImageNode menuSprite;
  private ImageNode clowSprite;
  private AnimatedImageNode tabSprite;
  private ImageNode cursorSprite;
  private Image plumeImage;
  public static int menuIndex = 0;
  private static int step = 0;
  
  public TitleScene(GameCanvas canvas)
  {
    super(canvas);
  }
  
  public final void onTick(TickEvent event)
  {
    super.onTick(event);
    switch (getState())
    {
    case 0: 
      switch (step)
      {
      case 0: 
        // Each tick widens the title by 4 while moving it left by 2, so it stays centered. From
        // width 0 it takes 42 ticks to reach 168, moving x from 100 to 16 and posX from 84 to 0,
        // which is the layout reset uses when the intro is skipped.
        if (titleSprite.getWidth() < 168)
        {
          titleSprite.moveX(-2);
          titleSprite.setPosX(titleSprite.getPosX() - 2);
          titleSprite.addWidth(4);
          // Two stars per tick, one at each edge, at a random y from the title's top to 88.
          add(new TitleStar(plumeImage, titleSprite.getLeft(), TrigMath.randomInRange(titleSprite.getTop(), 88)));
          add(new TitleStar(plumeImage, titleSprite.getRight(), TrigMath.randomInRange(titleSprite.getTop(), 88)));
        }
        else
        {
          step = 1;
        }
        break;
      case 1: 
        if (tabSprite.getFrameIndex() < 3)
        {
          tabSprite.setFrameIndex(tabSprite.getFrameIndex() + 1);
          // Recenters after each frame change so frames of different sizes share one center.
          tabSprite.setOffset(tabSprite.getWidth() >> 1, tabSprite.getHeight() >> 1);
        }
        else
        {
          step = 2;
        }
        break;
      case 2: 
        // blinks the prompt
        if (event.getTick() % 16 > 8) {
          // Ticks 9 to 15 of every 16 set the timer to -1, and onPaint draws the prompt only while
          // isPaintable.
          clowSprite.setTimer(-1);
        } else {
          clowSprite.setTimer(0);
        }
        break;
      case 3: 
        int targetY;
        // The cursor starts at menuSprite's y and moves 9 per tick toward targets that are 18
        // apart, so it lands exactly on each entry in two ticks per step.
        if (cursorSprite.getY() != (targetY = menuSprite.getY() + menuIndex * 18)) {
          if (cursorSprite.getY() > targetY) {
            cursorSprite.moveY(-9);
          } else {
            cursorSprite.moveY(9);
          }
        }
        break;
      }
      return;
    }
  }
  
  public final void onKey(KeyEvent event)
  {
    super.onKey(event);
    switch (getState())
    {
    case 0: 
      switch (event.getType())
      {
      // Only type 1 events are handled, and in steps 0 and 1 they are dropped.
      case 1: 
        if (step == 2)
        {
          step = 3;
          // 32 stars scattered over x 8 to 231 and y 96 to 183 mark the switch to the menu.
          for (int j = 32; --j >= 0;) {
            add(new TitleStar(plumeImage, 8 + TrigMath.randomBelow(224), 96 + TrigMath.randomBelow(88)));
          }
          return;
        }
        if (step < 3) {
          return;
        }
        switch (event.getKeyMask())
        {
        case 4: 
        case 4096: 
          // menuIndex stays within 0 to 5, one value per case of the confirm switch.
          if (menuIndex > 0) {
            menuIndex -= 1;
          }
          return;
        case 256: 
        case 8192: 
          if (menuIndex < 5) {
            menuIndex += 1;
          }
          return;
        case 32: 
        case 32768: 
        case 131072: 
          switch (menuIndex)
          {
          case 0: 
            GameConfig.newGame();
            getCanvas().setManager(new LoadingScene(getCanvas(), this, new StoryScreen(getCanvas(), 0)));
            return;
          case 1: 
            GameConfig.loadSave();
            // With no save, the title stays up and shows a timed message; otherwise the loading
            // screen builds the world scene.
            if (GameConfig.saveCount == 0) {
              openMenu(new TimedMessageMenu(this, "没有记录"));
            } else {
              getCanvas().setManager(new LoadingScene(getCanvas(), this, new WorldScene(getCanvas())));
            }
            return;
          case 2: 
            openMenu(new SettingsMenu(this));
            return;
          case 3: 
            openMenu(new HelpMenu(this));
            return;
          case 4: 
            openMenu(new AboutMenu(this));
            return;
          case 5: 
            GameMain.exitRequested = true;
            return;
          }
          return;
        }
        return;
      }
      return;
    }
  }
  
  public final void reset()
  {
    LoadingScene.loadStep = 10;
    GameCanvas.bgmTrack = 0;
    backLayer = new ImageNode(Part.loadImage("/res/image/title/back.png"));
    titleSprite = new ImageNode(Part.loadImage("/res/image/title/title.png"));
    LoadingScene.loadStep = 20;
    wingSprite = new ImageNode(Part.loadImage("/res/image/title/wing.png"));
    menuSprite = new ImageNode(Part.loadImage("/res/image/title/menu.png"));
    clowSprite = new ImageNode(Part.loadImage("/res/image/title/clow.png"));
    LoadingScene.loadStep = 40;
    clowSprite.setPosition(GameCanvas.screenWidth >> 1, GameCanvas.screenHeight - 48, 0);
    clowSprite.setOffset(clowSprite.getWidth() >> 1, clowSprite.getHeight() >> 1);
    LoadingScene.loadStep = 50;
    Image[] tabFrames = new Image[4];
    for (int i = 0; i < 4; i++) {
      tabFrames[i] = Part.loadImage("/res/image/title/t" + i + ".png");
    }
    tabSprite = new AnimatedImageNode(tabFrames);
    tabSprite.setOffset(tabSprite.getWidth() >> 1, tabSprite.getHeight() >> 1);
    tabSprite.setXY(200, 56);
    LoadingScene.loadStep = 60;
    // A nonzero step means the intro already played, so the tab shows its last frame and the title
    // sits at its final x of 16.
    if (step != 0)
    {
      tabSprite.setFrameIndex(3);
      tabSprite.setOffset(tabSprite.getWidth() >> 1, tabSprite.getHeight() >> 1);
    }
    cursorSprite = new ImageNode(Part.loadImage("/res/image/title/cursor.png"));
    plumeImage = Part.loadImage("/res/image/title/plume.png");
    LoadingScene.loadStep = 70;
    titleSprite.setXY(100, 12);
    if (step == 0)
    {
      // Width 0 and posX 84 are the starting point that step 0 grows from.
      titleSprite.setPosX(84);
      titleSprite.setWidth(0);
    }
    else
    {
      titleSprite.setXY(16, 12);
    }
    LoadingScene.loadStep = 80;
    wingSprite.setOffset(wingSprite.getWidth() >> 1, 0);
    wingSprite.setXY(GameCanvas.screenWidth >> 1, 96);
    menuSprite.setXY(GameCanvas.screenWidth >> 1, 184);
    menuSprite.setOffset(40, 0);
    LoadingScene.loadStep = 90;
    // The cursor starts on entry 0, so a nonzero static menuIndex makes it slide down to that
    // entry from there.
    cursorSprite.setPosition(GameCanvas.screenWidth >> 1, menuSprite.getY(), 0);
    cursorSprite.setOffset(111, -2);
    setState((byte)0);
    LoadingScene.loadStep = 100;
  }
  
  public final void onPaint(Painter painter)
  {
    super.onPaint(painter);
    switch (getState())
    {
    case 0: 
      backLayer.onPaint(painter);
      switch (step)
      {
      case 0: 
        titleSprite.onPaint(painter);
        break;
      case 1: 
        tabSprite.onPaint(painter);
        titleSprite.onPaint(painter);
        break;
      case 2: 
        tabSprite.onPaint(painter);
        titleSprite.onPaint(painter);
        if (clowSprite.isPaintable()) {
          clowSprite.onPaint(painter);
        }
        break;
      case 3: 
        tabSprite.onPaint(painter);
        titleSprite.onPaint(painter);
        cursorSprite.onPaint(painter);
        wingSprite.onPaint(painter);
        menuSprite.onPaint(painter);
      }
      // The base class paints a second time, now over the step sprites.
      super.onPaint(painter);
      return;
    }
  }
}
