/*
 * Wraps one Graphics target and supplies the drawing scenes use: plain and shadowed text, outline
 * and selection boxes, image regions, and bordered frames, arrows and cursors cut from shared
 * image strips. A static block loads the cursor, frame and arrow strips once at class load and
 * cuts them into ImageNode pieces held in static arrays, so every Painter shares them. The
 * constructor puts the shared small system font on its graphics, and fontHeight and hanWidth are
 * measured from that same font.
 */
package classes.event;

import classes.part.Part;
import classes.visible.ColoredNode;
import classes.visible.DrawableNode;
import classes.visible.ImageNode;
import classes.visible.TextNode;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Painter extends Event {
    /**
     * Indexed [strip][piece]: two strips of five 16x16 pieces each.
     */
    public static final ImageNode[][] arrows;

    public static final ImageNode[] cursors;

    public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    public static int fontHeight = font.getHeight();

    /**
     * Must stay below font, because static initializers run in textual order and measureWidth
     * reads font, which would still be null if this moved above it.
     */
    public static int hanWidth = measureWidth("\u4e00");

    /**
     * One row per frame style with four colors each. drawFrame draws one border line per entry,
     * outermost first, and fills the body with the last color.
     */
    public static final int[][] frameColors;
    /**
     * Indexed [style][corner], in the order top-left, top-right, bottom-left, bottom-right.
     */
    public static final ImageNode[][] frames;

    /**
     * Target of every draw call; GameCanvas passes its off-screen buffer graphics.
     */
    private Graphics graphics;

    static {
        cursors = new ImageNode[1];
        arrows = new ImageNode[2][5];
        frames = new ImageNode[2][4];

        frameColors = new int[][] {
            { 13528111, 16770258, 7154176, 16770258 },
            { 3117518, 13823487, 17261, 13823487 }
        };

        Image[] images = Part.loadImages("/res/image/other/cursor", 0,
        		0);

        for (int i = 0; i < cursors.length; i++) {
            cursors[i] = new ImageNode(images[i],
                        16, 16);

            cursors[i].setOffset(16, 0);
        }

        images = Part.loadImages(
                    "/res/image/other/frame", 0,
                    1);

        // each frame image holds four 8x8 corner pieces
        for (int i = 0; i < frames.length; i++) {
            frames[i][0] = new ImageNode(images[i],
                        8, 8);

            frames[i][1] = new ImageNode(images[i],
                        8, 8);

            frames[i][2] = new ImageNode(images[i],
                        8, 8);

            frames[i][3] = new ImageNode(images[i],
                        8, 8);

            // Source positions pick each 8x8 quarter of the strip; for example, piece 3 reads from
            // (8,8).
            frames[i][0].setPosition(0, 0);
            frames[i][1].setPosition(8, 0);
            frames[i][2].setPosition(0, 8);
            frames[i][3].setPosition(8, 8);

            frames[i][0].setOffset(0, 0);
            frames[i][1].setOffset(8, 0);
            frames[i][2].setOffset(0, 8);
            frames[i][3].setOffset(8, 8);
        }

        images = Part.loadImages(
                    "/res/image/other/arrow", 0,
                    1);

        for (int i = 0; i < arrows.length; i++) {
            arrows[i][0] = new ImageNode(images[i],
                        16, 16);

            arrows[i][1] = new ImageNode(images[i],
                        16, 16);

            arrows[i][2] = new ImageNode(images[i],
                        16, 16);

            arrows[i][3] = new ImageNode(images[i],
                        16, 16);

            arrows[i][4] = new ImageNode(images[i],
                        16, 16);

            // Every arrow piece gets the offset 8,8, half of its 16 px size.
            arrows[i][0].setOffset(8, 8);
            arrows[i][1].setOffset(8, 8);
            arrows[i][2].setOffset(8, 8);
            arrows[i][3].setOffset(8, 8);
            arrows[i][4].setOffset(8, 8);

            // Piece n reads from source x = 16*n, so piece 4 starts at x 64.
            arrows[i][0].setPosition(0, 0);
            arrows[i][1].setPosition(16, 0);
            arrows[i][2].setPosition(32, 0);
            arrows[i][3].setPosition(48, 0);
            arrows[i][4].setPosition(64, 0);
        }
    }

    /**
     * Sets the shared font on the graphics so that drawText, drawShadowText and drawLabel render
     * in it.
     */
    public Painter(Graphics graphics) {
        this.graphics = graphics;
        this.graphics.setFont(font);
    }

    public static final int measureWidth(String text) {
        return font.stringWidth(text);
    }
    
    /**
     * arrow picks the strip (0 or 1) and frame picks the piece (0..4). The shared node is moved
     * here, so it keeps this position until the next call.
     */
    public final void drawArrow(int arrow, int x, int y, int frame) {
        arrows[arrow][frame].setXY(x, y);
        arrows[arrow][frame].onPaint(this);
    }

    /**
     * Outlines the node in white. The y is shifted up by its depth, the same rule drawSprite,
     * drawOutlineRect and drawLabel use.
     */
    public final void drawSelectionRect(DrawableNode node) {
        getGraphics().setColor(16777215);
        getGraphics().drawRect(node.getLeft(), node.getTop() -
                node.getDepth(), node.getWidth(), node.getHeight());
    }

    /**
     * Each call both advances and paints, so the cursor steps once per paint. From a start of 0,
     * the source x runs 16, 32, 48, 0.
     */
    public final void drawCursor(int index, int x, int y) {
        // advance to the next 16px cursor frame, wrapping after four
        cursors[index].setPosX((cursors[index].getPosX() +
                16) % 64);
        cursors[index].setXY(x, y);

        cursors[index].onPaint(this);
    }

    /**
     * Draws a filled body, four colored lines per edge and image corners. With x=10, y=20,
     * width=100, height=50 we get right=110 and bottom=70. The body fills from (14,24) at 92x42.
     * Top lines span x 17..103 at y 20..23, bottom lines sit at y 69..66, and side lines sit at x
     * 10..13 and 109..106.
     */
    public final void drawFrame(int style, int x, int y, int width, int height) {
        int right = x + width;
        int bottom = y + height;

        // The body uses the last color, the same one as the innermost border line.
        getGraphics().setColor(frameColors[style][3]);
        getGraphics().fillRect(x + 4, y + 4, width -
                8, height - 8);

        // Edge lines stop 7 px short of each end, and the corner pieces painted after them cover
        // those ends.
        for (int k = 0; k < frameColors[style].length; k++) {
            getGraphics().setColor(frameColors[style][k]);
            getGraphics().drawLine(x + 7, y + k, right -
                    7, y + k);

            getGraphics().drawLine(x + 7, bottom -
                    k - 1, right - 7, bottom -
                    k - 1);

            getGraphics().drawLine(x + k, y + 7, x +
                    k, bottom - 7);

            getGraphics().drawLine(right - k - 1,
                    y + 7, right - k - 1, bottom -
                    7);
        }

        // Each corner node is moved to one corner point of the box. The offsets set in the static
        // block decide how the piece lines up with that point.
        frames[style][0].setXY(x, y);
        frames[style][0].onPaint(this);

        frames[style][1].setXY(right, y);
        frames[style][1].onPaint(this);

        frames[style][2].setXY(x, bottom);
        frames[style][2].onPaint(this);

        frames[style][3].setXY(right, bottom);
        frames[style][3].onPaint(this);
    }

    /**
     * Copies the node's source region (posX, posY, width x height) to (left, top minus depth).
     * getAnchorMode is passed as drawRegion's transform and getReserved as its anchor.
     */
    public final void drawSprite(ImageNode sprite) {
        getGraphics().drawRegion(sprite.getImage(),
                sprite.getPosX(), sprite.getPosY(),
                sprite.getWidth(), sprite.getHeight(),
                sprite.getAnchorMode(), sprite.getLeft(),
                sprite.getTop() - sprite.getDepth(), sprite.getReserved());
    }

    public final void drawOutlineRect(ColoredNode node) {
        getGraphics().setColor(node.getColor());
        getGraphics().drawRect(node.getLeft(), node.getTop() -
                node.getDepth(), node.getWidth(), node.getHeight());
    }

    /**
     * The shadow is drawn one pixel right and one pixel down, and the main text goes last so it
     * stays on top.
     */
    public final void drawShadowText(String text, int x, int y, int anchor, int color, int shadowColor) {
        drawText(text, x + 1, y, anchor, shadowColor);
        drawText(text, x, y + 1, anchor, shadowColor);
        drawText(text, x, y, anchor, color);
    }

    public final void drawText(String text, int x, int y, int anchor, int color) {
        // The color is set on every call because the Graphics color is shared state left over from
        // the previous draw.
        getGraphics().setColor(color);
        getGraphics().drawString(text, x, y, anchor);
    }

    public final void drawLabel(TextNode label) {
        // Uses the label's own color. getReserved supplies the anchor, and y is top minus depth.
        getGraphics().setColor(label.getColor());

        getGraphics().drawString(label.getText(), label.getLeft(),
                label.getTop() - label.getDepth(), label.getReserved());
    }

    public final Graphics getGraphics() {
        return graphics;
    }
}
