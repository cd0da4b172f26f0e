/*
 * Runs one side-scrolling battle picked by the static battleIndex and stageIndex, which must be
 * set before reset because every BattleStrings lookup indexes by them. reset builds four layer
 * containers, then the stage, the enemies, the hero, the cooldown panel and the HUD, writing
 * LoadingScene.loadStep between steps so the loading screen's bar follows the build. In state 0
 * each tick runs down the shared combo timer, and update centers the camera on the hero, turning
 * its fixed-point position into pixels clamped to the stage. Model images load lazily and are
 * cached per model.
 */
package game.manager;

import classes.event.Painter;
import classes.event.TickEvent;
import classes.listener.GameListener;
import classes.main.GameCanvas;
import classes.manager.SceneManager;
import classes.menu.Menu;
import classes.part.Container;
import classes.part.Part;
import classes.tool.TrigMath;
import classes.visible.ImageNode;

import game.battle.data.BattleStrings;
import game.battle.message.HitMessage;
import game.battle.sprite.effect.MenuTriggerEffect;
import game.battle.sprite.unit.PlayerSprite;
import game.battle.sprite.unit.Soldier;
import game.battle.stage.EmptyStage;
import game.battle.stage.ScrollBackdrop;
import game.battle.stage.ScrollTiles;
import game.battle.ui.BattleHud;
import game.battle.ui.SkillCooldownPanel;

import javax.microedition.lcdui.Image;

public final class BattleScene
  extends SceneManager
  implements BattleStrings
{
  public static int stageIndex = 0;
  public static int battleIndex = 0;
  public static int comboTimer = 0;
  public static int comboCount = 0;
  /**
   * Four layers, filled through addToLayer: in this class index 0 holds the backdrop, the ground
   * and the exit effect, 1 the units and 2 the hit messages. The array is null until reset runs.
   */
  private Container[] layers;
  private ScrollBackdrop backdrop;
  private ScrollTiles ground;
  private EmptyStage stageView;
  private PlayerSprite heroUnit;
  private Soldier[] enemyUnits;
  private boolean exitPlaced;
  /**
   * One slot per model; each slot stays null until getModelImages first asks for that model.
   */
  private Image[][] modelImages = new Image[BattleStrings.modelCounts.length][];
  private BattleHud hud;
  private SkillCooldownPanel cooldownPanel;
  private int keyEnemyIndex;
  
  public BattleScene(GameCanvas canvas)
  {
    super(canvas);
  }
  
  public final void addToLayer(GameListener listener, int layer)
  {
    // Requires that reset has run and that layer is 0 to 3, or this throws.
    layers[layer].add(listener);
  }
  
  public final void onComboHit()
  {
    // A second hit within 30 ticks of the previous one adds a HitMessage. The count
    // resets once the timer runs out.
    comboTimer = 30;
    comboCount += 1;
    // Example: a first hit leaves the count at 1 with no message. A second hit before the timer
    // runs out makes it 2 and adds one, and each further hit in the chain adds another.
    if (comboCount >= 2) {
      addToLayer(new HitMessage(this), 2);
    }
  }
  
  public final void onTick(TickEvent event)
  {
    super.onTick(event);
    // Only state 0 advances the combo timer and the cooldown panel, so both freeze in any other
    // state.
    switch (getState())
    {
    case 0: 
      if (comboTimer > 0) {
        comboTimer -= 1;
      } else {
        // A hit sets the timer to 30, so 30 ticks bring it to 0 and the count clears on the tick
        // after that.
        comboCount = 0;
      }
      cooldownPanel.onTick(event);
    }
  }
  
  public final void onEnter() {}
  
  public final void reset()
  {
    LoadingScene.loadStep = 10;
    // Names the battle track; LoadingScene set it to -1 while loading.
    GameCanvas.bgmTrack = 3;
    layers = new Container[4];
    for (int i = 0; i < layers.length; i++)
    {
      layers[i] = new Container();
      add(layers[i]);
    }
    LoadingScene.loadStep = 20;
    // Order matters: checkExitSpawn reads the stage bounds and hands heroUnit to
    // MenuTriggerEffect, so both the stage and the hero must exist before it runs.
    buildStage();
    LoadingScene.loadStep = 50;
    spawnEnemies();
    LoadingScene.loadStep = 70;
    createHero();
    LoadingScene.loadStep = 80;
    cooldownPanel = new SkillCooldownPanel();
    cooldownPanel.reset();
    hud = new BattleHud();
    hud.reset();
    LoadingScene.loadStep = 90;
    checkExitSpawn();
    setState((byte)0);
    LoadingScene.loadStep = 100;
    setListener(heroUnit);
  }
  
  public final void onPaint(Painter painter)
  {
    super.onPaint(painter);
    switch (getState())
    {
    case 0: 
      cooldownPanel.onPaint(painter);
      hud.onPaint(painter);
    }
  }
  
  public final void update()
  {
    super.update();
    switch (getState())
    {
    case 0: 
      // unit coordinates are fixed point with 10 fractional bits
      setX(getHero().getX() >> 10);
      setZ(getHero().getZ() >> 10);
    }
  }
  
  public final void checkExitSpawn()
  {
    if (enemyUnits == null)
    {
      // Puts the effect 16 pixels (16384 in fixed point) left of the stage's right edge, on its
      // bottom line.
      addToLayer(new MenuTriggerEffect(heroUnit, 10, getStage().getRight() - 16384, getStage().getBottom(), 32768), 0);
      return;
    }
    // exitPlaced latches, so the effect is added at most once per scene. It needs the enemy at
    // the random keyEnemyIndex to be active.
    if (!exitPlaced)
    {
      // The latch is set only when enemyUnits[keyEnemyIndex] is active. With zero enemies the loop
      // never runs and nothing is placed.
      for (int i = 0; i < enemyUnits.length; i++) {
        if ((enemyUnits[i].isActive()) && (i == keyEnemyIndex)) {
          exitPlaced = true;
        }
      }
      if (exitPlaced) {
        addToLayer(new MenuTriggerEffect(heroUnit, 10, getStage().getRight() - 16384, getStage().getBottom(), 32768), 0);
      }
    }
  }
  
  private void createHero()
  {
    heroUnit = new PlayerSprite(this, 0);
    // The hero starts 120 pixels in, on the same ground line (stageLayout column 3) that the
    // enemies use, shifted into fixed point.
    heroUnit.setXY(120 << 10, BattleStrings.stageLayout[battleIndex][stageIndex][3] << 10);
    addToLayer(heroUnit, 1);
  }
  
  private void spawnEnemies()
  {
    boolean isMonster = false;
    switch (battleIndex)
    {
    case 4: 
    case 9: 
    case 14: 
    case 18: 
    case 19: 
      // Only battles 4, 9, 14, 18 and 19 field monsters, and only on their last stage. For
      // example, a battle with 3 stage rows gets isMonster true at stageIndex 2.
      if (stageIndex >= BattleStrings.waveTable[battleIndex].length - 1) {
        isMonster = true;
      }
      break;
    }
    int enemyCount = BattleStrings.waveTable[battleIndex][stageIndex][1];
    enemyUnits = new Soldier[enemyCount];
    // keyEnemyIndex is a random index into enemyUnits, used by checkExitSpawn.
    keyEnemyIndex = TrigMath.randomBelow(enemyCount);
    for (int k = 0; k < enemyCount; k++)
    {
      // Each enemy gets its own random x between waveTable columns 2 and 3, in pixels, before the
      // shift into fixed point.
      int x = TrigMath.randomInRange(BattleStrings.waveTable[battleIndex][stageIndex][2], BattleStrings.waveTable[battleIndex][stageIndex][3]);
      enemyUnits[k] = new Soldier(this, BattleStrings.waveTable[battleIndex][stageIndex][0], BattleStrings.unitLevels[battleIndex][stageIndex], isMonster);
      enemyUnits[k].setXY(x << 10, BattleStrings.stageLayout[battleIndex][stageIndex][3] << 10);
      addToLayer(enemyUnits[k], 1);
    }
  }
  
  private void buildStage()
  {
    backdrop = new ScrollBackdrop(this, Part.loadImage("/res/image/stage/back" + BattleStrings.stageLayout[battleIndex][stageIndex][0] + ".png"), 0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    
    // stageLayout columns 0 and 1 pick the backdrop and ground image numbers, and the ground
    // starts 8 pixels above the ground line in column 3.
    ground = new ScrollTiles(this, Part.loadImage("/res/image/stage/ground" + BattleStrings.stageLayout[battleIndex][stageIndex][1] + ".png"), 0, BattleStrings.stageLayout[battleIndex][stageIndex][3] - 8, GameCanvas.screenWidth, GameCanvas.screenHeight);
    
    addToLayer(backdrop, 0);
    addToLayer(ground, 0);
    stageView = new EmptyStage(this);
    // Bounds are in fixed point: column 2 gives the stage width and column 3 its bottom, each
    // shifted left by 10.
    stageView.setBounds(0, 0, BattleStrings.stageLayout[battleIndex][stageIndex][2] << 10, BattleStrings.stageLayout[battleIndex][stageIndex][3] << 10);
  }
  
  public final Container getLayer(int index)
  {
    return layers[index];
  }
  
  public final EmptyStage getStage()
  {
    return stageView;
  }
  
  public final PlayerSprite getHero()
  {
    return heroUnit;
  }
  
  public final Image[] getModelImages(int model)
  {
    // model must be below modelCounts.length. For example, model 2 with a count of 3 loads
    // model2/0.png to model2/2.png once, and later calls return the cached array.
    if (modelImages[model] == null)
    {
      modelImages[model] = new Image[BattleStrings.modelCounts[model]];
      for (int i = 0; i < BattleStrings.modelCounts[model]; i++) {
        modelImages[model][i] = Part.loadImage("/res/image/model/model" + model + "/" + i + ".png");
      }
    }
    return modelImages[model];
  }
  
  public final void openMenu(Menu menu)
  {
    super.openMenu(menu);
    // A snapshot is taken only when no part is set yet, so later menus keep the first snapshot.
    if ((menu != null) && (getPart() == null)) {
      // The menu backdrop is a snapshot of the current screen buffer, taken when the menu opens.
      setPart(new ImageNode(Image.createImage(GameCanvas.buffer, 0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight, 0)));
    }
  }
  
  public final void setX(int x)
  {
    // Turns the hero's pixel x into a left edge half a screen behind it, then clamps it. For
    // example, with a 240-wide screen and the hero at 50, 50 - 120 = -70, which is raised to the
    // stage's left edge. The right clamp runs last, so on a stage narrower than the screen the
    // view ends at right minus screen width.
    if ((x -= (GameCanvas.screenWidth >> 1)) < getStage().getLeft() >> 10) {
      x = getStage().getLeft() >> 10;
    }
    if (x > (getStage().getRight() >> 10) - GameCanvas.screenWidth) {
      x = (getStage().getRight() >> 10) - GameCanvas.screenWidth;
    }
    super.setX(x);
  }
  
  public final void setZ(int z)
  {
    // Depth moves the view at half rate.
    super.setZ(z >> 1);
  }
}
