package game.battle.sprite.unit;

import classes.event.KeyEvent;
import classes.event.TickEvent;
import classes.listener.GameListener;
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
import game.battle.sprite.effect.TrailEffect2;
import game.manager.BattleScene;
import game.manager.GameOverManager;
import game.manager.LoadingScene;
import game.manager.WorldScene;
import game.menu.GameMenu;
import game.skill.SkillTable;

import unnamed.KeyTable;

public final class PlayerSprite extends BattleActor implements InputListener, BattleGroupIds {

	private BattleActor target;
	public static PlayerSprite instance;
	public static int selectedSlot;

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
	 * The latest constructed player replaces the shared instance.
	 */
	public PlayerSprite(BattleScene _scene, int _type) {
		super(_scene, _type);
		instance = this;
		setGroup((byte) 0);
		setStep(1024);
	}

	public final void onTick(TickEvent _evt) {
		if (stateGuard5 != KeyTable.keys[5])
			return;

		super.onTick(_evt);

		switch (getMode()) {
			case 20:
				updateStance();
				break;

			case 21:
				checkDeath();
				break;

			case 22:
				fadeOut();
				break;
		}

		// Only the four equipped slots count down, so an unequipped skill's cooldown stays frozen
		// until it is equipped again. If two slots hold the same skill id, that timer drops twice
		// per tick.
		for (int i = 0; i < 4; i++)
			if (GameConfig.cooldownTimers[GameConfig.skillSlots[i]] > 0)
				GameConfig.cooldownTimers[GameConfig.skillSlots[i]]--;
		
		// Energy is fixed point with 1024 per unit and regenerates by bonuses[3] << 3 per tick.
		// For example, a bonus of 2 adds 16 per tick, capped at getMaxEnergy().
		setEnergy(Math.min(getMaxEnergy(), getEnergy() + (GameConfig.bonuses[3] << 3)));
	}

	public final void onKey(KeyEvent _evt) {
		if (stateGuard2 != KeyTable.keys[2])
			return;

		// While a skill 10 hit holds a target, all input is ignored until that animation finishes
		// and clears it.
		if (target != null)
			return;

		switch (_evt.getType()) {
			case 1:
				switch (_evt.getKeyMask()) {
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

			// Type 3 checks every pair independently, so one event can raise guard, change stance
			// and swing together, in that order.
			case 3:
				if (_evt.hasKeys(4096) || _evt.hasKeys(4))
					raiseGuard(3 << 12);

				if (_evt.hasKeys(16384) || _evt.hasKeys(16)) {
					requestState((byte) 1);
					startGuard(0);
				}

				if (_evt.hasKeys(65536) || _evt.hasKeys(64)) {
					requestState((byte) 0);
					startGuard(0);
				}

				if (_evt.hasKeys(32768) || _evt.hasKeys(32))
					swing(10240);
				break;
		}
	}

	public final void requestState(byte _stance) {
		if (stateGuard6 != KeyTable.keys[6])
			return;

		super.requestState(_stance);

		// In modes 20 and 21 the state follows the stance. Elsewhere only the stance changes.
		switch (getMode()) {
			case 20:
			case 21:
				setState(_stance);
				break;
		}
	}

	public final void dodge(int _limit) {
		if (stateGuard1 != KeyTable.keys[1])
			return;

		switch (getMode()) {
			case 10:
			case 11:
			case 13:
			case 21:
				setAction((byte) 22, (byte) 6, _limit);
				break;
		}
	}

	/**
	 * The progress limit is computed last, after the frame set and animation index are in place.
	 * It is 1024 per frame plus _limit. For example, 6 frames with a _limit of 12288 gives 18432.
	 */
	private void setAction(byte _mode, byte _anim, int _limit) {
		if (stateGuard4 != KeyTable.keys[4])
			return;

		setFrames(groupsA);

		setMode(_mode);
		setAnimIndex(_anim);
		setProgressLimit((getFrameCount() << 10) + _limit);
	}

	public final void raiseGuard(int _limit) {
		if (stateGuard5 != KeyTable.keys[5])
			return;

		switch (getMode()) {
			case 0:
			case 10:
				if (getZ() <= 0)
					setSpeed(12288);

				setAction((byte) 20, (byte) 4, _limit);
				break;
		}
	}

	/**
	 * This is the same as setAction but uses groupsB, the frame set used for mode 13 skills. The
	 * animation index passed is the skill id minus one.
	 */
	private void setCombatState(byte _mode, byte _anim, int _limit) {
		if (stateGuard2 != KeyTable.keys[2])
			return;

		setFrames(groupsB);

		setMode(_mode);
		setAnimIndex(_anim);
		setProgressLimit(_limit + (getFrameCount() << 10));
	}

	/**
	 * In mode 11 the chain moves 0 to 1 to 2 only on the last frame of the current swing, and
	 * swing 2 has no follow-up. Modes 20 and 21 always start swing 3.
	 */
	public final void swing(int _limit) {
		if (stateGuard0 != KeyTable.keys[0])
			return;

		switch (getMode()) {
			case 0:
			case 10:
			case 22:
				setAction((byte) 11, (byte) 0, _limit);
				setHeading(90 * getAnchorMode());
				setThrust(4096);
				setOffsets(AnimationTable.offsetTable[getTypeId()][0], true);
				break;

			case 11:
				if (isLastFrame()) {
					switch (getAnimIndex()) {
						case 0:
							setAction((byte) 11, (byte) 1, _limit);
							setHeading(90 * getAnchorMode());
							setThrust(4096);
							setOffsets(AnimationTable.offsetTable[getTypeId()][1], true);
							break;

						case 1:
							setAction((byte) 11, (byte) 2, _limit);
							setHeading(90 * getAnchorMode());
							setThrust(4096);
							setOffsets(AnimationTable.offsetTable[getTypeId()][2], true);
							break;
					}
				}
				break;

			case 20:
			case 21:
				setAction((byte) 11, (byte) 3, _limit);
				setOffsets(AnimationTable.offsetTable[getTypeId()][3], true);
				break;
		}
	}

	public final void useSkill(int _slot) {
		if (stateGuard0 != KeyTable.keys[0])
			return;

		boolean success = false;

		int skillId = GameConfig.skillSlots[_slot];
		// This stores the skill id, not the slot index. It is written before any check, so a press
		// that is refused still updates it.
		selectedSlot = skillId;

		// The checks run in this order: cooldown, learned level, empty skill 0, then energy. The
		// level must be above 0 before it is used as an index into the cost and cooldown tables.
		if (GameConfig.cooldownTimers[skillId] > 0)
			return;

		if (GameConfig.skillLevels[skillId] <= 0)
			return;

		if (skillId == 0)
			return;

		// Costs are in whole units and shifted into fixed point. A cost of 5 needs 5120 energy.
		if (getEnergy() < SkillTable.energyCosts[skillId][GameConfig.skillLevels[skillId]] << 10)
			return;

		// Each case sets success only when it actually changes state, and only then is its
		// cooldown started. A skill pressed in a mode it does not list costs nothing and starts no
		// cooldown.
		switch (skillId) {
			case 1:
				switch (getMode()) {
					case 0:
					case 10:
					case 11:
					case 22:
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

			// Skills 5 and 9 first lift a grounded sprite (8192 and 16384) with zero speed, so
			// they always play airborne. Skill 6 instead needs to already be airborne.
			case 5:
				switch (getMode()) {
					case 11:
					case 20:
					case 21:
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
			// selectedSlot equals skillId here, so this charges the same cost that was checked
			// above.
			setEnergy(getEnergy() - (SkillTable.energyCosts[selectedSlot][GameConfig.skillLevels[selectedSlot]] << 10));
			Part effect = new TrailEffect2(this, 12, getX(), getY() - 24576, getZ());
			getManager().addToLayer(effect, 2);
		}
	}

	/**
	 * In mode 13 the reaction depends on which skill animation is playing. Each handler calls
	 * super.resolveHit directly, so the frame windows in this class's resolveHit do not apply to skills.
	 */
	public final void onHit(BattleActor _that, int _dir, int _speed, int _defense, int _weight) {
		if (stateGuard1 != KeyTable.keys[1])
			return;

		super.onHit(_that, _dir, _speed, _defense, _weight);

		switch (getMode()) {
			case 13:
				switch (getAnimIndex()) {
					case 0:
						onPull(_that, _dir, _speed, _defense, _weight);
						break;

					case 1:
						onCounter(_that, _dir, _speed, _defense, _weight);
						break;

					case 2:
						onPierce(_that, _dir, _speed, _defense, _weight);
						break;

					case 3:
						onRush(_that, _dir, _speed, _defense, _weight);
						break;

					case 4:
						onGuard(_that, _dir, _speed, _defense, _weight);
						break;

					case 5:
						onSpin(_that, _dir, _speed, _defense, _weight);
						break;

					case 6:
						onSweep(_that, _dir, _speed, _defense, _weight);
						break;

					case 7:
						onLunge(_that, _dir, _speed, _defense, _weight);
						break;

					case 8:
						onBurst(_that, _dir, _speed, _defense, _weight);
						break;

					case 9:
						onSlam(_that, _dir, _speed, _defense, _weight);
						break;
				}
				break;
		}
	}

	protected final void onBurst(BattleActor _that, int _dir, int _speed, int _defense, int _weight) {
		if (stateGuard0 != KeyTable.keys[0])
			return;

		getPartList().remove((GameListener) _that);
		super.resolveHit(_that, _dir, _speed, _defense, _weight);
	}

	protected final void onSlam(BattleActor _that, int _dir, int _speed, int _defense, int _weight) {
		if (stateGuard1 != KeyTable.keys[1])
			return;

		getPartList().remove((GameListener) _that);
		super.resolveHit(_that, _dir, _speed, _defense, _weight);
	}

	protected final void onLunge(BattleActor _that, int _dir, int _speed, int _defense, int _weight) {
		if (stateGuard4 != KeyTable.keys[4])
			return;

		if (getFrame() >= 4 && getFrame() <= 7) {
			getPartList().remove((GameListener) _that);
			super.resolveHit(_that, _dir, _speed, _defense, _weight);
		}
	}

	protected final void onGuard(BattleActor _that, int _dir, int _speed, int _defense, int _weight) {
		if (stateGuard2 != KeyTable.keys[2])
			return;

		if (getFrame() >= 5 && getFrame() <= 7)
			super.resolveHit(_that, _dir, _speed, _defense, _weight);
	}

	protected final void onCounter(BattleActor _that, int _dir, int _speed, int _defense, int _weight) {
		if (stateGuard4 != KeyTable.keys[4])
			return;

		if (getFrame() >= 4 && getFrame() <= 11)
			super.resolveHit(_that, _dir, _speed, _defense, _weight);
	}

	protected final void onPierce(BattleActor _that, int _dir, int _speed, int _defense, int _weight) {
		if (stateGuard2 != KeyTable.keys[2])
			return;

		// Only even frames from 2 to 18 react, so a sustained contact is handled every other
		// frame.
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
				super.resolveHit(_that, _dir, _speed, _defense, _weight);
				break;
		}
	}

	protected final void onRush(BattleActor _that, int _dir, int _speed, int _defense, int _weight) {
		if (stateGuard4 != KeyTable.keys[4])
			return;

		if (getFrame() >= 8 && getFrame() <= 11) {
			getPartList().remove((GameListener) _that);
			super.resolveHit(_that, _dir, _speed, _defense, _weight);
		}
	}

	protected final void onSweep(BattleActor _that, int _dir, int _speed, int _defense, int _weight) {
		if (stateGuard2 != KeyTable.keys[2])
			return;

		if (getFrame() >= 13 && getFrame() <= 22) {
			getPartList().remove((GameListener) _that);
			super.resolveHit(_that, _dir, _speed, _defense, _weight);
		}
	}

	protected final void onSpin(BattleActor _that, int _dir, int _speed, int _defense, int _weight) {
		if (stateGuard4 != KeyTable.keys[4])
			return;

		if (getFrame() >= 4 && getFrame() <= 27)
			super.resolveHit(_that, _dir, _speed, _defense, _weight);
	}

	protected final void onPull(BattleActor _that, int _dir, int _speed, int _defense, int _weight) {
		if (stateGuard6 != KeyTable.keys[6])
			return;

		if (getFrame() >= 4 && getFrame() <= 7) {
			getPartList().remove((GameListener) _that);
			super.resolveHit(_that, _dir, _speed, _defense, _weight);
		}
	}

	/**
	 * Only swing animations 0 to 3 react, and only on frames 4 to 7. Any other index does nothing.
	 */
	protected final void resolveHit(BattleActor _that, int _dir, int _speed, int _defense, int _weight) {
		if (stateGuard4 != KeyTable.keys[4])
			return;

		switch (getAnimIndex()) {
			case 0:
				if (getFrame() >= 4 && getFrame() <= 7) {
					getPartList().remove((GameListener) _that);
					super.resolveHit(_that, _dir, _speed, _defense, _weight);
				}
				break;

			case 1:
				if (getFrame() >= 4 && getFrame() <= 7) {
					getPartList().remove((GameListener) _that);
					super.resolveHit(_that, _dir, _speed, _defense, _weight);
				}
				break;

			case 2:
				if (getFrame() >= 4 && getFrame() <= 7) {
					getPartList().remove((GameListener) _that);
					super.resolveHit(_that, _dir, _speed, _defense, _weight);
				}
				break;

			case 3:
				if (getFrame() >= 4 && getFrame() <= 7) {
					getPartList().remove((GameListener) _that);
					super.resolveHit(_that, _dir, _speed, _defense, _weight);
				}
				break;
		}
	}

	protected final void applyDamage(BattleActor _that, int _dir, int _speed, int _defense, int _weight) {
		if (stateGuard7 != KeyTable.keys[7])
			return;

		super.applyDamage(_that, _dir, _speed, _defense, _weight);

		switch (getMode()) {
			case 11:
				switch (getAnimIndex()) {
					case 0:
						applyKnockback(_that, 4096, getHeading(), 0);
						break;

					case 1:
						applyKnockback(_that, 4096, getHeading(), 0);
						break;

					case 2:
						applyKnockback(_that, 1 << 10, getHeading(), 1 << 12);
						break;

					case 3:
						applyKnockback(_that, 4096, getHeading(), 2048);
						break;
				}
				break;

			case 13:
				switch (getAnimIndex()) {
					case 0:
						applyKnockback(_that, 0, getHeading(), 8192);
						break;

					case 1:
						applyKnockback(_that, 0, getHeading(), 10240);
						break;

					case 2:
						applyKnockback(_that, 1 << 10, getHeading(), 1 << 10);
						break;

					case 3:
						applyKnockback(_that, 4096, getHeading(), 4096);
						break;

					case 4:
						applyKnockback(_that, getThrust(), getHeading(), getSpeed());
						break;

					case 5:
						applyKnockback(_that, 0, getHeading(), 2048);
						break;

					case 6:
						applyKnockback(_that, 0, getHeading(), 4096);
						Part effect = new DamageEffect(this, 3, _that.getX(), _that.getY(), _that.getZ());
						effect.setInputDelay(8);
						effect.setDrawDelay(8);
						getManager().addToLayer(effect, 2);
						break;

					case 7:
						applyKnockback(_that, 4096, getHeading(), 4096);
						break;

					case 8:
						applyKnockback(_that, 0, getHeading(), -16384);
						break;

					case 9:
						applyKnockback(_that, 0, getHeading(), 16384);
						// Keeping the struck actor here makes updateSkill case 9 follow it and
						// blocks input until the animation ends.
						target = _that;
						break;
				}
				break;
		}
	}

	/**
	 * Every stat getter returns 0 while its guard does not match, so callers see a zero stat
	 * rather than the stored one.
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

	public final int getDodgeChance() {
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

	public final int getFormation() {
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
	 * type's thrust. Otherwise it tries to enter mode 22, which dodge allows only from modes 10,
	 * 11, 13 and 21.
	 */
	protected final void updateGuard() {
		if (stateGuard6 != KeyTable.keys[6])
			return;

		if (isGuarding()) {
			if (isFinished())
				setProgress(0);

			else
				advance();

			setThrust(AnimationTable.unitThrust[getTypeId()]);
			setGuarding(false);
		}

		else {
			dodge(0);
		}
	}

	public final void setAttackRating(int _amount) {
		if (stateGuard2 != KeyTable.keys[2])
			return;

		GameConfig.stats[8] = _amount;
	}

	public final void setDodgeRating(int _factor) {
		if (stateGuard0 != KeyTable.keys[0])
			return;

		GameConfig.stats[6] = _factor;
	}

	public final void setArmor(int _factor) {
		if (stateGuard5 != KeyTable.keys[5])
			return;

		GameConfig.stats[11] = _factor;
	}

	public final void setGuardRating(int _factor) {
		if (stateGuard4 != KeyTable.keys[4])
			return;

		GameConfig.stats[10] = _factor;
	}

	public final void setBlockRating(int _amount) {
		if (stateGuard3 != KeyTable.keys[3])
			return;

		GameConfig.stats[12] = _amount;
	}

	public final void setDodgeChance(int _amount) {
		if (stateGuard3 != KeyTable.keys[3])
			return;

		GameConfig.stats[13] = _amount;
	}

	public final void setMaxDamage(int _amount) {
		if (stateGuard2 != KeyTable.keys[2])
			return;

		GameConfig.stats[5] = _amount;
	}

	public final void setMinDamage(int _amount) {
		if (stateGuard2 != KeyTable.keys[2])
			return;

		GameConfig.stats[4] = _amount;
	}

	public final void setCritRating(int _amount) {
		if (stateGuard2 != KeyTable.keys[2])
			return;

		GameConfig.stats[9] = _amount;
	}

	/**
	 * The clamp reads getMaxEnergy(). If that returns 0, the stored energy becomes 0.
	 */
	public final void setEnergy(int _amount) {
		if (stateGuard5 != KeyTable.keys[5])
			return;

		if (_amount < 0)
			_amount = 0;

		if (_amount > getMaxEnergy())
			_amount = getMaxEnergy();

		GameConfig.stats[3] = _amount;
	}

	public final void setMaxEnergy(int _amount) {
		if (stateGuard7 != KeyTable.keys[7])
			return;

		GameConfig.stats[2] = _amount;
	}

	public final void setDefenseRating(int _factor) {
		if (stateGuard6 != KeyTable.keys[6])
			return;

		GameConfig.stats[7] = _factor;
	}

	/**
	 * The clamp reads getMaxHp(). If that returns 0, health is stored as 0.
	 */
	public final void setHp(int _amount) {
		if (stateGuard4 != KeyTable.keys[4])
			return;

		if (_amount < 0)
			_amount = 0;

		if (_amount > getMaxHp())
			_amount = getMaxHp();

		GameConfig.stats[1] = _amount;
	}

	public final void setMaxHp(int _amount) {
		if (stateGuard7 != KeyTable.keys[7])
			return;

		GameConfig.stats[0] = _amount;
	}

	protected final void checkDeath() {
		if (stateGuard3 != KeyTable.keys[3])
			return;

		// Mode 21 waits until the sprite is grounded before switching to mode 22.
		if (getZ() <= 0)
			setAction((byte) 22, (byte) 6, 0);
	}

	protected final void fadeOut() {
		if (stateGuard5 != KeyTable.keys[5])
			return;

		// A shard is spawned on every tick that mode 22 is still running.
		if (isFinished() && getThrust() <= 0)
			resetAnimation(0);

		else {
			advance();
			Part shard = new ShardEffect(this, 11, getX(), getY(), getZ());
			getManager().addToLayer(shard, 3);
		}
	}

	protected final void updateMove() {
		if (stateGuard5 != KeyTable.keys[5])
			return;

		switch (getAnimIndex()) {
			case 0:
				attackEnemies(getRandomDamage(), 100, 2, 4096);
				super.updateMove();
				break;

			case 1:
				attackEnemies(getRandomDamage(), 110, 2, 4096);
				super.updateMove();
				break;

			case 2:
				attackEnemies(getRandomDamage(), 120, 2, 4096);
				super.updateMove();
				break;

			// Swing 3 ends in mode 22 on landing. If it finishes in the air, it goes to mode 20
			// when speed is positive and to mode 21 otherwise.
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
					super.updateMove();
				}
				break;
		}
	}

	protected final void updateStance() {
		if (stateGuard2 != KeyTable.keys[2])
			return;

		// Mode 20 drops to mode 21 as soon as speed is no longer positive, and it loops its
		// animation otherwise.
		if (getSpeed() <= 0)
			setAction((byte) 21, (byte) 5, 0);

		else {
			if (isFinished())
				setProgress(0);

			else
				advance();
		}
	}

	protected final void updateAttackMotion() {
		if (stateGuard7 != KeyTable.keys[7])
			return;

		// When the move ends, the next scene depends on BattleScene.battleIndex: 0 loads WorldScene,
		// any other value loads GameOverManager.
		if (isFinished()) {
			if (BattleScene.battleIndex == 0)
				((SceneManager) getManager()).getCanvas().setManager(
					new LoadingScene(((SceneManager) getManager()).getCanvas(), getManager(), new WorldScene(((SceneManager) getManager()).getCanvas())));

			else
				((SceneManager) getManager()).getCanvas().setManager(
					new LoadingScene(((SceneManager) getManager()).getCanvas(), getManager(), new GameOverManager(((SceneManager) getManager()).getCanvas())));
		}

		else {
			super.updateAttackMotion();
		}
	}

	protected final void updateHurt() {
		if (stateGuard7 != KeyTable.keys[7])
			return;

		switch (getAnimIndex()) {
			case 0:
				if (isFinished())
					resetAnimation(0);

				else {
					attackEnemies(getRandomDamage(), 150 + GameConfig.skillLevels[1] * 5, 4, 8192);

					switch (getFrame()) {
						case 4:
							Part effect = new ImpactEffect(this, 2, getX(), getY(), getZ());
							getManager().addToLayer(effect, 2);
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

					// The attack part's height alternates between the base offset and ±16384
					// around it every two frames.
					switch (getFrame()) {
						case 2:
						case 6:
						case 10:
						case 14:
						case 18:
							((Part) getPartList()).setOffsetY(AnimationTable.offsetTable[getTypeId()][6][1]);
							setThrust(2048);
							break;

						case 4:
						case 12:
							((Part) getPartList()).setOffsetY(AnimationTable.offsetTable[getTypeId()][6][1] - 16384);
							setThrust(2048);
							break;

						case 8:
						case 16:
							((Part) getPartList()).setOffsetY(AnimationTable.offsetTable[getTypeId()][6][1] + 16384);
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

					// Eight strikes appear 42 units (43008) ahead on the facing side of state,
					// with ±16 units of jitter. They start 0, 2, 4 … 14 ticks apart.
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
				if (getZ() <= 0)
					setAction((byte) 22, (byte) 6, 0);

				else {
					// Frames 0 to 3 hang in place. Frame 4 sets a negative speed, and only frames
					// 5 to 7 deal damage.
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
							((Part) getPartList()).setX(getX() + (32876 * TrigMath.cos(45) >> 10));
							((Part) getPartList()).setY(getY());
							((Part) getPartList()).setZ(getZ() + (32876 * TrigMath.sin(315) >> 10));
							setSpeed(1 << 10);
							break;

						case 5:
						case 13:
						case 21:
							((Part) getPartList()).setX(getX() + (32876 * TrigMath.cos(90) >> 10));
							((Part) getPartList()).setY(getY());
							((Part) getPartList()).setZ(getZ() + (32876 * TrigMath.sin(270) >> 10));
							setSpeed(1 << 10);
							break;

						case 6:
						case 14:
						case 22:
							((Part) getPartList()).setX(getX() + (32876 * TrigMath.cos(135) >> 10));
							((Part) getPartList()).setY(getY());
							((Part) getPartList()).setZ(getZ() + (32876 * TrigMath.sin(225) >> 10));
							setSpeed(1 << 10);
							break;

						case 7:
						case 15:
						case 23:
							((Part) getPartList()).setX(getX() + (32876 * TrigMath.cos(180) >> 10));
							((Part) getPartList()).setY(getY());
							((Part) getPartList()).setZ(getZ() + (32876 * TrigMath.sin(180) >> 10));
							setSpeed(1 << 10);
							break;

						case 8:
						case 16:
						case 24:
							((Part) getPartList()).setX(getX() + (32876 * TrigMath.cos(225) >> 10));
							((Part) getPartList()).setY(getY());
							((Part) getPartList()).setZ(getZ() + (32876 * TrigMath.sin(135) >> 10));
							setSpeed(1 << 10);
							break;

						case 9:
						case 17:
						case 25:
							((Part) getPartList()).setX(getX() + (32876 * TrigMath.cos(270) >> 10));
							((Part) getPartList()).setY(getY());
							((Part) getPartList()).setZ(getZ() + (32876 * TrigMath.sin(90) >> 10));
							setSpeed(1 << 10);
							break;

						case 10:
						case 18:
						case 26:
							((Part) getPartList()).setX(getX() + (32876 * TrigMath.cos(315) >> 10));
							((Part) getPartList()).setY(getY());
							((Part) getPartList()).setZ(getZ() + (32876 * TrigMath.sin(45) >> 10));
							setSpeed(1 << 10);
							break;

						case 11:
						case 19:
						case 27:
							((Part) getPartList()).setX(getX() + (32876 * TrigMath.cos(0) >> 10));
							((Part) getPartList()).setY(getY());
							((Part) getPartList()).setZ(getZ() + (32876 * TrigMath.sin(360) >> 10));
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
					// Frame 12 launches four trails at headings 0, 90, 180 and 270. Damage then
					// runs on frames 13 to 22.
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
							// Four hits land 32, 64, 96 and 128 units ahead (32768 per step),
							// spaced 4 ticks apart.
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
					// Frames before 7 advance with motion zeroed, and frame 7 launches at -16384
					// speed. While airborne after that, frames do not advance and only damage is
					// dealt. Frame 8 on landing scatters 16 knockback effects within ±64 units, 2
					// ticks apart.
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
				// Finishing restores activity and drawing and releases the target before choosing
				// the landing or airborne state.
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
					// While holding a target the sprite is inactive, hidden with a draw delay of
					// 100, and tracks the target's height. Orbit effects appear on even frames
					// only once the target's speed is at most 4096.
					if (target != null) {
						setActive(false);
						setDrawDelay(100);
						setZ(target.getZ());
						setSpeed(0);

						if (target.getSpeed() <= 1 << 12)
							if (getFrame() % 2 == 0) {
								int trailId = TrigMath.randomBelow(8);
								Part effect = new OrbitEffect(this, trailId, target.getX(), target.getY(), target.getZ());
								getManager().addToLayer(effect, 2);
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

	public final void setFormationIndex(int _amount) {
		if (stateGuard3 != KeyTable.keys[3])
			return;

		super.setFormationIndex(_amount);
		// Every refresh pushes a new status message onto layer 3.
		getManager().addToLayer(new StatusMessage(getManager(), this), 3);
	}
}
