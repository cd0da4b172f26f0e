/*
 * Lists the level names of one map, given by mapIndex, as stacked buttons. Up and down move a
 * wrapping selection and raise the chosen button's depth. On confirm, the entry in mapTargets and
 * requiredLevels for mapIndex and the selection decides what happens. It shows a timed message for
 * no route or too low a level; otherwise it sets the BattleScene static indexes and swaps the
 * canvas manager to a LoadingScene wrapping a new BattleScene. Exit reopens the parent.
 */
package game.menu;

import classes.event.KeyEvent;
import classes.main.GameCanvas;
import classes.manager.SceneManager;
import classes.menu.Menu;
import classes.menu.window.TextWindow;
import classes.tool.GameConfig;
import classes.visible.TextNode;
import game.manager.BattleScene;
import game.manager.LoadingScene;
import game.world.data.GameData;

public final class MapSelectMenu extends Menu implements GameData {

	//按钮
	private TextWindow[] levelButtons;
	private int mapIndex;
	/**
	 * The selection is static and zeroed in the constructor, so running reset again on the same
	 * instance keeps the highlighted button.
	 */
	public static int selectedIndex = 0;
	
	//构造函数
	public MapSelectMenu(SceneManager manager, int mapIndex) {
		super(manager);
		selectedIndex = 0;
		this.mapIndex = mapIndex;
	}

	//按键监听
	public final void onKey(KeyEvent event) {
		switch(event.getType()) {
		case 1:	//控制
			switch(event.getKeyMask()) {
			//上下移动
			case 4:
			case 4096:
				if(selectedIndex > 0) {
					selectedIndex--;
				} else {
					// The selection wraps: with 3 buttons, pressing up at 0 selects 2, and
					// pressing down at 2 selects 0.
					selectedIndex = levelButtons.length - 1;
				}
				for(int i = 0; i < levelButtons.length; i++) {
					if(i == selectedIndex) {
						levelButtons[i].setDepth(1);
					} else {
						levelButtons[i].setDepth(0);
					}
				}
				break;
			case 256:
			case 8192:
				if(selectedIndex < levelButtons.length - 1) {
					selectedIndex++;
				} else {
					selectedIndex = 0;
				}
				for(int i = 0; i < levelButtons.length; i++) {
					if(i == selectedIndex) {
						levelButtons[i].setDepth(1);
					} else {
						levelButtons[i].setDepth(0);
					}
				}
				break;
			//选择行动
			case 32:
			case 32768:
			case 131072:	//中键
				// The rows of mapTargets and requiredLevels for this map must be at least as long
				// as its mapNames row, or the last buttons index out of range.
				byte target = mapTargets[mapIndex][selectedIndex];
				if(target == -1) {	//无路
					getManager().openMenu(new TimedMessageMenu(getManager(), "现在不能去那里"));
				} else if(GameConfig.level < requiredLevels[mapIndex][selectedIndex]) {	//等级不够
					getManager().openMenu(new TimedMessageMenu(getManager(), "需要" + requiredLevels[mapIndex][selectedIndex] + "级"));
				} else {	//开始战斗
					// Both statics are assigned before the BattleScene is constructed, and the
					// stage always starts from 0.
					BattleScene.battleIndex = target;
					BattleScene.stageIndex = 0;
					getManager().getCanvas().setManager(new LoadingScene(getManager().getCanvas(), getManager(),
							new BattleScene(getManager().getCanvas())));
				}
				break;
			//退出
			case 262144:	//退出
				getManager().openMenu(getParent());
				break;
			}
			break;
		}
	}

	//初始化
	public final void reset() {
		//清空
		super.reset();
		
		//按钮
		levelButtons = new TextWindow[mapNames[mapIndex].length];
		for(int i = 0; i < levelButtons.length; i++) {
			levelButtons[i] = new TextWindow(new TextNode(mapNames[mapIndex][i]),
					GameCanvas.screenWidth - 96 >> 1, 48 + i * 24, 96, 24, 2 + (i % 2));
			if(i == selectedIndex) {
				levelButtons[i].setDepth(1);
			} else {
				levelButtons[i].setDepth(0);
			}
			levelButtons[i].setInputDelay(i);
			add(levelButtons[i]);
		}
	}

}
