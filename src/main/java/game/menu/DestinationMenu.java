/*
 * Runs a talk with an NPC that ends in a choice of destination. reset builds a full-width
 * conversation window with a random line at the screen bottom, a portrait and name label above its
 * left edge, and a column of destination buttons above its right edge. onKey works from the menu
 * state: in state 1 keys page through the text, and in state 4, once the buttons are shown, keys
 * move, cancel or confirm the selection. The shared static selectedIndex decides which button gets
 * depth 1 and where onPaint draws its two arrows.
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
import classes.tool.GameConfig;
import classes.tool.TrigMath;
import classes.visible.TextNode;
import game.world.data.GameData;

public final class DestinationMenu extends Menu implements GameData
{
	/**
	 * Static, so all instances share it; it survives reset, and reset reads it to pick the button
	 * that starts highlighted.
	 */
	public static int selectedIndex = 0;

	private ButtonWindow mainWindow;
	private TextWindow nameWindow;
	private ImageWindow portraitWindow;
	private TextWindow[] destinationButtons;
	
	public DestinationMenu(SceneManager sceneManager)
	{
		super(sceneManager);
		// A new menu starts on the first destination, whatever an earlier instance left selected.
		selectedIndex = 0;
	}
	
	public final void onKey(KeyEvent evt)
	{
		switch (getState())
		{
		case 1:
			switch (evt.getType())
			{
			case 1:
				// Only when the text reaches state 2 does a key show the destination buttons and
				// switch to state 4; before that the key goes to the text window.
				switch (mainWindow.getText().getState())
				{
				case 2:
					// The buttons are built in reset but only added here, so they appear once the
					// text is finished.
					addAll(destinationButtons);
					setState((byte) 4);
					break;
				default:
					mainWindow.getText().advancePage();
				}
				break;
			}
			break;
		case 4:
			switch (evt.getType())
			{
			case 1:
				switch (evt.getKeyMask())
				{
				// up
				case 4:
				case 4096:
						// Moving up from entry 0 wraps to the last entry, e.g. index 5 when there
						// are six names.
						if (selectedIndex > 0)
						{
							selectedIndex--;
						}
						else
						{
							selectedIndex = destinationButtons.length - 1;
						}
						// Depth 1 marks the selected button and 0 all others, the same rule reset
						// applies.
						for (int i = 0; i < destinationButtons.length; i++)
						{
							if (i == selectedIndex)
							{
								destinationButtons[i].setDepth(1);
							}
							else
							{
								destinationButtons[i].setDepth(0);
							}
						}
					break;
				// down
				case 256:
				case 8192:
						// Moving down from the last entry wraps back to 0.
						if (selectedIndex < (destinationButtons.length - 1))
						{
							selectedIndex++;
						}
						else
						{
							selectedIndex = 0;
						}
						for (int i = 0; i < destinationButtons.length; i++)
						{
							if (i == selectedIndex)
							{
								destinationButtons[i].setDepth(1);
							}
							else
							{
								destinationButtons[i].setDepth(0);
							}
						}
					break;
				// cancel
				case 262144:
					// Restores the staggered input delays that reset gave each button before
					// control goes back to the parent menu.
					for (int i = 0; i < destinationButtons.length; i++)
					{
						destinationButtons[i].setInputDelay(i);
					}
					getManager().openMenu(getParent());
					break;
				// confirm
				case 32:
				case 32768:
				case 131072:
					// Entry n opens map n only once taskIndex is at least n + 1 (entry 2
					// needs 3); entry 5 returns to the parent unconditionally, and other indices
					// do nothing.
					switch (selectedIndex)
					{
					case 0:
						if (GameConfig.taskIndex >= 1)
						{
							getManager().openMenu(new MapSelectMenu(getManager(), 0));
						}
						else
						{
							getManager().openMenu(new TimedMessageMenu(getManager(), "现在不能去这里"));
						}
						break;
					case 1:
						if (GameConfig.taskIndex >= 2)
						{
							getManager().openMenu(new MapSelectMenu(getManager(), 1));
						}
						else
						{
							getManager().openMenu(new TimedMessageMenu(getManager(), "现在不能去这里"));
						}
						break;
					case 2:
						if (GameConfig.taskIndex >= 3)
						{
							getManager().openMenu(new MapSelectMenu(getManager(), 2));
						}
						else
						{
							getManager().openMenu(new TimedMessageMenu(getManager(), "现在不能去这里"));
						}
						break;
					case 3:
						if (GameConfig.taskIndex >= 4)
						{
							getManager().openMenu(new MapSelectMenu(getManager(), 3));
						}
						else
						{
							getManager().openMenu(new TimedMessageMenu(getManager(), "现在不能去这里"));
						}
						break;
					case 4:
						if (GameConfig.taskIndex >= 5)
						{
							getManager().openMenu(new MapSelectMenu(getManager(), 4));
						}
						else
						{
							getManager().openMenu(new TimedMessageMenu(getManager(), "现在不能去这里"));
						}
						break;
					case 5:
						getManager().openMenu(getParent());
						break;
					}
					break;
				}
				break;
			}
			break;
		}
	}

	public final void reset()
	{
		super.reset();

		// Room for three text lines plus 8 pixels; mainWindowY then puts the conversation window
		// flush on the screen bottom, and every other window is placed above it.
		final int mainWindowHeight = Painter.fontHeight * 3 + 8;
		final int mainWindowY = GameCanvas.screenHeight - mainWindowHeight;
		
		// Conversation Window
		mainWindow = new ButtonWindow(NPC_ONE_LINES[TrigMath.randomInRange(0,NPC_ONE_LINES.length - 1)],
				0,
				mainWindowY,
				GameCanvas.screenWidth,
				mainWindowHeight,
				1);
		mainWindow.getText().setColor(0xA0410D);
		add(mainWindow);
		
		// Destination Buttons
		final int buttonHeight = 24;
		// The buttons are stacked so the last one ends at mainWindowY; with six names this is 144
		// px, the first button starting at mainWindowY - 144 and the last at mainWindowY - 24.
		final int destinationButtonsHeight = buttonHeight * GameData.destinationNames.length;
		destinationButtons = new TextWindow[GameData.destinationNames.length];
		for (int i = 0; i < destinationButtons.length; i++)
		{
			destinationButtons[i] = new TextWindow(
					new TextNode(GameData.destinationNames[i]),
					GameCanvas.screenWidth - 80, // x
					mainWindowY - destinationButtonsHeight + buttonHeight * i, // y
					80, // width
					buttonHeight, // height
					3);
			// The first highlight follows selectedIndex, so it is right even if reset runs while
			// another entry is selected.
			if (i == selectedIndex)
			{
				destinationButtons[i].setDepth(1);
			}
			else
			{
				destinationButtons[i].setDepth(0);
			}
			// Individual delays
			destinationButtons[i].setInputDelay(i);
		}

		// Portrait
		portraitWindow = new ImageWindow(
				Part.loadImage("/res/image/npc/1.png"),
				0, // x
				mainWindowY - buttonHeight - 32, // y
				32, // width
				32, // height
				2);
		// The portrait's top is 56 px above the conversation window, so its 32 px rest directly on
		// the 24 px name label below it.
		portraitWindow.setActive(false);
		add(portraitWindow);
		
		// Name label
		nameWindow = new TextWindow(
				"露菲丝",
				0, // x
				mainWindowY - buttonHeight, // y
				64, // width
				24, // height
				2);
		nameWindow.getText().setColor(0xA186BE);
		add(nameWindow);
	}
	
	public final void onPaint(Painter painter)
	{
		super.onPaint(painter);

		// Arrows are drawn only in state 4, when the buttons have been added.
		switch (getState())
		{
		case 4:
			// Two arrows 20 and 8 px left of the selected button, at its vertical centre.
			painter.drawArrow(
					0,
					destinationButtons[selectedIndex].getLeft() - 20, // x
					destinationButtons[selectedIndex].getCenterY(), // y
					4);
			painter.drawArrow(
					0,
					destinationButtons[selectedIndex].getLeft() - 8, // x
					destinationButtons[selectedIndex].getCenterY(), // y
					3);
			break;
		}
	}
}
