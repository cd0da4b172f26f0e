/*
 * Shows an image centred inside a sliding window frame, and moves it to the frame's centre on
 * every tick so it follows the slide.
 */
package classes.menu.window;

import classes.event.TickEvent;
import classes.visible.DrawableNode;
import classes.visible.ImageNode;
import javax.microedition.lcdui.Image;

public final class ImageWindow extends Window {

	public ImageWindow(Image image, int x, int y, int width, int height, int anchor) {
		this(new ImageNode(image), x, y, width, height, anchor);
	}

	public ImageWindow(ImageNode image, int x, int y, int width, int height, int anchor) {
		super(image, x, y, width, height, anchor);
	}

	@Override
	public final void onTick(TickEvent t) {
		super.onTick(t);
		if (getContent() != null)
			getContent().setXY(getCenterX(), getCenterY());
	}

	@Override
	public final void setContent(DrawableNode content) {
		super.setContent(content);
		getContent().setXY(getCenterX(), getCenterY());
		// A half-size offset puts the image's centre, rather than its top-left corner, at the
		// window centre; content is dereferenced here, so it must not be null.
		getContent().setOffset(getContent().getWidth() >> 1, getContent().getHeight() >> 1);
	}

}
