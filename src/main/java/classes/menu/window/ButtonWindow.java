/*
 * Shows wrapped typewriter text centred inside a sliding window frame, and re-centres it every
 * tick so the text follows the frame as it slides.
 */
package classes.menu.window;

import classes.event.TickEvent;
import classes.visible.DrawableNode;
import classes.visible.TypewriterNode;

public final class ButtonWindow extends Window {

	public ButtonWindow(String text, int x, int y, int width, int height, int anchor) {
		// The text box is made 8 pixels narrower and shorter than the window, and setContent
		// applies the same size again.
		this(new TypewriterNode(text, width - 8, height - 8), x, y, width, height, anchor);
	}

	public ButtonWindow(TypewriterNode text, int x, int y, int width, int height, int anchor) {
		super(text, x, y, width, height, anchor);
	}

	@Override
	public final void onTick(TickEvent t) {
		super.onTick(t);
		if (getContent() != null)
			getContent().setXY(getCenterX(), getCenterY());
	}

	public final TypewriterNode getText() {
		return ((TypewriterNode) getContent());
	}

	@Override
	public final void setContent(DrawableNode content) {
		super.setContent(content);
		getContent().setXY(getCenterX(), getCenterY());
		getText().setTextWithSize(getText().getText(), getWidth() - 8, getHeight() - 8);
		// Offsetting by half the content size puts the content's centre, not its corner, on the
		// window centre.
		getContent().setOffset(getContent().getWidth() >> 1, getContent().getHeight() >> 1);
	}

}
