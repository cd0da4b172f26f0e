/*
 * Runs a dialog with an NPC. In state 1 a randomly chosen line is shown page by page, and once it
 * finishes the option buttons appear and the menu enters state 4. In state 4 the cursor picks an
 * option with wraparound. Option 0 charges 100 gold and heals everyone, option 1 returns to the
 * parent menu, and so does the 262144 key. cursor is static and reset to 0 by the constructor.
 * reset reads it to set the button depths, and onPaint reads it to draw the arrows in state 4.
 * reset builds every window, so it must run before onKey.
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

public final class HealerMenu extends Menu implements GameData {

    /**
     * Index of the highlighted option button, used only in state 4.
     */
    public static int cursor = 0;

    private ButtonWindow dialogWindow;
    private TextWindow nameWindow;
    private ImageWindow portraitWindow;
    private TextWindow[] optionButtons;

    public HealerMenu(SceneManager manager) {
        super(manager);
        cursor = 0;
    }

    public final void onKey(KeyEvent event) {
        switch (getState()) {
        case 4:
            switch (event.getType()) {
            case 1:
                switch (event.getKeyMask()) {
                case 4:
                case 4096:
                    // Moving back from the first option wraps to the last, and the forward
                    // direction wraps from the last option to 0.
                    if (cursor > 0) {
                        cursor--;
                    } else {
                        cursor = optionButtons.length - 1;
                    }
                    for (int i = 0; i < optionButtons.length; i++) {
                        if (i == cursor) {
                            optionButtons[i].setDepth(1);
                        } else {
                            optionButtons[i].setDepth(0);
                        }
                    }
                    break;
                case 256:
                case 8192:
                    if (cursor < optionButtons.length - 1) {
                        cursor++;
                    } else {
                        cursor = 0;
                    }
                    for (int i = 0; i < optionButtons.length; i++) {
                        if (i == cursor) {
                            optionButtons[i].setDepth(1);
                        } else {
                            optionButtons[i].setDepth(0);
                        }
                    }
                    break;
                case 262144:
                    getManager().openMenu(getParent());
                    break;
                case 32:
                case 32768:
                case 131072:
                    switch (cursor) {
                    case 0:
                        // Exactly 100 gold is enough, leaving 0. The message menu is opened before
                        // healAll runs, but both happen within this one key press.
                        if (GameConfig.gold >= 100) {
                            GameConfig.gold -= 100;
                            getManager().openMenu(new TimedMessageMenu(getManager(), "恢复了生命值")
                                    .setParent(this));
                            GameConfig.healAll(true);
                        } else {
                            getManager().openMenu(new TimedMessageMenu(getManager(), "需要100魔法币")
                                    .setParent(this));
                        }
                        break;
                    // Takes the same exit path as the 262144 key.
                    case 1:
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
            break;
        case 1:
            switch (event.getType()) {
            case 1:
                // Any key press of type 1 either advances the page or, when the text reports state
                // 2, adds the option buttons and switches to state 4.
                if (dialogWindow.getText().getState() == 2) {
                    addAll(optionButtons);
                    setState((byte) 4);
                } else {
                    dialogWindow.getText().advancePage();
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
        // The dialog box is three font lines plus 8 px tall and anchored to the bottom of the
        // screen. y is its top edge.
        int y = GameCanvas.screenHeight - (Painter.fontHeight * 3 + 8);
        // Picks one entry of NPC_FOUR_LINES at random, with bounds 0 and its last index.
        dialogWindow = new ButtonWindow(NPC_FOUR_LINES[TrigMath.randomInRange(0, NPC_FOUR_LINES.length - 1)], 0, y, GameCanvas.screenWidth, Painter.fontHeight * 3 + 8, 1);
        dialogWindow.getText().setColor(10502413);
        add(dialogWindow);
        // The options are stacked upward from the dialog box: with two options, the first sits at
        // y − 48 and the second at y − 24.
        int totalHeight = NPC_FOUR_OPTIONS.length * 24;
        optionButtons = new TextWindow[NPC_FOUR_OPTIONS.length];
        for (int i = 0; i < optionButtons.length; i++) {
            optionButtons[i] = new TextWindow(new TextNode(NPC_FOUR_OPTIONS[i]), GameCanvas.screenWidth - 80, y - totalHeight + i * 24, 80, 24, 3);
            if (i == cursor) {
                optionButtons[i].setDepth(1);
            } else {
                optionButtons[i].setDepth(0);
            }
            optionButtons[i].setInputDelay(i);
        }
        // A 32×32 portrait sits directly above the 24 px name window, which itself sits directly
        // above the dialog box.
        portraitWindow = new ImageWindow(Part.loadImage("/res/image/npc/4.png"), 0, y - 24 - 32, 32, 32, 2);
        portraitWindow.setActive(false);
        add(portraitWindow);
        nameWindow = new TextWindow("丝雷雅", 0, y - 24, 64, 24, 2);
        nameWindow.getText().setColor(10585790);
        add(nameWindow);
    }

    public final void onPaint(Painter painter) {
        super.onPaint(painter);
        switch (getState()) {
        // The arrows are drawn only once the options are showing.
        case 4:
            painter.drawArrow(0, optionButtons[cursor].getLeft() - 20, optionButtons[cursor].getCenterY(), 4);
            painter.drawArrow(0, optionButtons[cursor].getLeft() - 8, optionButtons[cursor].getCenterY(), 3);
            break;
        default:
            break;
        }
    }

}
