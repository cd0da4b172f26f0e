/*
 * Presents the main menu as a vertical column of sliding buttons with one highlighted entry. The
 * constructor picks one of two label rows from WorldScene.stageIndex, and reset builds one
 * SlideWindow per label. onKey moves the static selectedIndex with wraparound, restyling buttons
 * by depth, or acts on the chosen entry: it opens submenus, saves, reloads a world or returns to
 * the title. onPaint draws the labels and two arrows left of the selected button. Both onKey and
 * onPaint read buttons, which only reset creates.
 */
package game.menu;

import javax.microedition.lcdui.Graphics;

import classes.event.KeyEvent;
import classes.event.Painter;
import classes.main.GameCanvas;
import classes.manager.SceneManager;
import classes.menu.Menu;
import classes.menu.window.SlideWindow;
import classes.tool.GameConfig;
import game.manager.LoadingScene;
import game.manager.TitleScene;
import game.manager.WorldScene;

/**
 * MainMenu - 主菜单
 * 显示主要菜单选项列表
 */
public final class MainMenu extends Menu {
    /**
     * Static, and reset to 0 by each constructor, so every new MainMenu opens on the first entry;
     * it indexes buttons and menuItems alike.
     */
    public static int selectedIndex = 0;

    /**
     * Both rows hold six labels and differ only at index 4, which is why case 4 in onKey branches
     * on menuMode.
     */
    private final String[][] menuItems = {
            {"继续游戏", "人物信息", "装备道具", "设置选项", "保存进度", "返回菜单"},
            {"继续游戏", "人物信息", "装备道具", "设置选项", "返回武天", "返回菜单"}};
    /**
     * Row of menuItems in use, fixed at construction; reset sizes buttons from this row.
     */
    private byte menuMode;
    private SlideWindow[] buttons;

    public MainMenu(SceneManager manager) {
        super(manager);
        selectedIndex = 0;
        switch (WorldScene.stageIndex) {
            case 0:
                menuMode = 0;
                break;
            default:
                menuMode = 1;
        }
    }

    public final void onKey(final KeyEvent e) {
        switch (e.getType()) {
            case 1:   //按下
                switch (e.getKeyMask()) {
                    case 4:
                    case 4096:   //上移
                        // Moving up from entry 0 wraps to the last entry: with six buttons, index
                        // 0 becomes 5. Only the selected button then gets depth 1.
                        if (selectedIndex > 0)
                            selectedIndex--;
                        else
                            selectedIndex = buttons.length - 1;
                        for (int i = 0; i < buttons.length; i++) {
                            if (i == selectedIndex)
                                buttons[i].setDepth(1);
                            else
                                buttons[i].setDepth(0);
                        }
                        break;
                    case 256:
                    case 8192:   //下移
                        // Moving down from the last entry wraps to 0, mirroring the up case.
                        if (selectedIndex < buttons.length - 1)
                            selectedIndex++;
                        else
                            selectedIndex = 0;
                        for (int i = 0; i < buttons.length; i++) {
                            if (i == selectedIndex)
                                buttons[i].setDepth(1);
                            else
                                buttons[i].setDepth(0);
                        }
                        break;
                    case 32:
                    case 32768:
                    case 131072:   //确认
                        switch (selectedIndex) {
                            // Entries 0 to 2 stagger each button's input delay by its index before
                            // leaving; entry 3 opens settings without changing the delays.
                            case 0:
                                for (int i = 0; i < buttons.length; i++) {
                                    buttons[i].setInputDelay(i);
                                }
                                getManager().openMenu(getParent());
                                break;
                            case 1:
                                for (int i = 0; i < buttons.length; i++) {
                                    buttons[i].setInputDelay(i);
                                }
                                // The new submenu is opened with this menu set as its parent.
                                getManager().openMenu(new HeroStatusMenu(getManager()).setParent(this));
                                break;
                            case 2:
                                for (int i = 0; i < buttons.length; i++) {
                                    buttons[i].setInputDelay(i);
                                }
                                getManager().openMenu(new ItemMenu(getManager()).setParent(this));
                                break;
                            case 3:
                                getManager().openMenu(new SettingsMenu(getManager()).setParent(this));
                                break;
                            case 4:
                                // In menuMode 0 this sets saveFlag to 1 and saves. Otherwise it
                                // sets stageIndex to 0 and spotIndex to 1 before the new WorldScene
                                // is constructed.
                                if (menuMode == 0) {
                                    GameConfig.saveFlag = 1;
                                    GameConfig.save();
                                    // This message menu is opened without setParent, unlike the
                                    // other submenus opened here.
                                    getManager().openMenu(new TimedMessageMenu(getManager(), "记录保存完毕"));
                                } else {
                                    WorldScene.stageIndex = 0;
                                    WorldScene.spotIndex = 1;
                                    // The world reload replaces the canvas's manager with a
                                    // LoadingScene built on the current manager, rather than
                                    // opening another menu.
                                    getManager().getCanvas()
                                            .setManager(new LoadingScene(getManager().getCanvas(), getManager(),
                                                    new WorldScene(getManager().getCanvas())));
                                }
                                break;
                            case 5:
                                // Leaves the menu system: the canvas gets a LoadingScene leading
                                // to a new TitleScene as its manager.
                                getManager().getCanvas().setManager(new LoadingScene(getManager().getCanvas(), getManager(), new TitleScene(getManager().getCanvas())));
                                break;
                        }
                        break;
                    case 262144:   //返回
                        // Going back uses twice the per-index delay of the other exits, so the
                        // sixth button gets 10 instead of 5.
                        for (int i = 0; i < buttons.length; i++) {
                            buttons[i].setInputDelay(i * 2);
                        }
                        getManager().openMenu(getParent());
                        break;
                }
                break;
        }
    }

    public final void reset() {
        super.reset();

        buttons = new SlideWindow[menuItems[menuMode].length];
        for (int i = 0; i < buttons.length; i++) {
            // Subtraction binds tighter than the shift, so x is (screenWidth - 96) / 2, giving 72
            // on a 240-wide screen. Rows are stacked 24 pixels apart from y 48, and the last
            // argument alternates between 2 and 3.
            add(buttons[i] = new SlideWindow(GameCanvas.screenWidth - 96 >> 1, 48 + i * 24, 96, 24, 2 + (i % 2)));
            // Because selectedIndex is static, the highlight follows its current value instead of
            // always starting on the first button.
            if (i == selectedIndex)
                buttons[i].setDepth(1);
            else
                buttons[i].setDepth(0);
            buttons[i].setInputDelay(i);
        }
    }

    public final void onPaint(final Painter g) {
        super.onPaint(g);
        switch (getState()) {
            case 1:
                for (int i = 0; i < menuItems[menuMode].length; i++) {
                    // Each label is centred vertically on its button by subtracting half the font
                    // height, plus a 2-pixel nudge. The selected entry uses a different colour
                    // pair from the rest.
                    if (i == selectedIndex)
                        g.drawShadowText(menuItems[menuMode][i], buttons[i].getCenterX(), buttons[i].getCenterY() - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.HCENTER, 0x00436D, 0x2F91CE);
                    else
                        g.drawShadowText(menuItems[menuMode][i], buttons[i].getCenterX(), buttons[i].getCenterY() - (Painter.fontHeight >> 1) + 2, Graphics.TOP | Graphics.HCENTER, 0x6D2A00, 0xCE6C2F);
                }

                //选中项图标
                g.drawArrow(0, buttons[selectedIndex].getLeft() - 20, buttons[selectedIndex].getCenterY(), 4);
                // The two arrows sit 20 and 8 pixels left of the selected button, at its vertical
                // centre.
                g.drawArrow(0, buttons[selectedIndex].getLeft() - 8, buttons[selectedIndex].getCenterY(), 3);
                break;
        }
    }

}
