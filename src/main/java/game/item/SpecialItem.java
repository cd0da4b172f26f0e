/*
 * Represents an item whose name suffix and description come from the world entry chosen by
 * GameConfig.taskIndex. The byte constructor shifts the type up by one.
 */
package game.item;

import classes.tool.GameConfig;
import game.world.data.WorldData;

public final class SpecialItem extends Item implements WorldData {
    public final String getName() {
        return super.getName() + "-" + WorldData.worldNames[GameConfig.taskIndex];
    }

    public final String getDescription() {
        return WorldData.worldDescriptions[GameConfig.taskIndex];
    }

    public SpecialItem(int[] stats) {
        super(stats);
    }

    public SpecialItem(byte type) {
        super(type + 1);
    }
}
