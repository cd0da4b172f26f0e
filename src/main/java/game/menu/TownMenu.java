/*
 * Runs a townsperson dialogue followed by a choice list. reset builds a dialogue box holding a
 * random line from NPC_FIVE_LINES along the bottom of the screen, a portrait and name label above
 * it, and option buttons from NPC_FIVE_OPTIONS, which are not yet added. In state 1, each key
 * event of type 1 advances the text until it reaches state 2; the next one adds the options and
 * switches to state 4. In state 4, up and down wrap the selection, and confirm opens a sub-menu
 * with this menu as parent or returns to the parent. onPaint draws pointer arrows in state 4 only.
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

public final class TownMenu extends Menu implements GameData {

	
	//NPC名称
	private ButtonWindow dialogueWindow;
	//选项
	public static int selectedOption = 0;
	private TextWindow[] optionButtons;
	private TextWindow nameLabel;
	private ImageWindow npcPortrait;
	
	//构造函数
	public TownMenu(SceneManager manager) {
		super(manager);
		selectedOption = 0;
	}

	//按键监听
	public final void onKey(KeyEvent event) {
		switch(getState()) {
		case 1:	//介绍
			switch(event.getType()) {
			case 1:	//按键事件
				// Any key of this event type advances the text, not only confirm.
				if(dialogueWindow.getText().getState() == 2) {
					//添加几个菜单
					addAll(optionButtons);
					setState((byte) 4);
				} else {	//开始显示
					dialogueWindow.getText().advancePage();
				}
				break;
			}
			break;
		case 4:	//菜单按钮
			switch(event.getType()) {
			case 1:	//按键
				switch(event.getKeyMask()) {
				//上下移动
				case 4:
				case 4096:
					if(selectedOption > 0) {
						selectedOption--;
					} else {
						// The selection wraps, e.g. with 3 options, up at 0 selects 2.
						selectedOption = optionButtons.length - 1;
					}
					for(int i = 0; i < optionButtons.length; i++) {
						if(i == selectedOption) {
							optionButtons[i].setDepth(1);
						} else {
							optionButtons[i].setDepth(0);
						}
					}
					break;
				case 256:
				case 8192:
					if(selectedOption < optionButtons.length - 1) {
						selectedOption++;
					} else {
						selectedOption = 0;
					}
					for(int i = 0; i < optionButtons.length; i++) {
						if(i == selectedOption) {
							optionButtons[i].setDepth(1);
						} else {
							optionButtons[i].setDepth(0);
						}
					}
					break;
				//选择行动
				case 32:
				case 32768:
				case 131072:	//中键
					// Index order must match NPC_FIVE_OPTIONS: 0 skill keys, 1 battle training, 2
					// leave. Any higher index does nothing.
					switch(selectedOption) {
					case 0:
						// Unlike leave, both sub-menus get this menu as their parent rather than
						// this menu's parent.
						getManager().openMenu(new SkillKeyMenu(getManager()).setParent(this));
						break;
					case 1:
						getManager().openMenu(new BattleTrainMenu(getManager()).setParent(this));
						break;
					case 2:	//结束
						getManager().openMenu(getParent());
						break;
					}
					break;
				//退出
				case 262144:
					getManager().openMenu(getParent());
					break;
				}
				break;
			}
			break;
		}
	}

	//初始化
	public final void reset() {
		//清空
		super.reset();
		
		//NPC名称
		int boxHeight = (Painter.fontHeight << 1) + Painter.fontHeight + 8;
		int boxY = GameCanvas.screenHeight - boxHeight;
		// The line index is chosen between 0 and NPC_FIVE_LINES.length - 1.
		dialogueWindow = new ButtonWindow(NPC_FIVE_LINES[TrigMath.randomInRange(0, NPC_FIVE_LINES.length - 1)],
				0, boxY, GameCanvas.screenWidth, boxHeight, 1);
		dialogueWindow.getText().setColor(10502413);
		add(dialogueWindow);
		
		//选项
		int optionsHeight = NPC_FIVE_OPTIONS.length * 24;
		optionButtons = new TextWindow[NPC_FIVE_OPTIONS.length];
		for(int i = 0; i < optionButtons.length; i++) {
			optionButtons[i] = new TextWindow(new TextNode(NPC_FIVE_OPTIONS[i]),
					GameCanvas.screenWidth - 80, boxY - optionsHeight + i * 24, 80, 24, 3);
			if(i == selectedOption) {
				optionButtons[i].setDepth(1);
			} else {
				optionButtons[i].setDepth(0);
			}
			optionButtons[i].setInputDelay(i);
		}

		//NPC形象
		npcPortrait = new ImageWindow(Part.loadImage("/res/image/npc/5.png"), 0, boxY - 24 - 32, 32, 32, 2);
		npcPortrait.setActive(false);
		add(npcPortrait);
		nameLabel = new TextWindow("艾雅", 0, boxY - 24, 64, 24, 2);
		nameLabel.getText().setColor(10585790);
		add(nameLabel);
	}
	
	public final void onPaint(Painter g) {
		super.onPaint(g);
		switch(getState()) {
		case 4:	//选项
			// Two arrows, 20px and 8px left of the selected option, point at it.
			g.drawArrow(0, optionButtons[selectedOption].getLeft() - 20, optionButtons[selectedOption].getCenterY(), 4);
			g.drawArrow(0, optionButtons[selectedOption].getLeft() - 8, optionButtons[selectedOption].getCenterY(), 3);
			break;
		}
	}

}
