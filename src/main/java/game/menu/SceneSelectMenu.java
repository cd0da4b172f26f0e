/*
 * Shows a title window and a column of command buttons, one per sceneIds entry and labelled from
 * sceneNames, then acts on the highlighted one. reset creates the buttons and gives depth 1 to the
 * button at commandIndex and depth 0 to the others. In state 1, onKey moves commandIndex with
 * wrap-around and repeats that depth marking. On confirm it either advances BattleScene.stageIndex
 * and loads a new BattleScene, or returns to the parent menu.
 */
package game.menu;

import classes.event.KeyEvent;
import classes.event.Painter;
import classes.main.GameCanvas;
import classes.manager.SceneManager;
import classes.menu.Menu;
import classes.menu.window.TextWindow;
import classes.visible.TextNode;
import game.battle.data.BattleStrings;
import game.manager.BattleScene;
import game.manager.LoadingScene;

public final class SceneSelectMenu extends Menu implements BattleStrings {
  private TextWindow[] commandButtons;

  /**
   * Static, and the constructor does not set it, so the last highlighted command carries over into
   * a new instance and reset highlights it again.
   */
  public static int commandIndex;

  private TextWindow titleWindow;

  public SceneSelectMenu(SceneManager manager) {
    super(manager);
  }

  public final void onKey(KeyEvent e) {
    switch (getState()) {
    case 1:
      switch (e.getType()) {
      case 1:
        switch (e.getKeyMask()) {
        case 4:
        case 4096: // up
          if (commandIndex > 0) {
            commandIndex--;
          } else {
            // Wraps around: pressing up on the first button selects the last, and the down branch
            // does the reverse.
            commandIndex = commandButtons.length - 1;
          }
          for (int i = 0; i < commandButtons.length; i++) {
            if (i == commandIndex) {
              commandButtons[i].setDepth(1);
            } else {
              commandButtons[i].setDepth(0);
            }
          }
          break;
        case 256:
        case 8192: // down
          if (commandIndex < commandButtons.length - 1) {
            commandIndex++;
          } else {
            commandIndex = 0;
          }
          for (int i = 0; i < commandButtons.length; i++) {
            if (i == commandIndex) {
              commandButtons[i].setDepth(1);
            } else {
              commandButtons[i].setDepth(0);
            }
          }
          break;
        case 32:
        case 32768:
        case 131072: // confirm
          switch (commandIndex) {
          case 0:
            // Only stageIndex is advanced here, and battleIndex is left as it was. The canvas then
            // gets a LoadingScene that wraps a new BattleScene.
            BattleScene.stageIndex++;
            getManager().getCanvas().setManager(
              new LoadingScene(getManager().getCanvas(), getManager(),
                new BattleScene(getManager().getCanvas())
              )
            );
            break;

          case 1:
            // The second command does the same as the back key.
            getManager().openMenu(getParent());
            break;
          }
          break;

        case 262144: // back
          getManager().openMenu(getParent());
          break;
        }
        break;
      }
      break;
    }
  }

  public final void reset() {
    super.reset();
    titleWindow = new TextWindow("场景切换", 0, 0, GameCanvas.screenWidth,
        24, 0);
    add(titleWindow);

    commandButtons = new TextWindow[sceneIds.length];
    for (int i = 0; i < commandButtons.length; i++) {
      // Each button is 128 pixels wide at the right edge, and the buttons stack 24 pixels apart
      // from y 152, so button 1 sits at y 176.
      commandButtons[i] = new TextWindow(new TextNode(
          sceneNames[i]), GameCanvas.screenWidth - 128, 152
          + i * 24, 128, 24,
          3);
      add(commandButtons[i]);
      if (i == commandIndex) {
        commandButtons[i].setDepth(1);
      } else {
        commandButtons[i].setDepth(0);
      }
      commandButtons[i].setInputDelay(i);
    }
  }

  public final void onPaint(Painter painter) {
    super.onPaint(painter);
  }
}
