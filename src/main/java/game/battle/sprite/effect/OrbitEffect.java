package game.battle.sprite.effect;

import classes.tool.GameConfig;
import classes.tool.TrigMath;
import game.battle.data.BattleFixedTable;
import game.battle.message.DamageMessage;
import game.battle.sprite.BattleActor;

public final class OrbitEffect extends AfterimageEffect {
	private int baseX, baseY, baseZ;
	/**
	 * The radius starts at 64 units.
	 */
	private int radius = 65536;
	private int angle;

	public OrbitEffect(BattleActor source, int frame, int x, int y, int z) {
		super(source, frame, x, y, z);
		baseX = x;
		baseY = y;
		baseZ = z;
		setOffsets(BattleFixedTable.fixedParams[5], true);
		getPartSet().setFrames(source.getPartSet().getFrames());
		getPartSet().setOffsetRow(source.getPartSet().getOffsetRow());
		// The frame argument picks the source's frame to show.
		setFrame(frame);
		setAnimFrames(8);
		angle = TrigMath.randomBelow(360);
		// The angle is random. Sides from 90 up to 269 degrees use state 0, and the others use
		// state 1.
		setXY(baseX + ((radius * TrigMath.cos(angle)) >> 10), baseY + ((radius * TrigMath.sin(angle)) >> 10));
		if (angle >= 90 && angle < 270) {
			setState((byte) 0);
		} else {
			setState((byte) 1);
		}
	}

	@Override public final void onHit(BattleActor target, int attack, int power, int delay, int hitStun) {
		int damage = Math.max(0, TrigMath.scaleRatio(power, 100, attack - target.getArmor()));
		getManager().addToLayer(new JitterEffect(target, 0, target.getCenterX(), target.getCenterY(), target.getZ()), 2);
		getManager().addToLayer(new DamageMessage(getManager(), target, damage >> 10, 0), 2);
		target.setHp(target.getHp() - damage);
		target.startHitStun(hitStun);
		// The target is removed so each one is hit at most once.
		getPartList().remove(target);
		// The delay applies to the target itself, not to layer 1.
		target.setInputDelay(2);
		if (target.getMode() == 1) {
			target.setAnchorMode(getAnchorMode() == 2 ? 0 : 2);
			target.setSpeed(1024);
			target.setThrust(0);
		}
	}

	@Override public final void animate() {
		// leave an afterimage, then move along the shrinking radius
		AfterimageEffect afterimage = new AfterimageEffect(getOwner(), getFrame(), getX(), getY(), getZ());
		afterimage.setAnchorMode(getAnchorMode());
		getManager().addToLayer(afterimage, 0);
		// Once the radius goes negative, the point crosses the base to the opposite side.
		setPosition(baseX + ((radius * TrigMath.cos(angle)) >> 10), baseY + ((radius * TrigMath.sin(angle)) >> 10), baseZ);
		// The radius drops by 16 units per tick, from 64 to -64 in eight steps. Attacks happen only
		// during those steps.
		if (radius > -65536) {
			radius -= 16384;
			attackEnemies(getOwner().getRandomDamage(), 100 + (GameConfig.skillLevels[10] * 10), 4, 8192);
		}
	}
}
