/*
 * Opens a menu when the owner overlaps this effect's box, choosing the result menu or the
 * scene-select menu by stage progress; the flag keeps it from reopening on every frame while the
 * owner stays inside.
 */
package game.battle.sprite.effect;

import game.battle.data.BattleStrings;
import game.battle.sprite.BaseEffect;
import game.battle.sprite.BattleActor;
import game.manager.BattleScene;
import game.menu.BattleResultMenu;
import game.menu.SceneSelectMenu;

public final class MenuTriggerEffect extends BaseEffect {
	private boolean menuOpened;
	
	public MenuTriggerEffect(BattleActor owner, int type, int x, int y, int z) {
		super(owner, type, x, y, z);
		
		this.setOffset(8192, 32768);
		this.setSize(16384, 65536);
		this.setActive(true);
		
		menuOpened = false;
	}

	public final void animate() {
		super.animate();
		
		if (this.isActive()) {
			if (this.intersects(this.getOwner())){
				if (!menuOpened) {
					
					// The last stage of the area leads to the result menu
					if (BattleScene.stageIndex >= BattleStrings.waveTable[BattleScene.battleIndex].length - 1) {
						// With a wave table row of three entries, a stage index of 2 or higher
						// takes this branch.
						this.getManager().openMenu(new BattleResultMenu(this.getManager()));
					} else {
						this.getManager().openMenu(new SceneSelectMenu(this.getManager()));
					}
					
					menuOpened = true;
				}
				return;
			}
			// Cleared only once the owner is outside the box, so walking back in opens the menu
			// again.
			menuOpened = false;
		}
	}
}
