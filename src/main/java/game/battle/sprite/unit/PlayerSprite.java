/*
 * Drives the player's unit in battle. Key events become jumps, stance changes, a three-hit swing
 * chain and skill casts. A per-tick state machine runs on numeric modes: 20 after a jump, 21 once
 * speed is zero or below, 22 after landing or a skid, 11 for swings and 13 for skills. Hits go
 * through frame windows before damage and knockback are applied. Stats live in the shared
 * GameConfig.stats array rather than in fields, so battle changes outlive this object. Every
 * method first compares one stateGuard value with a KeyTable.keys slot and, on a mismatch, returns
 * early or returns 0 or false.
 */
package game.battle.sprite.unit;

import classes.event.KeyEvent;
import classes.event.TickEvent;
import classes.listener.InputListener;
import classes.manager.SceneManager;
import classes.part.Part;
import classes.tool.GameConfig;
import classes.tool.TrigMath;
import game.battle.data.AnimationTable;
import game.battle.data.BattleGroupIds;
import game.battle.message.StatusMessage;
import game.battle.sprite.BattleActor;
import game.battle.sprite.effect.ComboDamageEffect;
import game.battle.sprite.effect.DamageEffect;
import game.battle.sprite.effect.ImpactEffect;
import game.battle.sprite.effect.KnockbackEffect;
import game.battle.sprite.effect.OrbitEffect;
import game.battle.sprite.effect.ShardEffect;
import game.battle.sprite.effect.StrikeEffect;
import game.battle.sprite.effect.TrailEffect;
import game.battle.sprite.effect.SkillCastEffect;
import game.manager.BattleScene;
import game.manager.GameOverManager;
import game.manager.LoadingScene;
import game.manager.WorldScene;
import game.menu.GameMenu;
import game.skill.SkillTable;

import unnamed.KeyTable;

public final class PlayerSprite extends BattleActor implements InputListener, BattleGroupIds {

	/**
	 * Set only by applyDamage for skill animation 9 and cleared when that animation finishes.
	 * While it is non-null, onKey ignores all input, and updateSkill keeps this sprite inactive
	 * and pinned to the target's z.
	 */
	private BattleActor target;
	/**
	 * Overwritten by every constructor call, so it refers to the most recently built player.
	 */
	public static PlayerSprite instance;
	/**
	 * Written at the start of useSkill, before the cooldown, level and energy checks. It therefore
	 * holds the last requested skill id even when that cast was refused.
	 */
	public static int selectedSkill;

	// integrity values; each member runs only while its value matches the slot in KeyTable.keys
	public static int stateGuard0 = 64085;

	public static int stateGuard1 = 53110;

	public static int stateGuard2 = 60718;

	public static int stateGuard3 = 43850;

	public static int stateGuard4 = 50900;

	public static int stateGuard5 = 10999;

	public static int stateGuard6 = 63461;

	public static int stateGuard7 = 47420;

	/**
	 * Registers itself as the static instance, joins group 0 and uses a step of 1024. That is the
	 * same unit the class uses when it scales frame counts and energy costs with << 10.
	 */
	public PlayerSprite(BattleScene manager, int type) {
		super(manager, type);
		instance = this;
		setGroup((byte) 0);
		setStep(1024);
	}

	public final void onTick(TickEvent tick) {
		if (stateGuard5 != KeyTable.keys[5])
			return;

		super.onTick(tick);

		// Only modes 20, 21 and 22 get an extra update here. Swing, skill, walking and dying
		// updates are the overrides further down and are not called from this switch.
		switch (getMode()) {
			case 20:
				updateRise();
				break;

			case 21:
				updateFall();
				break;

			case 22:
				updateSkid();
				break;
		}

		// Each of the four equipped slots loses one tick of cooldown and stops at zero. If one
		// skill id sits in two slots, its timer drops by two per tick while it is above one.
		for (int i = 0; i < 4; i++)
			if (GameConfig.cooldownTimers[GameConfig.skillSlots[i]] > 0)
				GameConfig.cooldownTimers[GameConfig.skillSlots[i]]--;
		
		// Regeneration is bonuses[3] * 8 per tick, capped by Math.min and again by setEnergy. For
		// example, bonuses[3] = 5 adds 40 each tick until getMaxEnergy() is reached.
		setEnergy(Math.min(getMaxEnergy(), getEnergy() + (GameConfig.bonuses[3] << 3)));
	}

	public final void onKey(KeyEvent event) {
		if (stateGuard2 != KeyTable.keys[2])
			return;

		if (target != null)
			return;

		// Type 1 compares the whole key mask with exact values, so a mask with two bits set
		// triggers none of these cases. Type 3 instead tests bits with hasKeys.
		switch (event.getType()) {
			case 1:
				switch (event.getKeyMask()) {
					// Masks 2, 8, 128 and 512 select skill slots 0 to 3, and 262144 opens the
					// menu. Slots are indexes into GameConfig.skillSlots, not skill ids.
					case 2:
						useSkill(0);
						break;

					case 8:
						useSkill(1);
						break;

					case 128:
						useSkill(2);
						break;

					case 512:
						useSkill(3);
						break;

					case 262144:
						getManager().openMenu(new GameMenu(getManager()));
						break;
				}
				break;

			// Type 3 checks every pair independently, so one event can jump, change stance
			// and swing together, in that order.
			case 3:
				// Each action reacts to either of two masks. The jump timer 3 << 12 is 12288,
				// which becomes extra progress limit on top of the jump animation's frames.
				if (event.hasKeys(4096) || event.hasKeys(4))
					jump(3 << 12);

				if (event.hasKeys(16384) || event.hasKeys(16)) {
					// Stance 1 and stance 0 mirror the effect offsets in updateSkill: state 0
					// places effects toward positive x, and any other state toward negative x.
					requestState((byte) 1);
					startWalk(0);
				}

				if (event.hasKeys(65536) || event.hasKeys(64)) {
					requestState((byte) 0);
					startWalk(0);
				}

				if (event.hasKeys(32768) || event.hasKeys(32))
					swing(10240);
				break;
		}
	}

	public final void requestState(byte state) {
		if (stateGuard6 != KeyTable.keys[6])
			return;

		// The base request runs first. In modes 20 and 21 the state is also written directly with
		// setState, so the stance can change while airborne.
		super.requestState(state);

		switch (getMode()) {
			case 20:
			case 21:
				setState(state);
				break;
		}
	}

	public final void startSkid(int timer) {
		if (stateGuard1 != KeyTable.keys[1])
			return;

		// Any other mode ignores the call. Entering the skid always uses animation 6 from groupsA,
		// with the given timer added to the progress limit.
		switch (getMode()) {
			case 10:
			case 11:
			case 13:
			case 21:
				setAction((byte) 22, (byte) 6, timer);
				break;
		}
	}

	/**
	 * The progress limit is computed last, after the frame set and animation index are in place.
	 * It is 1024 per frame plus timer. For example, 6 frames with a timer of 12288 gives 18432.
	 */
	private void setAction(byte mode, byte anim, int timer) {
		if (stateGuard4 != KeyTable.keys[4])
			return;

		// groupsA serves movement and swings. Skills use groupsB through setCombatState. The frame
		// set must be in place before setProgressLimit reads getFrameCount().
		setFrames(groupsA);

		setMode(mode);
		setAnimIndex(anim);
		setProgressLimit((getFrameCount() << 10) + timer);
	}

	public final void jump(int timer) {
		if (stateGuard5 != KeyTable.keys[5])
			return;

		// Only modes 0 and 10 can jump. An airborne unit in mode 10 enters mode 20 without new
		// upward speed, because speed 12288 is given only when z <= 0.
		switch (getMode()) {
			case 0:
			case 10:
				if (getZ() <= 0)
					setSpeed(12288);

				setAction((byte) 20, (byte) 4, timer);
				break;
		}
	}

	/**
	 * Mirrors setAction but uses groupsB. Every skill calls it with timer 0, so the limit is just
	 * frames * 1024; for example, 10 frames give 10240.
	 */
	private void setCombatState(byte mode, byte anim, int timer) {
		if (stateGuard2 != KeyTable.keys[2])
			return;

		setFrames(groupsB);

		setMode(mode);
		setAnimIndex(anim);
		setProgressLimit(timer + (getFrameCount() << 10));
	}

	public final void swing(int timer) {
		if (stateGuard0 != KeyTable.keys[0])
			return;

		// From modes 0, 10 and 22 a press starts chain animation 0, faces 90 * getAnchorMode() and
		// sets thrust 4096. Modes 20 and 21 start the aerial animation 3 without touching heading
		// or thrust.
		switch (getMode()) {
			case 0:
			case 10:
			case 22:
				setAction((byte) 11, (byte) 0, timer);
				setHeading(90 * getAnchorMode());
				setThrust(4096);
				setOffsets(AnimationTable.offsetTable[getTypeId()][0], true);
				break;

			case 11:
				// The chain advances only when the press lands on the last frame: 0 to 1, then 1
				// to 2. Animations 2 and 3 have no case here, so the chain stops after three hits.
				if (isLastFrame()) {
					switch (getAnimIndex()) {
						case 0:
							setAction((byte) 11, (byte) 1, timer);
							setHeading(90 * getAnchorMode());
							setThrust(4096);
							setOffsets(AnimationTable.offsetTable[getTypeId()][1], true);
							break;

						case 1:
							setAction((byte) 11, (byte) 2, timer);
							setHeading(90 * getAnchorMode());
							setThrust(4096);
							setOffsets(AnimationTable.offsetTable[getTypeId()][2], true);
							break;
					}
				}
				break;

			case 20:
			case 21:
				setAction((byte) 11, (byte) 3, timer);
				setOffsets(AnimationTable.offsetTable[getTypeId()][3], true);
				break;
		}
	}

	public final void useSkill(int slot) {
		if (stateGuard0 != KeyTable.keys[0])
			return;

		boolean success = false;

		int skillId = GameConfig.skillSlots[slot];
		selectedSkill = skillId;

		// Rejections come in this order: cooldown still running, skill level zero or below, empty
		// skill id 0, then energy too low. Any rejection returns before the mode switch, so
		// nothing is charged.
		if (GameConfig.cooldownTimers[skillId] > 0)
			return;

		if (GameConfig.skillLevels[skillId] <= 0)
			return;

		if (skillId == 0)
			return;

		// Costs are stored in whole points and compared after << 10. A cost of 12 needs at least
		// 12288 energy.
		if (getEnergy() < SkillTable.energyCosts[skillId][GameConfig.skillLevels[skillId]] << 10)
			return;

		// Skill id n always enters mode 13 with animation n - 1, and onHit and updateSkill
		// dispatch on that index. The offsetTable rows do not follow the same order; for example,
		// skills 1, 8 and 10 share row 4.
		switch (skillId) {
			case 1:
				switch (getMode()) {
					case 0:
					case 10:
					case 11:
					case 22:
						// Skills 1, 3, 7, 8 and 10 need z <= 0. In an allowed mode but airborne,
						// success stays false and no cooldown or energy is spent.
						if (getZ() <= 0) {
							setHeading(90 * getAnchorMode());
							setCombatState((byte) 13, (byte) 0, 0);
							GameConfig.cooldownTimers[skillId] = SkillTable.cooldownLengths[skillId][GameConfig.skillLevels[skillId]];
							setOffsets(AnimationTable.offsetTable[getTypeId()][4], true);
							success = true;
						}
						break;
				}
				break;

			case 2:
				switch (getMode()) {
					// Skills 2 and 4 accept all six listed modes on the ground or in the air, so
					// they have no z test.
					case 0:
					case 10:
					case 11:
					case 20:
					case 21:
					case 22:
						setHeading(90 * getAnchorMode());
						setCombatState((byte) 13, (byte) 1, 0);
						GameConfig.cooldownTimers[skillId] = SkillTable.cooldownLengths[skillId][GameConfig.skillLevels[skillId]];
						setOffsets(AnimationTable.offsetTable[getTypeId()][5], true);
						success = true;
						break;
				}
				break;

			case 3:
				switch (getMode()) {
					case 0:
					case 10:
					case 11:
					case 22:
						if (getZ() <= 0) {
							setHeading(90 * getAnchorMode());
							setCombatState((byte) 13, (byte) 2, 0);
							GameConfig.cooldownTimers[skillId] = SkillTable.cooldownLengths[skillId][GameConfig.skillLevels[skillId]];
							setOffsets(AnimationTable.offsetTable[getTypeId()][6], true);
							success = true;
						}
						break;
				}
				break;

			case 4:
				switch (getMode()) {
					case 0:
					case 10:
					case 11:
					case 20:
					case 21:
					case 22:
						setHeading(90 * getAnchorMode());
						setCombatState((byte) 13, (byte) 3, 0);
						GameConfig.cooldownTimers[skillId] = SkillTable.cooldownLengths[skillId][GameConfig.skillLevels[skillId]];
						setOffsets(AnimationTable.offsetTable[getTypeId()][3], true);
						success = true;
						break;
				}
				break;

			case 5:
				switch (getMode()) {
					case 11:
					case 20:
					case 21:
						// Skill 5 is allowed only from modes 11, 20 and 21. A grounded caster is
						// lifted to z 8192 with speed 0 before the animation starts; skill 9 does
						// the same with 16384.
						if (getZ() <= 0) {
							setZ(8192);
							setSpeed(0);
						}
						setHeading(90 * getAnchorMode());
						setCombatState((byte) 13, (byte) 4, 0);
						GameConfig.cooldownTimers[skillId] = SkillTable.cooldownLengths[skillId][GameConfig.skillLevels[skillId]];
						setOffsets(AnimationTable.offsetTable[getTypeId()][7], true);
						success = true;
						break;
				}
				break;

			case 6:
				switch (getMode()) {
					case 11:
					case 20:
					case 21:
						// Skill 6 is the opposite case: it casts only while z > 0.
						if (getZ() > 0) {
							setHeading(90 * getAnchorMode());
							setCombatState((byte) 13, (byte) 5, 0);
							GameConfig.cooldownTimers[skillId] = SkillTable.cooldownLengths[skillId][GameConfig.skillLevels[skillId]];
							setOffsets(AnimationTable.offsetTable[getTypeId()][8], true);
							success = true;
						}
						break;
				}
				break;

			case 7:
				switch (getMode()) {
					case 0:
					case 10:
					case 11:
					case 22:
						if (getZ() <= 0) {
							setHeading(90 * getAnchorMode());
							setCombatState((byte) 13, (byte) 6, 0);
							GameConfig.cooldownTimers[skillId] = SkillTable.cooldownLengths[skillId][GameConfig.skillLevels[skillId]];
							setOffsets(AnimationTable.offsetTable[getTypeId()][6], true);
							success = true;
						}
						break;
				}
				break;

			case 8:
				switch (getMode()) {
					case 0:
					case 10:
					case 11:
					case 22:
						if (getZ() <= 0) {
							setHeading(90 * getAnchorMode());
							setCombatState((byte) 13, (byte) 7, 0);
							GameConfig.cooldownTimers[skillId] = SkillTable.cooldownLengths[skillId][GameConfig.skillLevels[skillId]];
							setOffsets(AnimationTable.offsetTable[getTypeId()][4], true);
							success = true;
						}
						break;
				}
				break;

			case 9:
				switch (getMode()) {
					case 11:
					case 20:
					case 21:
						if (getZ() <= 0) {
							setZ(16384);
							setSpeed(0);
						}
						setHeading(90 * getAnchorMode());
						setCombatState((byte) 13, (byte) 8, 0);
						GameConfig.cooldownTimers[skillId] = SkillTable.cooldownLengths[skillId][GameConfig.skillLevels[skillId]];
						setOffsets(AnimationTable.offsetTable[getTypeId()][10], true);
						success = true;
						break;
				}
				break;

			case 10:
				switch (getMode()) {
					case 0:
					case 10:
					case 11:
					case 22:
						if (getZ() <= 0) {
							setHeading(90 * getAnchorMode());
							setCombatState((byte) 13, (byte) 9, 0);
							GameConfig.cooldownTimers[skillId] = SkillTable.cooldownLengths[skillId][GameConfig.skillLevels[skillId]];
							setOffsets(AnimationTable.offsetTable[getTypeId()][4], true);
							success = true;
						}
						break;
				}
				break;
		}

		if (success) {
			// selectedSkill equals skillId here, so this charges the same cost that was checked
			// above.
			setEnergy(getEnergy() - (SkillTable.energyCosts[selectedSkill][GameConfig.skillLevels[selectedSkill]] << 10));
			// The cast effect spawns on layer 2, 24576 below the unit's y, once per successful
			// cast.
			getManager().addToLayer(new SkillCastEffect(this, 12, getX(), getY() - 24576, getZ()), 2);
		}
	}

	/**
	 * In mode 13 the reaction depends on which skill animation is playing. Each handler calls
	 * super.resolveHit directly, so the frame windows in this class's resolveHit do not apply to skills.
	 */
	public final void onHit(BattleActor target, int attack, int power, int delay, int hitStun) {
		if (stateGuard1 != KeyTable.keys[1])
			return;

		super.onHit(target, attack, power, delay, hitStun);

		// Outside mode 13 only the base onHit runs here. In mode 13 the animation index, which is
		// the skill id minus one, picks the handler.
		switch (getMode()) {
			case 13:
				switch (getAnimIndex()) {
					case 0:
						onPull(target, attack, power, delay, hitStun);
						break;

					case 1:
						onCounter(target, attack, power, delay, hitStun);
						break;

					case 2:
						onPierce(target, attack, power, delay, hitStun);
						break;

					case 3:
						onRush(target, attack, power, delay, hitStun);
						break;

					case 4:
						onGuard(target, attack, power, delay, hitStun);
						break;

					case 5:
						onSpin(target, attack, power, delay, hitStun);
						break;

					case 6:
						onSweep(target, attack, power, delay, hitStun);
						break;

					case 7:
						onLunge(target, attack, power, delay, hitStun);
						break;

					case 8:
						onBurst(target, attack, power, delay, hitStun);
						break;

					case 9:
						onSlam(target, attack, power, delay, hitStun);
						break;
				}
				break;
		}
	}

	protected final void onBurst(BattleActor target, int attack, int power, int delay, int hitStun) {
		if (stateGuard0 != KeyTable.keys[0])
			return;

		// Burst and slam resolve on any frame, removing the target from getPartList() first.
		getPartList().remove(target);
		super.resolveHit(target, attack, power, delay, hitStun);
	}

	protected final void onSlam(BattleActor target, int attack, int power, int delay, int hitStun) {
		if (stateGuard1 != KeyTable.keys[1])
			return;

		getPartList().remove(target);
		super.resolveHit(target, attack, power, delay, hitStun);
	}

	protected final void onLunge(BattleActor target, int attack, int power, int delay, int hitStun) {
		if (stateGuard4 != KeyTable.keys[4])
			return;

		// Lunge, pull and rush remove the target from getPartList() before resolving. Guard,
		// counter, pierce and spin leave it in the list.
		if (getFrame() >= 4 && getFrame() <= 7) {
			getPartList().remove(target);
			super.resolveHit(target, attack, power, delay, hitStun);
		}
	}

	protected final void onGuard(BattleActor target, int attack, int power, int delay, int hitStun) {
		if (stateGuard2 != KeyTable.keys[2])
			return;

		if (getFrame() >= 5 && getFrame() <= 7)
			super.resolveHit(target, attack, power, delay, hitStun);
	}

	protected final void onCounter(BattleActor target, int attack, int power, int delay, int hitStun) {
		if (stateGuard4 != KeyTable.keys[4])
			return;

		if (getFrame() >= 4 && getFrame() <= 11)
			super.resolveHit(target, attack, power, delay, hitStun);
	}

	protected final void onPierce(BattleActor target, int attack, int power, int delay, int hitStun) {
		if (stateGuard2 != KeyTable.keys[2])
			return;

		// Only even frames 2 through 18 resolve, so one pierce can resolve a target on up to nine
		// frames.
		switch (getFrame()) {
			case 2:
			case 4:
			case 6:
			case 8:
			case 10:
			case 12:
			case 14:
			case 16:
			case 18:
				super.resolveHit(target, attack, power, delay, hitStun);
				break;
		}
	}

	protected final void onRush(BattleActor target, int attack, int power, int delay, int hitStun) {
		if (stateGuard4 != KeyTable.keys[4])
			return;

		if (getFrame() >= 8 && getFrame() <= 11) {
			getPartList().remove(target);
			super.resolveHit(target, attack, power, delay, hitStun);
		}
	}

	protected final void onSweep(BattleActor target, int attack, int power, int delay, int hitStun) {
		if (stateGuard2 != KeyTable.keys[2])
			return;

		if (getFrame() >= 13 && getFrame() <= 22) {
			getPartList().remove(target);
			super.resolveHit(target, attack, power, delay, hitStun);
		}
	}

	protected final void onSpin(BattleActor target, int attack, int power, int delay, int hitStun) {
		if (stateGuard4 != KeyTable.keys[4])
			return;

		// Frames 4 to 27 are the same span over which updateSkill moves the attack part around the
		// sprite for this animation.
		if (getFrame() >= 4 && getFrame() <= 27)
			super.resolveHit(target, attack, power, delay, hitStun);
	}

	protected final void onPull(BattleActor target, int attack, int power, int delay, int hitStun) {
		if (stateGuard6 != KeyTable.keys[6])
			return;

		if (getFrame() >= 4 && getFrame() <= 7) {
			getPartList().remove(target);
			super.resolveHit(target, attack, power, delay, hitStun);
		}
	}

	protected final void resolveHit(BattleActor target, int attack, int power, int delay, int hitStun) {
		if (stateGuard4 != KeyTable.keys[4])
			return;

		// Each swing animation 0 to 3 uses frames 4 to 7 and removes the target before resolving.
		// Any other animation index resolves nothing here.
		switch (getAnimIndex()) {
			case 0:
				if (getFrame() >= 4 && getFrame() <= 7) {
					getPartList().remove(target);
					super.resolveHit(target, attack, power, delay, hitStun);
				}
				break;

			case 1:
				if (getFrame() >= 4 && getFrame() <= 7) {
					getPartList().remove(target);
					super.resolveHit(target, attack, power, delay, hitStun);
				}
				break;

			case 2:
				if (getFrame() >= 4 && getFrame() <= 7) {
					getPartList().remove(target);
					super.resolveHit(target, attack, power, delay, hitStun);
				}
				break;

			case 3:
				if (getFrame() >= 4 && getFrame() <= 7) {
					getPartList().remove(target);
					super.resolveHit(target, attack, power, delay, hitStun);
				}
				break;
		}
	}

	protected final void applyDamage(BattleActor target, int attack, int power, int delay, int hitStun) {
		if (stateGuard7 != KeyTable.keys[7])
			return;

		// After the base damage, knockback depends on mode and animation. The second and fourth
		// applyKnockback arguments vary per move, while the third is always this unit's heading.
		super.applyDamage(target, attack, power, delay, hitStun);

		switch (getMode()) {
			case 11:
				switch (getAnimIndex()) {
					case 0:
						applyKnockback(target, 4096, getHeading(), 0);
						break;

					case 1:
						applyKnockback(target, 4096, getHeading(), 0);
						break;

					case 2:
						applyKnockback(target, 1 << 10, getHeading(), 1 << 12);
						break;

					case 3:
						applyKnockback(target, 4096, getHeading(), 2048);
						break;
				}
				break;

			case 13:
				switch (getAnimIndex()) {
					case 0:
						applyKnockback(target, 0, getHeading(), 8192);
						break;

					case 1:
						applyKnockback(target, 0, getHeading(), 10240);
						break;

					case 2:
						applyKnockback(target, 1 << 10, getHeading(), 1 << 10);
						break;

					case 3:
						applyKnockback(target, 4096, getHeading(), 4096);
						break;

					case 4:
						// Animation 4 passes the unit's own current thrust and speed, so the
						// target receives whatever motion the skill has at that frame.
						applyKnockback(target, getThrust(), getHeading(), getSpeed());
						break;

					case 5:
						applyKnockback(target, 0, getHeading(), 2048);
						break;

					case 6:
						applyKnockback(target, 0, getHeading(), 4096);
						// The extra DamageEffect waits 8 ticks for both input and drawing before
						// it acts.
						Part effect = new DamageEffect(this, 3, target.getX(), target.getY(), target.getZ());
						effect.setInputDelay(8);
						effect.setDrawDelay(8);
						getManager().addToLayer(effect, 2);
						break;

					case 7:
						applyKnockback(target, 4096, getHeading(), 4096);
						break;

					case 8:
						// Animation 8 uses -16384, the opposite sign from animation 9's 16384.
						applyKnockback(target, 0, getHeading(), -16384);
						break;

					case 9:
						applyKnockback(target, 0, getHeading(), 16384);
						// Capturing the target here puts updateSkill's animation 9 into its held
						// branch and makes onKey ignore input until that animation finishes.
						this.target = target;
						break;
				}
				break;
		}
	}

	/**
	 * The getters and setters map onto fixed GameConfig.stats indexes: 0 max hp, 1 hp, 2 max
	 * energy, 3 energy, 4 and 5 min and max damage, 6 dodge, 7 defense, 8 attack, 9 crit, 10
	 * guard, 11 armor, 12 block and 13 crit resist.
	 */
	public final int getAttackRating() {
		if (stateGuard4 != KeyTable.keys[4])
			return 0;

		return GameConfig.stats[8];
	}

	public final int getDodgeRating() {
		if (stateGuard3 != KeyTable.keys[3])
			return 0;

		return GameConfig.stats[6];
	}

	public final int getArmor() {
		if (stateGuard0 != KeyTable.keys[0])
			return 0;

		return GameConfig.stats[11];
	}

	public final int getGuardRating() {
		if (stateGuard5 != KeyTable.keys[5])
			return 0;

		return GameConfig.stats[10];
	}

	public final int getBlockRating() {
		if (stateGuard2 != KeyTable.keys[2])
			return 0;

		return GameConfig.stats[12];
	}

	public final int getCritResist() {
		if (stateGuard6 != KeyTable.keys[6])
			return 0;

		return GameConfig.stats[13];
	}

	public final int getMaxDamage() {
		if (stateGuard2 != KeyTable.keys[2])
			return 0;

		return GameConfig.stats[5];
	}

	public final int getMinDamage() {
		if (stateGuard7 != KeyTable.keys[7])
			return 0;

		return GameConfig.stats[4];
	}

	public final int getHp() {
		if (stateGuard0 != KeyTable.keys[0])
			return 0;

		return GameConfig.stats[1];
	}

	public final int getMaxHp() {
		if (stateGuard1 != KeyTable.keys[1])
			return 0;

		return GameConfig.stats[0];
	}

	public final int getCritRating() {
		if (stateGuard0 != KeyTable.keys[0])
			return 0;

		return GameConfig.stats[9];
	}

	public final int getEnergy() {
		if (stateGuard7 != KeyTable.keys[7])
			return 0;

		return GameConfig.stats[3];
	}

	public final int getMaxEnergy() {
		if (stateGuard0 != KeyTable.keys[0])
			return 0;

		return GameConfig.stats[2];
	}

	public final int getDefenseRating() {
		if (stateGuard0 != KeyTable.keys[0])
			return 0;

		return GameConfig.stats[7];
	}

	public final int getLevel() {
		if (stateGuard4 != KeyTable.keys[4])
			return 0;

		return GameConfig.level;
	}

	public final boolean acceptsKeys() {
		if (stateGuard2 != KeyTable.keys[2])
			return false;

		return true;
	}

	/**
	 * A pending wake either loops the finished animation or steps it once, then restores the
	 * type's thrust. Otherwise it tries to enter mode 22, which startSkid allows only from modes 10,
	 * 11, 13 and 21.
	 */
	protected final void updateWalking() {
		if (stateGuard6 != KeyTable.keys[6])
			return;

		if (isWalkHeld()) {
			if (isFinished())
				setProgress(0);

			else
				advance();

			// Thrust is reset from the per-type table on each held tick. The walk flag is then
			// cleared, so unless something sets it again before the next update, that update calls
			// startSkid.
			setThrust(AnimationTable.unitThrust[getTypeId()]);
			setWalkHeld(false);
		}

		else {
			startSkid(0);
		}
	}

	public final void setAttackRating(int value) {
		if (stateGuard2 != KeyTable.keys[2])
			return;

		GameConfig.stats[8] = value;
	}

	public final void setDodgeRating(int value) {
		if (stateGuard0 != KeyTable.keys[0])
			return;

		GameConfig.stats[6] = value;
	}

	public final void setArmor(int value) {
		if (stateGuard5 != KeyTable.keys[5])
			return;

		GameConfig.stats[11] = value;
	}

	public final void setGuardRating(int value) {
		if (stateGuard4 != KeyTable.keys[4])
			return;

		GameConfig.stats[10] = value;
	}

	public final void setBlockRating(int value) {
		if (stateGuard3 != KeyTable.keys[3])
			return;

		GameConfig.stats[12] = value;
	}

	public final void setCritResist(int value) {
		if (stateGuard3 != KeyTable.keys[3])
			return;

		GameConfig.stats[13] = value;
	}

	public final void setMaxDamage(int value) {
		if (stateGuard2 != KeyTable.keys[2])
			return;

		GameConfig.stats[5] = value;
	}

	public final void setMinDamage(int value) {
		if (stateGuard2 != KeyTable.keys[2])
			return;

		GameConfig.stats[4] = value;
	}

	public final void setCritRating(int value) {
		if (stateGuard2 != KeyTable.keys[2])
			return;

		GameConfig.stats[9] = value;
	}

	public final void setEnergy(int value) {
		if (stateGuard5 != KeyTable.keys[5])
			return;

		// The value is clamped to between 0 and getMaxEnergy(). With a maximum of 100000, both -5
		// and 120000 are stored as 0 and 100000 respectively. useSkill relies on this floor when
		// subtracting a cost.
		if (value < 0)
			value = 0;

		if (value > getMaxEnergy())
			value = getMaxEnergy();

		GameConfig.stats[3] = value;
	}

	public final void setMaxEnergy(int value) {
		if (stateGuard7 != KeyTable.keys[7])
			return;

		GameConfig.stats[2] = value;
	}

	public final void setDefenseRating(int value) {
		if (stateGuard6 != KeyTable.keys[6])
			return;

		GameConfig.stats[7] = value;
	}

	/**
	 * The clamp reads getMaxHp(). If that returns 0, health is stored as 0.
	 */
	public final void setHp(int value) {
		if (stateGuard4 != KeyTable.keys[4])
			return;

		if (value < 0)
			value = 0;

		if (value > getMaxHp())
			value = getMaxHp();

		GameConfig.stats[1] = value;
	}

	public final void setMaxHp(int value) {
		if (stateGuard7 != KeyTable.keys[7])
			return;

		GameConfig.stats[0] = value;
	}

	protected final void updateFall() {
		if (stateGuard3 != KeyTable.keys[3])
			return;

		// Until z reaches 0 this method does nothing. Landing switches to mode 22 with animation 6
		// and timer 0.
		if (getZ() <= 0)
			setAction((byte) 22, (byte) 6, 0);
	}

	protected final void updateSkid() {
		if (stateGuard5 != KeyTable.keys[5])
			return;

		// The skid ends only when the animation is finished and thrust is no longer positive.
		// Otherwise it keeps advancing and adds a ShardEffect on layer 3 every tick, even after
		// the animation reports finished.
		if (isFinished() && getThrust() <= 0)
			resetAnimation(0);

		else {
			advance();
			getManager().addToLayer(new ShardEffect(this, 11, getX(), getY(), getZ()), 3);
		}
	}

	protected final void updateSwing() {
		if (stateGuard5 != KeyTable.keys[5])
			return;

		// The second attackEnemies argument grows across the chain: 100, 110, then 120. The base
		// updateSwing runs after each attack.
		switch (getAnimIndex()) {
			case 0:
				attackEnemies(getRandomDamage(), 100, 2, 4096);
				super.updateSwing();
				break;

			case 1:
				attackEnemies(getRandomDamage(), 110, 2, 4096);
				super.updateSwing();
				break;

			case 2:
				attackEnemies(getRandomDamage(), 120, 2, 4096);
				super.updateSwing();
				break;

			// For the aerial swing, landing takes priority and turns it into a skid. If it
			// finishes in the air, it returns to mode 20 while speed is positive and to mode 21
			// otherwise.
			case 3:
				if (getZ() <= 0)
					setAction((byte) 22, (byte) 6, 0);

				else if (isFinished()) {
					if (getSpeed() > 0)
						setAction((byte) 20, (byte) 4, 0);

					else
						setAction((byte) 21, (byte) 5, 0);
				}

				else {
					attackEnemies(getRandomDamage(), 120, 2, 4096);
					super.updateSwing();
				}
				break;
		}
	}

	protected final void updateRise() {
		if (stateGuard2 != KeyTable.keys[2])
			return;

		// A speed of zero or below turns the rise into a fall. Until then the rise animation loops
		// by resetting progress when finished.
		if (getSpeed() <= 0)
			setAction((byte) 21, (byte) 5, 0);

		else {
			if (isFinished())
				setProgress(0);

			else
				advance();
		}
	}

	/**
	 * Until the dying animation finishes, the base update runs. Then the canvas's manager is
	 * replaced by a LoadingScene that wraps the current manager and the next scene.
	 */
	protected final void updateDying() {
		if (stateGuard7 != KeyTable.keys[7])
			return;

		// When the move ends, the next scene depends on BattleScene.battleIndex: 0 loads WorldScene,
		// any other value loads GameOverManager.
		if (isFinished()) {
			// The cast requires the manager returned by getManager() to be a SceneManager, and it
			// is repeated for every canvas access.
			if (BattleScene.battleIndex == 0)
				((SceneManager) getManager()).getCanvas().setManager(
					new LoadingScene(((SceneManager) getManager()).getCanvas(), getManager(), new WorldScene(((SceneManager) getManager()).getCanvas())));

			else
				((SceneManager) getManager()).getCanvas().setManager(
					new LoadingScene(((SceneManager) getManager()).getCanvas(), getManager(), new GameOverManager(((SceneManager) getManager()).getCanvas())));
		}

		else {
			super.updateDying();
		}
	}

	protected final void updateSkill() {
		if (stateGuard7 != KeyTable.keys[7])
			return;

		switch (getAnimIndex()) {
			case 0:
				if (isFinished())
					resetAnimation(0);

				else {
					// The second argument scales with skill 1's level, at five per level: level 3
					// gives 165. An ImpactEffect spawns only on frame 4.
					attackEnemies(getRandomDamage(), 150 + GameConfig.skillLevels[1] * 5, 4, 8192);

					switch (getFrame()) {
						case 4:
							getManager().addToLayer(new ImpactEffect(this, 2, getX(), getY(), getZ()), 2);
							break;
					}

					advance();
				}
				break;

			case 1:
				if (isFinished())
					setAction((byte) 21, (byte) 5, 0);

				else {
					attackEnemies(getRandomDamage(), 50 + GameConfig.skillLevels[2] * 2, 2, 8192);

					// Inside the 4 to 11 window only frame 4 acts, giving speed 12288, the same as
					// a jump. When finished, this skill always ends in mode 21.
					if (getFrame() >= 4 && getFrame() <= 11) {
						switch (getFrame()) {
							case 4:
								setSpeed(12288);
								break;
						}
					}

					advance();
				}
				break;

			case 2:
				if (isFinished())
					setAction((byte) 22, (byte) 6, 0);

				else {
					attackEnemies(getRandomDamage(), 50 + GameConfig.skillLevels[3] * 2, 2, 8192);

					// The attack part's vertical offset follows a base, -16384, base, +16384 cycle
					// every two frames from 2 to 18, with thrust 2048 on each of those frames.
					switch (getFrame()) {
						case 2:
						case 6:
						case 10:
						case 14:
						case 18:
							getPartList().setOffsetY(AnimationTable.offsetTable[getTypeId()][6][1]);
							setThrust(2048);
							break;

						case 4:
						case 12:
							getPartList().setOffsetY(AnimationTable.offsetTable[getTypeId()][6][1] - 16384);
							setThrust(2048);
							break;

						case 8:
						case 16:
							getPartList().setOffsetY(AnimationTable.offsetTable[getTypeId()][6][1] + 16384);
							setThrust(2048);
							break;
					}

					advance();
				}
				break;

			case 3:
				if (isFinished()) {
					if (getZ() <= 0)
						resetAnimation(0);

					else
						setAction((byte) 21, (byte) 5, 0);
				}

				else {
					attackEnemies(getRandomDamage(), 100 + GameConfig.skillLevels[4] * 5, 4, 8192);

					// On frame 8 a grounded caster gets thrust 8192. Eight StrikeEffects spawn 42
					// << 10 (43008) ahead in the facing direction, each with ±16384 random x and z
					// scatter and delays 0, 2, ..., 14.
					if (getFrame() == 8) {
						if (getZ() <= 0)
							setThrust(8192);

						for (int i = 0; i < 8; i++) {
							Part effect = new StrikeEffect(this, 6,
									getX() + ((getState() == 0 ? 42 : -42) << 10) + TrigMath.randomInRange(-16384, 16384), getY(),
									getZ() + 24576 + TrigMath.randomInRange(-16384, 16384));
							effect.setInputDelay(i * 2);
							effect.setDrawDelay(i * 2);
							getManager().addToLayer(effect, 2);
						}
					}

					advance();
				}
				break;

			case 4:
				// Touching the ground ends this skill at once, whatever the frame, so there is no
				// isFinished test. Frames 0 to 3 hold still, frame 4 sets speed -8192, and frames
				// 5 to 7 attack at 100 plus 4 per level.
				if (getZ() <= 0)
					setAction((byte) 22, (byte) 6, 0);

				else {
					switch (getFrame()) {
						case 0:
						case 1:
						case 2:
						case 3:
							setSpeed(0);
							setThrust(0);
							break;

						case 4:
							setSpeed(-8192);
							setThrust(8192);
							break;

						case 5:
						case 6:
						case 7:
							attackEnemies(getRandomDamage(), 100 + GameConfig.skillLevels[5] * 4, 4, 8192);
							setThrust(8192);
							break;
					}

					advance();
				}
				break;

			case 5:
				if (isFinished())
					setAction((byte) 21, (byte) 5, 0);

				else {
					// the attack part circles the sprite in 45 degree steps
					switch (getFrame()) {
						case 0:
						case 1:
						case 2:
						case 3:
							setSpeed(0);
							setThrust(0);
							break;

						case 4:
						case 12:
						case 20:
							// The x offset uses angle a and the z offset uses 360 - a. Frames 4 to
							// 11, 12 to 19 and 20 to 27 each visit the same eight positions at
							// radius 32876.
							getPartList().setX(getX() + (32876 * TrigMath.cos(45) >> 10));
							getPartList().setY(getY());
							getPartList().setZ(getZ() + (32876 * TrigMath.sin(315) >> 10));
							setSpeed(1 << 10);
							break;

						case 5:
						case 13:
						case 21:
							getPartList().setX(getX() + (32876 * TrigMath.cos(90) >> 10));
							getPartList().setY(getY());
							getPartList().setZ(getZ() + (32876 * TrigMath.sin(270) >> 10));
							setSpeed(1 << 10);
							break;

						case 6:
						case 14:
						case 22:
							getPartList().setX(getX() + (32876 * TrigMath.cos(135) >> 10));
							getPartList().setY(getY());
							getPartList().setZ(getZ() + (32876 * TrigMath.sin(225) >> 10));
							setSpeed(1 << 10);
							break;

						case 7:
						case 15:
						case 23:
							getPartList().setX(getX() + (32876 * TrigMath.cos(180) >> 10));
							getPartList().setY(getY());
							getPartList().setZ(getZ() + (32876 * TrigMath.sin(180) >> 10));
							setSpeed(1 << 10);
							break;

						case 8:
						case 16:
						case 24:
							getPartList().setX(getX() + (32876 * TrigMath.cos(225) >> 10));
							getPartList().setY(getY());
							getPartList().setZ(getZ() + (32876 * TrigMath.sin(135) >> 10));
							setSpeed(1 << 10);
							break;

						case 9:
						case 17:
						case 25:
							getPartList().setX(getX() + (32876 * TrigMath.cos(270) >> 10));
							getPartList().setY(getY());
							getPartList().setZ(getZ() + (32876 * TrigMath.sin(90) >> 10));
							setSpeed(1 << 10);
							break;

						case 10:
						case 18:
						case 26:
							getPartList().setX(getX() + (32876 * TrigMath.cos(315) >> 10));
							getPartList().setY(getY());
							getPartList().setZ(getZ() + (32876 * TrigMath.sin(45) >> 10));
							setSpeed(1 << 10);
							break;

						case 11:
						case 19:
						case 27:
							getPartList().setX(getX() + (32876 * TrigMath.cos(0) >> 10));
							getPartList().setY(getY());
							getPartList().setZ(getZ() + (32876 * TrigMath.sin(360) >> 10));
							setSpeed(1 << 10);
							break;
					}

					attackEnemies(getRandomDamage(), 50 + GameConfig.skillLevels[6] * 4, 4, 8192);
					advance();
				}
				break;

			case 6:
				if (isFinished())
					setAction((byte) 22, (byte) 6, 0);

				else {
					// On frame 12, thrust becomes 16384 and four TrailEffects spawn with headings
					// 0, 90, 180 and 270. Frames 13 to 22 then attack, matching onSweep's window.
					switch (getFrame()) {
						case 12:
							setThrust(16384);

							for (int i = 0; i < 4; i++) {
								Part effect = new TrailEffect(this, 4, getX(), getY(), getHeight() - 32768);
								((TrailEffect) effect).setHeading(90 * i);
								getManager().addToLayer(effect, 2);
							}
							break;

						case 13:
						case 14:
						case 15:
						case 16:
						case 17:
						case 18:
						case 19:
						case 20:
						case 21:
						case 22:
							attackEnemies(getRandomDamage(), 200 + GameConfig.skillLevels[7] * 10, 4, 8192);
							break;
					}

					advance();
				}
				break;

			case 7:
				if (isFinished())
					resetAnimation(0);

				else {
					switch (getFrame()) {
						case 9:
							// Four ComboDamageEffects are placed 32768, 65536, 98304 and 131072
							// ahead in the facing direction. They start 4 ticks apart and take
							// this unit's heading.
							for (int i = 0; i < 4; i++) {
								Part effect = new ComboDamageEffect(this, 8,
										getX() + (getState() == 0 ? 1 : -1) * 32768 * (i + 1), getY(), getZ());
								effect.setInputDelay(i * 4);
								effect.setDrawDelay(i * 4);
								((ComboDamageEffect) effect).setHeading(getHeading());
								getManager().addToLayer(effect, 2);
							}
							break;
					}

					advance();
				}
				break;

			case 8:
				if (isFinished())
					resetAnimation(0);

				else {
					// Frames below 7 advance with speed and thrust zeroed, and frame 7 sets speed
					// -16384. After that the animation advances only on the ground. While z > 0 it
					// attacks without advancing, holding the current frame.
					if (getFrame() < 7) {
						advance();
						setSpeed(0);
						setThrust(0);
					}

					if (getFrame() == 7) {
						setSpeed(-16384);
						advance();
					}

					else if (getZ() <= 0) {
						switch (getFrame()) {
							case 8:
								// Landing on frame 8 scatters 16 KnockbackEffects within ±65536 of
								// x, released 2 ticks apart.
								for (int i = 0; i < 16; i++) {
									Part effect = new KnockbackEffect(this, 7,
											getX() + TrigMath.randomInRange(-65536, 65536), getY(), getZ());
									effect.setInputDelay(i * 2);
									effect.setDrawDelay(i * 2);
									getManager().addToLayer(effect, 2);
								}
								break;
						}

						advance();
					}

					else {
						attackEnemies(getRandomDamage(), 100, 4, 8192);
					}
				}
				break;

			case 9:
				// Finishing releases the captured target, restores activity and drawing, then
				// either resets on the ground or falls.
				if (isFinished()) {
					target = null;
					setActive(true);
					setDrawDelay(0);

					if (getZ() <= 0)
						resetAnimation(0);

					else
						setAction((byte) 21, (byte) 5, 0);
				}

				else {
					// While a target is held, this sprite is inactive with draw delay 100, and it
					// follows the target's z with speed 0. An OrbitEffect of a random kind below 8
					// spawns on even frames while the target's speed is at most 4096.
					if (target != null) {
						setActive(false);
						setDrawDelay(100);
						setZ(target.getZ());
						setSpeed(0);

						if (target.getSpeed() <= 1 << 12)
							if (getFrame() % 2 == 0) {
								getManager().addToLayer(new OrbitEffect(this, TrigMath.randomBelow(8), target.getX(), target.getY(), target.getZ()), 2);
							}
					}

					else if (getFrame() >= 8 && getFrame() <= 10)
						attackEnemies(getRandomDamage(), 100, 4, 8192);

					else if (getFrame() >= 14)
						setProgress(getProgressLimit());

					advance();
				}
				break;
		}
	}

	public final void showLevel(int level) {
		if (stateGuard3 != KeyTable.keys[3])
			return;

		// After the base level display, a StatusMessage for this unit is added on layer 3.
		super.showLevel(level);
		getManager().addToLayer(new StatusMessage(getManager(), this), 3);
	}
}
