/*
 * Runs an NPC conversation with NPC_ZERO_LINES and NPC_ZERO_OPTIONS: a bottom dialogue box, a
 * portrait and a name on its left, and an option column on its right. After the text reports state
 * 2, the options are added and state 4 begins. Only two selections act: index 0 opens NpcTaskMenu
 * with argument 0 as a child of this menu, and index 1 passes the parent to openMenu.
 */
package game.menu;

import classes.event.KeyEvent;
import classes.event.Painter;
import classes.main.GameCanvas;
import classes.manager.SceneManager;
import classes.menu.Menu;
import classes.menu.window.ButtonWindow;
import classes.menu.window.ImageWindow;
import classes.menu.window.TextWindow;
import classes.part.Part;
import classes.tool.TrigMath;
import classes.visible.TextNode;
import game.world.data.GameData;

public final class NpcMenuZero
	extends Menu 
		implements GameData {
	/**
	 * One value for the whole class. It is set to 0 in the constructor, then read by reset() to
	 * pick which option starts at depth 1.
	 */
	public static int selectedIndex = 0;

	private ButtonWindow dialogueWindow;

	private TextWindow nameWindow;
	
	private ImageWindow portraitWindow;
	//选项
	private TextWindow[] optionWindows;

	public NpcMenuZero(SceneManager manager) {
		super(manager);
		
		selectedIndex = 0;
	}

	public void onKey(KeyEvent event) {
		switch (getState()) {
			case 1: {
				switch (event.getType()) {
					case 1: {
						// Presses go to advancePage() until the text reaches state 2, and only then do
						// the options appear and state 4 begin.
						if (dialogueWindow.getText().getState() == 2) {
							addAll(optionWindows);

							setState((byte)4);
						} else
							dialogueWindow.getText().advancePage();
					} break;
				}
			} break;
			case 4: {
				switch (event.getType()) {
					case 1: {
						switch (event.getKeyMask()) {
							case 256:
							case 8192: {
								// With two options, index 1 wraps back to 0.
								if (selectedIndex < optionWindows.length - 1) selectedIndex ++;
								else selectedIndex = 0;

								for (int i = 0; i < optionWindows.length; i ++) {
									if (i == selectedIndex)
										optionWindows[i].setDepth(1);
									else optionWindows[i].setDepth(0);
								}
							} break;
							case 4:
							case 4096: {
								// From 0 the selection jumps to the last option.
								if (selectedIndex > 0) selectedIndex --;
								else selectedIndex = optionWindows.length - 1;

								for (int i = 0; i < optionWindows.length; i ++) {
									if (i == selectedIndex)
										optionWindows[i].setDepth(1);
									else optionWindows[i].setDepth(0);
								}
							} break;
							case 32:
							case 131072:
							case 32768: {
								// Index 0 creates NpcTaskMenu with 0 as its second argument and
								// this menu as parent. Index 1 passes the parent to openMenu, and
								// any higher index does nothing.
								switch (selectedIndex) {
									case 0: {
										getManager().openMenu(new NpcTaskMenu(getManager(), 0).setParent(this));
									} break;
									case 1: getManager().openMenu(getParent());
								}
							} break;
							// Returns to the parent regardless of the selection.
							case 262144: {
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

		int boxHeight = Painter.fontHeight * 3 + 8;
		int boxY = GameCanvas.screenHeight - boxHeight;

		// A line is chosen at random each time reset() runs.
		dialogueWindow = new ButtonWindow(NPC_ZERO_LINES[TrigMath.randomInRange(0, NPC_ZERO_LINES.length - 1)], 0, boxY, GameCanvas.screenWidth, boxHeight, 1);
		dialogueWindow.getText().setColor(0xa0410d);

		add(dialogueWindow);

		int optionsHeight = NPC_ZERO_OPTIONS.length * 24;

		optionWindows = new TextWindow[NPC_ZERO_OPTIONS.length];

		for (int i = 0; i < optionWindows.length; i ++) {
			// x = screenWidth - 80 right-aligns the 80-pixel options, and y stacks them upward
			// from boxY, so with two options the first starts at boxY - 48.
			optionWindows[i] = new TextWindow(new TextNode(NPC_ZERO_OPTIONS[i]), GameCanvas.screenWidth - 80, boxY - optionsHeight + i * 24, 80, 24, 3);
			if (i == selectedIndex) optionWindows[i].setDepth(1);
			else optionWindows[i].setDepth(0);
			// The input delay equals the option index.
			optionWindows[i].setInputDelay(i);
		}

		portraitWindow = new ImageWindow(Part.loadImage("/res/image/npc/0.png"), 0, boxY - 24 - 32, 32, 32, 2);
		portraitWindow.setActive(false);

		add(portraitWindow);

		// The 64-by-24 name window sits directly on the dialogue box, under the portrait.
		nameWindow = new TextWindow("武天", 0, boxY - 24, 64, 24, 2);
		nameWindow.getText().setColor(0xa186be);

		add(nameWindow);
	}

	public void onPaint(Painter painter) {
		super.onPaint(painter);

		switch (getState()) {
			case 4: {
				// The arrows are placed 20 and 8 pixels left of the selected option's left edge,
				// at its centre line.
				painter.drawArrow(0, optionWindows[selectedIndex].getLeft() - 20, optionWindows[selectedIndex].getCenterY(), 4);
				painter.drawArrow(0, optionWindows[selectedIndex].getLeft() - 8, optionWindows[selectedIndex].getCenterY(), 3);
			} break;
		}
	}
}
