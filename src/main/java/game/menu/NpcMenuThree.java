/*
 * Shows an NPC conversation: a random line from NPC_THREE_LINES sits in a full-width box at the
 * bottom of the screen, with a portrait and a name window stacked above its left end. In state 1,
 * key presses page through the text. Once the text reports state 2, the NPC_THREE_OPTIONS windows
 * are added and the menu enters state 4. There, masks 256/8192 and 4/4096 move a wrapping
 * selection that is marked by depth and by two painted arrows. Masks 32, 131072 and 32768 act on
 * the selected option, and 262144 passes the parent to openMenu.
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

public final class NpcMenuThree
        extends Menu
        implements GameData {
    /**
     * Static, so every instance shares one value. The constructor zeroes it, and reset() reads its
     * current value to decide which option starts at depth 1.
     */
    public static int selectedIndex = 0;

    private ButtonWindow dialogueWindow;

    private TextWindow nameWindow;

    private ImageWindow portraitWindow;
    //选项
    private TextWindow[] optionWindows;

    public NpcMenuThree(SceneManager manager) {
        super(manager);

        selectedIndex = 0;
    }

    public void onKey(KeyEvent event) {
        switch (getState()) {
            case 1: {
                switch (event.getType()) {
                    case 1: {
                        // Presses go to advancePage() until the text reaches state 2. The option
                        // windows are added only then, so state 4 never runs before reset() has
                        // built them.
                        if (dialogueWindow.getText().getState() == 2) {
                            addAll(optionWindows);

                            setState((byte) 4);
                        } else
                            dialogueWindow.getText().advancePage();
                    }
                    break;
                }
            }
            break;
            case 4: {
                switch (event.getType()) {
                    case 1: {
                        switch (event.getKeyMask()) {
                            case 256:
                            case 8192: {
                                // Moves forward with wrap-around: with three options, index 2 goes
                                // back to 0.
                                if (selectedIndex < optionWindows.length - 1)
                                    selectedIndex++;
                                else selectedIndex = 0;

                                // The selected option gets depth 1 and every other option gets 0,
                                // so only one window ever holds depth 1.
                                for (int i = 0; i < optionWindows.length; i++) {
                                    if (i == selectedIndex)
                                        optionWindows[i].setDepth(1);
                                    else optionWindows[i].setDepth(0);
                                }
                            }
                            break;
                            case 4:
                            case 4096: {
                                if (selectedIndex > 0) selectedIndex--;
                                else selectedIndex = optionWindows.length - 1;

                                for (int i = 0; i < optionWindows.length; i++) {
                                    if (i == selectedIndex)
                                        optionWindows[i].setDepth(1);
                                    else optionWindows[i].setDepth(0);
                                }
                            }
                            break;
                            case 32:
                            case 131072:
                            case 32768: {
                                // Indices 0 and 1 open a new SkillMenu or ShopMenu with this menu
                                // as parent, and index 2 passes the parent to openMenu. A higher
                                // index, possible only if NPC_THREE_OPTIONS has more than three
                                // entries, does nothing.
                                switch (selectedIndex) {
                                    case 0: {
                                        getManager().openMenu(new SkillMenu(getManager()).setParent(this));
                                    }
                                    break;
                                    case 1: {
                                        getManager().openMenu(new ShopMenu(getManager()).setParent(this));
                                    }
                                    break;
                                    case 2: getManager().openMenu(getParent());
                                }
                            }
                            break;
                            // This mask passes the parent to openMenu whatever option is selected.
                            case 262144: {
                                getManager().openMenu(getParent());
                            }
                        }
                    }
                    break;
                }
            }
            break;
        }
    }

    public void reset() {
        super.reset();

        // The box is three text lines tall plus 8 pixels. With fontHeight 16 that is 56, so on a
        // 320-pixel-high screen boxY is 264 and the box touches the bottom edge.
        int boxHeight = Painter.fontHeight * 3 + 8;
        int boxY = GameCanvas.screenHeight - boxHeight;

        // The range passed runs from 0 to the last valid index of NPC_THREE_LINES, and a line is
        // chosen each time reset() runs.
        dialogueWindow = new ButtonWindow(NPC_THREE_LINES[TrigMath.randomInRange(0, NPC_THREE_LINES.length - 1)], 0, boxY, GameCanvas.screenWidth, boxHeight, 1);
        dialogueWindow.getText().setColor(0xa0410d);

        add(dialogueWindow);

        // Each option is 24 pixels high, and the column is placed so its last window ends exactly
        // at boxY. Three options take 72 pixels, from boxY - 72 down to boxY.
        int optionsHeight = NPC_THREE_OPTIONS.length * 24;

        optionWindows = new TextWindow[NPC_THREE_OPTIONS.length];

        for (int i = 0; i < optionWindows.length; i++) {
            // Options are 80 pixels wide against the right edge. They are built here but only
            // added to the menu in onKey, once the dialogue text reaches state 2.
            optionWindows[i] = new TextWindow(new TextNode(NPC_THREE_OPTIONS[i]), GameCanvas.screenWidth - 80, boxY - optionsHeight + i * 24, 80, 24, 3);
            if (i == selectedIndex) optionWindows[i].setDepth(1);
            else optionWindows[i].setDepth(0);
            // The input delay equals the option's position: 0 for the first, 1 for the second, and
            // so on.
            optionWindows[i].setInputDelay(i);
        }

        // The 32-pixel portrait sits directly above the 24-pixel name window, which rests on the
        // dialogue box, so its y is boxY - 56.
        portraitWindow = new ImageWindow(Part.loadImage("/res/image/npc/3.png"), 0, boxY - 24 - 32, 32, 32, 2);
        portraitWindow.setActive(false);

        add(portraitWindow);

        nameWindow = new TextWindow("薇薇", 0, boxY - 24, 64, 24, 2);
        nameWindow.getText().setColor(0xa186be);

        add(nameWindow);
    }

    public void onPaint(Painter painter) {
        super.onPaint(painter);

        switch (getState()) {
            case 4: {
                // Drawn only in state 4, when optionWindows exists and is on screen. The two
                // arrows sit 20 and 8 pixels left of the selected option, at its vertical centre.
                painter.drawArrow(0, optionWindows[selectedIndex].getLeft() - 20, optionWindows[selectedIndex].getCenterY(), 4);
                painter.drawArrow(0, optionWindows[selectedIndex].getLeft() - 8, optionWindows[selectedIndex].getCenterY(), 3);
            }
            break;
        }
    }
}
