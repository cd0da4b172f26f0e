/*
 * Shows a read-only hero status screen. reset builds the title, two arrow buttons and four panels,
 * then places four Skill objects built from GameConfig.skillSlots and the hero icon inside them.
 * onPaint, in state 1, reads level, experience, vitals, stones, bonuses, gold and skill names from
 * GameConfig statics on every frame, so the screen always shows current values. onKey, also only
 * in state 1, opens a WeaponMenu for either page key pair or returns to the parent on exit. reset
 * must run before onPaint, which uses the panels and skill slots.
 */
package game.menu;

import classes.event.KeyEvent;
import classes.event.Painter;
import classes.main.GameCanvas;
import classes.manager.SceneManager;
import classes.menu.Menu;
import classes.menu.window.SlideWindow;
import classes.menu.window.TextWindow;
import classes.part.Part;
import classes.tool.GameConfig;
import classes.visible.ImageNode;
import classes.visible.TextNode;
import game.skill.Skill;

public final class HeroStatusMenu extends Menu {

	//窗口
	private TextWindow titleWindow;
	private SlideWindow leftButton;
	private SlideWindow rightButton;
	private SlideWindow statusPanel;
	private SlideWindow attrPanel;
	private SlideWindow coinPanel;
	private SlideWindow keyPanel;
	//图片
	private Skill[] skillSlots;
	/**
	 * The icon is never passed to add(), so the base class does not draw it; onPaint paints it by
	 * hand after super.onPaint.
	 */
	private ImageNode heroIcon;
	
	public HeroStatusMenu(SceneManager manager) {
		super(manager);
	}

	//按键监听
	public final void onKey(KeyEvent event) {
		// Keys are handled only in state 1; in any other state every key is ignored.
		switch(getState()) {
		case 0x01:	//控制
			switch(event.getType()) {
			case 1:
				switch(event.getKeyMask()) {
				//下一页
				case 16:
				case 16384:
					// The new WeaponMenu gets this menu's parent rather than this menu, so the
					// menu it hands on to is the same one this screen's exit key opens.
					getManager().openMenu(new WeaponMenu(getManager()).setParent(getParent()));
					break;
				//上一页
				case 64:
				case 65536:
					getManager().openMenu(new WeaponMenu(getManager()).setParent(getParent()));
					break;
				//退出
				case 262144:
					// Exit opens the parent directly; nothing on this screen is written back,
					// since it only displays values.
					getManager().openMenu(getParent());
					break;
				}
			}
			break;
		}
	}
	
	//初始化方法
	public final void reset() {
		super.reset();
		
		// The title is inset 32px on each side, e.g. x 32 to screenWidth-32, which leaves exactly
		// the 32px-wide slots the arrow buttons take at x 0 and screenWidth-32.
		titleWindow = new TextWindow(new TextNode("人物属性"), 32, 0, GameCanvas.screenWidth - 64, 24, 0);
		titleWindow.getText().setColor(14614564);
		add(titleWindow);
		
		leftButton = new SlideWindow(0, 0, 32, 24, 2);
		add(leftButton);

		rightButton = new SlideWindow(GameCanvas.screenWidth - 32, 0, 32, 24, 3);
		add(rightButton);

		// The panels tile the screen below the title: attributes run from y 140 to 256 and coins
		// from 260 to 316, while the key panel at x 122 runs from 140 to 316, so its bottom
		// matches the coin panel's.
		statusPanel = new SlideWindow(4, 28, GameCanvas.screenWidth - 8, 108, 0);
		add(statusPanel);

		attrPanel = new SlideWindow(4, 140, 114, 116, 2);
		add(attrPanel);

		coinPanel = new SlideWindow(4, 260, 114, 56, 2);
		add(coinPanel);

		keyPanel = new SlideWindow(122, 140, 114, 176, 3);
		add(keyPanel);
		
		//注入技能
		skillSlots = new Skill[4];
		for(int i = 0; i < skillSlots.length; i++) {
			// GameConfig.skillSlots must hold at least four entries. Icons step 40px down the key
			// panel from 8px in, e.g. slot 2 at keyPanel.getY() + 88.
			skillSlots[i] = new Skill(GameConfig.skillSlots[i]);
			skillSlots[i].setXY(keyPanel.getX() + 52, keyPanel.getY() + 8 + i * 40);
		}
		heroIcon = new ImageNode(Part.loadImage("/res/image/icon/hero.png"));
		// The icon sits 8px inside the status panel's corner; the name and level text start at
		// left+44, to the right of it.
		heroIcon.setXY(statusPanel.getX() + 8, statusPanel.getY() + 8);
	}
	
	public final void onPaint(Painter g) {
		super.onPaint(g);

		switch(getState()) {
		case 1:
			//绘制箭头
			g.drawArrow(1, leftButton.getCenterX(), leftButton.getCenterY(), 2);
			g.drawArrow(1, rightButton.getCenterX(), rightButton.getCenterY(), 3);
			heroIcon.onPaint(g);			
			
			//文字
			//人物属性&等级&经验
			g.drawShadowText("菲尔 · 托莉雅", statusPanel.getLeft() + 44, statusPanel.getTop() + 14 - (Painter.fontHeight >> 1) + 2, 20, 7386363, 139175);
			g.drawShadowText("等级:", statusPanel.getLeft() + 44, statusPanel.getTop() + 34 - (Painter.fontHeight >> 1) + 2, 20, 3135888, 32611);
			g.drawShadowText("经验:", statusPanel.getLeft() + 128, statusPanel.getTop() + 34 - (Painter.fontHeight >> 1) + 2, 20, 3135888, 32611);
			g.drawShadowText("生命值:", statusPanel.getLeft() + 4, statusPanel.getBottom() - 54 - (Painter.fontHeight >> 1) + 2, 20, 15245709, 9639955);
			g.drawShadowText("气力值:", statusPanel.getLeft() + 4, statusPanel.getBottom() - 34 - (Painter.fontHeight >> 1) + 2 + 2, 20, 15245709, 9639955);
			g.drawShadowText("魔法石:", statusPanel.getLeft() + 4, statusPanel.getBottom() - 14 - (Painter.fontHeight >> 1) + 2, 20, 15245709, 9639955);
			// Level is drawn at left+108 on the same row as its label, and experience is drawn
			// against the panel's right edge minus 8.
			g.drawText(String.valueOf(GameConfig.level), statusPanel.getLeft() + 108, statusPanel.getTop() + 34 - (Painter.fontHeight >> 1) + 2, 24, 9512193);
			g.drawText(String.valueOf(GameConfig.experience), statusPanel.getRight() - 8, statusPanel.getTop() + 34 - (Painter.fontHeight >> 1) + 2, 24, 9512193);
			// Vitals and stones are stored shifted left by 10 bits, so >> 10 gives whole units,
			// e.g. 51200 >> 10 = 50. The value shown first is stats[1], then stats[0].
			g.drawText((GameConfig.stats[1] >> 10) + "/" + (GameConfig.stats[0] >> 10), statusPanel.getLeft() + 128	, statusPanel.getBottom() - 54 - (Painter.fontHeight >> 1) + 2, 17, 9512193);
			g.drawText((GameConfig.stats[3] >> 10) + "/" + (GameConfig.stats[2] >> 10), statusPanel.getLeft() + 128, statusPanel.getBottom() - 34 - (Painter.fontHeight >> 1) + 2, 17, 9512193);
			// Stones use the same 10-bit shift as the vitals above, e.g. 3072 >> 10 = 3, shown
			// over maxStones.
			g.drawText((GameConfig.stones >> 10) + "/" + (GameConfig.maxStones >> 10), statusPanel.getLeft() + 128, statusPanel.getBottom() - 14 - (Painter.fontHeight >> 1) + 2, 17, 9512193);

			//基本属性
			g.drawShadowText("基本属性", attrPanel.getCenterX(), attrPanel.getTop() + 16 - (Painter.fontHeight >> 1) + 2, 17, 15245709, 9639955);
			g.drawShadowText("力量:", attrPanel.getLeft() + 4, attrPanel.getTop() + 36 - (Painter.fontHeight >> 1) + 2, 20, 15245709, 9639955);
			g.drawShadowText("体质:", attrPanel.getLeft() + 4, attrPanel.getTop() + 56 - (Painter.fontHeight >> 1) + 2, 20, 15245709, 9639955);
			g.drawShadowText("敏捷:", attrPanel.getLeft() + 4, attrPanel.getTop() + 76 - (Painter.fontHeight >> 1) + 2, 20, 15245709, 9639955);
			g.drawShadowText("智力:", attrPanel.getLeft() + 4, attrPanel.getTop() + 96 - (Painter.fontHeight >> 1) + 2, 20, 15245709, 9639955);
			// Each of the four bonuses is shown against a fixed 200 that is written into the
			// string, not read from GameConfig.
			g.drawText(String.valueOf(GameConfig.bonuses[0])+"/200", attrPanel.getRight() - 8, attrPanel.getTop() + 36 - (Painter.fontHeight >> 1) + 2, 24, 9512193);
			g.drawText(String.valueOf(GameConfig.bonuses[1])+"/200", attrPanel.getRight() - 8, attrPanel.getTop() + 56 - (Painter.fontHeight >> 1) + 2, 24, 9512193);
			g.drawText(String.valueOf(GameConfig.bonuses[2])+"/200", attrPanel.getRight() - 8, attrPanel.getTop() + 76 - (Painter.fontHeight >> 1) + 2, 24, 9512193);
			g.drawText(String.valueOf(GameConfig.bonuses[3])+"/200", attrPanel.getRight() - 8, attrPanel.getTop() + 96 - (Painter.fontHeight >> 1) + 2, 24, 9512193);

			//魔券
			g.drawShadowText("魔法币:", coinPanel.getLeft() + 4, coinPanel.getTop() + 16 - (Painter.fontHeight >> 1) + 2, 20, 15245709, 9639955);
			// The gold amount goes on the row below its label, against the panel's right edge, and
			// uses shadow text like the labels.
			g.drawShadowText(String.valueOf(GameConfig.gold), coinPanel.getRight() - 8, coinPanel.getTop() + 36 - (Painter.fontHeight >> 1) + 2, 24, 15245709, 9639955);

			//魔术键
			g.drawShadowText("按键1:", keyPanel.getLeft() + 4, keyPanel.getTop() + 16 - (Painter.fontHeight >> 1) + 2, 20, 15245709, 9639955);
			g.drawShadowText("按键3:", keyPanel.getLeft() + 4, keyPanel.getTop() + 56 - (Painter.fontHeight >> 1) + 2, 20, 15245709, 9639955);
			g.drawShadowText("按键7:", keyPanel.getLeft() + 4, keyPanel.getTop() + 96 - (Painter.fontHeight >> 1) + 2, 20, 15245709, 9639955);
			g.drawShadowText("按键9:", keyPanel.getLeft() + 4, keyPanel.getTop() + 136 - (Painter.fontHeight >> 1) + 2, 20, 15245709, 9639955);
			// Skill names sit 20px below their key labels (36, 76, 116 and 156 against 16, 56, 96
			// and 136), which keeps the same 40px step that reset uses for the icons.
			g.drawText(skillSlots[0].getName(), keyPanel.getRight() - 8, keyPanel.getTop() + 36 - (Painter.fontHeight >> 1) + 2, 24, 590306);
			g.drawText(skillSlots[1].getName(), keyPanel.getRight() - 8, keyPanel.getTop() + 76 - (Painter.fontHeight >> 1) + 2, 24, 590306);
			g.drawText(skillSlots[2].getName(), keyPanel.getRight() - 8, keyPanel.getTop() + 116 - (Painter.fontHeight >> 1) + 2, 24, 590306);
			g.drawText(skillSlots[3].getName(), keyPanel.getRight() - 8, keyPanel.getTop() + 156 - (Painter.fontHeight >> 1) + 2, 24, 590306);
			// The icons are painted after the text, so where they overlap the name text they cover
			// it.
			skillSlots[0].onPaint(g);
			skillSlots[1].onPaint(g);
			skillSlots[2].onPaint(g);
			skillSlots[3].onPaint(g);
			
			break;
		}
	}

}
