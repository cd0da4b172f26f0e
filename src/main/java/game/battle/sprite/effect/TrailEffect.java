/*
 * Circles its owner in the x-z plane at 32 units, centered 16 units above the owner. Each tick it
 * leaves two type-5 JitterEffects on layer 2.
 */
package game.battle.sprite.effect;

import classes.tool.TrigMath;
import game.battle.sprite.BaseEffect;
import game.battle.sprite.BattleActor;

public final class TrailEffect extends BaseEffect {
	private int spread;

	public TrailEffect(BattleActor source, int typeId, int x, int y, int z) {
		super(source, typeId, x, y, z);
		setAnimFrames(15);
		spread = 32768;
	}

	@Override public final void animate() {
		super.animate();
		// circle around the source, turning 15 degrees per tick
		setX(getOwner().getX() + ((spread * TrigMath.cos(getHeading())) >> 10));
		setY(getOwner().getY());
		setZ(getOwner().getZ() + 16384 + ((spread * TrigMath.sin(getHeading())) >> 10));
		// At 15 per tick, a full turn of 360 takes 24 ticks.
		setHeading(getHeading() + 15);
		for (int i = 0; i < 2; i++)
			getManager().addToLayer(new JitterEffect(getOwner(), 5, getX(), getY(), getZ()), 2);
	}
}
