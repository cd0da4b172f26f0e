package game.battle.stage;

import classes.event.Painter;
import classes.visible.DrawableNode;
import classes.visible.ImageNode;
import game.manager.BattleScene;

import javax.microedition.lcdui.Image;

public final class ScrollBackdrop extends DrawableNode {
    private BattleScene manager;
    private ImageNode tileSprite;
    private int tileWidth;

    // Repeats the tile horizontally, shifted by the scene's scroll position.
    public final void onPaint(Painter painter) {
        for (int i = 0; i < getExtra(); i++) {
            int left = getLeft() - getManager().getX();
            int top = getTop();
            int z = getDepth() - getManager().getZ();
            int x = (left % tileWidth) + (i * tileWidth);
            tileSprite.setPosition(x, top, z);
            tileSprite.onPaint(painter);
        }
    }

    public ScrollBackdrop(BattleScene manager, Image image, int x, int y, int width, int height) {
        this.manager = manager;
        tileSprite = new ImageNode(image);
        setBounds(x, y, width, height);
        tileWidth = tileSprite.getWidth();
        // Two spare tiles cover the partly visible tiles at both edges. For example, width 176
        // with 16-px tiles draws 13 tiles.
        setExtra((width / image.getWidth()) + 2);
    }

    public final BattleScene getManager() {
        return manager;
    }
}
