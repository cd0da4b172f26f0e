/*
 * Shows a two-page about screen. reset builds a header label, two arrow slots and a page area.
 * onKey flips the shared static pageIndex or returns to the parent menu, and onPaint draws the
 * arrows plus the title and text lines of the current page. Because pageIndex is static, the last
 * page viewed survives reopening the menu, and onPaint indexes titles and companies with it
 * directly, so it must stay 0 or 1.
 */
package game.menu;

import classes.event.KeyEvent;
import classes.event.Painter;
import classes.main.GameCanvas;
import classes.manager.SceneManager;
import classes.menu.Menu;
import classes.menu.window.SlideWindow;
import classes.menu.window.TextWindow;
import classes.visible.TextNode;
import javax.microedition.lcdui.Graphics;

public final class AboutMenu extends Menu
{
    /**
     * Page titles indexed by pageIndex; entry 0 pairs with companies[0].
     */
    private final String[]   titles  = { "<< 游戏关于 - 运营商 >>", "<< 游戏关于 - 开发商 >>" };
    /**
     * Text lines drawn for each page, one per row at 20 px spacing from y 48. The first page has 8
     * lines, so its last line sits at y 48 + 7 × 20 = 188.
     */
    private final String[][] companies = {
        new String[] { " 示例运营方", " 演示服务部", "网址", " www.operator.example", "客服电话", " 000-00000000", "E-mail", " support@operator.example" },
        new String[] { " 示例开发方", "网址", " www.developer.example", "客服电话", " 000-00000001", "E-mail", " contact@developer.example" }
    };
    /**
     * Static, so neither the constructor nor reset() clears it; the page carries over to every
     * later instance.
     */
    public static int        pageIndex;

    private TextWindow   aboutLabel;
    private SlideWindow  pageArea, leftButton, rightButton;

    //*******************************************

    public AboutMenu(SceneManager manager)
    {
        super(manager);
    }

    //*******************************************

    public void onKey(KeyEvent keyEvent)
    {
        switch (this.getState())
        {
            // Keys are only handled in state 1; in any other state they are ignored.
            case 1:
                switch (keyEvent.getType())
                {
                    // Only events of type 1 act; other event types pass through without effect.
                    case 1:
                        switch (keyEvent.getKeyMask())
                        {
                            // previous page
                            case 16:
                            case 16384:
                                // Left and right wrap between pages 0 and 1. The bounds are fixed
                                // at two pages, so titles and companies must each hold exactly two
                                // entries.
                                if (AboutMenu.pageIndex > 0) AboutMenu.pageIndex--;
                                else AboutMenu.pageIndex = 1;
                                break;

                            // next page
                            case 64:
                            case 65536:
                                if (AboutMenu.pageIndex < 1) AboutMenu.pageIndex++;
                                else AboutMenu.pageIndex = 0;
                                break;

                            // Any of these four masks leaves by reopening the parent, keeping
                            // pageIndex as it is.
                            case 32:
                            case 32768:
                            case 131072:
                            case 262144:
                                this.getManager().openMenu(this.getParent());
                                break;
                        }
                        break;
                }
                break;
        }
    }

    public void reset()
    {
        super.reset();

        // The label spans the gap between the two 32 px arrow slots, so its width is screenWidth −
        // 64.
        this.aboutLabel = new TextWindow(new TextNode("关于信息"), 32, 0, GameCanvas.screenWidth - 64, 24, 0);
        this.add(this.aboutLabel);

        this.leftButton = new SlideWindow(0, 0, 32, 24, 2);
        this.add(this.leftButton);
        this.rightButton = new SlideWindow(GameCanvas.screenWidth - 32, 0, 32, 24, 3);
        this.add(this.rightButton);

        // The page area fills everything below the 24 px header row.
        this.pageArea = new SlideWindow(0, 24, GameCanvas.screenWidth, GameCanvas.screenHeight - 24, 1);
        this.add(this.pageArea);
    }

    public void onPaint(Painter painter)
    {
        // The arrows and text below are drawn after super.onPaint, so they land over whatever that
        // call paints.
        super.onPaint(painter);

        switch (this.getState())
        {
            case 1:
                painter.drawArrow(1, this.leftButton.getCenterX(), this.leftButton.getCenterY(), 2);
                painter.drawArrow(1, this.rightButton.getCenterX(), this.rightButton.getCenterY(), 3);
                painter.getGraphics().setColor(0);
                // Centred at half the screen width, 4 px below the 24 px header row.
                painter.getGraphics().drawString(titles[AboutMenu.pageIndex], GameCanvas.screenWidth >> 1, 28, Graphics.TOP | Graphics.HCENTER);

                for (int i = 0; i < companies[AboutMenu.pageIndex].length; i++)
                {
                    painter.getGraphics().drawString(companies[AboutMenu.pageIndex][i], GameCanvas.screenWidth >> 1, 48 + i * 20, Graphics.TOP | Graphics.HCENTER);
                }

                break;
        }
    }
}
