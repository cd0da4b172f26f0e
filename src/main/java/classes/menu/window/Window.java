/*
 * Adds one content node and a frame-visibility flag to a sliding window, and passes tick, paint
 * and update on to the content after doing its own work.
 */
package classes.menu.window;

import classes.event.Painter;
import classes.event.TickEvent;
import classes.part.Part;
import classes.visible.DrawableNode;

public class Window extends SlideWindow {
	// visual
	private boolean active;
	private DrawableNode content;

	public Window(DrawableNode content, int x, int y, int width, int height, int anchor) {
		super(x, y, width, height, anchor);
		// This runs while the constructor is still executing but after SlideWindow has placed the
		// window, so subclass overrides of setContent can already centre on it.
		setContent(content);
		setActive(true);
	}

	@Override
	public void onTick(TickEvent t) {
		super.onTick(t);
		if (getContent() != null)
			getContent().onTick(t);
	}

	@Override
	public final void onPaint(Painter g) {
		if (isActive())
			super.onPaint(g);
		if (getContent() != null)
			getContent().onPaint(g);
	}

	@Override
	public final void update() {
		super.update();
		if (getContent() != null)
			getContent().update();
	}

	public final boolean isActive() {
		return active;
	}

	public final Part getContent() {
		return content;
	}

	public final void setActive(boolean active) {
		this.active = active;
	}

	public void setContent(DrawableNode content) {
		this.content = content;
	}

}
