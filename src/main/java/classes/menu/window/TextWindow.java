/*
 * Shows one text node centred in a sliding window frame, moved each tick so it follows the slide.
 */
package classes.menu.window;

import classes.event.TickEvent;
import classes.visible.DrawableNode;
import classes.visible.TextNode;

public final class TextWindow extends Window {

	public TextWindow(String text, int x, int y, int width, int height, int anchor) {
		this(new TextNode(text), x, y, width, height, anchor);
	}

	public TextWindow(TextNode text, int x, int y, int width, int height, int anchor) {
		super(text, x, y, width, height, anchor);
	}

	@Override
	public final void onTick(TickEvent t) {
		super.onTick(t);
		// The centre is nudged down 2 pixels here and in setContent, so both places must change
		// together.
		if (getContent() != null)
			getContent().setXY(getCenterX(), getCenterY() + 2);
	}

	public final TextNode getText() {
		return ((TextNode) getContent());
	}

	@Override
	public final void setContent(DrawableNode content) {
		super.setContent(content);
		getContent().setXY(getCenterX(), getCenterY() + 2);
		getContent().setOffset(getContent().getWidth() >> 1, getContent().getHeight() >> 1);
	}

}
