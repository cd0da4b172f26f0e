/*
 * Edits three settings through a working copy, levels, that is filled from GameConfig.settings in
 * reset. Only the confirm key copies the values back, sets the music volume and saves. The 262144
 * key leaves without writing anything back. Up and down move selectedRow, which is clamped to 0–2.
 * Left and right step the row's level through the matching options entry with wraparound.
 * selectedRow is static and the constructor does not reset it, so the selected row carries over
 * between openings of this menu.
 */
package game.menu;

import classes.event.KeyEvent;
import classes.event.Painter;
import classes.main.GameCanvas;
import classes.manager.SceneManager;
import classes.menu.Menu;
import classes.menu.window.SlideWindow;
import classes.menu.window.TextWindow;
import classes.tool.BgmPlayer;
import classes.tool.GameConfig;
import classes.visible.TextNode;

public final class SettingsMenu extends Menu {

    /**
     * The highlighted setting row, 0 to 2, kept across instances because it is static.
     */
    public static int selectedRow;

    private final String[] labels = { "音乐音量", "显示怪物生命", "显示怪物名字" };
    /**
     * options[r] lists the displayable values of row r. A level is an index into it, so row 0 runs
     * from 0 to 10 and the other rows from 0 to 1.
     */
    private final String[][] options = {
        { "关", "10%", "20%", "30%", "40%", "50%", "60%", "70%", "80%", "90%", "100%" },
        { "否", "是" },
        { "否", "是" }
    };

    /**
     * Working copy indexed like GameConfig.settings. onPaint reads indexes 0 to 2, so settings
     * needs at least three entries.
     */
    private byte[] levels;

    private SlideWindow exitButton;
    private SlideWindow backButton;
    private SlideWindow settingsArea;
    private TextWindow titleBar;

    public SettingsMenu(SceneManager manager) {
        super(manager);
    }

    public final void onKey(KeyEvent event) {
        switch (getState()) {
        case 1:
            switch (event.getType()) {
            case 1:
                switch (event.getKeyMask()) {
                case 4:
                case 4096:
                    // Up and down clamp at rows 0 and 2 instead of wrapping.
                    if (selectedRow > 0) {
                        selectedRow--;
                    }
                    break;
                case 256:
                case 8192:
                    if (selectedRow < 2) {
                        selectedRow++;
                    }
                    break;
                case 16:
                case 16384:
                    // Left wraps below 0 to the last option: row 0 goes from 0 to 10, and row 1
                    // goes from 0 to 1.
                    if (levels[selectedRow] > 0) {
                        levels[selectedRow]--;
                    } else {
                        levels[selectedRow] = (byte) (options[selectedRow].length - 1);
                    }
                    break;
                case 64:
                case 65536:
                    // Right wraps past the last option back to 0.
                    if (levels[selectedRow] < (options[selectedRow].length - 1)) {
                        levels[selectedRow]++;
                    } else {
                        levels[selectedRow] = 0;
                    }
                    break;
                case 262144:
                    getManager().openMenu(getParent());
                    break;
                case 32:
                case 32768:
                case 131072:
                    // The working copy is written into GameConfig.settings only here, so leaving
                    // by the 262144 key discards edits.
                    for (int i = 0; i < levels.length; i++) {
                        GameConfig.settings[i] = levels[i];
                    }
                    // The volume is the level times 10, so level 7 gives 70, matching the
                    // percentage label at index 7.
                    BgmPlayer.setVolume(levels[0] * 10);
                    // Saving runs after the copy, so the stored values include this session's
                    // edits.
                    GameConfig.save();
                    getManager().openMenu(getParent());
                    break;
                default:
                    break;
                }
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
        titleBar = new TextWindow(new TextNode("游戏设置"), 32, 0, GameCanvas.screenWidth - 64, 24, 0);
        add(titleBar);
        backButton = new SlideWindow(0, 0, 32, 24, 2);
        add(backButton);
        exitButton = new SlideWindow(GameCanvas.screenWidth - 32, 0, 32, 24, 3);
        add(exitButton);
        settingsArea = new SlideWindow(0, 24, GameCanvas.screenWidth, GameCanvas.screenHeight - 24, 1);
        add(settingsArea);
        levels = new byte[GameConfig.settings.length];
        for (int i = 0; i < levels.length; i++) {
            levels[i] = GameConfig.settings[i];
        }
    }

    public final void onPaint(Painter painter) {
        super.onPaint(painter);
        switch (getState()) {
        case 1:
            painter.drawArrow(1, backButton.getCenterX(), backButton.getCenterY(), 2);
            painter.drawArrow(1, exitButton.getCenterX(), exitButton.getCenterY(), 3);
            // The row arrow follows selectedRow at y = 32 + selectedRow × 32, in line with the
            // label rows drawn below.
            painter.drawArrow(1, 24, 32 + selectedRow * 32 + (Painter.fontHeight >> 1), 3);
            painter.getGraphics().setColor(0x000000);
            for (int i = 0; i < 3; i++) {
                painter.getGraphics().drawString(labels[i], 32, 32 + i * 32 + 2, 20);
                // Each row's current option text, looked up from options by its level, is drawn at
                // x = screenWidth − 16.
                painter.getGraphics().drawString(options[i][levels[i]], GameCanvas.screenWidth - 16, 32 + i * 32 + 2, 24);
            }
            break;
        default:
            break;
        }
    }

}
