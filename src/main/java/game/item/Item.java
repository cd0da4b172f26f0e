/*
 * Represents an item as a 16x16 sprite cut from one shared icon sheet, paired with a ten-slot int
 * stat array. Slot 0 holds the type. The type indexes the ItemData name and value tables and also
 * selects the sprite frame, so setType and setStats keep the two in step. Subclasses supply the
 * name and description.
 */
package game.item;

import classes.part.Part;
import classes.visible.ImageNode;

import javax.microedition.lcdui.Image;

public class Item extends ImageNode implements ItemData {
    public static final Image itemImage = Part.loadImage("/res/image/icon/item.png");
    private int[] stats = new int[10];

	/**
	 * Source's values are saved first because source.setStats overwrites source's array in place.
	 */
	public final void swapWith(Item source) {
        int[] temp = new int[10];
        for (int i = 0; i < 10; i++) {
            temp[i] = source.getStat(i);
        }
        source.setStats(getStats());
        setStats(temp);
    }

    public String getDescription() {
        return null;
    }

    public final int getStat(int index) {
        return stats[index];
    }

    public final int[] getStats() {
        return stats;
    }

    public String getName() {
        return ItemData.names[getType()];
    }

    public final int getValue() {
        return ItemData.values[getType()];
    }

    public final int getType() {
        return getStat(0);
    }

    /**
     * The argument must have no more than ten entries, because it is copied into the fixed array.
     */
    public Item(int[] stats) {
        this(stats[0]);
        for (int i = 0; i < stats.length; i++) {
            this.stats[i] = stats[i];
        }
    }

    public final void setStat(int index, int value) {
        stats[index] = value;
    }

    public final void setStats(int[] source) {
        for (int i = 0; i < stats.length; i++) {
            stats[i] = source[i];
        }
        setType(source[0]);
    }

    public final void setType(int type) {
        setStat(0, type);
        // Moves the source window 16 px per type, so type 3 shows the frame at x 48.
        setPosX(getType() * 16);
    }

    public Item(int type) {
        super(itemImage, 16, 16);
        setType(type);
    }
}
