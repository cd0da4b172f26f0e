/*
 * Shows a two-page help screen for the game's keys inside the menu system. reset builds a title
 * bar, two arrow buttons and a content panel and adds them to the menu. onPaint draws the arrows
 * and the page chosen by helpMode, but only in menu state 1. onKey also acts only in state 1: it
 * turns pages with wraparound or returns to the parent menu. Because helpMode is static, the page
 * last viewed is shown again the next time a HelpMenu is opened.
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
import classes.visible.TextNode;

/**
 * HelpMenu - 帮助界面
 * 显示游戏操作说明
 */
public final class HelpMenu extends Menu {

    /** 帮助内容模式 0-战斗中 1-菜单中 */
    public static int helpMode = 0;
    /** 各模式标题 */
    private final String[] helpTitles = {"<< 按键帮助 - 战斗中 >>",
            "<< 按键帮助 - 菜单中 >>"};
    /** 各模式帮助内容 */
    private final String[][] helpTexts;
    /** 界面组件 */
    private SlideWindow contentPanel;
    /**
     * The arrow buttons are kept as fields only so onPaint can centre its arrow glyphs on them.
     */
    private SlideWindow leftButton;
    private SlideWindow rightButton;
    private TextWindow titleBar;

    public HelpMenu(SceneManager manager) {
        super(manager);
        // Row 0 is the in-battle page and row 1 the in-menu page, matching helpTitles and
        // helpMode; rows may differ in length because onPaint loops over each page's own length.
        helpTexts = new String[][]{
                //战斗中
                {"-> 数字键5和导航键中", "   主角攻击",
                        "-> 数字键2和导航键上", "   主角跳跃",
                        "-> 数字键4,6和导航键左右", "   主角行走",
                        "-> 数字键1,3,7,9", "   使用技能",
                        "-> 左右软键 - 确认和返回"},
                //菜单中
                {"-> 数字键5和导航键中", "   确认",
                        "-> 数字键2,8,4,6", "-> 导航键上下左右",
                        "   控制光标移动", "-> 左软键  - 确认",
                        "-> 右软键  - 返回"}};
    }

    public final void onKey(final KeyEvent e) {
        switch (getState()) {
            case 1:
                switch (e.getType()) {
                    case 1:   //按下
                        switch (e.getKeyMask()) {
                            case 16:
                            case 16384:   //上一页
                                // With only two pages, both the previous and next keys simply
                                // toggle between page 0 and page 1.
                                if (helpMode > 0)
                                    helpMode--;
                                else
                                    helpMode = 1;
                                break;
                            case 64:
                            case 65536:   //下一页
                                if (helpMode < 1)
                                    helpMode++;
                                else
                                    helpMode = 0;
                                break;
                            case 32:
                            case 32768:
                            case 131072:
                            case 262144:   //返回
                                // These four masks hand control back to the parent menu through
                                // the manager.
                                getManager().openMenu(getParent());
                                break;
                        }
                        break;
                }
                break;
        }
    }

    public final void reset() {
        // Components are created anew on every reset and added in the order title, left button,
        // right button, content panel.
        super.reset();

        /** 标题 */
        titleBar = new TextWindow
                (new TextNode("游戏帮助"),
                        32,
                        0,
                        GameCanvas.screenWidth - 64,
                        24,
                        0);
        add(titleBar);

        /** 上翻 */
        leftButton = new SlideWindow(0, 0, 32, 24, 2);
        add(leftButton);

        /** 下翻 */
        rightButton = new SlideWindow(GameCanvas.screenWidth - 32, 0, 32, 24, 3);
        add(rightButton);

        /** 内容区域 */
        contentPanel = new SlideWindow
                (0,
                        24,
                        GameCanvas.screenWidth,
                        GameCanvas.screenHeight - 24,
                        1);
        add(contentPanel);
    }

    public final void onPaint(final Painter g) {
        // The text is drawn after super.onPaint so it lies over the windows.
        super.onPaint(g);
        switch (getState()) {
            case 1:
                //绘制按钮
                g.drawArrow(1, leftButton.getCenterX(), leftButton.getCenterY(), 2);
                g.drawArrow(1, rightButton.getCenterX(), rightButton.getCenterY(), 3);

                // The title sits at y 28 and line i at 48 + 20 * i, so the ninth in-battle line
                // starts at y 208.
                g.getGraphics().setColor(0x000000);   //黑色
                //标题
                g.getGraphics().drawString(helpTitles[helpMode], GameCanvas.screenWidth >> 1, 28, Graphics.TOP | Graphics.HCENTER);

                //帮助内容
                for (int i = 0; i < helpTexts[helpMode].length; i++)
                    g.getGraphics().drawString(helpTexts[helpMode][i], GameCanvas.screenWidth >> 1, 48 + i * 20, Graphics.TOP | Graphics.HCENTER);
                break;
        }
    }

}
