/*
 * Base game object holding a position, a size, a drawing offset and a set of countdown counters
 * used by scene elements. Each update lowers any positive counter by one, and the flag methods
 * turn the counters into behaviour. Anim frames at zero make a part non-updatable, so Container
 * removes it; tick life at zero or a pending input delay stops ticking; timer at zero or a pending
 * draw delay stops painting. The position is a reference point, and the offset says how far that
 * point lies from the left and top edges.
 */
package classes.part;

import classes.event.Painter;
import classes.event.TickEvent;
import classes.listener.GameListener;
import javax.microedition.lcdui.Image;

public class Part implements GameListener {
	// placeholder image
	public final static Image placeholderImage = Image.createImage(1, 1);
	// delays
	private int inputDelay;
	private int tickLife;
	private int animFrames;
	private int drawDelay;
	// info
	private int offsetX;
	private int offsetY;
	private int reserved;
	private int height;
	private int extra;
	private int anchorMode;
	private int width;
	private int x;
	private int y;
	private int z;

	public Part() {
		// Minus one is never counted down, so these counters start switched off and the part stays
		// updatable, tickable and paintable until one is given a positive count.
		animFrames = -1;
		tickLife = -1;
		timer = -1;
	}

	// common functions

	@Override
	public void onTick(TickEvent t) {
	}

	@Override
	public void onEnter() {
	}

	@Override
	public void reset() {
	}

	@Override
	public void onPaint(Painter g) {
	}

	@Override
	public void update() {
		// Counters at zero or below are left as they are, so a count of n reaches zero after n
		// updates and stays there.
		if (getAnimFrames() > 0)
			setAnimFrames(getAnimFrames() - 1);
		if (getTickLife() > 0)
			setTickLife(getTickLife() - 1);
		if (getInputDelay() > 0)
			setInputDelay(getInputDelay() - 1);
		if (getTimer() > 0)
			setTimer(getTimer() - 1);
		if (getDrawDelay() > 0)
			setDrawDelay(getDrawDelay() - 1);
	}

	// related to game logic/behavior

	public final boolean intersects(Part p) {
		if (getWidth() <= 0 || getHeight() <= 0 || p.getWidth() <= 0 || p.getHeight() <= 0)
			return false;
		// Overlap needs the distance to be strictly less than the summed half sizes, so touching
		// edges miss: widths of 10 with centres at 5 and 15 are 10 apart, which is not below 10.
		// Each part's depth is subtracted from its centre y before the vertical test.
		if (Math.abs(getCenterX() - p.getCenterX()) < getHalfWidth() + p.getHalfWidth() && Math.abs(getCenterY() - getDepth() - (p.getCenterY() - p.getDepth())) < getHalfHeight() + p.getHalfHeight())
			return true;
		return false;
	}

	public final boolean isTickable() {
		return getTickLife() != 0 && getInputDelay() <= 0;
	}

	public final boolean isUpdatable() {
		return getAnimFrames() != 0;
	}

	public boolean isPaintable() {
		return !((getTimer() == 0) || getDrawDelay() > 0);
	}

	public final int getCenterX() {
		return getLeft() + getHalfWidth();
	}

	public final int getCenterY() {
		return getTop() + getHalfHeight();
	}

	public final int getHalfWidth() {
		return getWidth() >> 1;
	}

	public final int getHalfHeight() {
		return getHeight() >> 1;
	}

	public int getLeft() {
		// The offset is how far the reference point lies right of the left edge: x 100 with an
		// adjusted offset of 16 gives left 84.
		return getX() - getAdjustedX();
	}

	public int getTop() {
		return getY() - getAdjustedY();
	}

	public final int getRight() {
		return getLeft() + getWidth();
	}

	public final int getBottom() {
		return getTop() + getHeight();
	}

	public int getDepth() {
		// This is overridable, and intersects subtracts it from centre y, so a subclass that
		// changes it also changes collision.
		return getZ();
	}

	// anchor mode 2 measures the offset from the right edge
	public final int getAdjustedX() {
		switch (getAnchorMode()) {
		case 0:
		default:
			return offsetX;
		case 2:
			// Width 40 with offsetX 10 gives 30, so the reference point sits 10 pixels from the
			// right edge.
			return getWidth() - offsetX;
		}
	}

	// anchor mode 1 measures the offset from the bottom edge
	public final int getAdjustedY() {
		switch (getAnchorMode()) {
		case 0:
		default:
			return offsetY;
		case 1:
			return getHeight() - offsetY;
		}
	}

	// delays

	public final int getInputDelay() {
		return inputDelay;
	}

	public final int getTickLife() {
		return tickLife;
	}

	public final int getAnimFrames() {
		return animFrames;
	}

	public final int getDrawDelay() {
		return drawDelay;
	}

	// info

	public final int getReserved() {
		return reserved;
	}

	public final int getHeight() {
		return height;
	}

	public final int getExtra() {
		return extra;
	}

	public final int getAnchorMode() {
		return anchorMode;
	}

	public final int getWidth() {
		return width;
	}

	public final int getX() {
		return x;
	}

	public final int getY() {
		return y;
	}

	public final int getZ() {
		return z;
	}

	// extras

	// called to load a single image
	public final static Image loadImage(String path) {
		try {
			return Image.createImage(path);
		} catch (Exception ex) {
			System.out.println("载入图片错误 " + path);
			// Any failure prints the path and returns the shared one-pixel placeholder instead of
			// throwing.
			return placeholderImage;
		}
	}

	// called to load several images
	public final static Image[] loadImages(String path, int from, int to) {
		int total;
		// The range is inclusive: path /img/a with 1 to 3 loads /img/a1.png, /img/a2.png and
		// /img/a3.png, and a to one below from gives an empty array.
		Image[] images = new Image[total = (to - from + 1)];
		for (int i = 0; i < total; i++) {
			images[i] = loadImage(path + (from + i) + ".png");
		}
		return images;
	}

	// functions

	public final void addWidth(int distance) {
		setWidth(getWidth() + distance);
	}

	public final void moveX(int distance) {
		setX(getX() + distance);
	}

	public final void moveY(int distance) {
		setY(getY() + distance);
	}

	public final void moveZ(int distance) {
		setZ(getZ() + distance);
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setZ(int z) {
		this.z = z;
	}

	// delays

	public final void setInputDelay(int inputDelay) {
		this.inputDelay = inputDelay;
	}

	public final void setTickLife(int tickLife) {
		this.tickLife = tickLife;
	}

	public final void setAnimFrames(int animFrames) {
		this.animFrames = animFrames;
	}

	public final void setDrawDelay(int drawDelay) {
		this.drawDelay = drawDelay;
	}

	// info

	public final void setOffset(int x, int y) {
		setOffsetX(x);
		setOffsetY(y);
	}

	public final void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}

	public final void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}

	public final void setSize(int width, int height) {
		setWidth(width);
		setHeight(height);
	}

	public final void setWidth(int width) {
		this.width = width;
	}

	public final void setHeight(int height) {
		this.height = height;
	}

	public final void setExtra(int extra) {
		this.extra = extra;
	}

	public final void copyPosition(Part p) {
		setPosition(p.getX(), p.getY(), p.getZ());
	}

	public final void setPosition(int x, int y, int z) {
		setXY(x, y);
		setZ(z);
	}

	public final void setXY(int x, int y) {
		setX(x);
		setY(y);
	}

	public final void setBounds(int x, int y, int width, int height) {
		setXY(x, y);
		setSize(width, height);
	}

	public void setAnchorMode(int anchorMode) {
		this.anchorMode = anchorMode;
	}

	// timers
	private int timer;

	public final int getTimer() {
		return timer;
	}

	public final void setTimer(int timer) {
		this.timer = timer;
	}

}
