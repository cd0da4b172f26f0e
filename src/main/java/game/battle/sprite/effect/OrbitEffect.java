package game.battle.sprite.effect;

import classes.listener.GameListener;
import classes.tool.GameConfig;
import classes.tool.TrigMath;
import classes.visible.AnimatedImageNode;
import game.battle.data.BattleFixedTable;
import game.battle.message.DamageMessage;
import game.battle.sprite.BattleActor;

public final class OrbitEffect extends AfterimageEffect {
	private int baseX, baseY, baseZ;
	/**
	 * The radius starts at 64 units.
	 */
	private int scale = 65536;
	private int angle;

	public OrbitEffect(BattleActor source, int typeId, int x, int y, int z) {
		super(source, typeId, x, y, z);
		baseX = x;
		baseY = y;
		baseZ = z;
		setOffsets(BattleFixedTable.fixedParams[5], true);
		((AnimatedImageNode) getPartSet()).setFrames(((AnimatedImageNode) source.getPartSet()).getFrames());
		getPartSet().setFrameIndex2(source.getPartSet().getFrameIndex2());
		// typeId is used as the frame to show.
		setFrame(typeId);
		setAnimFrames(8);
		angle = TrigMath.randomBelow(360);
		// The angle is random. Sides from 90 up to 269 degrees use state 0, and the others use
		// state 1.
		setXY(baseX + ((scale * TrigMath.cos(angle)) >> 10), baseY + ((scale * TrigMath.sin(angle)) >> 10));
		if (angle >= 90 && angle < 270) {
			setState((byte) 0);
		} else {
			setState((byte) 1);
		}
	}

	@Override public final void onHit(BattleActor target, int level, int power, int delay, int hitStun) {
		int damage = Math.max(0, TrigMath.scaleRatio(power, 100, level - target.getArmor()));
		getManager().addToLayer(new JitterEffect(target, 0, target.getCenterX(), target.getCenterY(), target.getZ()), 2);
		getManager().addToLayer(new DamageMessage(getManager(), target, damage >> 10, 0), 2);
		target.setHp(target.getHp() - damage);
		target.startAnimation(hitStun);
		// The target is removed so each one is hit at most once.
		getPartList().remove((GameListener) target);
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
		AfterimageEffect spark = new AfterimageEffect(getOwner(), getFrame(), getX(), getY(), getZ());
		spark.setAnchorMode(getAnchorMode());
		getManager().addToLayer(spark, 0);
		// Once the scale goes negative, the point crosses the base to the opposite side.
		setPosition(baseX + ((scale * TrigMath.cos(angle)) >> 10), baseY + ((scale * TrigMath.sin(angle)) >> 10), baseZ);
		// The scale drops by 16 units per tick, from 64 to -64 in eight steps. Attacks happen only
		// during those steps.
		if (scale > -65536) {
			scale -= 16384;
			attackEnemies(getOwner().getRandomDamage(), 100 + (GameConfig.skillLevels[10] * 10), 4, 8192);
		}
	}
}
