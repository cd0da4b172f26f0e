/*
 * Runs the same conversation flow with NPC_TWO_LINES, NPC_TWO_OPTIONS and this NPC's own portrait
 * and name. Text pages forward in state 1; once it reports state 2, the options are added and
 * state 4 begins. In state 4 the selection wraps in both directions. Acting on index 0 or 1 opens
 * StoneInlayMenu or AlchemyMenu with this menu as parent, and index 2 or mask 262144 passes the
 * parent to openMenu.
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

public final class NpcMenuTwo
	extends Menu 
		implements GameData {
	/**
	 * Shared by all instances because it is static. The constructor sets it to 0, so each new menu
	 * starts on the first option.
	 */
	public static int selectedIndex = 0;
	
	private ButtonWindow dialogueWindow;

	private TextWindow nameWindow;
	
	private ImageWindow portraitWindow;
	//选项
	private TextWindow[] optionWindows;
	
	public NpcMenuTwo(SceneManager manager) {
		super(manager);
		
		selectedIndex = 0;
	}
	
	public void onKey(KeyEvent event) {
		switch (getState()) {
			case 1: {
				switch (event.getType()) {
					case 1: {
						// Any key of type 1 counts here, whatever its mask. Until the text reports
						// state 2 each press goes to advancePage(); only then are the options added.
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
								// Wraps from the last index to 0; with three options the order is
								// 0, 1, 2, 0.
								if (selectedIndex < optionWindows.length - 1) selectedIndex ++;
								else selectedIndex = 0;
								
								for (int i = 0; i < optionWindows.length; i ++) {
									if (i == selectedIndex) optionWindows[i].setDepth(1);
									else optionWindows[i].setDepth(0);
								}
							} break;
							case 4:
							case 4096: {
								// Wraps from 0 to optionWindows.length - 1.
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
								// Index 0 opens StoneInlayMenu and index 1 opens AlchemyMenu, both
								// parented to this menu. Index 2 passes this menu's parent to
								// openMenu.
								switch (selectedIndex) {
									case 0: {
										getManager().openMenu(new StoneInlayMenu(getManager()).setParent(this));
									} break;
									case 1: {
										getManager().openMenu(new AlchemyMenu(getManager()).setParent(this));
									} break;
									case 2: getManager().openMenu(getParent());
								}
							} break;
							// A direct exit to the parent, from any selection.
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
		// Bottom-anchored: boxY plus boxHeight equals the screen height.
		int boxY = GameCanvas.screenHeight - boxHeight;
		
		dialogueWindow = new ButtonWindow(NPC_TWO_LINES[TrigMath.randomInRange(0, NPC_TWO_LINES.length - 1)], 0, boxY, GameCanvas.screenWidth, boxHeight, 1);
		dialogueWindow.getText().setColor(0xa0410d);
		
		add(dialogueWindow);
		
		// Total height of the option column. Subtracting it from boxY places the column directly
		// above the dialogue box.
		int optionsHeight = NPC_TWO_OPTIONS.length * 24;
		
		optionWindows = new TextWindow[NPC_TWO_OPTIONS.length];
		
		for (int i = 0; i < optionWindows.length; i ++) {
			optionWindows[i] = new TextWindow(new TextNode(NPC_TWO_OPTIONS[i]), GameCanvas.screenWidth - 80, boxY - optionsHeight + i * 24, 80, 24, 3);
			// The first highlight follows selectedIndex, which is 0 after construction.
			if (i == selectedIndex) optionWindows[i].setDepth(1);
			else optionWindows[i].setDepth(0);
			optionWindows[i].setInputDelay(i);
		}
		
		// Portrait at x 0 and y boxY - 56, marked inactive through setActive(false).
		portraitWindow = new ImageWindow(Part.loadImage("/res/image/npc/2.png"), 0, boxY - 24 - 32, 32, 32, 2);
		portraitWindow.setActive(false);
		
		add(portraitWindow);
		
		nameWindow = new TextWindow("霜双", 0, boxY - 24, 64, 24, 2);
		nameWindow.getText().setColor(0xa186be);
		
		add(nameWindow);
	}
	
	public void onPaint(Painter painter) {
		super.onPaint(painter);
		
		switch (getState()) {
			case 4: {
				// Reads optionWindows[selectedIndex], which is only reached in state 4, after the
				// options have been built and added.
				painter.drawArrow(0, optionWindows[selectedIndex].getLeft() - 20, optionWindows[selectedIndex].getCenterY(), 4);
				painter.drawArrow(0, optionWindows[selectedIndex].getLeft() - 8, optionWindows[selectedIndex].getCenterY(), 3);
			} break;
		}
	}
}
