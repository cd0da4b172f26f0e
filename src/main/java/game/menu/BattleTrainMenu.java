/*
 * Lists seven training levels in a scrolling panel under a title window, and starts a battle for
 * the chosen level. reset builds the title, the panel, the level numbers 1 to 7 and one shared
 * portrait, so it must run before onKey or onPaint uses them. In state 1, onKey moves
 * selectedIndex and scrollOffset. onPaint reads both to draw four visible rows, the selection bar
 * and the scroll arrow.
 */
package game.menu;

import classes.event.KeyEvent;
import classes.event.Painter;
import classes.main.GameCanvas;
import classes.manager.SceneManager;
import classes.menu.Menu;
import classes.menu.window.SlideWindow;
import classes.menu.window.TextWindow;
import classes.part.Part;
import classes.tool.TrigMath;
import classes.visible.ImageNode;
import classes.visible.TextNode;
import game.battle.data.AnimationTable;
import game.manager.BattleScene;
import game.manager.LoadingScene;

public final class BattleTrainMenu extends Menu implements AnimationTable {
  private SlideWindow panel;

  /**
   * Static, so every instance shares one value; the constructor sets it to 0, and it indexes
   * levels.
   */
  public static int selectedIndex;

  private int[] levels;

  private ImageNode portrait;

  private TextWindow titleWindow;

  /**
   * Index of the first of the four visible rows; the key handling keeps scrollOffset <=
   * selectedIndex <= scrollOffset + 3.
   */
  private int scrollOffset;

  public BattleTrainMenu(SceneManager manager) {
    super(manager);
    selectedIndex = 0;
  }

  public final void onKey(KeyEvent e) {
    switch (getState()) {
    case 1:
      switch (e.getType()) {
      case 1:
        switch (e.getKeyMask()) {
        case 4:
        case 4096: // up
          if (selectedIndex > 0) {
            selectedIndex--;
            if (selectedIndex < scrollOffset) {
              scrollOffset = selectedIndex;
            }
          }
          break;
        case 256:
        case 8192: // down
          if (selectedIndex < levels.length - 1) {
            selectedIndex++;
            // Scrolls only when the selection passes the fourth visible row: moving down to index
            // 5 with offset 0 gives 5 - 3 = 2 > 0, so the offset becomes 2 and rows 2 to 5 show.
            if (selectedIndex - 3 > scrollOffset) {
              scrollOffset = selectedIndex - 3;
            }
          }
          break;
        case 262144: // back
          getManager().openMenu(getParent());
          break;
        case 32:
        case 32768:
        case 131072: // confirm
          // battleIndex is reset to 0. stageIndex takes the zero-based index, so the first row
          // (level 1) gives stageIndex 0.
          BattleScene.battleIndex = 0;
          BattleScene.stageIndex = selectedIndex;
          getManager().getCanvas().setManager(
          new LoadingScene(getManager().getCanvas(), getManager(),
            new BattleScene(getManager().getCanvas())
          )
          );
          break;
        }
        break;
      }
      break;
    }
  }

  public final void reset() {
    super.reset();
    titleWindow = new TextWindow(new TextNode("战斗训练"), 0, 0,
        GameCanvas.screenWidth, 24, 0);
    titleWindow.getText().setColor(14614564);
    add(titleWindow);
    panel = new SlideWindow(4, 24, GameCanvas.screenWidth - 8, 88, 0);
    add(panel);
    levels = new int[7];
    for (int i = 0; i < levels.length; i++) {
      levels[i] = i + 1;
    }
    portrait = new ImageNode(
      Part.loadImage("/res/image/icon/face.png"), 16, 16
    );
  }

  public final void onPaint(Painter painter) {
    super.onPaint(painter);
    switch (getState()) {
    case 1:
      // scroll bar
      painter.getGraphics().setColor(16170653);
      painter.getGraphics().fillRect(panel.getRight() - 16,
          panel.getTop() + 20, 8, 48);
      painter.drawArrow(1, panel.getRight() - 12,
          panel.getTop() + 12, 0);
      painter.drawArrow(1, panel.getRight() - 12,
          panel.getBottom() - 12, 1);
      painter.drawArrow(1, panel.getRight() - 12, panel.getTop()
          + 28 + TrigMath.scaleRatio(selectedIndex, levels.length - 1, 32),
          4);
      // selection bar
      painter.getGraphics().setColor(16170653);
      painter.getGraphics().fillRect(panel.getLeft() + 4,
          panel.getTop() + 6 + (selectedIndex - scrollOffset) * 20,
          panel.getWidth() - 24, 16);
      // Draws four rows starting at scrollOffset; the offset can reach at most 7 - 4 = 3, so index
      // stays within 0 to 6.
      for (int i = 0; i < 4; i++) {
        int index = i + scrollOffset;
        portrait.setPosX(levels[index] * 16);
        // The y of 30 + i * 20 equals the panel's top of 24 plus the same 6-pixel row offset the
        // selection bar uses.
        portrait.setXY(panel.getLeft() + 4, 30 + i * 20);
        portrait.onPaint(painter);
        // The text centres on the 16-pixel row: top + 6 + 8 gives top + 14, minus half the font
        // height.
        painter
            .drawText(levelNames[levels[index]], panel.getLeft() + 24,
                panel.getTop() + 14 + i * 20
                - (Painter.fontHeight >> 1) + 2, 20,
                590306);
      }
      break;
    }
  }
}
