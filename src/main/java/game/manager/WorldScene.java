/*
 * Runs the world map for the static stageIndex: reset builds the background, the ladders and one
 * bobbing sprite per spot from the GameData tables, plus a marker on the current spot. Directional
 * keys move the marker along spotLinks, and confirm opens the menu for the spot's type, preceded
 * once by an introductory NpcSubMenu recorded in GameConfig.shownFlags. Each tick passes the
 * marker position to setXY, and the overridden setX and setY center the view with easing and
 * clamping. spotIndex and stageIndex are static, so a new WorldScene returns to the last spot.
 */
package game.manager;

import classes.event.KeyEvent;
import classes.event.Painter;
import classes.event.TickEvent;
import classes.main.GameCanvas;
import classes.manager.SceneManager;
import classes.menu.Menu;
import classes.part.Container;
import classes.part.Part;
import classes.tool.GameConfig;
import classes.visible.ImageNode;

import game.menu.DestinationMenu;
import game.menu.HealerMenu;
import game.menu.MainMenu;
import game.menu.NpcMenuThree;
import game.menu.NpcMenuTwo;
import game.menu.NpcMenuZero;
import game.menu.NpcSubMenu;
import game.menu.TownMenu;
import game.world.BobbingSprite;
import game.world.CameraRelativeSprite;
import game.world.DirectionMarker;
import game.world.ScrollingBackground;
import game.world.data.GameData;

import javax.microedition.lcdui.Image;

public final class WorldScene
  extends SceneManager
  implements GameData
{
  public static int spotIndex = 0;
  public static int stageIndex = 0;
  /**
   * Holds the background, the ladders and the spot sprites; openMenu uses it as the backdrop
   * behind a menu.
   */
  private Container sceneParts;
  private DirectionMarker playerSprite;
  private ImageNode nameBanner;
  
  public WorldScene(GameCanvas canvas)
  {
    super(canvas);
  }
  
  public final void onTick(TickEvent event)
  {
    super.onTick(event);
    switch (getState())
    {
    case 0: 
      setXY(playerSprite.getX(), playerSprite.getY());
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
      case 1: 
        switch (event.getKeyMask())
        {
        case 4: 
        case 4096: 
          // Each spotLinks entry holds four neighbor indices, one per key pair, with -1 meaning no
          // neighbor. The marker is reset to the spot's coordinates either way.
          if (spotLinks[stageIndex][spotIndex][0] != -1) {
            spotIndex = spotLinks[stageIndex][spotIndex][0];
          }
          playerSprite.setXY(spotData[stageIndex][spotIndex][1], spotData[stageIndex][spotIndex][2]);
          playerSprite.setLinks(spotLinks[stageIndex][spotIndex]);
          return;
        case 256: 
        case 8192: 
          if (spotLinks[stageIndex][spotIndex][1] != -1) {
            spotIndex = spotLinks[stageIndex][spotIndex][1];
          }
          playerSprite.setXY(spotData[stageIndex][spotIndex][1], spotData[stageIndex][spotIndex][2]);
          playerSprite.setLinks(spotLinks[stageIndex][spotIndex]);
          return;
        case 16: 
        case 16384: 
          if (spotLinks[stageIndex][spotIndex][2] != -1) {
            spotIndex = spotLinks[stageIndex][spotIndex][2];
          }
          playerSprite.setXY(spotData[stageIndex][spotIndex][1], spotData[stageIndex][spotIndex][2]);
          playerSprite.setLinks(spotLinks[stageIndex][spotIndex]);
          return;
        case 64: 
        case 65536: 
          if (spotLinks[stageIndex][spotIndex][3] != -1) {
            spotIndex = spotLinks[stageIndex][spotIndex][3];
          }
          playerSprite.setXY(spotData[stageIndex][spotIndex][1], spotData[stageIndex][spotIndex][2]);
          playerSprite.setLinks(spotLinks[stageIndex][spotIndex]);
          return;
        case 32: 
        case 131072: 
        case 32768: 
          // spotData column 0 is the spot type, which picks the sprite image, the shown name and
          // the menu. The intro flag index is 10 plus the type (type 3 uses flag 13), and a type
          // outside 0 to 5 opens nothing.
          switch (spotData[stageIndex][spotIndex][0])
          {
          case 0: 
            if (GameConfig.shownFlags[10] == 0)
            {
              // The intro opens instead of the spot's own menu, so that menu first appears on the
              // next confirm.
              openMenu(new NpcSubMenu(this, 10));
              GameConfig.shownFlags[10] = 1;
              return;
            }
            openMenu(new NpcMenuZero(this));
            return;
          case 3: 
            if (GameConfig.shownFlags[13] == 0)
            {
              openMenu(new NpcSubMenu(this, 13));
              GameConfig.shownFlags[13] = 1;
              return;
            }
            openMenu(new NpcMenuThree(this));
            return;
          case 2: 
            if (GameConfig.shownFlags[12] == 0)
            {
              openMenu(new NpcSubMenu(this, 12));
              GameConfig.shownFlags[12] = 1;
              return;
            }
            openMenu(new NpcMenuTwo(this));
            return;
          case 1: 
            if (GameConfig.shownFlags[11] == 0)
            {
              openMenu(new NpcSubMenu(this, 11));
              GameConfig.shownFlags[11] = 1;
              return;
            }
            openMenu(new DestinationMenu(this));
            return;
          case 4: 
            if (GameConfig.shownFlags[14] == 0)
            {
              openMenu(new NpcSubMenu(this, 14));
              GameConfig.shownFlags[14] = 1;
              return;
            }
            openMenu(new HealerMenu(this));
            return;
          case 5: 
            if (GameConfig.shownFlags[15] == 0)
            {
              openMenu(new NpcSubMenu(this, 15));
              GameConfig.shownFlags[15] = 1;
              return;
            }
            openMenu(new TownMenu(this));
            return;
          }
          return;
        case 262144: 
          openMenu(new MainMenu(this));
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
    GameCanvas.bgmTrack = 2;
    // stageSizes gives the world size in pixels, and the camera clamps against it.
    setSize(stageSizes[stageIndex][0], stageSizes[stageIndex][1]);
    sceneParts = new Container();
    add(sceneParts);
    LoadingScene.loadStep = 20;
    sceneParts.add(new ScrollingBackground(this, Part.loadImage("/res/image/world/back.png"), getWidth(), getHeight()));
    LoadingScene.loadStep = 30;
    int ladderCount = ladderPositions[stageIndex].length;
    // One ladder image per stage is loaded once and shared by every ladder sprite.
    Image ladderImage = Part.loadImage("/res/image/world/ladder" + ladderImageIndex[stageIndex] + ".png");
    for (int i = 0; i < ladderCount; i++)
    {
      CameraRelativeSprite ladderSprite;
      (ladderSprite = new CameraRelativeSprite(this, ladderImage)).setXY(ladderPositions[stageIndex][i][0], ladderPositions[stageIndex][i][1]);
      sceneParts.add(ladderSprite);
    }
    LoadingScene.loadStep = 40;
    nameBanner = new ImageNode(Part.loadImage("/res/image/world/name" + stageIndex + ".png"));
    nameBanner.setXY(GameCanvas.screenWidth - 96, 0);
    LoadingScene.loadStep = 60;
    int spotCount = spotData[stageIndex].length;
    for (int i = 0; i < spotCount; i++)
    {
      Part spotSprite;
      (spotSprite = new BobbingSprite(this, Part.loadImage("/res/image/world/" + spotData[stageIndex][i][0] + ".png"))).setXY(spotData[stageIndex][i][1], spotData[stageIndex][i][2]);
      spotSprite.setOffset(spotData[stageIndex][i][3], spotData[stageIndex][i][4]);
      sceneParts.add(spotSprite);
    }
    LoadingScene.loadStep = 80;
    // The marker gets the current spot's links and is added to the scene directly rather than to
    // sceneParts, so menu backdrops leave it out.
    playerSprite = new DirectionMarker(this, spotLinks[stageIndex][spotIndex]);
    playerSprite.setXY(spotData[stageIndex][spotIndex][1], spotData[stageIndex][spotIndex][2]);
    add(playerSprite);
    setState((byte)0);
    LoadingScene.loadStep = 100;
  }
  
  public final void onPaint(Painter painter)
  {
    super.onPaint(painter);
    switch (getState())
    {
    case 0: 
      nameBanner.onPaint(painter);
      painter.drawFrame(0, 0, 0, 88, 24);
      // The name is centered in the 88 by 24 frame: x 44 is half the frame's width, and y puts the
      // text top half a font height above the frame's middle, plus 2.
      painter.drawShadowText(spotNames[spotData[stageIndex][spotIndex][0]], 44, 12 - (Painter.fontHeight >> 1) + 2, 17, 8571548, 22566);
      break;
    }
    // This check runs on every paint in any state, so the first paint with the flag clear opens
    // intro 0 and sets the flag.
    if (GameConfig.shownFlags[0] == 0)
    {
      openMenu(new NpcSubMenu(this, 0));
      GameConfig.shownFlags[0] = 1;
    }
  }
  
  public final void openMenu(Menu menu)
  {
    super.openMenu(menu);
    // Only the first menu sets the part; later menus keep it.
    if ((menu != null) && (getPart() == null)) {
      setPart(sceneParts);
    }
  }
  
  // eases the view a quarter of the remaining distance toward the centered target
  public final void setX(int x)
  {
    x -= (GameCanvas.screenWidth >> 1);
    // The target is the marker centered on screen, clamped to the world; a world narrower than the
    // screen clamps to 0.
    x = Math.max(0, Math.min(getWidth() - GameCanvas.screenWidth, x));
    if (getX() != x) {
      if (getX() > x) {
        // Each call covers a quarter of the gap: from 0 toward 100 the view goes to 25, then 43,
        // then 57. Once the gap is below 4 the step becomes 0 and the view stops short.
        super.setX(getX() - (Math.max(1, getX() - x) >> 2));
      } else {
        super.setX(getX() + (Math.max(1, x - getX()) >> 2));
      }
    }
  }
  
  public final void setY(int y)
  {
    y -= (GameCanvas.screenHeight >> 1);
    // Same easing and clamping as setX, applied vertically.
    y = Math.max(0, Math.min(getHeight() - GameCanvas.screenHeight, y));
    if (getY() != y) {
      if (getY() > y) {
        super.setY(getY() - (Math.max(1, getY() - y) >> 2));
      } else {
        super.setY(getY() + (Math.max(1, y - getY()) >> 2));
      }
    }
  }
}
