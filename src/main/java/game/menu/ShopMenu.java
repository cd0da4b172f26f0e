/*
 * Runs a shop screen that lists six random BonusItems four at a time in a scrolling panel, then
 * takes the player from picking an item to picking a command, with a gold readout. In state 1, up
 * and down move itemIndex and scrollOffset and lay the items out again, and confirm enters state 4
 * and adds the command buttons. In state 4 the buttons cycle, and confirm either tries a purchase
 * through GameConfig or returns to state 1. onPaint draws the list in both states from the
 * positions onKey gave the items. Each purchase outcome is reported through a TimedMessageMenu
 * parented to this menu.
 */
package game.menu;

import classes.event.KeyEvent;
import classes.event.Painter;
import classes.main.GameCanvas;
import classes.manager.SceneManager;
import classes.menu.Menu;
import classes.menu.window.SlideWindow;
import classes.menu.window.TextWindow;
import classes.tool.GameConfig;
import classes.tool.TrigMath;
import classes.visible.TextNode;
import game.item.BonusItem;
import game.world.data.GameData;

public final class ShopMenu extends Menu implements GameData {
  /**
   * Static and set to 0 by the constructor, as is commandIndex; it indexes items.
   */
  public static int itemIndex;

  private BonusItem[] items;

  private SlideWindow panel;

  private TextWindow[] commandButtons;

  public static int commandIndex;

  private TextWindow titleWindow;

  /**
   * First visible row; it starts at 0, and the key handling keeps scrollOffset <= itemIndex <=
   * scrollOffset + 3.
   */
  private int scrollOffset;

  public ShopMenu(SceneManager manager) {
    super(manager);
    commandIndex = 0;
    itemIndex = 0;
  }

  public final void onKey(KeyEvent e) {
    switch (getState()) {
    case 1: // browsing the item list
      switch (e.getType()) {
      case 1:
        switch (e.getKeyMask()) {
        case 4:
        case 4096: // up
          if (itemIndex > 0) {
            itemIndex--;
            if (itemIndex < scrollOffset) {
              scrollOffset = itemIndex;
              // Items are repositioned only when the offset changes, each at 20 pixels per row
              // relative to the new offset, so rows above the window get negative offsets.
              for (int i = 0; i < items.length; i++) {
                items[i].setXY(panel.getX() + 4, panel.getY() + 6
                    + (i - scrollOffset) * 20);
              }
            }
          }
          break;
        case 256:
        case 8192: // down
          if (itemIndex < items.length - 1) {
            itemIndex++;
            // Example: moving down from index 3 to 4 with offset 0 gives 4 - 3 = 1 > 0, so the
            // offset becomes 1 and item 0 moves to panel y + 6 - 20.
            if (itemIndex - 3 > scrollOffset) {
              scrollOffset = itemIndex - 3;
              for (int i = 0; i < items.length; i++) {
                items[i].setXY(panel.getX() + 4, panel.getY() + 6
                    + (i - scrollOffset) * 20);
              }
            }
          }
          break;
        case 262144: // back
          getManager().openMenu(getParent());
          break;
        case 32:
        case 32768:
        case 131072: // confirm
          // The command buttons are added to the menu only here, not in reset, so they appear once
          // an item is confirmed; each is reset before it is added.
          setState((byte) 4);
          for (int i = 0; i < commandButtons.length; i++) {
            commandButtons[i].reset();
            add(commandButtons[i]);
          }
          break;
        }
        break;
      }
      break;

    case 4: // choosing a command
      switch (e.getType()) {
      case 1:
        switch (e.getKeyMask()) {
        case 4:
        case 4096: // up
          if (commandIndex > 0) {
            commandIndex--;
          } else {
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
        case 262144: // back
          // Back leaves the command step and returns to browsing, calling onEnter on every button;
          // command 1 below does the same.
          setState((byte) 1);
          for (int i = 0; i < commandButtons.length; i++) {
            commandButtons[i].onEnter();
          }
          break;
        case 32:
        case 32768:
        case 131072: // confirm
          switch (commandIndex) {
          case 0:
            // The gold check comes first, so tryBuy runs only when the price is affordable.
            if (GameConfig.gold < items[itemIndex].getValue()) {
              getManager().openMenu(
                  new TimedMessageMenu(getManager(), "魔法币不够").setParent(this));
              break;
            }
            // A return of 0 from tryBuy counts as success, and gold is deducted only then; a
            // non-zero result is reported as a full bag and costs nothing.
            if (GameConfig.tryBuy(items[itemIndex]) == 0) {
              GameConfig.gold -= items[itemIndex].getValue();
              getManager().openMenu(
                  new TimedMessageMenu(getManager(), "购买了"
                      + items[itemIndex].getName()).setParent(this));
            } else {
              getManager().openMenu(
                  new TimedMessageMenu(getManager(), "背包满了").setParent(this));
            }
            break;

          case 1:
            setState((byte) 1);
            for (int i = 0; i < commandButtons.length; i++) {
              commandButtons[i].onEnter();
            }
            break;
          }
          break;
        }
        break;
      }
      break;
    }
  }

  public final void reset() {
    super.reset();
    titleWindow = new TextWindow(new TextNode("魔石购买"), 0, 0,
        GameCanvas.screenWidth, 24, 0);
    titleWindow.getText().setColor(14614564);
    add(titleWindow);
    panel = new SlideWindow(4, 24, GameCanvas.screenWidth - 8, 88, 0);
    add(panel);
    items = new BonusItem[6];
    for (int i = 0; i < items.length; i++) {
      items[i] = BonusItem.createRandom();
      items[i].setXY(panel.getX() + 4, panel.getY() + 6 + (i - scrollOffset)
          * 20);
    }
    commandButtons = new TextWindow[GameData.shopCommandNames.length];
    for (int i = 0; i < commandButtons.length; i++) {
      commandButtons[i] = new TextWindow(new TextNode(
          GameData.shopCommandNames[i]), GameCanvas.screenWidth - 80, panel
          .getY()
          + 88 + i * 24,
          80,
          24,
          3);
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
    switch (getState()) {
    case 4:
    // The list is drawn in both states, so it stays visible behind the command buttons.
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
          + 28 + TrigMath.scaleRatio(itemIndex, items.length - 1, 32), 4);
      // selection bar
      painter.getGraphics().setColor(16170653);
      painter.getGraphics().fillRect(panel.getLeft() + 4,
          panel.getTop() + 6 + (itemIndex - scrollOffset) * 20,
          panel.getWidth() - 24, 16);
      // Draws four rows from scrollOffset; with six items the offset can reach at most 6 - 4 = 2,
      // so index stays within 0 to 5.
      for (int i = 0; i < 4; i++) {
        int index = i + scrollOffset;
        // The name and price are centred vertically on each item's own position, which onKey
        // updates when scrolling.
        painter
            .drawText(items[index].getName(), panel.getLeft() + 24,
                items[index].getCenterY() - (Painter.fontHeight >> 1) + 2, 20,
                590306);
        painter.drawText(String.valueOf(items[index].getValue()), panel
            .getRight() - 24, items[index].getCenterY()
            - (Painter.fontHeight >> 1) + 2, 24,
            15229979);
        items[index].onPaint(painter);
      }

      // Bottom strip that shows a currency label and GameConfig.gold.
      painter.drawFrame(0, 0, GameCanvas.screenHeight - 24, 128, 24);
      painter.getGraphics().setColor(0);
      painter.getGraphics().drawString("魔法币", 4,
          GameCanvas.screenHeight - 4, 36);
      painter.getGraphics().drawString(String.valueOf(GameConfig.gold),
          120, GameCanvas.screenHeight - 4, 40);
      break;
    }
  }
}
