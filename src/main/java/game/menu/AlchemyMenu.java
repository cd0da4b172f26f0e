/*
 * Lets the player pick two items from a grid, move them into two ingredient slots and merge them
 * for gold when both have the same level. reset builds the windows, loads one Item per
 * GameConfig.itemTable row into a grid ten columns wide and creates two empty ingredient slots, so
 * reset must run before onKey or onPaint. In state 1 the keys move cursor over the grid, and
 * confirm picks advance mergeStep from 0 to 1 to 2. The second pick switches to state 4 and shows
 * the action buttons. In state 4 a confirm either merges, charging gold and writing the grid back
 * to itemTable, or swaps both items back; either way, as with the 262144 key, the menu returns to
 * state 1 with mergeStep 0.
 */
package game.menu;

import classes.event.KeyEvent;
import classes.event.Painter;
import classes.event.TickEvent;
import classes.main.GameCanvas;
import classes.manager.SceneManager;
import classes.menu.Menu;
import classes.menu.window.SlideWindow;
import classes.menu.window.TextWindow;
import classes.tool.GameConfig;
import classes.visible.TextNode;
import game.item.BonusItem;
import game.item.Item;
import game.world.data.GameData;

public final class AlchemyMenu extends Menu implements GameData {

    /**
     * Grid index of the highlighted slot: row is cursor / 10 and column is cursor % 10. The
     * constructor resets it to 0.
     */
    public static int cursor;
    /**
     * Index of the highlighted action button in state 4. reset reads it to choose which new button
     * gets depth 1.
     */
    public static int menuCursor;

    /**
     * One Item per itemTable row, in the same order, so the write-back after a merge can use the
     * same index i for both.
     */
    private Item[] items;
    private SlideWindow itemGridArea;
    /**
     * Grid slots whose contents were swapped into ingredients[0] and ingredients[1]. The cancel
     * and failure paths need them to swap the items back.
     */
    private int firstIndex;
    private int secondIndex;
    /**
     * Two slots, created empty in reset, that hold the picked items while the action buttons are
     * shown.
     */
    private BonusItem[] ingredients;
    /**
     * Counts picks in state 1: 0 means none, 1 means the first is in ingredients[0], and 2 means
     * both are placed and state 4 is active.
     */
    private int mergeStep;
    private SlideWindow ingredientArea;
    private TextWindow[] actionButtons;
    private TextWindow titleBar;

    public AlchemyMenu(SceneManager manager) {
        super(manager);
        cursor = 0;
        menuCursor = 0;
    }

    public final void onTick(TickEvent event) {
        super.onTick(event);
    }

    public final void onKey(KeyEvent event) {
        // Only states 4 and 1 react to keys. In any other state, input is ignored.
        switch (getState()) {
        case 4:
            switch (event.getType()) {
            case 1:
                switch (event.getKeyMask()) {
                case 4:
                case 4096:
                    // Moving back from the first button wraps to the last. With two buttons, 0
                    // becomes 1.
                    if (menuCursor > 0) {
                        menuCursor--;
                    } else {
                        menuCursor = actionButtons.length - 1;
                    }
                    // Depth 1 marks the highlighted button, and every other button gets depth 0.
                    for (int i = 0; i < actionButtons.length; i++) {
                        if (i == menuCursor) {
                            actionButtons[i].setDepth(1);
                        } else {
                            actionButtons[i].setDepth(0);
                        }
                    }
                    break;
                case 256:
                case 8192:
                    // Moving forward from the last button wraps to 0.
                    if (menuCursor < actionButtons.length - 1) {
                        menuCursor++;
                    } else {
                        menuCursor = 0;
                    }
                    for (int i = 0; i < actionButtons.length; i++) {
                        if (i == menuCursor) {
                            actionButtons[i].setDepth(1);
                        } else {
                            actionButtons[i].setDepth(0);
                        }
                    }
                    break;
                case 32:
                case 32768:
                case 131072:
                    // Both levels must be below 10. The cost is 100 gold per level summed: levels
                    // 3 and 3 cost 600.
                    if (ingredients[0].getLevel() < 10 && ingredients[1].getLevel() < 10) {
                        int cost = (ingredients[0].getLevel() + ingredients[1].getLevel()) * 100;
                        if (GameConfig.gold < cost) {
                            getManager().openMenu(new TimedMessageMenu(getManager(), new StringBuffer().append("需要").append(cost).append("魔法币").toString()));
                            // Each path that does not merge repeats swapWith on both picked slots
                            // with the matching ingredient. firstIndex and secondIndex must
                            // therefore still point at those slots.
                            items[firstIndex].swapWith(ingredients[0]);
                            items[secondIndex].swapWith(ingredients[1]);
                        } else {
                            // Levels must match exactly. Levels 2 and 3 pass the cost check but
                            // fail here and are swapped back without charging.
                            if (ingredients[0].getLevel() == ingredients[1].getLevel()) {
                                GameConfig.gold -= cost;
                                BonusItem merged = BonusItem.merge(ingredients[0], ingredients[1]);
                                // Type 0 empties both ingredient slots. The merged item replaces
                                // their contents, so there is no swap back on this path.
                                ingredients[0].setType(0);
                                ingredients[1].setType(0);
                                // The whole grid is written back to GameConfig.itemTable, 10 stats
                                // per slot, before merged is passed to GameConfig.addBonusItem.
                                // Every itemTable row needs at least 10 entries.
                                for (int i = 0; i < items.length; i++) {
                                    for (int j = 0; j < 10; j++) {
                                        GameConfig.itemTable[i][j] = items[i].getStat(j);
                                    }
                                }
                                GameConfig.addBonusItem(merged);
                                getManager().openMenu(new TimedMessageMenu(getManager(), new StringBuffer().append("合成了").append(merged.getName()).toString()));
                            } else {
                                getManager().openMenu(new TimedMessageMenu(getManager(), "需要等级相同的魔石"));
                                items[firstIndex].swapWith(ingredients[0]);
                                items[secondIndex].swapWith(ingredients[1]);
                            }
                        }
                    } else {
                        getManager().openMenu(new TimedMessageMenu(getManager(), "魔石等级已满"));
                        items[firstIndex].swapWith(ingredients[0]);
                        items[secondIndex].swapWith(ingredients[1]);
                    }
                    // Every outcome of the confirm returns to grid selection. Calling onEnter on
                    // each button and zeroing mergeStep makes the next confirm pick a fresh first
                    // ingredient.
                    setState((byte) 1);
                    for (int i = 0; i < actionButtons.length; i++) {
                        actionButtons[i].onEnter();
                    }
                    mergeStep = 0;
                    break;
                // Cancels the pair by swapping both items back without charging gold.
                case 262144:
                    items[firstIndex].swapWith(ingredients[0]);
                    items[secondIndex].swapWith(ingredients[1]);
                    setState((byte) 1);
                    for (int i = 0; i < actionButtons.length; i++) {
                        actionButtons[i].onEnter();
                    }
                    mergeStep = 0;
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
                switch (event.getKeyMask()) {
                case 4:
                case 4096:
                    // Up and down move by 10, one grid row, and only while the result stays inside
                    // items. With 40 items, cursor 29 goes to 39, but cursor 30 stays where it is.
                    if (cursor >= 10) {
                        cursor -= 10;
                    }
                    break;
                case 256:
                case 8192:
                    if (cursor < items.length - 10) {
                        cursor += 10;
                    }
                    break;
                case 16:
                case 16384:
                    // Left stops at column 0, so cursor 20 stays. Right stops at column 9 or at
                    // the last item.
                    if (cursor > 0 && ((cursor % 10) != 0)) {
                        cursor--;
                    }
                    break;
                case 64:
                case 65536:
                    if (cursor < items.length - 1 && ((cursor % 10) != 9)) {
                        cursor++;
                    }
                    break;
                case 262144:
                    // Leaves for the parent menu straight from grid selection.
                    getManager().openMenu(getParent());
                    break;
                case 32:
                case 32768:
                case 131072:
                    switch (mergeStep) {
                    case 0:
                        // Only types 7 to 13 are accepted as ingredients. Other slots leave
                        // mergeStep unchanged.
                        if (items[cursor].getType() >= 7 && items[cursor].getType() <= 13) {
                            items[cursor].swapWith(ingredients[0]);
                            firstIndex = cursor;
                            mergeStep = 1;
                        }
                        break;
                    case 1:
                        if (items[cursor].getType() >= 7 && items[cursor].getType() <= 13) {
                            items[cursor].swapWith(ingredients[1]);
                            secondIndex = cursor;
                            mergeStep = 2;
                            // The second pick enters state 4. Each button is reset and then added
                            // again, so it starts from its initial look.
                            setState((byte) 4);
                            for (int i = 0; i < actionButtons.length; i++) {
                                actionButtons[i].reset();
                                add(actionButtons[i]);
                            }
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
        // The layout is stacked vertically: the title in y 0–24, the ingredient area in 24–88 and
        // the item grid from 88 with height 100.
        titleBar = new TextWindow(new TextNode("魔石合成"), 0, 0, GameCanvas.screenWidth, 24, 0);
        titleBar.getText().setColor(14614564);
        add(titleBar);
        ingredientArea = new SlideWindow(4, 24, GameCanvas.screenWidth - 8, 64, 0);
        add(ingredientArea);
        itemGridArea = new SlideWindow(4, 88, GameCanvas.screenWidth - 8, 100, 0);
        add(itemGridArea);
        // Creates one button per alchemyLabels entry, placed 80 px wide at the right edge and 24
        // px apart from y 188. setInputDelay(i) staggers them by index.
        actionButtons = new TextWindow[alchemyLabels.length];
        for (int i = 0; i < actionButtons.length; i++) {
            actionButtons[i] = new TextWindow(new TextNode(alchemyLabels[i]), GameCanvas.screenWidth - 80, 188 + i * 24, 80, 24, 3);
            if (i == menuCursor) {
                actionButtons[i].setDepth(1);
            } else {
                actionButtons[i].setDepth(0);
            }
            actionButtons[i].setInputDelay(i);
        }
        // The grid pitch is 22 px from the grid origin plus 8. For example, item 13 sits at column
        // 3 and row 1, so x is gridX + 74 and y is gridY + 30.
        items = new Item[GameConfig.itemTable.length];
        for (int i = 0; i < items.length; i++) {
            items[i] = new Item(GameConfig.itemTable[i]);
            items[i].setXY(itemGridArea.getX() + 8 + (i % 10) * 22, itemGridArea.getY() + 8 + (i / 10) * 22);
        }
        ingredients = new BonusItem[2];
        for (int i = 0; i < ingredients.length; i++) {
            // Both slots are offset by 8 and vertically centred in the 64 px ingredient area, 32
            // px in from its left and right edges.
            ingredients[i] = new BonusItem(-7);
            ingredients[i].setOffset(8, 8);
        }
        ingredients[0].setPosition(ingredientArea.getX() + 32, ingredientArea.getY() + (ingredientArea.getHeight() >> 1), 0);
        ingredients[1].setPosition(ingredientArea.getX() + ingredientArea.getWidth() - 32, ingredientArea.getY() + (ingredientArea.getHeight() >> 1), 0);
    }

    public final void onPaint(Painter painter) {
        super.onPaint(painter);
        switch (getState()) {
        case 4:
        case 1:
            // Ingredients, grid, cursor and gold are drawn only while picking or choosing an
            // action.
            for (int i = 0; i < ingredients.length; i++) {
                ingredients[i].onPaint(painter);
            }
            for (int i = 0; i < items.length; i++) {
                items[i].onPaint(painter);
            }
            // The cursor is drawn at the centre of the highlighted item. Below it, a box in the
            // bottom 24 px shows the current GameConfig.gold.
            painter.drawCursor(0, items[cursor].getCenterX(), items[cursor].getCenterY());
            painter.drawFrame(0, 0, GameCanvas.screenHeight - 24, 128, 24);
            painter.getGraphics().setColor(0x000000);
            painter.getGraphics().drawString("魔法币", 4, GameCanvas.screenHeight - 4, 36);
            painter.getGraphics().drawString(String.valueOf(GameConfig.gold), 120, GameCanvas.screenHeight - 4, 40);
            break;
        default:
            break;
        }
    }

}
