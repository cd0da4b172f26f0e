/*
 * Animates a framed rectangle sliding on and off screen by stepping its offset each tick.
 * setAnchor starts the offset off-screen and stores that offset as the exit target. State 0 steps
 * the offset toward zero and becomes 1 on arrival, onEnter sets 2 to step it back to the target,
 * and state 3 sets anim frames to zero so an owning Container drops the window on its next update.
 */
package classes.menu.window;

import classes.event.Painter;
import classes.event.TickEvent;
import classes.main.GameCanvas;
import classes.visible.DrawableNode;

public class SlideWindow extends DrawableNode {
	// state
	private byte state;
	private int targetX;
	private int targetY;
	private int stepX;
	private int stepY;
	private int depth;

	public SlideWindow(int x, int y, int width, int height, int anchor) {
		setXY(x, y);
		setSize(width, height);
		// This call must follow setXY and setSize, because the off-screen offset is computed from
		// the position and size they set.
		setAnchor(anchor);
	}

	@Override
	public void onTick(TickEvent t) {
		switch (getState()) {
		case 0:
			if (getAdjustedX() != 0) {
				if (getAdjustedX() > 0)
					setOffsetX(Math.max(0, getAdjustedX() - stepX));
				else
					setOffsetX(Math.min(0, getAdjustedX() + stepX));
			}
			if (getAdjustedY() != 0) {
				if (getAdjustedY() > 0)
					setOffsetY(Math.max(0, getAdjustedY() - stepY));
				else
					setOffsetY(Math.min(0, getAdjustedY() + stepY));
			}
			if (getAdjustedX() == 0 && getAdjustedY() == 0)
				setState((byte) 1);
			break;
		case 1:
			break;
		case 2:
			if (getAdjustedX() != targetX) {
				if (getAdjustedX() > targetX)
					setOffsetX(Math.max(targetX, getAdjustedX() - stepX));
				else
					setOffsetX(Math.min(targetX, getAdjustedX() + stepX));
			}
			if (getAdjustedY() != targetY) {
				if (getAdjustedY() > targetY)
					setOffsetY(Math.max(targetY, getAdjustedY() - stepY));
				else
					setOffsetY(Math.min(targetY, getAdjustedY() + stepY));
			}
			if (getAdjustedX() == targetX && getAdjustedY() == targetY)
				setState((byte) 3);
			break;
		case 3:
			setAnimFrames(0);
			break;
		}
	}

	@Override
	public final void onEnter() {
		setState((byte) 2);
	}

	@Override
	public final void reset() {
		setState((byte) 0);
		setAnimFrames(-1);
	}

	@Override
	public void onPaint(Painter g) {
		g.drawFrame(depth, getLeft(), getTop(), getWidth(), getHeight());
	}

	// state

	public final byte getState() {
		return state;
	}

	public final void setAnchor(int anchor) {
		switch (anchor) {
		case 0:
			setOffsetX(0);
			// With a zero offset beforehand, offsetY becomes y plus height, which places the top
			// edge at minus height, just above the screen.
			setOffsetY(getBottom());
			break;
		case 1:
			setOffsetX(0);
			setOffsetY(-(GameCanvas.screenHeight - getY()));
			break;
		case 2:
			setOffsetX(getRight());
			setOffsetY(0);
			break;
		case 3:
			setOffsetX(-(GameCanvas.screenWidth - getX()));
			setOffsetY(0);
			break;
		}
		targetX = getAdjustedX();
		targetY = getAdjustedY();
		// Each step is an eighth of the starting offset: y 20, height 40 and anchor 0 give offset
		// 60 and step 7, which reaches 0 after nine ticks (60, 53, ... 4, 0).
		stepX = Math.abs(getAdjustedX() >> 3);
		stepY = Math.abs(getAdjustedY() >> 3);
	}

	public final void setState(byte state) {
		this.state = state;
	}

	public final void setDepth(int depth) {
		this.depth = depth;
	}

}
