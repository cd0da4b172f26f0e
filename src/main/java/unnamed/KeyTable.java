package unnamed;

/**
 * Integrity markers shared by the battle classes: each guard field compares itself with its
 * slot here. Slots 0-7 are PlayerSprite.stateGuard0..7, 8-13 Soldier.guardKey8..13, 18 and 19
 * BattleActor.guardA and guardB; 14-17 are unused.
 */
public interface KeyTable {
    int[] keys = {
            64085, 53110, 60718, 43850, 50900, 10999, 63461, 47420,
            1181, 44268, 59894, 43726, 25524, 1181,
            0, 0, 0, 0,
            59894, 15708
    };
}
