/*
 * Shows a prompt whose text and outcome depend on menuType. The prompt comes from
 * SUB_MENU_PROMPTS[menuType] and is centred vertically. In state 1, keys page through it; then the
 * SUB_MENU_OPTIONS windows are reset, added below the prompt, and state 4 begins. In state 4,
 * option 0 or mask 262144 calls openSelectedScreen, while option 1 rewinds the prompt and returns
 * to state 1.
 */
package game.menu;

import classes.event.KeyEvent;
import classes.event.Painter;
import classes.main.GameCanvas;
import classes.manager.SceneManager;
import classes.menu.Menu;
import classes.menu.window.ButtonWindow;
import classes.menu.window.TextWindow;
import classes.visible.TextNode;
import game.world.data.GameData;

public final class NpcSubMenu
	extends Menu 
		implements GameData {
	public static int selectedIndex = 0;

	private ButtonWindow promptWindow;
	
	/**
	 * Must be a valid index into SUB_MENU_PROMPTS. In openSelectedScreen, any value without a case
	 * opens nothing.
	 */
	private int menuType;

	private TextWindow[] optionWindows;
	
	public NpcSubMenu(SceneManager manager, int menuType) {
		super(manager);
		
		selectedIndex = 0;
		
		this.menuType = menuType;
	}
	
	public void onKey(KeyEvent event) {
		switch (getState()) {
			case 1: {
				switch (event.getType()) {
					case 1: {
						switch (event.getKeyMask()) {
							// Mask 262144 skips the rest of the prompt and shows the options at
							// once, whatever the text state.
							case 262144: {
								for (int i = 0; i < optionWindows.length; i ++) {
									// The options are reset each time they are added, including
									// after option 1 has sent the menu back to state 1.
									optionWindows[i].reset();
								}
								
								addAll(optionWindows);
								
								setState((byte)4);
							} break;
							default: {
								if (promptWindow.getText().getState() == 2) {
									for (int i = 0; i < optionWindows.length; i ++) {
										optionWindows[i].reset();
									}
									
									addAll(optionWindows);
									
									setState((byte)4);
								} else promptWindow.getText().advancePage();
							}
						}
					} break;
				}
			} break;
			case 4: {
				switch (event.getType()) {
					case 1: {
						switch (event.getKeyMask()) {
							case 256:
							case 8192: {
								if (selectedIndex < optionWindows.length - 1) selectedIndex ++;
								else selectedIndex = 0;
								
								for (int i = 0; i < optionWindows.length; i ++) {
									if (i == selectedIndex) optionWindows[i].setDepth(1);
									else optionWindows[i].setDepth(0);
								}
							} break;
							case 4:
							case 4096: {
								if (selectedIndex > 0) selectedIndex --;
								else selectedIndex = optionWindows.length - 1;
								
								for (int i = 0; i < optionWindows.length; i ++) {
									if (i == selectedIndex) optionWindows[i].setDepth(1);
									else optionWindows[i].setDepth(0);
								}
							} break;
							case 32:
							case 131072:
							case 32768: {
								switch (selectedIndex) {
									case 0: openSelectedScreen(); break;
									case 1: {
										// Option 1 rewinds the prompt text, returns to state 1 and
										// calls onEnter on each option, so the next key pages the
										// prompt again.
										promptWindow.getText().rewind();
										
										setState((byte)1);
										
										for (int i = 0; i < optionWindows.length; i ++) optionWindows[i].onEnter();
									} break;
								}
							} break;
							// In state 4 this mask does the same as choosing option 0.
							case 262144: openSelectedScreen();
						}
					} break;
				}
			} break;
		}
	}

	public void reset() {
		super.reset();

		int boxHeight = Painter.fontHeight * 3 + 8;
		// Centred vertically: with a 320-pixel screen and a 56-pixel box, boxY = (320 - 56) >> 1 =
		// 132.
		int boxY = (GameCanvas.screenHeight - boxHeight) >> 1;
		
		promptWindow = new ButtonWindow(SUB_MENU_PROMPTS[menuType], 4, boxY, GameCanvas.screenWidth - 8, boxHeight, 3);
		promptWindow.getText().setColor(0x004a80);
		
		add(promptWindow);
		
		optionWindows = new TextWindow[SUB_MENU_OPTIONS.length];
		
		for (int i = 0; i < optionWindows.length; i ++) {
			// Options hang below the prompt in 24-pixel steps, starting at boxY + boxHeight,
			// against the right edge.
			optionWindows[i] = new TextWindow(new TextNode(SUB_MENU_OPTIONS[i]), GameCanvas.screenWidth - 80, boxY + boxHeight + i * 24, 80, 24, 3);
			
			if (i == selectedIndex) optionWindows[i].setDepth(1);
			else optionWindows[i].setDepth(0);
			
			optionWindows[i].setInputDelay(i);
		}
	}

	public void onPaint(Painter painter) {
		super.onPaint(painter);

		switch (getState()) {
			case 4: {
				painter.drawArrow(0, optionWindows[selectedIndex].getLeft() - 20, optionWindows[selectedIndex].getCenterY(), 4);
				painter.drawArrow(0, optionWindows[selectedIndex].getLeft() - 8, optionWindows[selectedIndex].getCenterY(), 3);
			} break;
		}
	}

	private void openSelectedScreen() {
		switch (menuType) {
			// menuType 0 passes null to openMenu. Values 10 to 15 each open a new screen, none
			// given a parent here, and any other value opens nothing.
			case 0: getManager().openMenu(null); break;
			case 10: getManager().openMenu(new NpcMenuZero(getManager())); break;
			case 11: getManager().openMenu(new DestinationMenu(getManager())); break;
			case 12: getManager().openMenu(new NpcMenuTwo(getManager())); break;
			case 13: getManager().openMenu(new NpcMenuThree(getManager())); break;
			case 14: getManager().openMenu(new HealerMenu(getManager())); break;
			case 15: getManager().openMenu(new TownMenu(getManager()));
		}
	}
}
