/*
 * Lets the player swap stones between a row of slots drawn over a sword image and a 10-column item
 * grid. In state 1, gridCursor moves over the grid, and confirm on an item whose type is 0 or 7 to
 * 13 moves to state 4. In state 4, listCursor picks a stone slot, and confirm swaps it with the
 * chosen grid slot and returns to state 1. Exit from state 1 copies every slot's stats back into
 * GameConfig.stoneStats and GameConfig.itemTable, opens the parent, then calls
 * GameConfig.saveData. Only states 1 and 4 paint anything beyond the base class.
 */
package game.menu;

import classes.event.KeyEvent;
import classes.event.Painter;
import classes.main.GameCanvas;
import classes.manager.SceneManager;
import classes.menu.Menu;
import classes.menu.window.ImageWindow;
import classes.menu.window.SlideWindow;
import classes.menu.window.TextWindow;
import classes.part.Part;
import classes.tool.GameConfig;
import classes.visible.ImageNode;
import classes.visible.TextNode;
import game.item.BonusItem;
import game.item.Item;

public final class StoneInlayMenu extends Menu {

	//窗口
	private ImageWindow swordWindow;
	private SlideWindow itemGridWindow;
	private TextWindow titleWindow;
	//镶嵌
	private ImageNode stoneIcon;
	private BonusItem[] stoneSlots;
	private Item[] itemSlots;
	//光标
	public static int listCursor = 0;
	public static int gridCursor = 0;

	public StoneInlayMenu(SceneManager manager) {
		super(manager);
		listCursor = 0;
		gridCursor = 0;
	}

	public final void onKey(KeyEvent event) {
		switch(getState()) {
		case 0x01:	//物品栏
			switch(event.getType()) {
			case 1:
				switch(event.getKeyMask()) {
				//光标移动
				case 16:
				case 16384:
					if(gridCursor > 0)
						if(gridCursor % 10 != 0) gridCursor--;
					break;
				case 64:
				case 65536:
					if(gridCursor < itemSlots.length - 1)
						if(gridCursor % 10 != 9) gridCursor++;
					break;
				case 4:
				case 4096:
					if(gridCursor >= 10) gridCursor -= 10;
					break;
				case 256:
				case 8192:
					// Down moves only when a slot exists 10 ahead. With 30 slots, 19 moves to 29
					// but 20 stays.
					if(gridCursor < itemSlots.length - 10) gridCursor += 10;
					break;
				//选择
				case 32:
				case 32768:
				case 131072:
					// Any other item type ignores confirm and stays in state 1.
					if(itemSlots[gridCursor].getType() == 0
							|| (itemSlots[gridCursor].getType() >= 7
								&& itemSlots[gridCursor].getType() <= 13))
						setState((byte) 4);
					break;
				//退出
				case 262144:
					// Both copy loops rely on reset having sized stoneSlots and itemSlots from
					// these same GameConfig arrays. The copy runs before saveData, so the save
					// sees the swapped stats.
					for(int i = 0; i < GameConfig.stoneStats.length; i++) {
						GameConfig.stoneStats[i] = stoneSlots[i].getStats();
					}
					for(int i = 0; i < GameConfig.itemTable.length; i++) {
						GameConfig.itemTable[i] = itemSlots[i].getStats();
					}
					getManager().openMenu(getParent());
					GameConfig.saveData(false);
					break;
				}
			}
			break;
		case 0x04:	//镶嵌
			switch(event.getType()) {
			case 1:
				switch(event.getKeyMask()) {
				//光标移动
				case 16:
				case 16384:
					// The stone cursor clamps at both ends and does not wrap.
					if(listCursor > 0) listCursor--;
					break;
				case 64:
				case 65536:
					if(listCursor < stoneSlots.length - 1) listCursor++;
					break;
				//选择
				case 32:
				case 32768:
				case 131072:
					// swapWith swaps the two: the chosen stone goes into the item slot and the
					// item slot's contents go into the stone slot.
					itemSlots[gridCursor].swapWith(stoneSlots[listCursor]);
					setState((byte) 1);
					break;
				//退出
				case 262144:
					// Cancel returns to the grid without swapping anything.
					setState((byte) 1);
					break;
				}
			}
			break;
		}
	}

	public final void reset() {
		titleWindow = new TextWindow(new TextNode("魔石镶嵌"), 0, 0, GameCanvas.screenWidth, 24, 0);
		titleWindow.getText().setColor(14614564);
		add(titleWindow);

		swordWindow = new ImageWindow(Part.loadImage("/res/image/other/sword.png"), 4, 24, GameCanvas.screenWidth - 8, 64, 0);
		add(swordWindow);

		itemGridWindow = new SlideWindow(4, 88, GameCanvas.screenWidth - 8, 100, 0);
		add(itemGridWindow);
		
		// One node is shared by every stone: onPaint moves it to each stone and sets its offset to
		// typeIndex * 12, e.g. index 3 gives 36.
		stoneIcon = new ImageNode(Part.loadImage("/res/image/other/ele.png"), 12, 12);
		
		stoneSlots = new BonusItem[GameConfig.stoneStats.length];
		for(int i = 0; i < stoneSlots.length; i++) {
			stoneSlots[i] = new BonusItem(GameConfig.stoneStats[i]);
			// Stones sit 12px apart, starting 50px left of the sword's centre, and 6px above its
			// middle so the 12px icon is centred vertically.
			stoneSlots[i].setXY(swordWindow.getCenterX() - 50 + i * 12,
					swordWindow.getY() + (swordWindow.getHeight() >> 1) - 6);
		}
		
		itemSlots = new Item[GameConfig.itemTable.length];
		for(int i = 0; i < itemSlots.length; i++) {
			itemSlots[i] = new Item(GameConfig.itemTable[i]);
			// The grid uses a 22px pitch with 10 slots per row, e.g. slot 23 lands at column 3,
			// row 2, which is x + 8 + 66, y + 8 + 44.
			itemSlots[i].setXY(itemGridWindow.getX() + 8 + (i % 10) * 22, itemGridWindow.getY() + 8 + (i / 10) * 22);
		}
	}

	public final void onPaint(Painter g) {
		super.onPaint(g);
		switch(getState()) {
		case 1:	//物品栏
			//宝珠栏
			for(int i = 0; i < stoneSlots.length; i++) {
				// Empty stone slots, with type 0, draw nothing.
				if(stoneSlots[i].getType() == 0) continue;
				stoneIcon.setXY(stoneSlots[i].getX(), stoneSlots[i].getY());
				stoneIcon.setPosX(stoneSlots[i].getTypeIndex() * 12);
				stoneIcon.onPaint(g);
			}
			
			//物品栏
			for(int i = 0; i < itemSlots.length; i++) {
				itemSlots[i].onPaint(g);
			}
			g.drawCursor(0, itemSlots[gridCursor].getCenterX(), itemSlots[gridCursor].getCenterY());
			break;
		case 4:	//镶嵌
			//宝珠栏
			for(int i = 0; i < stoneSlots.length; i++) {
				if(stoneSlots[i].getType() == 0) continue;
				stoneIcon.setXY(stoneSlots[i].getX(), stoneSlots[i].getY());
				stoneIcon.setPosX(stoneSlots[i].getTypeIndex() * 12);
				stoneIcon.onPaint(g);
			}
			
			//物品栏
			for(int i = 0; i < itemSlots.length; i++) {
				itemSlots[i].onPaint(g);
			}
			// In state 4 the cursor marks the chosen stone slot instead of the grid slot.
			g.drawCursor(0, stoneSlots[listCursor].getCenterX(), stoneSlots[listCursor].getCenterY());
			break;
		}
	}
	
}
