/*
 * Shows the inventory as a grid of Item objects built from GameConfig.itemTable, ten per row, with
 * a cursor over one slot, a title and an action list. In state 1 the arrow masks move itemCursor,
 * and confirm on a slot with non-zero kind switches to state 4. There menuCursor picks from
 * menuLabels: show a typewriter description panel, drop the item (type 1 items are refused), or
 * cancel. onTick only advances the tooltip while the detail panel reports state 1, and onPaint
 * then also draws the name and description. itemCursor and menuCursor are static and zeroed in the
 * constructor.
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
import classes.visible.TypewriterNode;
import game.item.BonusItem;
import game.item.Item;
import game.item.SpecialItem;
import game.world.data.GameData;
import javax.microedition.lcdui.Graphics;

public final class ItemMenu extends Menu implements GameData
{
    /**
     * Slots per grid row. The cursor moves, the grid positions and the right-edge check (remainder
     * 9) all assume 10.
     */
    private final static int ITEM_LINE = 10;

    private SlideWindow gridFrame;
    private TextWindow[] menuButtons;

    private TextWindow titleLabel;

    /**
     * Built in reset() with one Item per itemTable row, so items[i] and itemTable[i] share the
     * index that itemCursor uses.
     */
    private Item[] items;

    private SlideWindow detailPanel;
    /**
     * Not added as a window; onTick and onPaint drive it directly while the detail panel is in
     * state 1.
     */
    private TypewriterNode tooltip;
    /**
     * Records whether 'view description' opened the panel, so the close paths call
     * detailPanel.onEnter() only when it is open.
     */
    private boolean detailOpen;

    /**
     * Static, so the cursors are shared by every instance; reset() keeps them and only the
     * constructor zeroes them.
     */
    public static int menuCursor = 0, itemCursor = 0;

    //**********************************************

    public ItemMenu(final SceneManager manager)
    {
        super(manager);
        ItemMenu.itemCursor = 0;
        ItemMenu.menuCursor = 0;
    }

    //**********************************************

    public final void onTick(final TickEvent tick)
    {
        super.onTick(tick);

        switch (this.getState())
        {
            case 1:
            case 4:
                // The tooltip only ticks while the detail panel's own state is 1; otherwise its
                // text stays where it is.
                if (this.detailPanel.getState() == 1)
                    tooltip.onTick(tick);
                break;
        }
    }

    public final void onKey(final KeyEvent keyEvent)
    {
        switch (this.getState())
        {
            case 1:
                switch (keyEvent.getType())
                {
                    case 1:
                        switch (keyEvent.getKeyMask())
                        {
                            // up
                            case 4:
                            case 4096:
                                // Up moves back one row only if a row exists above; for example,
                                // 13 goes to 3 and 7 stays.
                                if (itemCursor >= ITEM_LINE)
                                    itemCursor -= ITEM_LINE;
                                break;

                            // down
                            case 256:
                            case 8192:
                                // Down requires a full row below. With 25 items, cursor 14 moves
                                // to 24, but cursor 15 stays, since 15 is not below 25 − 10.
                                if (itemCursor < this.items.length - ITEM_LINE)
                                    itemCursor += ITEM_LINE;
                                break;

                            // left
                            case 16:
                            case 16384:
                                // Left stops at the first column: 10 % 10 is 0, so cursor 10 does
                                // not move to 9.
                                if (itemCursor > 0 && itemCursor % ITEM_LINE != 0)
                                    --itemCursor;
                                break;

                            // right
                            case 64:
                            case 65536:
                                // Right stops at the last column (remainder 9) and at the last
                                // item.
                                if (itemCursor < items.length - 1 && itemCursor % ITEM_LINE != 9)
                                    ++itemCursor;
                                break;

                            // confirm
                            case 32:
                            case 32768:
                            case 131072:
                                // Only slots whose itemTable kind is non-zero open the action
                                // list.
                                if (GameConfig.itemTable[itemCursor][0] != 0)
                                {
                                    this.setState((byte) 4);
                                    // Each button is reset before all are added; the close paths
                                    // later call onEnter() on them instead.
                                    for (int i = 0; i < this.menuButtons.length; i++)
                                        this.menuButtons[i].reset();
                                    this.addAll(this.menuButtons);
                                }
                                break;

                            // back
                            case 262144:
                                this.getManager().openMenu(this.getParent());
                                break;
                        }
                        break;
                }
                break;

            case 4:
                switch (keyEvent.getType())
                {
                    case 1:
                        switch (keyEvent.getKeyMask())
                        {
                            // up
                            case 4:
                            case 4096:
                                // Up wraps from the first action to the last.
                                if (menuCursor > 0)
                                    --menuCursor;
                                else
                                    menuCursor = this.menuButtons.length - 1;

                                for (int i = 0; i < this.menuButtons.length; ++i)
                                    if (i == menuCursor)
                                        this.menuButtons[i].setDepth(1);
                                    else
                                        this.menuButtons[i].setDepth(0);

                                // Moving the selection closes an open description, so the panel
                                // does not stay up while another action is highlighted.
                                if (this.detailOpen)
                                {
                                    this.detailOpen = false;
                                    this.detailPanel.onEnter();
                                }
                                break;

                            // down
                            case 256:
                            case 8192:
                                if (menuCursor < this.menuButtons.length - 1)
                                    ++menuCursor;
                                else
                                    menuCursor = 0;

                                for (int i = 0; i < this.menuButtons.length; ++i)
                                    if (i == menuCursor)
                                        this.menuButtons[i].setDepth(1);
                                    else
                                        this.menuButtons[i].setDepth(0);

                                if (this.detailOpen)
                                {
                                    this.detailOpen = false;
                                    this.detailPanel.onEnter();
                                }
                                break;

                            // confirm
                            case 32:
                            case 32768:
                            case 131072:
                                switch (menuCursor)
                                {
                                    case 0: //查看描述
                                        // A second 'view' while the panel is open is ignored.
                                        // Otherwise the panel is reset, the tooltip gets this
                                        // item's description, and the panel is added.
                                        if (!this.detailOpen)
                                        {
                                            this.detailOpen = true;
                                            this.detailPanel.reset();
                                            this.tooltip.resetText(this.items[itemCursor].getDescription());
                                            this.add(this.detailPanel);
                                        }
                                        break;

                                    case 1: //是否丢弃
                                        //任务道具
                                        if (this.items[itemCursor].getType() == 1)
                                        {
                                            // The timed message gets this menu as parent, so it
                                            // returns here when it closes.
                                            this.getManager().openMenu(new TimedMessageMenu(this.getManager(), "任务无法丢弃").setParent(this));
                                        }
                                        else
                                        {
                                            // Removes the slot from GameConfig, then marks the
                                            // local Item as type 0 instead of rebuilding items.
                                            GameConfig.removeItem(itemCursor);
                                            this.items[itemCursor].setType(0);
                                            // Back to grid navigation; itemCursor stays on the
                                            // emptied slot.
                                            this.setState((byte) 1);

                                            for (int i = 0; i < this.menuButtons.length; ++i)
                                                this.menuButtons[i].onEnter();
                                        }
                                        break;

                                    case 2: //取消返回
                                        this.setState((byte) 1);
                                        for (int i = 0; i < this.menuButtons.length; ++i)
                                            this.menuButtons[i].onEnter();
                                        if (this.detailOpen)
                                        {
                                            this.detailOpen = false;
                                            this.detailPanel.onEnter();
                                        }
                                        break;
                                }
                                break;

                            // back
                            case 262144:
                                // Back does the same as the cancel action: return to state 1 and
                                // close an open description.
                                this.setState((byte) 1);
                                for (int i = 0; i < this.menuButtons.length; ++i)
                                    this.menuButtons[i].onEnter();
                                if (this.detailOpen)
                                {
                                    this.detailOpen = false;
                                    this.detailPanel.onEnter();
                                }
                                break;
                        }
                        break;
                }
                break;
        }
    }

    public final void reset()
    {
        super.reset();

        this.titleLabel = new TextWindow(new TextNode("装备道具"), 0, 0, GameCanvas.screenWidth, 24, 0);
        this.titleLabel.getText().setColor(0xDF0024);
        this.add(this.titleLabel);

        this.gridFrame = new SlideWindow(4, 28, GameCanvas.screenWidth - 8, 100, 0);
        this.add(this.gridFrame);

        // One Item per itemTable row. Kinds 1–2 become SpecialItem, kinds 7–13 become BonusItem,
        // and every other kind becomes a plain Item.
        this.items = new Item[GameConfig.itemTable.length];

        for (int i = 0; i < this.items.length; ++i)
        {
            switch (GameConfig.itemTable[i][0])
            {
                case 1:
                case 2:
                    this.items[i] = new SpecialItem(GameConfig.itemTable[i]);
                    break;

                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                    this.items[i] = new BonusItem(GameConfig.itemTable[i]);
                    break;

                default:
                    this.items[i] = new Item(GameConfig.itemTable[i]);
                    break;
            }

            // Column is i % 10 and row is i / 10, with 22 px cells and an 8 px inset. For example,
            // i = 13 lands at frame x + 74 and frame y + 30.
            this.items[i].setXY(this.gridFrame.getX() + 8 + i % ITEM_LINE * 22, this.gridFrame.getY() + 8 + i / ITEM_LINE * 22);
        }

        // Action buttons are built but not added here; they join the menu only when confirm opens
        // state 4.
        this.menuButtons = new TextWindow[menuLabels.length];

        for (int i = 0; i < this.menuButtons.length; ++i)
        {
            // Right-aligned and stacked from the bottom of the grid frame at 24 px each. With the
            // frame at y 28 and height 100, the first starts at y 128.
            this.menuButtons[i] = new TextWindow(new TextNode(menuLabels[i]), GameCanvas.screenWidth - 80, this.gridFrame.getY() + this.gridFrame.getHeight() + i * 24, 80, 24, 3);

            if (i == menuCursor)
                this.menuButtons[i].setDepth(1);
            else
                this.menuButtons[i].setDepth(0);

            this.menuButtons[i].setInputDelay(i);
        }

        // The panel and tooltip are created but not added; the panel is added by the 'view
        // description' action.
        this.detailPanel = new SlideWindow(4, GameCanvas.screenHeight - 96, GameCanvas.screenWidth - 8, 96, 1);
        this.tooltip = new TypewriterNode("", GameCanvas.screenWidth - 16, 72);
        // The tooltip starts 32 px below the panel's top, leaving room for the item name drawn at
        // panel top + 4.
        this.tooltip.setXY(8, GameCanvas.screenHeight - 64);
    }

    public final void onPaint(final Painter painter)
    {
        super.onPaint(painter);

        switch (this.getState())
        {
            case 1:
            case 4:
                for (int i = 0; i < this.items.length; ++i)
                    this.items[i].onPaint(painter);

                // Drawn after all items so it sits over them; itemCursor must be a valid index
                // into items.
                painter.drawCursor(0, this.items[itemCursor].getCenterX(), this.items[itemCursor].getCenterY());

                if (this.detailPanel.getState() == 1)
                {
                    painter.getGraphics().setColor(0);
                    // The item name heads the panel; the typewriter description follows below it.
                    painter.getGraphics().drawString(this.items[itemCursor].getName(), this.detailPanel.getX() + 4, this.detailPanel.getY() + 4, Graphics.TOP | Graphics.LEFT);
                    this.tooltip.onPaint(painter);
                }
                break;
        }
    }
}
