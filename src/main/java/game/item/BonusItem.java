/*
 * Represents bonus items of types 7 to 13 through the shared ten-slot stat array. Slot 0 holds the
 * type, slot 2 holds a zero-based level, and slots 3 to 9 hold bonuses in fixed point with 10
 * fractional bits. createRandom makes a new item carrying a single rolled bonus. merge combines
 * two items into a new one, and getDescription formats whichever bonuses exceed one whole point.
 * The int constructor adds 7 to its argument, and getTypeIndex subtracts it again.
 */
package game.item;

import classes.tool.TrigMath;

public final class BonusItem extends Item {
    /**
     * For example, type 10 gives index 3.
     */
    public final byte getTypeIndex() {
        return (byte)(getType() - 7);
    }

    /**
     * Other types (an empty sword slot) give the plain name. The level is shown one-based, so a
     * stored 0 reads as level 1.
     */
    public final String getName() {
        return getType() >= 7 && getType() <= 13 ? super.getName() + "(等级" + (getLevel() + 1) + ")" : super.getName();
    }

    public final String getDescription() {
        return ItemData.descriptions[getType()] + buildBonusText();
    }

    /**
     * The type comes from a, and b's type is ignored. Equal levels rise by one, so 2 and 2 give 3.
     * Unequal levels keep the higher one, so 2 and 4 give 4. Slots 3 to 9 are summed, and slot 1
     * stays 0.
     */
    public static final BonusItem merge(BonusItem a, BonusItem b) {
        int[] aStats = a.getStats();
        int[] bStats = b.getStats();
        int[] resultStats = new int[10];
        resultStats[0] = a.getType();
        if (aStats[2] == bStats[2]) {
            resultStats[2] = aStats[2] + 1;
        } else {
            resultStats[2] = Math.max(aStats[2], bStats[2]);
        }
        for (int i = 3; i < 10; i++) {
            resultStats[i] = aStats[i] + bStats[i];
        }
        return new BonusItem(resultStats);
    }

    public BonusItem(int[] stats) {
        super(stats);
    }

    public final void setHpBonus(int value) {
        setStat(3, value);
    }

    public final void setAttackBonus(int value) {
        setStat(4, value);
    }

    public final void setMagicBonus(int value) {
        setStat(5, value);
    }

    public final void setHitBonus(int value) {
        setStat(6, value);
    }

    public final void setEvadeBonus(int value) {
        setStat(7, value);
    }

    public final void setHpRegen(int value) {
        setStat(8, value);
    }

    public final void setGuardBonus(int value) {
        setStat(9, value);
    }

    public final int getLevel() {
        return getStat(2);
    }

    public final int getHpBonus() {
        return getStat(3);
    }

    public final int getAttackBonus() {
        return getStat(4);
    }

    public final int getMagicBonus() {
        return getStat(5);
    }

    public final int getHitBonus() {
        return getStat(6);
    }

    public final int getEvadeBonus() {
        return getStat(7);
    }

    public final int getHpRegen() {
        return getStat(8);
    }

    public final int getGuardBonus() {
        return getStat(9);
    }

    // Bonus values are fixed-point with 10 fractional bits.
    private String buildBonusText() {
        StringBuffer text = new StringBuffer();
        // Only values above 1024 are listed, and the fraction is dropped. For example, 8704 shows
        // +8, while exactly 1024 shows nothing.
        if (getHpBonus() > 1024) {
            text.append(" 生命+" + (getHpBonus() >> 10));
        }
        if (getAttackBonus() > 1024) {
            text.append(" 攻击+" + (getAttackBonus() >> 10));
        }
        if (getMagicBonus() > 1024) {
            text.append(" 魔攻+" + (getMagicBonus() >> 10));
        }
        if (getHitBonus() > 1024) {
            text.append(" 命中+" + (getHitBonus() >> 10));
        }
        if (getEvadeBonus() > 1024) {
            text.append(" 回避+" + (getEvadeBonus() >> 10));
        }
        if (getHpRegen() > 1024) {
            text.append(" 暴击+" + (getHpRegen() >> 10));
        }
        if (getGuardBonus() > 1024) {
            text.append(" 保护+" + (getGuardBonus() >> 10));
        }
        return text.toString();
    }

    /**
     * Takes a zero-based kind. createRandom passes type minus 7, so the stored type lands back on
     * the rolled value.
     */
    public BonusItem(int type) {
        super(type + 7);
    }

    /**
     * Each type sets one bonus slot, shifted left by 10 into fixed point. For example, an attack
     * roll of 9 stores 9216 and is described as +9.
     */
    public static final BonusItem createRandom() {
        int type = TrigMath.randomInRange(7, 13);
        BonusItem bonus = new BonusItem(type - 7);
        switch (type) {
            case 7:
                bonus.setHitBonus(TrigMath.randomInRange(2, 3) << 10);
                break;
            case 8:
                bonus.setHpRegen(TrigMath.randomInRange(1, 2) << 10);
                break;
            case 9:
                bonus.setMagicBonus(TrigMath.randomInRange(8, 10) << 10);
                break;
            case 10:
                bonus.setAttackBonus(TrigMath.randomInRange(8, 10) << 10);
                break;
            case 11:
                bonus.setHpBonus(TrigMath.randomInRange(100, 120) << 10);
                break;
            case 12:
                bonus.setGuardBonus(TrigMath.randomInRange(1, 2) << 10);
                break;
            case 13:
                bonus.setEvadeBonus(TrigMath.randomInRange(2, 3) << 10);
                break;
        }
        return bonus;
    }

    /**
     * Returns the name without the level suffix that getName adds.
     */
    public final String getBaseName() {
        return super.getName();
    }
}
