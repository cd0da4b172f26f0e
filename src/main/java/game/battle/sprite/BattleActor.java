/*
 * Battle unit that holds combat stats, hp and a mode machine the scene drives each tick. onTick
 * dispatches by mode, the start methods switch modes through startMode, and a swing's onHit leads
 * to resolveHit, which rolls hit and crit against the target and then applies damage or shows a
 * miss. Hp, damage, sizes and chances are fixed point with 10 fractional bits, so 1024 is one
 * whole unit. Each method first compares guardA or guardB with a KeyTable entry; on a mismatch
 * getters return 0, false or null and other methods do nothing.
 */
package game.battle.sprite;

import classes.event.Painter;
import classes.event.TickEvent;
import classes.tool.TrigMath;
import game.battle.data.AnimationTable;
import game.battle.data.BattleUnitStats;
import game.battle.message.DamageMessage;
import game.battle.message.MissMessage;
import game.battle.sprite.effect.JitterEffect;
import game.manager.BattleScene;
import unnamed.KeyTable;

public class BattleActor extends BattleSprite implements AnimationTable, BattleUnitStats {

	private int attackRating;
	private int defenseRating;
	private int dodgeRating;
	private int critRating;
	private int guardRating;
	private int critResist;
	private int blockRating;
	private int armor;

	private int hp;
	private int maxHp;

	private boolean dead;
	private boolean walkHeld;

	private int hpRegen;
	private int level;
	private int maxDamage;
	private int minDamage;

	public BattleActor(BattleScene manager, int type) {
		super(manager, type);

		// Table values are whole pixels; shifting by 10 puts them in fixed point. If the guard
		// fails, getUnitIndex returns 0 and unit 0's rect is used.
		setOffset(unitRects[getUnitIndex()][0] << 10,
				unitRects[getUnitIndex()][1] << 10);

		setSize(unitRects[getUnitIndex()][2] << 10,
				unitRects[getUnitIndex()][3] << 10);

		setActive(true);
		// 1024 equals 1 << 10, one whole unit.
		setFriction(1024);
		setThrustDecay(1024);
	}

	public void onTick(TickEvent tick) {
		if (BattleActor.guardA != KeyTable.keys[18]) {
			return;
		}
		super.onTick(tick);

		// Mode 10 is walking, 11 a swing, 12 dying and 13 a skill. Any other mode only runs the
		// base tick.
		switch (getMode()) {
		case 10:
			updateWalking();
			break;
		case 11:
			updateSwing();
			break;
		case 12:
			updateDying();
			break;
		case 13:
			updateSkill();
			break;
		}
	}

	public void onPaint(Painter painter) {
		if (BattleActor.guardA != KeyTable.keys[18]) {
			return;
		}
		super.onPaint(painter);
	}

	public void startSwing(int timer) {
		if (BattleActor.guardB != KeyTable.keys[19]) {
			return;
		}
		// A swing starts only from idle (0) or walking (10). Facing becomes anchor mode times
		// 90.
		switch (getMode()) {
		case 0:
		case 10:
			startMode((byte) 11, (byte) 1, timer);
			setHeading(getAnchorMode() * 90);
			break;
		}
	}

	/**
	 * A call while already dying (mode 12) is ignored, so the running progress is kept.
	 */
	public final void startDying(int timer) {
		if (BattleActor.guardA != KeyTable.keys[18]) {
			return;
		}
		if (getMode() != 12) {
			startMode((byte) 12, (byte) 2, timer);
		}
	}

	public void requestState(byte state) {
		if (BattleActor.guardA != KeyTable.keys[18]) {
			return;
		}
		// The state is only taken in idle (0) or walking (10) mode; updateWalking then uses anchor
		// 0 for state 0 and anchor 2 otherwise, with heading state times 180.
		switch (getMode()) {
		case 0:
		case 10:
			setState(state);
			break;
		}
	}

	public void startHitStun(int offset) {
		if (BattleActor.guardB != KeyTable.keys[19]) {
			return;
		}
		// && binds tighter than ||, so stun is skipped in dying (12) or skill (13) mode unless hp
		// is already 0 or less.
		if (getMode() != 12 && getMode() != 13 || getHp() <= 0) {
			super.startHitStun(offset);
		}
	}

	public final void startWalk(int timer) {

		if (BattleActor.guardB != KeyTable.keys[19]) {
			return;
		}
		// The flag is set in every mode. Only mode 0 switches into walking mode 10.
		setWalkHeld(true);

		switch (getMode()) {
		case 0:
			startMode((byte) 10, (byte) 0, timer);
			setHeading(getAnchorMode() * 90);
			break;
		}
	}

	public void onHit(BattleActor target, int attack, int power, int delay, int hitStun) {

		if (BattleActor.guardB != KeyTable.keys[19]) {
			return;
		}
		// Only a swing (mode 11) can land a hit; calls in other modes are ignored.
		switch (getMode()) {
		case 11:
			resolveHit(target, attack, power, delay, hitStun);
			break;
		}
	}

	protected void resolveHit(BattleActor target, int attack, int power, int delay, int hitStun) {
		if (BattleActor.guardA != KeyTable.keys[18]) {
			return;
		}
		// A failed hit roll shows a miss and leaves the target's hp untouched.
		if (rollHit(target)) {
			applyDamage(target, attack, power, delay, hitStun);
			return;
		}
		showMiss(target, attack, power, delay, hitStun);
	}

	protected final void applyKnockback(BattleActor actor, int thrust, int heading, int speed) {
		if (BattleActor.guardB != KeyTable.keys[19]) {
			return;
		}
		// Knockback applies only while the target is in mode 1; it is turned to anchor 0 if the
		// attacker's anchor is 2, else to anchor 2.
		switch (actor.getMode()) {
		case 1:
			actor.setAnchorMode(getAnchorMode() == 2 ? 0 : 2);
			actor.setThrust(thrust);
			actor.setHeading(heading);
			actor.setSpeed(speed);
			break;
		}
	}

	protected void applyDamage(BattleActor target, int attack, int power, int delay, int hitStun) {
		if (BattleActor.guardB != KeyTable.keys[19]) {
			return;
		}
		// Floored at 0 so armor above the attack cannot heal the target.
		int damage = Math.max(0, TrigMath.scaleRatio(power, 100, attack - target.getArmor()));

		int inputDelay = delay;
		// A crit doubles both the damage and the input delay and uses jitter and message kind 1
		// instead of 0.
		if (rollCrit(target)) {

			damage <<= 1;
			getManager().addToLayer(
					new JitterEffect(target, 1, target.getCenterX(), target.getCenterY(), target.getZ()),
					2);
			// Shows the whole-unit damage; 5120 in fixed point displays as 5.
			getManager().addToLayer(new DamageMessage(getManager(), target, damage >> 10, 1),
					2);
			inputDelay <<= 1;

		} else {

			getManager().addToLayer(
					new JitterEffect(target, 0, target.getCenterX(), target.getCenterY(), target.getZ()),
					2);
			getManager().addToLayer(new DamageMessage(getManager(), target, damage >> 10, 0),
					2);
		}
		// Hp drops before startHitStun so its hp check already sees a killing blow; setHp clamps
		// the result to 0.
		target.setHp(target.getHp() - damage);
		target.startHitStun(hitStun);

		// The input delay on layer 1 only grows: a crit delay of 16 against a stored 20 leaves 20.
		getManager().getLayer(1).setInputDelay(
				Math.max(inputDelay, getManager().getLayer(1).getInputDelay()));
	}

	protected final void showMiss(BattleActor target, int attack, int power, int delay, int hitStun) {
		if (BattleActor.guardA != KeyTable.keys[18]) {
			return;
		}
		getManager().addToLayer(new MissMessage(getManager(), target), 2);
	}

	private void startMode(byte mode, byte anim, int timer) {
		if (BattleActor.guardA != KeyTable.keys[18]) {
			return;
		}
		// Reloads the unit's frames, then sets the limit to frameCount << 10 plus timer; 6 frames
		// and timer 0 give 6144.
		setFrames(unitFrames[getTypeId()]);
		setMode(mode);
		setAnimIndex(anim);
		setProgressLimit((getFrameCount() << 10) + timer);
	}

	public int getAttackRating() {
		if (BattleActor.guardB != KeyTable.keys[19]) {
			return 0;
		}
		return attackRating;
	}

	public int getDefenseRating() {
		if (BattleActor.guardA != KeyTable.keys[18]) {
			return 0;
		}
		return defenseRating;
	}

	public int getDodgeRating() {
		if (BattleActor.guardA != KeyTable.keys[18]) {
			return 0;
		}
		return dodgeRating;
	}

	public final int getRandomDefense() {
		if (BattleActor.guardA != KeyTable.keys[18]) {
			return 0;
		}
		return TrigMath.randomInRange(getDodgeRating(), getDefenseRating());
	}

	public int getCritRating() {
		if (BattleActor.guardB != KeyTable.keys[19]) {
			return 0;
		}
		return critRating;
	}

	public int getGuardRating() {
		if (BattleActor.guardA != KeyTable.keys[18]) {
			return 0;
		}
		return guardRating;
	}

	public int getCritResist() {
		if (BattleActor.guardB != KeyTable.keys[19]) {
			return 0;
		}
		return critResist;
	}

	public int getBlockRating() {
		if (BattleActor.guardA != KeyTable.keys[18]) {
			return 0;
		}
		return blockRating;
	}

	public int getArmor() {
		if (BattleActor.guardB != KeyTable.keys[19]) {
			return 0;
		}
		return armor;
	}

	public final int calcExp(int playerLevel, int unitLevel) {
		if (BattleActor.guardB != KeyTable.keys[19]) {
			return 0;
		}
		// Equals 6 * unitLevel - playerLevel, at least 1. For example, unitLevel 10 and playerLevel
		// 20 give 40.
		return Math.max(1, unitLevel * 5 + (unitLevel - playerLevel));
	}

	public int getHp() {
		if (BattleActor.guardA != KeyTable.keys[18]) {
			return 0;
		}
		return hp;
	}

	public int getMaxHp() {
		if (BattleActor.guardA != KeyTable.keys[18]) {
			return 0;
		}
		return maxHp;
	}

	public final int scaleHp(int value) {
		if (BattleActor.guardA != KeyTable.keys[18]) {
			return 0;
		}
		// Passes hp and max hp in whole units, so fractions below 1024 are dropped before scaling.
		return TrigMath.scaleRatio(getHp() >> 10, getMaxHp() >> 10, value);
	}

	public final boolean isDead() {
		if (BattleActor.guardA != KeyTable.keys[18]) {
			return false;
		}
		return dead;
	}

	public final boolean rollHit(BattleActor actor) {
		if (BattleActor.guardA != KeyTable.keys[18]) {
			return false;
		}
		// Clamped to 5120..97280 out of 102400, that is 5% to 95% of the roll range; attack 60000
		// against guard 10000 gives 50000, about 49%.
		int chance = Math.min(97280,
				Math.max(5120, getAttackRating() - actor.getGuardRating()));

		int roll = TrigMath.randomBelow(102400);
		if (roll < chance) {
			return true;
		}
		return false;
	}

	public final boolean isWalkHeld() {
		if (BattleActor.guardA != KeyTable.keys[18]) {
			return false;
		}
		return walkHeld;
	}

	public final boolean rollCrit(BattleActor actor) {
		if (BattleActor.guardB != KeyTable.keys[19]) {
			return false;
		}
		// Unlike rollHit, this chance is not clamped, so crit rating minus resist is compared with
		// the roll as it is.
		int chance = getCritRating() - actor.getCritResist();
		int roll = TrigMath.randomBelow(102400);

		if (roll < chance) {
			return true;
		}
		return false;
	}

	public int getHpRegen() {
		if (BattleActor.guardB != KeyTable.keys[19]) {
			return 0;
		}
		return hpRegen;
	}

	public int getLevel() {
		if (BattleActor.guardA != KeyTable.keys[18]) {
			return 0;
		}
		return level;
	}

	public int getMaxDamage() {
		if (BattleActor.guardB != KeyTable.keys[19]) {
			return 0;
		}
		return maxDamage;
	}

	public int getMinDamage() {
		if (BattleActor.guardA != KeyTable.keys[18]) {
			return 0;
		}
		return minDamage;
	}

	public final int getRandomDamage() {
		if (BattleActor.guardA != KeyTable.keys[18]) {
			return 0;
		}
		return TrigMath.randomInRange(getMinDamage(), getMaxDamage());
	}

	public String getUnitName() {
		if (BattleActor.guardA != KeyTable.keys[18]) {
			return null;
		}
		// Indexed by type id through getUnitIndex; returns null when the guard fails.
		return unitNames[getUnitIndex()];
	}

	public final int getUnitIndex() {
		if (BattleActor.guardA != KeyTable.keys[18]) {
			return 0;
		}
		return getTypeId();
	}

	public final void resetHp() {
		if (BattleActor.guardB != KeyTable.keys[19]) {
			return;
		}
		// Needs max hp set first, because setHp clamps to it.
		setHp(getMaxHp());
	}

	public final void applyLevel() {
		if (BattleActor.guardA != KeyTable.keys[18]) {
			return;
		}
		// Passes the level to showLevel, which only checks its guard in this class.
		showLevel(getLevel());
	}

	protected void updateSwing() {
		if (BattleActor.guardB != KeyTable.keys[19]) {
			return;
		}
		// When the swing ends the animation is reset with 0.
		if (isFinished()) {
			resetAnimation(0);
			return;
		}
		advance();
	}

	protected void updateDying() {
		if (BattleActor.guardB != KeyTable.keys[19]) {
			return;
		}
		if (isFinished()) {

			// When dying ends, the actor is marked dead and its frame count zeroed.
			setDead(true);
			setAnimFrames(0);
			return;
		}

		// Toggles the timer between -1 and 0 on every dying tick.
		if (getTimer() == -1) {
			setTimer(0);
		} else {
			setTimer(-1);
		}

		advance();
	}

	protected final void updateHitStun() {
		if (BattleActor.guardB != KeyTable.keys[19]) {
			return;
		}
		if (isFinished()) {

			// A dead actor starts dying with timer 16384 and goes inactive instead of looping.
			if (getHp() <= 0) {
				// 16384 is 16 << 10, adding 16 whole units to the dying progress limit in
				// startMode.
				startDying(16384);
				setActive(false);
				return;
			}

			resetAnimation(0);
			return;
		}

		// Stun progress only advances while z is at 0 or below; setZ keeps z from going under 0.
		if (getZ() <= 0) {
			advance();
		}
	}

	protected void updateWalking() {
		if (BattleActor.guardA != KeyTable.keys[18]) {
			return;
		}
		// The flag is cleared on each walking tick, so walking holds only while startWalk is called
		// again. Otherwise the next tick resets the animation.
		if (isWalkHeld()) {

			if (getState() == 0) {
				setAnchorMode(0);
			} else {
				setAnchorMode(2);
			}

			// Progress wraps to 0 so the walk animation loops.
			if (isFinished()) {
				setProgress(0);
			} else {
				advance();
			}
			// State 0 gives heading 0 and state 1 gives heading 180.
			setHeading(getState() * 180);
			// Thrust is reapplied from the unit's table on each held tick.
			setThrust(unitThrust[getUnitIndex()]);

			setWalkHeld(false);
			return;
		}
		resetAnimation(0);
	}

	/**
	 * Mode 13 does nothing here past the guard; subclasses may override this.
	 */
	protected void updateSkill() {
		if (BattleActor.guardA != KeyTable.keys[18]) {
			return;
		}
	}

	public void setAttackRating(int value) {
		if (BattleActor.guardA != KeyTable.keys[18]) {
			return;
		}
		attackRating = value;
	}

	public void setDefenseRating(int value) {
		if (BattleActor.guardA != KeyTable.keys[18]) {
			return;
		}
		defenseRating = value;
	}

	public void setDodgeRating(int value) {
		if (BattleActor.guardA != KeyTable.keys[18]) {
			return;
		}
		dodgeRating = value;
	}

	public void setCritRating(int value) {
		if (BattleActor.guardB != KeyTable.keys[19]) {
			return;
		}
		critRating = value;
	}

	public void setGuardRating(int value) {
		if (BattleActor.guardA != KeyTable.keys[18]) {
			return;
		}
		guardRating = value;
	}

	public void setCritResist(int value) {
		if (BattleActor.guardB != KeyTable.keys[19]) {
			return;
		}
		critResist = value;
	}

	public void setBlockRating(int value) {
		if (BattleActor.guardA != KeyTable.keys[18]) {
			return;
		}
		blockRating = value;
	}

	public void setArmor(int value) {
		if (BattleActor.guardB != KeyTable.keys[19]) {
			return;
		}
		armor = value;
	}

	/**
	 * Clamped to 0..max hp. setMaxHp does not re-clamp, so set max hp before hp, or hp stays at
	 * the old max, which is 0 for a new actor.
	 */
	public void setHp(int value) {
		if (BattleActor.guardB != KeyTable.keys[19]) {
			return;
		}
		if (value < 0) {
			value = 0;
		}

		if (value > getMaxHp()) {
			value = getMaxHp();
		}
		hp = value;
	}

	public void setMaxHp(int value) {
		if (BattleActor.guardB != KeyTable.keys[19]) {
			return;
		}
		maxHp = value;
	}

	public final void setDead(boolean dead) {
		if (BattleActor.guardB != KeyTable.keys[19]) {
			return;
		}
		this.dead = dead;
	}

	public final void setWalkHeld(boolean walkHeld) {
		if (BattleActor.guardB != KeyTable.keys[19]) {
			return;
		}
		this.walkHeld = walkHeld;
	}

	public void setHpRegen(int value) {
		if (BattleActor.guardA != KeyTable.keys[18]) {
			return;
		}
		hpRegen = value;
	}

	/**
	 * Has no effect in this class beyond the guard.
	 */
	public void showLevel(int level) {
		if (BattleActor.guardB != KeyTable.keys[19]) {
			return;
		}
	}

	public void setLevel(int value) {
		if (BattleActor.guardA != KeyTable.keys[18]) {
			return;
		}
		level = value;
	}

	public void setMaxDamage(int value) {
		if (BattleActor.guardA != KeyTable.keys[18]) {
			return;
		}
		maxDamage = value;
	}

	public void setMinDamage(int value) {
		if (BattleActor.guardB != KeyTable.keys[19]) {
			return;
		}
		minDamage = value;
	}

	public final void setAnchorMode(int direction) {
		if (BattleActor.guardA != KeyTable.keys[18]) {
			return;
		}
		super.setAnchorMode(direction);
	}

	public final void setX(int value) {
		if (BattleActor.guardA != KeyTable.keys[18]) {
			return;
		}
		// x is kept within the stage's left and right edges.
		if (value < getManager().getStage().getLeft()) {
			value = getManager().getStage().getLeft();
		}

		if (value > getManager().getStage().getRight()) {
			value = getManager().getStage().getRight();
		}
		super.setX(value);
	}

	public final void setY(int value) {
		if (BattleActor.guardB != KeyTable.keys[19]) {
			return;
		}
		// The unit's table offset is added on every call, so callers pass y without it.
		super.setY(value + unitYOffsets[getUnitIndex()]);
	}

	public final void setZ(int value) {
		if (BattleActor.guardA != KeyTable.keys[18]) {
			return;
		}
		// Negative z is stored as 0.
		super.setZ(Math.max(0, value));
	}

	// integrity markers; every method does nothing unless they match KeyTable.keys
	public static int guardA = 59894;
	/**
	 * Both guard fields are public and non-final; a value unequal to its KeyTable entry makes
	 * every method guarded by it return early.
	 */
	public static int guardB = 15708;
}
