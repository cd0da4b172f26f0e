/*
 * Shows a read-only weapon sheet whose numbers come from static GameConfig arrays. reset creates a
 * title bar, two arrow buttons, a stats panel, a gem panel and an extra-attribute panel. It then
 * places a weapon icon and seven BonusItem gems relative to those panels. onPaint, only in menu
 * state 1, draws labels and values at fixed offsets inside the panels, reading GameConfig on every
 * paint so changes show on the next paint. onKey only navigates: either page key opens a fresh
 * HeroStatusMenu, and the back key reopens the parent.
 */
package game.menu;

import javax.microedition.lcdui.Graphics;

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
import game.item.BonusItem;

/**
 * WeaponMenu - 武器属性界面
 */
public final class WeaponMenu extends Menu
{

	/** 界面组件 */
	private SlideWindow statsPanel;    // 武器属性
	private SlideWindow gemPanel;      // 镶嵌魔石
	private SlideWindow extraAttrPanel;// 附加属性
	/**
	 * The arrow buttons are kept only so onPaint can centre its arrow glyphs on them.
	 */
	private SlideWindow leftButton;
	private SlideWindow rightButton;
	private TextWindow titleBar;
	/**
	 * The icon and the gems are not added to the menu; onPaint draws them itself, after the
	 * windows.
	 */
	private ImageNode weaponIcon;
	/** 镶嵌魔石 */
	private BonusItem[] gems;

public WeaponMenu(SceneManager manager)
{
	super(manager);
}

public final void onKey(final KeyEvent e)
{
	switch (getState())
	{
	case 1:
		switch (e.getType())
		{
		case 1:   //按下
			switch (e.getKeyMask())
			{
			case 16:
			case 16384:
				// Both page directions open the same new HeroStatusMenu. It is given this menu's
				// parent rather than this menu.
				getManager().openMenu(new HeroStatusMenu(getManager()).setParent(getParent()));
				break;
			case 64:
			case 65536:
				getManager().openMenu(new HeroStatusMenu(getManager()).setParent(getParent()));
				break;
			case 262144:   //返回
				// Returns directly to the parent menu.
				getManager().openMenu(getParent());
				break;
			}
			break;
		}
		break;
	}
}

public final void reset()
{
	// All components are rebuilt on each reset. Sizes are fixed pixels: the two lower panels are
	// each 114 wide at x 4 and x 122, so together they span x 4 to 236.
	super.reset();
	titleBar = new TextWindow                                             //标题
			(
			new TextNode("武器属性"),
			32,
			0,
			GameCanvas.screenWidth - 64,
			24,
			0);
	// The title text colour is changed after construction, through the window's text node.
	titleBar.getText().setColor(0xdf0024);
	add(titleBar);

	leftButton = new SlideWindow(0, 0, 32, 24, 2);         //左转
	add(leftButton);

	rightButton = new SlideWindow(GameCanvas.screenWidth - 32, 0, 32, 24, 3);    //右转
	add(rightButton);

	statsPanel = new SlideWindow                                      //武器属性
			(
			4,
			28,
			GameCanvas.screenWidth - 8,
			108,
			0);
	add(statsPanel);

	// The lower panels start at y 140, four pixels below the stats panel, which ends at 28 + 108 =
	// 136.
	gemPanel = new SlideWindow                                //镶嵌魔石
	(
			4,
			140,
			114,
			176,
			2);
	add(gemPanel);

	extraAttrPanel = new SlideWindow                              //附加属性
	(
			122,
			140,
			114,
			176,
			3);
	add(extraAttrPanel);

	/**武器图标*/
	weaponIcon = new ImageNode(Part.loadImage("/res/image/icon/weapon.png"));
	// The image is loaded again on every reset. The icon's corner sits 8 pixels inside the stats
	// panel, left of the weapon name, which starts at left + 44.
	weaponIcon.setXY(statsPanel.getX() + 8, statsPanel.getY() + 8);

	/**7个镶嵌魔石 */
	gems = new BonusItem[7];
	for (int i = 0; i < gems.length; i++)
	{
		// Gem i is built from GameConfig.stoneStats[i], so that array needs at least seven
		// entries. Rows sit 20 pixels apart, starting 26 below the gem panel's top, so gem 6 is at
		// top + 146.
		gems[i] = new BonusItem(GameConfig.stoneStats[i]);
		gems[i].setXY(gemPanel.getX() + 4, gemPanel.getY() + 26 + i * 20);
	}
}

public final void onPaint(final Painter g)
{
	// super.onPaint runs first so the windows are painted under the text and images placed over
	// them.
	super.onPaint(g);
	switch (getState())
	{
	case 1:
		//按钮
		g.drawArrow(1, leftButton.getCenterX(), leftButton.getCenterY(), 2);
		g.drawArrow(1, rightButton.getCenterX(), rightButton.getCenterY(), 3);

		//武器图标
		weaponIcon.onPaint(g);

		//武器属性
		g.drawShadowText("圣剑 · 西鲁达", statsPanel.getLeft() + 44, statsPanel.getTop() + 14 - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.LEFT, 0x70B4FB, 0x021FA7);
		g.drawShadowText("段数:", statsPanel.getRight() - 64, statsPanel.getTop() + 14 - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.LEFT, 0x2FD990, 0x007F63);

		g.drawShadowText("攻击力:", statsPanel.getLeft() + 44, statsPanel.getTop() + 34 - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.LEFT, 0xE8A18D, 0x931813);
		g.drawShadowText("命中率:", statsPanel.getLeft() + 4, statsPanel.getTop() + 54 - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.LEFT, 0xE8A18D, 0x931813);
		g.drawShadowText("暴击率:", statsPanel.getLeft() + 4, statsPanel.getTop() + 74 - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.LEFT, 0xE8A18D, 0x931813);
		g.drawShadowText("回避率:", statsPanel.getLeft() + 4, statsPanel.getTop() + 94 - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.LEFT, 0xE8A18D, 0x931813);
		g.drawShadowText("防御力:", statsPanel.getCenterX() + 4, statsPanel.getTop() + 54 - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.LEFT, 0xE8A18D, 0x931813);
		g.drawShadowText("魔防力:", statsPanel.getCenterX() + 4, statsPanel.getTop() + 74 - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.LEFT, 0xE8A18D, 0x931813);
		g.drawShadowText("保护率:", statsPanel.getCenterX() + 4, statsPanel.getTop() + 94 - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.LEFT, 0xE8A18D, 0x931813);

		// The segment count is right-aligned 8 pixels inside the stats panel, across from its
		// label at right - 64.
		g.drawText(String.valueOf(GameConfig.segmentCount), statsPanel.getRight() - 8, statsPanel.getTop() + 14 - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.RIGHT, 0x912501);

		// Stored values are shifted right by 10, dropping the low ten bits, so 5120 shows as 5.
		// Indices 0 and 1 are printed joined by a tilde on the attack row.
		g.drawText(String.valueOf(GameConfig.weaponStats[0] >> 10) + "~" + String.valueOf(GameConfig.weaponStats[1] >> 10), statsPanel.getCenterX() + 48, statsPanel.getTop() + 34 - (Painter.fontHeight >> 1) + 2, Graphics.HCENTER | Graphics.TOP, 0x912501);

		// Indices 2 to 4 fill the left column, right-aligned 8 pixels left of the panel centre.
		// Indices 5 to 7 fill the right column at the panel's right edge, each on the same row as
		// its label.
		g.drawText(String.valueOf(GameConfig.weaponStats[2] >> 10), statsPanel.getCenterX() - 8, statsPanel.getTop() + 54 - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.RIGHT, 0x912501);
		g.drawText(String.valueOf(GameConfig.weaponStats[3] >> 10), statsPanel.getCenterX() - 8, statsPanel.getTop() + 74 - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.RIGHT, 0x912501);
		g.drawText(String.valueOf(GameConfig.weaponStats[4] >> 10), statsPanel.getCenterX() - 8, statsPanel.getTop() + 94 - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.RIGHT, 0x912501);
		g.drawText(String.valueOf(GameConfig.weaponStats[5] >> 10), statsPanel.getRight() - 8, statsPanel.getTop() + 54 - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.RIGHT, 0x912501);
		g.drawText(String.valueOf(GameConfig.weaponStats[6] >> 10), statsPanel.getRight() - 8, statsPanel.getTop() + 74 - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.RIGHT, 0x912501);
		g.drawText(String.valueOf(GameConfig.weaponStats[7] >> 10), statsPanel.getRight() - 8, statsPanel.getTop() + 94 - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.RIGHT, 0x912501);

		//镶嵌的魔石
		g.drawShadowText("镶嵌魔石", gemPanel.getCenterX(), gemPanel.getTop() + 12 - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.HCENTER, 0xE8A18D, 0x931813);
		// Gem names start 24 pixels in, leaving room for the gems drawn at left + 4. Their rows
		// step by 20 like the gem positions set in reset.
		g.drawShadowText(gems[0].getName(), gemPanel.getLeft() + 24, gemPanel.getTop() + 32 - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.LEFT, 0xE8A18D, 0x931813);
		g.drawShadowText(gems[1].getName(), gemPanel.getLeft() + 24, gemPanel.getTop() + 52 - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.LEFT, 0xE8A18D, 0x931813);
		g.drawShadowText(gems[2].getName(), gemPanel.getLeft() + 24, gemPanel.getTop() + 72 - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.LEFT, 0xE8A18D, 0x931813);
		g.drawShadowText(gems[3].getName(), gemPanel.getLeft() + 24, gemPanel.getTop() + 92 - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.LEFT, 0xE8A18D, 0x931813);
		g.drawShadowText(gems[4].getName(), gemPanel.getLeft() + 24, gemPanel.getTop() + 112 - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.LEFT, 0xE8A18D, 0x931813);
		g.drawShadowText(gems[5].getName(), gemPanel.getLeft() + 24, gemPanel.getTop() + 132 - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.LEFT, 0xE8A18D, 0x931813);
		g.drawShadowText(gems[6].getName(), gemPanel.getLeft() + 24, gemPanel.getTop() + 152 - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.LEFT, 0xE8A18D, 0x931813);

		// The gems paint themselves at the positions set in reset; since they are not added to the
		// menu, this is their only drawing.
		gems[0].onPaint(g);
		gems[1].onPaint(g);
		gems[2].onPaint(g);
		gems[3].onPaint(g);
		gems[4].onPaint(g);
		gems[5].onPaint(g);
		gems[6].onPaint(g);

		//附加属性
		g.drawShadowText("附加属性", extraAttrPanel.getCenterX(), extraAttrPanel.getTop() + 12 - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.HCENTER, 0xE8A18D, 0x931813);
		g.drawShadowText("生命:", extraAttrPanel.getLeft() + 4, extraAttrPanel.getTop() + 32 - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.LEFT, 0xE8A18D, 0x931813);
		g.drawShadowText("物攻：", extraAttrPanel.getLeft() + 4, extraAttrPanel.getTop() + 52 - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.LEFT, 0xE8A18D, 0x931813);
		g.drawShadowText("魔攻", extraAttrPanel.getLeft() + 4, extraAttrPanel.getTop() + 72 - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.LEFT, 0xE8A18D, 0x931813);
		g.drawShadowText("命中", extraAttrPanel.getLeft() + 4, extraAttrPanel.getTop() + 92 - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.LEFT, 0xE8A18D, 0x931813);
		g.drawShadowText("回避", extraAttrPanel.getLeft() + 4, extraAttrPanel.getTop() + 112 - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.LEFT, 0xE8A18D, 0x931813);
		g.drawShadowText("暴击", extraAttrPanel.getLeft() + 4, extraAttrPanel.getTop() + 132 - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.LEFT, 0xE8A18D, 0x931813);
		g.drawShadowText("保护", extraAttrPanel.getLeft() + 4, extraAttrPanel.getTop() + 152 - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.LEFT, 0xE8A18D, 0x931813);
		// The extra attributes use the same >> 10 scaling as the weapon stats. Indices 0 to 6
		// match the seven label rows above, drawn with shadow text rather than plain text.
		g.drawShadowText(String.valueOf(GameConfig.extraStats[0] >> 10), extraAttrPanel.getRight() - 8, extraAttrPanel.getTop() + 32 - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.RIGHT, 0xE8A18D, 0x931813);
		g.drawShadowText(String.valueOf(GameConfig.extraStats[1] >> 10), extraAttrPanel.getRight() - 8, extraAttrPanel.getTop() + 52 - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.RIGHT, 0xE8A18D, 0x931813);
		g.drawShadowText(String.valueOf(GameConfig.extraStats[2] >> 10), extraAttrPanel.getRight() - 8, extraAttrPanel.getTop() + 72 - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.RIGHT, 0xE8A18D, 0x931813);
		g.drawShadowText(String.valueOf(GameConfig.extraStats[3] >> 10), extraAttrPanel.getRight() - 8, extraAttrPanel.getTop() + 92 - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.RIGHT, 0xE8A18D, 0x931813);
		g.drawShadowText(String.valueOf(GameConfig.extraStats[4] >> 10), extraAttrPanel.getRight() - 8, extraAttrPanel.getTop() + 112 - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.RIGHT, 0xE8A18D, 0x931813);
		g.drawShadowText(String.valueOf(GameConfig.extraStats[5] >> 10), extraAttrPanel.getRight() - 8, extraAttrPanel.getTop() + 132 - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.RIGHT, 0xE8A18D, 0x931813);
		g.drawShadowText(String.valueOf(GameConfig.extraStats[6] >> 10), extraAttrPanel.getRight() - 8, extraAttrPanel.getTop() + 152 - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.RIGHT, 0xE8A18D, 0x931813);
		break;
	}
}

}
