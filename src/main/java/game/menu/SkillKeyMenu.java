/*
 * Shows four rows, each pairing a key label with a Skill built from that row's slot value. Masks
 * 4/4096 and 256/8192 move between rows 0 and 3 without wrapping. Masks 16/16384 and 64/65536
 * cycle the selected row's value through previousKeyValue and nextKeyValue. Any of four other
 * masks writes the values back to GameConfig.skillSlots and passes the parent to openMenu. onPaint
 * draws the labels, the skill names and icons, and a side track whose marker follows the selected
 * row.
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

/**
 * Lets the player assign skills to four keys. It edits a local copy and writes it to
 * GameConfig.skillSlots only on leaving.
 */
public final class SkillKeyMenu
	extends Menu {
	//选中索引
	public static int selectedIndex = 0;

	/**
	 * Index i labels the row shown by keyValues[i] and skills[i].
	 */
	private final String[] keyNames = new String[] {"按键 1", "按键 3", "按键 7", "按键 9"};

	private SlideWindow skillListWindow;

	private byte[] keyValues;

	private Skill[] skills;

	private TextWindow titleWindow;

	public SkillKeyMenu(SceneManager manager) {
		super(manager);
		
		selectedIndex = 0;
	}

	public void onKey(KeyEvent event) {
		switch (getState()) {
			case 1: {
				switch (event.getType()) {
					case 1: {
						switch (event.getKeyMask()) {
							case 4:
							// These masks lower selectedIndex, stopping at 0; the next two raise
							// it, stopping at 3, the last row.
							case 4096: if (selectedIndex > 0) selectedIndex --; break;
							case 256:
							case 8192: if (selectedIndex < 3) selectedIndex ++; break;
							case 16:
							case 16384: previousKeyValue(); break;
							case 64:
							case 65536: nextKeyValue(); break;
							case 262144:
							case 131072:
							case 32768:
							case 32: {
								// Every one of these four masks commits keyValues; no key here
								// leaves without writing back.
								for (int i = 0; i < 4; i ++) GameConfig.skillSlots[i] = keyValues[i];

								getManager().openMenu(getParent());
							}
						}
					} break;
				}
			} break;
		}
	}

	public void reset() {
		super.reset();

		titleWindow = new TextWindow(new TextNode("技能调整"), 0, 0, GameCanvas.screenWidth, 24, 0);
		titleWindow.getText().setColor(0xdf0024);

		add(titleWindow);

		skillListWindow = new SlideWindow(4, 24, GameCanvas.screenWidth - 8, 88, 0);

		add(skillListWindow);

		// Working copy, so GameConfig.skillSlots is unchanged until exit.
		keyValues = new byte[4];

		for (int i = 0; i < 4; i ++) keyValues[i] = GameConfig.skillSlots[i];

		skills = new Skill[4];

		for (int i = 0; i < 4; i ++) {
			skills[i] = new Skill(keyValues[i]);
			// Rows are 20 pixels apart, starting 4 pixels below the list window's y, with each
			// skill 72 pixels in from its x.
			skills[i].setXY(skillListWindow.getX() + 72, skillListWindow.getY() + 4 + i * 20);
		}
	}

	public void onPaint(Painter painter) {
		super.onPaint(painter);

		switch (getState()) {
			case 1: {
				painter.getGraphics().setColor(0xf6be9d);
				// An 8-by-48 track 16 pixels in from the list's right edge, between two end
				// arrows. Its marker's offset from top + 28 comes from
				// TrigMath.scaleRatio(selectedIndex, 3, 32).
				painter.getGraphics().fillRect(skillListWindow.getRight() - 16, skillListWindow.getTop() + 20, 8, 48);

				painter.drawArrow(1, skillListWindow.getRight() - 12, skillListWindow.getTop() + 12, 0);
				painter.drawArrow(1, skillListWindow.getRight() - 12, skillListWindow.getBottom() - 12, 1);
				painter.drawArrow(1, skillListWindow.getRight() - 12, skillListWindow.getTop() + 28 + TrigMath.scaleRatio(selectedIndex, 3, 32), 4);

				// Arrows on both sides of the selected row, at its vertical centre.
				painter.drawArrow(1, skillListWindow.getLeft() + 60, skills[selectedIndex].getCenterY(), 2);
				painter.drawArrow(1, skillListWindow.getRight() - 32, skills[selectedIndex].getCenterY(), 3);

				for (int i = 0; i < 4; i ++) {
					painter.drawText(keyNames[i], 8, skills[i].getCenterY() - (Painter.fontHeight >> 1) + 2, 20, 0x6d2a00);
					painter.drawText(skills[i].getName(), 96, skills[i].getCenterY() - (Painter.fontHeight >> 1) + 2, 20, 0x0901e2);

					skills[i].onPaint(painter);
				}
			} break;
		}
	}

	/**
	 * Steps to the next value, wrapping to 0. It repeats past any value already shown in a skill
	 * row or whose skillLevels entry is not positive. Value 0 is never skipped, so the recursion
	 * always ends; skillLevels must cover every value reached.
	 */
	private void nextKeyValue() {
		if (keyValues[selectedIndex] < 10) keyValues[selectedIndex] ++;
		else keyValues[selectedIndex] = 0;

		for (int i = 0; i < 4; i ++) {
			if (keyValues[selectedIndex] == 0) continue;

			// Example with all levels positive: the current value is 3 and other rows hold 4 and
			// 5. 3 becomes 4, which matches a row, so the method recurses; 5 also matches, so it
			// recurses again; 6 is free and is kept.
			if (keyValues[selectedIndex] == skills[i].getSkillId() || GameConfig.skillLevels[keyValues[selectedIndex]] <= 0) {
				nextKeyValue();

				return;
			}
		}

		// Only the accepted value reaches the Skill; values skipped during the search change
		// keyValues alone.
		skills[selectedIndex].setSkillId(keyValues[selectedIndex]);
	}

	/**
	 * Same search going down, wrapping from 0 to 10.
	 */
	private void previousKeyValue() {
		if (keyValues[selectedIndex] > 0) keyValues[selectedIndex] --;
		else keyValues[selectedIndex] = 10;

		for (int i = 0; i < 4; i ++) {
			if (keyValues[selectedIndex] == 0) continue;

			// For example, stepping down from 1 gives 0, which is accepted at once. From 0 the
			// value wraps to 10 and the search continues downward.
			if (keyValues[selectedIndex] == skills[i].getSkillId() || GameConfig.skillLevels[keyValues[selectedIndex]] <= 0) {
				previousKeyValue();

				return;
			}
		}

		skills[selectedIndex].setSkillId(keyValues[selectedIndex]);
	}
}
