/*
 * Implements a pause menu of five stacked buttons whose highlight moves with wraparound and whose
 * confirm key opens the chosen target. selectedIndex is static and is reset to 0 by the
 * constructor. reset reads it to set button depths, and onPaint reads it to draw the labels and
 * arrows. Option 0 and the 262144 key return to the parent menu. Options 1 and 2 open sub-menus
 * with this menu as their parent. Options 3 and 4 replace the canvas manager with a LoadingScene
 * that wraps a new WorldScene or TitleScene. reset must run before onKey, because the buttons are
 * built there.
 */
package game.menu;

import classes.event.KeyEvent;
import classes.event.Painter;
import classes.main.GameCanvas;
import classes.manager.SceneManager;
import classes.menu.Menu;
import classes.menu.window.SlideWindow;
import game.manager.LoadingScene;
import game.manager.TitleScene;
import game.manager.WorldScene;

public final class GameMenu extends Menu {

    public static int selectedIndex = 0;

    /**
     * The label index matches the button index and the case numbers in the confirm switch.
     */
    private final String[] labels = { "继续游戏", "人物信息", "装备道具", "返回世界", "返回菜单" };
    private SlideWindow[] buttons;

    public GameMenu(SceneManager manager) {
        super(manager);
        selectedIndex = 0;
    }

    public final void onKey(KeyEvent event) {
        switch (event.getType()) {
        case 1:
            switch (event.getKeyMask()) {
            case 4:
            case 4096:
                // Moving back from the first button wraps to the last: with five buttons, 0
                // becomes 4.
                if (selectedIndex > 0) {
                    selectedIndex--;
                } else {
                    selectedIndex = buttons.length - 1;
                }
                for (int i = 0; i < buttons.length; i++) {
                    if (i == selectedIndex) {
                        buttons[i].setDepth(1);
                    } else {
                        buttons[i].setDepth(0);
                    }
                }
                break;
            case 256:
            case 8192:
                // Moving forward from the last button wraps to 0.
                if (selectedIndex < buttons.length - 1) {
                    selectedIndex++;
                } else {
                    selectedIndex = 0;
                }
                for (int i = 0; i < buttons.length; i++) {
                    if (i == selectedIndex) {
                        buttons[i].setDepth(1);
                    } else {
                        buttons[i].setDepth(0);
                    }
                }
                break;
            case 32:
            case 32768:
            case 131072:
                // Unlike the other menus, onKey does not check getState here, so confirms act in
                // any state.
                switch (selectedIndex) {
                case 0:
                    // Re-arms the staggered input delays before leaving, so the buttons reappear
                    // the way reset first set them up.
                    for (int i = 0; i < buttons.length; i++) {
                        buttons[i].setInputDelay(i);
                    }
                    getManager().openMenu(getParent());
                    break;
                case 1: {
                    for (int i = 0; i < buttons.length; i++) {
                        buttons[i].setInputDelay(i);
                    }
                    getManager().openMenu(new HeroStatusMenu(getManager()).setParent(this));
                    break;
                }
                case 2: {
                    for (int i = 0; i < buttons.length; i++) {
                        buttons[i].setInputDelay(i);
                    }
                    getManager().openMenu(new ItemMenu(getManager()).setParent(this));
                    break;
                }
                case 3: {
                    // These statics are set before the WorldScene is constructed, so
                    // stageIndex 0, spotIndex 1 is already in place when it and the loading scene
                    // run.
                    WorldScene.spotIndex = 1;
                    WorldScene.stageIndex = 0;
                    getManager().getCanvas().setManager(new LoadingScene(getManager().getCanvas(), getManager(),
                            new WorldScene(getManager().getCanvas())));
                    break;
                }
                // Goes back to the title through a LoadingScene, replacing the canvas manager
                // rather than opening a menu.
                case 4:
                    getManager().getCanvas().setManager(new LoadingScene(getManager().getCanvas(), getManager(),
                            new TitleScene(getManager().getCanvas())));
                    break;
                default:
                    break;
                }
                break;
            case 262144:
                getManager().openMenu(getParent());
                break;
            default:
                break;
            }
            break;
        default:
            break;
        }
    }

    public final void reset() {
        super.reset();
        buttons = new SlideWindow[labels.length];
        for (int i = 0; i < buttons.length; i++) {
            // Each button is 96 px wide, centred horizontally, with rows 24 px apart from y 48;
            // button 3 sits at y 120. The style alternates between 2 and 3 with i % 2.
            add(buttons[i] = new SlideWindow((GameCanvas.screenWidth - 96) >> 1, 48 + i * 24, 96, 24, 2 + i % 2));
            if (i == selectedIndex) {
                buttons[i].setDepth(1);
            } else {
                buttons[i].setDepth(0);
            }
            buttons[i].setInputDelay(i);
        }
    }

    public final void onPaint(Painter painter) {
        super.onPaint(painter);
        switch (getState()) {
        case 1:
            for (int i = 0; i < labels.length; i++) {
                if (i == selectedIndex) {
                    // The text is vertically centred on the button: centerY minus half the font
                    // height, plus 2. The highlighted label uses a different colour pair.
                    painter.drawShadowText(labels[i], buttons[i].getCenterX(), buttons[i].getCenterY() - (Painter.fontHeight >> 1) + 2, 17, 17261, 3117518);
                } else {
                    painter.drawShadowText(labels[i], buttons[i].getCenterX(), buttons[i].getCenterY() - (Painter.fontHeight >> 1) + 2, 17, 7154176, 13528111);
                }
            }
            // Two arrows point at the highlighted button from 20 px and 8 px to its left.
            painter.drawArrow(0, buttons[selectedIndex].getLeft() - 20, buttons[selectedIndex].getCenterY(), 4);
            painter.drawArrow(0, buttons[selectedIndex].getLeft() - 8, buttons[selectedIndex].getCenterY(), 3);
            break;
        default:
            break;
        }
    }
}
