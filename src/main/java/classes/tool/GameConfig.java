package classes.tool;

import game.battle.sprite.unit.PlayerSprite;
import game.item.BonusItem;
import game.item.Item;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * All game state, held in statics: the hero, the bag, the sword's stones, the task and the
 * settings. Settings and the game are kept in two record stores, so settings outlive a new game.
 * Stats are fixed point (1024 = 1).
 */
public final class GameConfig {
    private static final String SETTINGS_STORE = "settings";
    private static final String SAVE_STORE = "save";

    /** 魔法币: kills add, shops and the healer take. */
    public static int gold;
    public static int level;
    /** Experience gathered towards expTable[level]. */
    public static int experience;
    /** Experience each level needs; the last index is the level cap. */
    public static final int[] expTable = new int[100];
    /**
     * Max hp, hp, max energy, energy, attack low/high, magic low/high, hit, crit, evade, defence,
     * magic defence, protect.
     */
    public static final int[] stats = new int[14];
    /** 力量 体质 敏捷 智力, whole points up to 200. */
    public static final int[] bonuses = new int[4];
    /** Level 0-10 by skill id; 0 is not learned. */
    public static final int[] skillLevels = new int[11];
    /** Skill ids on keys 1, 3, 7, 9; 0 is none. */
    public static final byte[] skillSlots = new byte[4];
    public static final int[] cooldownTimers = new int[11];
    /** Music 0..10, show monster hp 0/1, show monster name 0/1. */
    public static final byte[] settings = { 5, 1, 1 };
    /** First visits: 0 the world intro, 10..15 the six NPC kinds. */
    public static final byte[] shownFlags = new byte[16];
    /** The bag: one item row (Item stats) per slot, row[0] the type, 0 empty. */
    public static final int[][] itemTable = new int[40][10];
    /** Stones set in the sword, as BonusItem rows. */
    public static final int[][] stoneStats = new int[7][10];
    /** Attack low, high, hit, crit, evade, defence, magic defence, protect of the sword. */
    public static final int[] weaponStats = new int[8];
    /** The stones' hp, attack, magic, hit, evade, crit, protect sums. */
    public static final int[] extraStats = new int[7];
    /** Stones set in the sword, and sockets, both fixed point. */
    public static int stones;
    public static int maxStones;
    /** Stones set in the sword (段数). */
    public static int segmentCount;
    /** Current task; map n opens once task n is done. */
    public static int taskIndex;
    /** 0 not accepted, 1 accepted, 2 done. */
    public static int taskState;
    /** Saves made in this game; 0 means no saved game. */
    public static int saveCount;
    /** Set to 1 to make the next save() write the game as well. */
    public static int saveFlag;

    static {
        for (int i = 1; i < expTable.length; i++) {
            expTable[i] = 10 * i * i + 40 * i;
        }
    }

    /** Reads the settings. */
    public static void load() {
        byte[] data = readRecord(SETTINGS_STORE);
        if (data != null && data.length == settings.length) {
            System.arraycopy(data, 0, settings, 0, settings.length);
        }
    }

    /** Derives the sword, the stones' sums and the hero's stats from level, attributes, stones. */
    public static void apply() {
        segmentCount = 0;
        for (int k = 0; k < extraStats.length; k++) {
            extraStats[k] = 0;
        }
        for (int i = 0; i < stoneStats.length; i++) {
            if (stoneStats[i][0] >= 7 && stoneStats[i][0] <= 13) {
                segmentCount++;
                for (int k = 0; k < extraStats.length; k++) {
                    extraStats[k] += stoneStats[i][3 + k];
                }
            }
        }
        stones = segmentCount << 10;
        maxStones = stoneStats.length << 10;
        int str = bonuses[0], con = bonuses[1], agi = bonuses[2], wis = bonuses[3];
        weaponStats[0] = (180 + level * 16 + str * 3) << 10;
        weaponStats[1] = weaponStats[0] + ((10 + (str >> 1)) << 10);
        weaponStats[2] = (85 + level * 2 + (agi >> 2)) << 10;
        weaponStats[3] = (5 + agi / 10) << 10;
        weaponStats[4] = (5 + (agi >> 2)) << 10;
        weaponStats[5] = (35 + level + (con >> 1)) << 10;
        weaponStats[6] = (5 + level + (wis >> 1)) << 10;
        weaponStats[7] = (2 + con / 10) << 10;
        stats[0] = ((700 + level * 40 + con * 20) << 10) + extraStats[0];
        stats[2] = (50 + wis * 5) << 10;
        stats[4] = weaponStats[0] + extraStats[1];
        stats[5] = weaponStats[1] + extraStats[1];
        stats[6] = ((30 + level * 2 + wis * 3) << 10) + extraStats[2];
        stats[7] = stats[6] + ((10 + (wis >> 1)) << 10);
        stats[8] = weaponStats[2] + extraStats[3];
        stats[9] = weaponStats[3] + extraStats[5];
        stats[10] = weaponStats[4] + extraStats[4];
        stats[11] = weaponStats[5];
        stats[12] = weaponStats[6];
        stats[13] = weaponStats[7] + extraStats[6];
        stats[1] = Math.min(stats[1], stats[0]);
        stats[3] = Math.min(stats[3], stats[2]);
    }

    /** Puts a fresh hero in place before any game is chosen. */
    public static void init() {
        newGame();
    }

    /** A fresh hero: level 1, full hp and energy, no skills, empty bag and sword, task 0 open. */
    public static void newGame() {
        level = 1;
        experience = 0;
        gold = 0;
        for (int i = 0; i < bonuses.length; i++) {
            bonuses[i] = 5;
        }
        for (int i = 0; i < skillLevels.length; i++) {
            skillLevels[i] = 0;
            cooldownTimers[i] = 0;
        }
        for (int i = 0; i < skillSlots.length; i++) {
            skillSlots[i] = 0;
        }
        for (int i = 0; i < shownFlags.length; i++) {
            shownFlags[i] = 0;
        }
        for (int i = 0; i < itemTable.length; i++) {
            itemTable[i] = new int[10];
        }
        for (int i = 0; i < stoneStats.length; i++) {
            stoneStats[i] = new int[10];
        }
        taskIndex = 0;
        taskState = 0;
        saveCount = 0;
        saveFlag = 0;
        apply();
        healAll(true);
    }

    /** Restores hp, and energy too when asked. */
    public static void healAll(boolean energy) {
        stats[1] = stats[0];
        if (energy) {
            stats[3] = stats[2];
        }
    }

    /** Adds a kill's experience; at expTable[level] the hero levels up, +2 to each attribute. */
    public static void addExperience(int exp) {
        experience += exp;
        boolean levelUp = false;
        while (level < expTable.length - 1 && experience >= expTable[level]) {
            experience -= expTable[level];
            level++;
            for (int i = 0; i < bonuses.length; i++) {
                bonuses[i] = Math.min(200, bonuses[i] + 2);
            }
            levelUp = true;
        }
        if (level >= expTable.length - 1) {
            experience = Math.min(experience, expTable[level]);
        }
        if (levelUp) {
            apply();
            if (PlayerSprite.instance != null) {
                PlayerSprite.instance.applyLevel();
            }
        }
    }

    /** Puts the item in the first empty bag slot: 0 when it went in, 1 when the bag is full. */
    public static byte addItem(Item item) {
        for (int i = 0; i < itemTable.length; i++) {
            if (itemTable[i][0] == 0) {
                for (int j = 0; j < 10; j++) {
                    itemTable[i][j] = item.getStat(j);
                }
                return 0;
            }
        }
        return 1;
    }

    public static byte tryBuy(BonusItem item) {
        return addItem(item);
    }

    public static void addBonusItem(BonusItem item) {
        addItem(item);
    }

    public static void removeItem(int index) {
        itemTable[index] = new int[10];
    }

    /** Writes the settings, and the game too when saveFlag is set. */
    public static void save() {
        writeRecord(SETTINGS_STORE, settings);
        if (saveFlag != 0) {
            saveFlag = 0;
            saveData(true);
        }
    }

    /**
     * Applies the stones and writes the game. A new save (count) raises saveCount; otherwise the
     * game is written only over a save it already has.
     */
    public static void saveData(boolean count) {
        apply();
        if (count) {
            saveCount++;
        }
        if (saveCount <= 0) {
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(saveCount);
            out.writeInt(level);
            out.writeInt(experience);
            out.writeInt(gold);
            out.writeInt(taskIndex);
            out.writeInt(taskState);
            out.write(skillSlots);
            out.write(shownFlags);
            writeInts(out, stats);
            writeInts(out, bonuses);
            writeInts(out, skillLevels);
            for (int i = 0; i < itemTable.length; i++) {
                writeInts(out, itemTable[i]);
            }
            for (int i = 0; i < stoneStats.length; i++) {
                writeInts(out, stoneStats[i]);
            }
            writeRecord(SAVE_STORE, bytes.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Reads the saved game; saveCount stays 0 when there is none. */
    public static void loadSave() {
        byte[] data = readRecord(SAVE_STORE);
        saveCount = 0;
        if (data == null) {
            return;
        }
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            int count = in.readInt();
            level = in.readInt();
            experience = in.readInt();
            gold = in.readInt();
            taskIndex = in.readInt();
            taskState = in.readInt();
            in.readFully(skillSlots);
            in.readFully(shownFlags);
            readInts(in, stats);
            readInts(in, bonuses);
            readInts(in, skillLevels);
            for (int i = 0; i < itemTable.length; i++) {
                itemTable[i] = new int[10];
                readInts(in, itemTable[i]);
            }
            for (int i = 0; i < stoneStats.length; i++) {
                stoneStats[i] = new int[10];
                readInts(in, stoneStats[i]);
            }
            for (int i = 0; i < cooldownTimers.length; i++) {
                cooldownTimers[i] = 0;
            }
            saveFlag = 0;
            apply();
            saveCount = count;
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("读取记录错误");
        }
    }

    private static void writeInts(DataOutputStream out, int[] values) throws Exception {
        for (int i = 0; i < values.length; i++) {
            out.writeInt(values[i]);
        }
    }

    private static void readInts(DataInputStream in, int[] values) throws Exception {
        for (int i = 0; i < values.length; i++) {
            values[i] = in.readInt();
        }
    }

    // the one record of a store, or null when there is none
    private static byte[] readRecord(String name) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(name, false);
            return store.getNumRecords() > 0 ? store.getRecord(1) : null;
        } catch (Exception e) {
            return null;
        } finally {
            close(store);
        }
    }

    private static void writeRecord(String name, byte[] data) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(name, true);
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("保存记录错误");
        } finally {
            close(store);
        }
    }

    private static void close(RecordStore store) {
        try {
            if (store != null) {
                store.closeRecordStore();
            }
        } catch (Exception e) {
        }
    }
}
