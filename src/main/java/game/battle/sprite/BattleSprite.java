/*
 * Moves, animates and paints a battle sprite, and lets it hit sprites on other sides. All values
 * use 10-bit fixed point. Each tick, onTick applies vertical speed and friction, then thrust along
 * the heading, then thrust decay on the ground. It then moves the part list to the sprite and runs
 * animate in mode 0 or updateHitStun in mode 1. Progress advances by step and picks a frame in the
 * current row of frames. Effects fill the part list from scene layer 1 with setOffsets, then
 * attackEnemies filters it and calls hit, which reaches onHit only for BattleActor targets.
 */
package game.battle.sprite;

import classes.event.Painter;
import classes.event.TickEvent;
import classes.main.GameCanvas;
import classes.part.Container;
import classes.tool.TrigMath;
import classes.visible.DrawableNode;
import game.battle.data.SpriteData;
import game.battle.sprite.part.FramePart;
import game.manager.BattleScene;

public class BattleSprite extends DrawableNode implements SpriteData {
	private byte state;
	/**
	 * Limit is frameCount << 10 plus an offset, and progress >> 10 is the shown frame.
	 */
	private int progressLimit;
	private int progress;
	/**
	 * Rows are animations indexed by animIndex, each holding the cell numbers handed to the part
	 * set.
	 */
	private byte[][] frames;
	/**
	 * Mode 0 loops the current row and mode 1 is hit stun; other values skip both.
	 */
	private byte mode;
	private int step;
	private BattleScene manager;
	private int frame;
	private int animIndex;
	private int speed;
	private int heading;
	private int friction;
	private int thrust;
	private int thrustDecay;
	private boolean active;
	private int frameCount;
	private FramePart partSet;
	/**
	 * attackEnemies skips sprites whose group equals this one's.
	 */
	private byte group;
	private Container partList;
	private int typeId;

	public BattleSprite(BattleScene manager, int typeId) {
		this.manager = manager;
		this.typeId = typeId;
		partSet = new FramePart(this, typeId);
		partList = new Container();
		// A step of 1024 is one frame per tick, so a row of n frames plays in n ticks.
		setStep(1024);
		resetAnimation(0);
	}

	@Override public void onTick(TickEvent tick) {
		// positions, speeds and progress are fixed point with 10 fractional bits
		if (getFriction() != 0) {
			// Speed is applied before friction lowers it, so a positive speed rises, slows and
			// falls. Vertical motion only runs while friction is nonzero.
			moveZ(getSpeed());
			setSpeed(getSpeed() - getFriction());
		}

		if (getThrust() != 0) {
			// The product is shifted right by 10 to return to position scale, and Y uses the
			// negated sine.
			moveX((getThrust() * TrigMath.cos(getHeading())) >> 10);
			moveY((-getThrust() * TrigMath.sin(getHeading())) >> 10);
		}

		// Thrust decays only while z is at or below 0, and never goes under 0.
		if (getThrustDecay() != 0) {
			if (getZ() <= 0) setThrust(Math.max(0, getThrust() - getThrustDecay()));
		}

		// This runs after movement and before the mode step, so attacks made from animate test
		// this tick's position.
		getPartList().copyPosition(this);

		switch (getMode()) {
		case 0:
			animate();
			return;
		case 1:
			updateHitStun();
			break;
		}
	}

	@Override public final void onEnter() {
	}

	@Override public final void reset() {
	}

	public void onPaint(Painter painter) {
		getPartSet().setFrameIndex(getCurrentCell());
		// Sprite coordinates are shifted down to whole units and then offset by the scene
		// position, which is kept in whole units.
		getPartSet().setPosition((getX() >> 10) - getManager().getX(), (getY() >> 10) - getManager().getY(), (getZ() >> 10) - getManager().getZ());
		getPartSet().onPaint(painter);
	}

	@Override public final void update() {
		super.update();
		getPartSet().update();
	}

	public void startHitStun(int offset) {
		// The offset extends the limit. For example, hitStun 8192 on a 3-frame row 1 gives 3072 +
		// 8192 = 11264, which is 11 ticks at step 1024.
		loadAnimation((byte) 1, (byte) 1, offset);
	}

	private void loadAnimation(byte mode, byte animIndex, int offset) {
		// Order matters. setFrames resets to row 0, setAnimIndex then sets the chosen row's
		// frameCount, and only then is the limit computed from it.
		setFrames(frameSets[getTypeId()]);
		setMode(mode);
		setAnimIndex(animIndex);
		setProgressLimit((getFrameCount() << 10) + offset);
	}

	public final void resetAnimation(int offset) {
		loadAnimation((byte) 0, (byte) 0, offset);
	}

	public void onHit(BattleActor target, int attack, int power, int delay, int hitStun) {
	}

	public final void hit(BattleSprite other, int attack, int power, int delay, int hitStun) {
		// Sprites that are not BattleActors are ignored.
		if (other instanceof BattleActor) onHit((BattleActor) other, attack, power, delay, hitStun);
	}

	public final byte getCurrentCell() {
		return getCell(getAnimIndex(), getFrame());
	}

	public final byte getCell(int row, int col) {
		return frames[row][col];
	}

	public final byte getState() {
		return state;
	}

	public final int getProgressLimit() {
		return progressLimit;
	}

	public final int getProgress() {
		return progress;
	}

	public final byte getMode() {
		return mode;
	}

	public final int getStep() {
		return step;
	}

	public final BattleScene getManager() {
		return manager;
	}

	public final int getFrame() {
		return frame;
	}

	public final int getAnimIndex() {
		return animIndex;
	}

	public final int getSpeed() {
		return speed;
	}

	public final int getHeading() {
		return heading;
	}

	public final int getFriction() {
		return friction;
	}

	public final int getThrust() {
		return thrust;
	}

	public final int getThrustDecay() {
		return thrustDecay;
	}

	public final boolean isActive() {
		return active;
	}

	public final boolean isFinished() {
		// With offset 0, this is true one step past the start of the last frame.
		if (getProgress() >= getProgressLimit()) return true;
		return false;
	}

	public final boolean isLastFrame() {
		if (getFrame() >= getFrameCount() - 1) return true;
		return false;
	}

	// visible only while horizontally inside the scene's view
	@Override public final boolean isPaintable() {
		// Both edges must lie inside the view, so a partly off-screen sprite is not painted.
		// Addition binds before <<, so the right bound is (x + screenWidth) << 10.
		if (super.isPaintable() && getLeft() >= getManager().getX() << 10 && getRight() <= getManager().getX() + GameCanvas.screenWidth << 10) return true;
		return false;
	}

	public final int getFrameCount() {
		return frameCount;
	}

	public final FramePart getPartSet() {
		return partSet;
	}

	public final byte getGroup() {
		return group;
	}

	public final Container getPartList() {
		return partList;
	}

	public final int getTypeId() {
		return typeId;
	}

	public final void advance() {
		addProgress(getStep());
	}

	public final void addProgress(int amount) {
		setProgress(getProgress() + amount);
	}

	protected final void setOffsets(int[] offsets, boolean clearFirst) {
		// The array holds x, y, width and height in that order.
		setOffsets(offsets[0], offsets[1], offsets[2], offsets[3], clearFirst);
	}

	protected final void setOffsets(int x, int y, int width, int height, boolean clearFirst) {
		if (clearFirst) {
			getPartList().clear();
			// Clearing refills the list with every node on scene layer 1. attackEnemies casts each
			// entry to BattleSprite.
			getPartList().addAll(getManager().getLayer(1).toArray());
		}
		getPartList().setOffset(x, y);
		getPartList().setSize(width, height);
		getPartList().setAnchorMode(getAnchorMode());
	}

	protected void updateHitStun() {
		if (isFinished()) {
			resetAnimation(0);
			return;
		}

		// Stun progress grows only on the ground, so airborne ticks lengthen the stun. On finish
		// the sprite returns to mode 0, row 0.
		if (getZ() <= 0) advance();
	}

	protected void animate() {
		if (isFinished()) {
			// At the limit the row loops, and progress restarts instead of advancing that tick.
			setProgress(0);
			return;
		}

		advance();
	}

	protected final void attackEnemies(int attack, int power, int delay, int hitStun) {
		// The entries are copied first because onHit overrides remove the target from this list,
		// which would shift indexes mid-loop.
		BattleSprite[] sprites = new BattleSprite[getPartList().size()];
		int count = sprites.length;
		for (int i = 0; i < count; i++)
			sprites[i] = (BattleSprite) getPartList().get(i);
		// A target must be active, in another group and inside the hit area.
		for (int i = 0; i < count; i++)
			if (sprites[i].isActive()) if (sprites[i].getGroup() != getGroup()) if (getPartList().intersects(sprites[i])) hit(sprites[i], attack, power, delay, hitStun);
	}

	protected final void setState(byte state) {
		this.state = state;
		// State 0 sets anchor mode 0 and state 1 sets anchor mode 2. Other states leave the anchor
		// as it is.
		switch (this.state) {
		case 0:
			setAnchorMode(0);
			return;
		case 1:
			setAnchorMode(2);
			break;
		}
	}

	public final void setProgressLimit(int limit) {
		progressLimit = limit;
	}

	public final void setProgress(int progress) {
		this.progress = progress;
		// The whole part of progress gives the frame, so 2560 gives frame 2.
		setFrame(getProgress() >> 10);
	}

	public final void setFrames(byte[][] frames) {
		this.frames = frames;
		setAnimIndex(0);
	}

	public final void setMode(byte mode) {
		this.mode = mode;
	}

	public final void setStep(int step) {
		this.step = step;
	}

	public final void setFrame(int frame) {
		// Clamped to the range 0 to frameCount - 1, so 4096 in a 4-frame row holds frame 3.
		if (frame < 0) frame = 0;
		if (frame > getFrameCount() - 1) frame = getFrameCount() - 1;
		this.frame = frame;
	}

	public final void setAnimIndex(int animIndex) {
		this.animIndex = animIndex;
		// frames must already be set. frameCount is updated before setProgress because setFrame
		// clamps with it.
		frameCount = frames[animIndex].length;
		setProgress(0);
	}

	public final void setSpeed(int speed) {
		this.speed = speed;
	}

	public final void setHeading(int heading) {
		this.heading = heading;
	}

	public final void setMotion(int thrust, int heading, int speed) {
		setThrust(thrust);
		setHeading(heading);
		setSpeed(speed);
	}

	public final void setFriction(int friction) {
		this.friction = friction;
	}

	public final void setThrust(int thrust) {
		this.thrust = thrust;
	}

	public final void setThrustDecay(int thrustDecay) {
		this.thrustDecay = thrustDecay;
	}

	public final void setActive(boolean active) {
		this.active = active;
	}

	public final void setGroup(byte group) {
		this.group = group;
	}

	@Override public void setAnchorMode(int anchorMode) {
		super.setAnchorMode(anchorMode);
		// Keeps the painted parts anchored like the sprite.
		getPartSet().setAnchorMode(getAnchorMode());
	}
}
