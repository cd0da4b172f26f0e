/*
 * Draws an owner's health bar and, optionally, its name. Each paint re-reads the owner's position
 * and converts it to screen space relative to the manager. When settings[1] is 1, it draws a
 * background, a trailing bar at displayedHp and a front bar at targetHp. displayedHp moves one
 * unit per paint towards targetHp, so after a drop the wider trailing bar stays visible past the
 * front bar until it catches up. settings[2] controls the name.
 */
package game.battle.sprite.unit;

import classes.event.Painter;
import classes.tool.GameConfig;
import classes.tool.TrigMath;
import classes.visible.DrawableNode;
import game.battle.sprite.BattleActor;

public final class HpBar extends DrawableNode {
	private BattleActor owner;

	/**
	 * Both values use the scale of scaleHp(100); displayedHp trails targetHp.
	 */
	private int displayedHp;
	private int targetHp;
	
	public HpBar(BattleActor owner) {
		this.owner = owner;
		
		// An owner width of 32768 gives a bar width of 32 and an x offset of 16, half the bar.
		this.setOffsetX(owner.getWidth() >> 11);
		this.setOffsetY((owner.getHeight() >> 10) + 12);
		
		this.setWidth(owner.getWidth() >> 10);
		this.setHeight(6);
		
		displayedHp = targetHp = getOwner().scaleHp(100);
	}

	public final void onPaint(Painter g) {
		this.setPosition(
			this.getOwner().getX() >> 10, 
			this.getOwner().getY() >> 10,
			this.getOwner().getZ() >> 10
		);
		
		int originX = this.getLeft() - this.getOwner().getManager().getX(); 
		int originY = this.getTop() - this.getOwner().getManager().getY();
		
		// Subtracting depth from y draws the bar higher on screen for larger z.
		int originZ = this.getDepth() - this.getOwner().getManager().getZ();
		
		if (GameConfig.settings[1] == 1){
			targetHp = getOwner().scaleHp(100);

			// The shown value moves one step per frame towards the real one
			if (displayedHp != targetHp) {
				if (displayedHp > targetHp) {
					displayedHp--;
				} else {
					displayedHp++;
				}
			}			
			
			g.getGraphics().setColor(16623360);
			g.getGraphics().fillRoundRect(
				originX, originY - originZ, 
				this.getWidth(), this.getHeight(),
				4, 4
			);
			
			g.getGraphics().setColor(7077898);
			// The inner bars start one pixel in and span width minus 2, leaving a border of
			// background on each side.
			g.getGraphics().fillRoundRect(
				originX + 1, originY - originZ + 1, 
				TrigMath.scaleRatio(displayedHp, 100, this.getWidth() - 2), 4,
				4, 4
			);

			g.getGraphics().setColor(14614564);
			g.getGraphics().fillRoundRect(
				originX + 1, originY - originZ + 1,
				TrigMath.scaleRatio(targetHp, 100, this.getWidth() - 2), 4,
				4, 4
			);
		}

		if (GameConfig.settings[2] == 1) {
			g.getGraphics().setColor(15229979);
			g.getGraphics().drawString(
				this.getOwner().getUnitName(), 
				this.getX() - this.getOwner().getManager().getX(), originY - originZ, 
				33
			);
		}
	}
	
	public final BattleActor getOwner() {
		return owner;
	}
}
