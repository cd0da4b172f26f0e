/*
 * Runs a skill upgrade screen: ten Skill entries with ids 1 to 10 in a scrolling panel, a command
 * step, and a gold readout. Selection works as in the shop: state 1 moves skillIndex and
 * scrollOffset and repositions the skills, confirm enters state 4 and adds the command buttons,
 * and back in state 4 returns to state 1. Each skill id is its list index plus one, so skillIndex
 * + 1 selects the entry in GameConfig.skillLevels and the rows of SkillTable.levelRequirements,
 * magicCosts and skillNames. Upgrading and drawing both look up the next level, the current level
 * + 1, in those tables.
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
import game.skill.Skill;
import game.skill.SkillTable;
import game.world.data.GameData;

public final class SkillMenu extends Menu implements GameData {
  /**
   * Static and set to 0 by the constructor; it is the list position, not the skill id, which is
   * skillIndex + 1.
   */
  public static int skillIndex;

  private SlideWindow panel;

  private TextWindow[] commandButtons;

  public static int commandIndex;

  private Skill[] skills;

  private TextWindow titleWindow;

  /**
   * First visible row; the key handling keeps scrollOffset <= skillIndex <= scrollOffset + 3, and
   * with ten skills it reaches at most 6.
   */
  private int scrollOffset;

  public SkillMenu(SceneManager manager) {
    super(manager);
    commandIndex = 0;
    skillIndex = 0;
  }

  public final void onKey(KeyEvent e) {
    switch (getState()) {
    case 1: // browsing the skill list
      switch (e.getType()) {
      case 1:
        switch (e.getKeyMask()) {
        case 4:
        case 4096: // up
          if (skillIndex > 0) {
            skillIndex--;
            if (skillIndex < scrollOffset) {
              scrollOffset = skillIndex;
              for (int i = 0; i < skills.length; i++) {
                skills[i].setXY(panel.getX() + 4, panel.getY() + 6
                    + (i - scrollOffset) * 20);
              }
            }
          }
          break;
        case 256:
        case 8192: // down
          if (skillIndex < skills.length - 1) {
            skillIndex++;
            // Scrolls when the selection passes the fourth visible row, then repositions every
            // skill at 20 pixels per row relative to the new offset.
            if (skillIndex - 3 > scrollOffset) {
              scrollOffset = skillIndex - 3;
              for (int i = 0; i < skills.length; i++) {
                skills[i].setXY(panel.getX() + 4, panel.getY() + 6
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
          // The command buttons join the menu only on confirm, each reset first; reset itself only
          // builds them.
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
            // The checks run in order: level cap, then character level, then gold. Because the cap
            // check comes first, the tables below are read at column current level + 1, which is
            // at most 10. Example: skillIndex 2 at level 4 reads levelRequirements[3][5] and
            // magicCosts[3][5].
            if (GameConfig.skillLevels[skillIndex + 1] >= 10) {
              getManager().openMenu(
                  new TimedMessageMenu(getManager(), "技能等级已满")
                      .setParent(this));
            } else if (GameConfig.level < SkillTable.levelRequirements[skillIndex
                + 1][GameConfig.skillLevels[skillIndex
                + 1]
                + 1]) {
              getManager().openMenu(
                  new TimedMessageMenu(getManager(), "人物等级不够")
                      .setParent(this));
            } else if (GameConfig.gold < SkillTable.magicCosts[skillIndex
                + 1][GameConfig.skillLevels[skillIndex
                + 1]
                + 1]) {
              getManager().openMenu(
                  new TimedMessageMenu(getManager(), "魔法币不够")
                      .setParent(this));
            } else {
              // Gold is deducted and the level raised only after all three checks pass, using the
              // same table entry the gold check used.
              GameConfig.gold -= SkillTable.magicCosts[skillIndex
                  + 1][GameConfig.skillLevels[skillIndex
                  + 1]
                  + 1];
              GameConfig.skillLevels[skillIndex + 1]++;
              getManager().openMenu(
                  new TimedMessageMenu(getManager(),
                      SkillTable.skillNames[skillIndex + 1]
                          + "升了一级").setParent(this));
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
    titleWindow = new TextWindow(new TextNode("技能购买"), 0, 0,
        GameCanvas.screenWidth, 24, 0);
    titleWindow.getText().setColor(14614564);
    add(titleWindow);
    panel = new SlideWindow(4, 24, GameCanvas.screenWidth - 8, 88, 0);
    add(panel);
    skills = new Skill[10];
    for (int i = 0; i < skills.length; i++) {
      // Skill ids run from 1 to 10, matching the skillIndex + 1 lookups.
      skills[i] = new Skill((byte) (i + 1));
      skills[i].setXY(panel.getX() + 4, panel.getY() + 6 + (i - scrollOffset)
          * 20);
    }
    commandButtons = new TextWindow[GameData.skillCommandNames.length];
    for (int i = 0; i < commandButtons.length; i++) {
      commandButtons[i] = new TextWindow(new TextNode(
          GameData.skillCommandNames[i]), GameCanvas.screenWidth - 80, panel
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
    // Drawn in both states, so the list stays visible while a command is chosen.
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
          + 28 + TrigMath.scaleRatio(skillIndex, skills.length - 1, 32), 4);
      // selection bar
      painter.getGraphics().setColor(16170653);
      painter.getGraphics().fillRect(panel.getLeft() + 4,
          panel.getTop() + 6 + (skillIndex - scrollOffset) * 20,
          panel.getWidth() - 24, 16);
      // Draws four rows from scrollOffset; index stays within 0 to 9 because the offset is at most
      // 6.
      for (int i = 0; i < 4; i++) {
        int index = i + scrollOffset;
        int level;
        // level is the next level to buy. Up to 10, the row shows that level, the name and its
        // cost; beyond 10, the skill is shown as maxed.
        if ((level = GameConfig.skillLevels[index + 1] + 1) <= 10) {
          painter.drawText("等级" + level, panel.getLeft() + 24,
              skills[index].getCenterY() - (Painter.fontHeight >> 1) + 2, 20,
              45108);
          // The name takes one color when GameConfig.level meets the requirement for the next
          // level, and otherwise the same color used for maxed skills.
          if (GameConfig.level >= SkillTable.levelRequirements[index
              + 1][level]) {
            painter.drawText(skills[index].getName(), panel.getLeft() + 72,
                skills[index].getCenterY() - (Painter.fontHeight >> 1) + 2, 20,
                590306);
          } else {
            painter.drawText(skills[index].getName(), panel.getLeft() + 72,
                skills[index].getCenterY() - (Painter.fontHeight >> 1) + 2, 20,
                10357518);
          }
          // The cost shown is the price of the next level, the same entry the confirm handler
          // charges.
          painter.drawText(String.valueOf(SkillTable.magicCosts[index
              + 1][level]), panel.getRight() - 24,
              skills[index].getCenterY() - (Painter.fontHeight >> 1) + 2, 24,
              15229979);
        } else {
          painter.drawText(skills[index].getName(), panel.getLeft() + 72,
              skills[index].getCenterY() - (Painter.fontHeight >> 1) + 2, 20,
              10357518);
          painter.drawText("最高级", panel.getRight() - 24,
              skills[index].getCenterY() - (Painter.fontHeight >> 1) + 2, 24,
              15229979);
        }
        skills[index].onPaint(painter);
      }

      // Bottom strip that shows a currency label and the current gold.
      painter.drawFrame(0, 0, GameCanvas.screenHeight - 24, 128, 24);
      painter.getGraphics().setColor(0);
      painter.getGraphics().drawString("魔法币", 4,
          GameCanvas.screenHeight - 4 + 2, 36);
      painter.getGraphics().drawString(String.valueOf(GameConfig.gold),
          120, GameCanvas.screenHeight - 4 + 2, 40);
      break;
    }
  }
}
