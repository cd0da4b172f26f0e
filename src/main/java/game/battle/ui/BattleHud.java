/*
 * Draws the battle status panel: an info icon plus four vertical bars whose visible height follows
 * values read from GameConfig on every paint. reset must run before onPaint, because it loads the
 * five images and places each one at fixed screen coordinates. onPaint then recomputes each bar's
 * height and crop for every frame. onTick does nothing, so the panel changes only when the global
 * values change.
 */
package game.battle.ui;

import classes.event.Painter;
import classes.event.TickEvent;
import classes.part.Part;
import classes.tool.GameConfig;
import classes.tool.TrigMath;
import classes.visible.ImageNode;

public final class BattleHud extends Part {
    private ImageNode infoIcon;
    private ImageNode hpBar;
    private ImageNode mpBar;
    private ImageNode spBar;
    private ImageNode expBar;

    public final void onTick(TickEvent tickEvent) {
    }

    /**
     * Each call loads the images again and replaces the previous nodes, so any crop state set by
     * earlier paints is lost.
     */
    public final void reset() {
        infoIcon = new ImageNode(Part.loadImage("/res/image/ui/info.png"));
        hpBar = new ImageNode(Part.loadImage("/res/image/ui/hp.png"));
        mpBar = new ImageNode(Part.loadImage("/res/image/ui/mp.png"));
        spBar = new ImageNode(Part.loadImage("/res/image/ui/sp.png"));
        expBar = new ImageNode(Part.loadImage("/res/image/ui/exp.png"));
        infoIcon.setXY(0, 0);
        hpBar.setXY(51, 8);
        mpBar.setXY(162, 8);
        spBar.setXY(86, 11);
        expBar.setXY(147, 11);
    }

    // Each bar is cropped from the top so that its filled height follows the current value.
    public final void onPaint(Painter painter) {
        infoIcon.onPaint(painter);
        // HP and MP bars are 32 px tall, scaled from stats[1] against stats[0] and stats[3]
        // against stats[2].
        int height = TrigMath.scaleRatio(GameConfig.stats[1], GameConfig.stats[0], 32);
        hpBar.setHeight(height);
        // For example, a height of 20 starts the source rows 12 px down and sets an offset of -12,
        // so the lower 20 px of the 32 px image are drawn.
        hpBar.setPosY(32 - height);
        hpBar.setOffsetY(-32 + height);
        hpBar.onPaint(painter);
        height = TrigMath.scaleRatio(GameConfig.stats[3], GameConfig.stats[2], 32);
        mpBar.setHeight(height);
        mpBar.setPosY(32 - height);
        mpBar.setOffsetY(-32 + height);
        mpBar.onPaint(painter);
        // The two small bars are 19 px tall. This one is scaled from stones against maxStones.
        height = TrigMath.scaleRatio(GameConfig.stones, GameConfig.maxStones, 19);
        spBar.setHeight(height);
        spBar.setPosY(19 - height);
        spBar.setOffsetY(-19 + height);
        spBar.onPaint(painter);
        // Experience is measured against the expTable entry for the current level, so level must
        // be a valid index into that table.
        height = TrigMath.scaleRatio(GameConfig.experience, GameConfig.expTable[GameConfig.level], 19);
        expBar.setHeight(height);
        expBar.setPosY(19 - height);
        expBar.setOffsetY(-19 + height);
        expBar.onPaint(painter);
        expBar.onPaint(painter);
    }
}
