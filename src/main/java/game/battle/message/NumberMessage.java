/*
 * Draws a non-negative integer as a row of digit sprites from one of three digit sets chosen by
 * kind. setValue splits the value into decimal digits and sizes and aligns the node, so kind must
 * be set before it runs. onPaint draws each digit from the shared image for its set, one digit
 * width apart.
 */
package game.battle.message;

import classes.event.Painter;
import classes.part.Part;
import classes.visible.ImageNode;
import game.manager.BattleScene;

public class NumberMessage extends BaseMessage {

	private static final int[][] digitSizes = { { 8, 9 }, { 12, 16 }, { 12, 16 } };
	private static final int[][] digitOffsets = { { 0, 9 }, { 0, 16 }, { 0, 16 } };
	public static final ImageNode[] digitImages = new ImageNode[digitSizes.length];

	static {
		for (int i = 0; i < digitImages.length; i++) {
			digitImages[i] = new ImageNode(Part.loadImage("/res/image/message/number" + i + ".png"), digitSizes[i][0],
					digitSizes[i][1]);
			digitImages[i].setOffset(digitOffsets[i][0], digitOffsets[i][1]);
		}
	}

	private int value;
	private byte[] digits;

	private int kind;

	public NumberMessage(BattleScene manager, int x, int y, int z, int value, int kind) {
		super(manager);

		setPosition(x, y, z);
		this.kind = kind;
		setValue(value);
	}

	public final void onPaint(Painter painter) {
		for (int i = 0; i < digits.length; i++) {
			// Picks the digit's cell by digit times width; digit 7 in set 0 sits at 56.
			digitImages[kind].setPosX(digits[i] * digitSizes[kind][0]);
			digitImages[kind].setPosition(getLeft() + i * digitSizes[kind][0], getTop(), getDepth());
			painter.drawSprite(digitImages[kind]);
		}
	}

	public final int getValue() {
		return value;
	}

	public final void setValue(int value) {
		this.value = value;

		String string = String.valueOf(value);
		int size = string.length();

		digits = new byte[size];
		for (int i = 0; i < size; i++) {
			// A negative value fails here with NumberFormatException, since the '-' sign is not a
			// digit.
			digits[i] = Byte.parseByte(string.substring(i, i + 1));
		}

		setWidth(size * digitSizes[kind][0]);

		// Sets 0 and 1 are centred on x; value 125 in set 0 is 24 px wide with offset 12.
		if (kind < 2) {
			setOffsetX(getWidth() >> 1);
			return;
		}

		setOffsetX(getWidth());
	}
}
