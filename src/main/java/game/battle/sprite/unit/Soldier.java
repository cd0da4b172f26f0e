/*
 * Runs a computer-controlled battle unit. The constructor rolls its stats for its level. Each tick
 * it regenerates hp, keeps its hp bar on it and, outside battle 0, runs a four-state AI: idle,
 * walk, recover and attack. Attacks are scripted per unit type, frame by frame, in updateSwing,
 * and resolveHit lands damage and knockback only inside matching frame windows. A hit moves the AI
 * to recover, which waits for the timer set by the last swing before attacking back. On death the
 * unit adds gold and experience to the shared GameConfig totals and asks the scene to check its
 * exit spawn.
 */
package game.battle.sprite.unit;

import classes.event.Painter;
import classes.event.TickEvent;
import classes.part.Part;
import classes.tool.GameConfig;
import classes.tool.TrigMath;
import game.battle.data.AnimationTable;
import game.battle.data.BattleUnitStats;
import game.battle.message.CoinMessage;
import game.battle.sprite.BattleActor;
import game.battle.sprite.effect.JitterEffect;
import game.battle.sprite.effect.BurnEffect;
import game.battle.sprite.effect.DeathSparkEffect;
import game.battle.sprite.effect.RotatingHitEffect;
import game.manager.BattleScene;

import unnamed.KeyTable;

public final class Soldier extends BattleActor {
    /**
     * Ticks left in the current idle or walk phase; when it reaches 0, a new value from 15 to 30
     * is rolled along with the next AI choice.
     */
    private int waitTime;
    /**
     * AI state read by updateAi: 0 idle, 1 walk, 2 recover, 3 attack. Other values make updateAi
     * do nothing.
     */
    private byte aiState;
    /**
     * Set to 64 by startSwing and lowered by one per tick in onTick; updateRecover holds the unit
     * until it reaches 0.
     */
    private int recoverTimer;
    /**
     * Taken from isMonster; it multiplies the gold dropped on death by 10.
     */
    private boolean enhanced;
    private HpBar hpBar;
    // Integrity keys: each method only runs while its key matches the shared table entry.
    public static int guardKey8 = 1181;
    /**
     * When a key differs from its entry, the getters return 0 or null and every other method
     * returns without acting.
     */
    public static int guardKey9 = 44268;
    public static int guardKey10 = 59894;
    public static int guardKey11 = 43726;
    public static int guardKey12 = 25524;
    public static int guardKey13 = 1181;

    /**
     * setLevel runs before the monster scaling, so the x10 applies to the rolled max hp: 300 after
     * growth becomes 3000, and hp is refilled to match. In battle 0 the monster flag only affects
     * gold, and regen is replaced by maxHp >> 8, so 2560 max hp regenerates 10 per tick.
     */
    public Soldier(BattleScene scene, int unitType, int level, boolean isMonster) {
        super(scene, unitType);
        setGroup((byte)1);
        setLevel(level);
        hpBar = new HpBar(this);
        enhanced = isMonster;
        if (BattleScene.battleIndex == 0) {
            setHpRegen(getMaxHp() >> 8);
        } else if (isMonster) {
            setMaxHp(getMaxHp() * 10);
            setHp(getMaxHp());
            System.out.println(getMaxHp());
        }
    }

    /**
     * super.onTick runs first so the hp bar copies the position from this tick's movement. Regen
     * is skipped once hp is 0 or the unit is dead. recoverTimer keeps counting down even for a
     * dead unit.
     */
    public void onTick(TickEvent te) {
        if (guardKey11 != KeyTable.keys[11]) return;
        super.onTick(te);
        getHpBar().copyPosition(this);
        if (!isDead()) {
            if (getHp() > 0) {
                setHp(getHp() + getHpRegen());
            }
            if (BattleScene.battleIndex != 0) {
                updateAi();
            }
        }
        if (recoverTimer > 0) {
            recoverTimer--;
        }
    }

    public void onPaint(Painter p) {
        if (guardKey12 != KeyTable.keys[12]) return;
        super.onPaint(p);
        getHpBar().onPaint(p);
    }

    /**
     * Faces the player before swinging: request state 1 when this unit's x is greater than the
     * player's, otherwise state 0, including when the x values are equal. recoverTimer is reset
     * after the base swing starts, so every swing restarts the 64-tick recovery wait.
     */
    public void startSwing(int timer) {
        if (guardKey13 != KeyTable.keys[13]) return;
        Part player = PlayerSprite.instance;
        if (getX() > player.getX()) {
            requestState((byte)1);
        } else {
            requestState((byte)0);
        }
        super.startSwing(timer);
        recoverTimer = 64;
    }

    /**
     * The combo count and the switch to the recover state happen for every type, even when a type
     * 10+ unit still has hp and shows no stun.
     */
    public void startHitStun(int offset) {
        if (guardKey8 != KeyTable.keys[8]) return;
        // Types below 10 use the base hit stun. Other types only start dying once
        // hp is gone.
        if (getTypeId() < 10) {
            super.startHitStun(offset);
        } else {
            if (getHp() <= 0) {
                startDying(0);
            }
        }
        getManager().onComboHit();
        setAiState((byte)2);
    }

    /**
     * Types without a case here, 0 and 8 and up, never take damage or knockback through this path,
     * but the enemy is still removed.
     */
    protected void resolveHit(BattleActor enemy, int attack, int power, int delay, int hitStun) {
        if (guardKey10 != KeyTable.keys[10]) return;
        // The enemy is removed before the frame check, so this happens even when no damage is
        // dealt.
        getPartList().remove(enemy);
        // Damage and knockback only land within each type's active frames, which match the attack
        // frames in updateSwing. Type 2's window starts at 8, one frame earlier. Only type 5 passes a
        // nonzero last knockback value (4096).
        switch (getTypeId()) {
            // The knockback strength per type rises from 2048 for types 6 and 7, through 4096 for
            // types 1 and 5 and 8192 for type 2, to 10240 for types 3 and 4.
            case 1:
                if (getFrame() >= 3 && getFrame() <= 6) {
                    super.resolveHit(enemy, attack, power, delay, hitStun);
                    applyKnockback(enemy, 4096, getHeading(), 0);
                }
                break;
            case 2:
                if (getFrame() >= 8 && getFrame() <= 14) {
                    super.resolveHit(enemy, attack, power, delay, hitStun);
                    applyKnockback(enemy, 8192, getHeading(), 0);
                }
                break;
            case 3:
                if (getFrame() >= 6 && getFrame() <= 9) {
                    super.resolveHit(enemy, attack, power, delay, hitStun);
                    applyKnockback(enemy, 10240, getHeading(), 0);
                }
                break;
            case 4:
                if (getFrame() >= 4 && getFrame() <= 5) {
                    super.resolveHit(enemy, attack, power, delay, hitStun);
                    applyKnockback(enemy, 10240, getHeading(), 0);
                }
                break;
            case 5:
                if (getFrame() >= 4 && getFrame() <= 5) {
                    super.resolveHit(enemy, attack, power, delay, hitStun);
                    applyKnockback(enemy, 4096, getHeading(), 4096);
                }
                break;
            case 6:
            case 7:
                if (getFrame() >= 4 && getFrame() <= 5) {
                    super.resolveHit(enemy, attack, power, delay, hitStun);
                    applyKnockback(enemy, 2048, getHeading(), 0);
                }
                break;
        }
    }

    public int getWaitTime() {
        if (guardKey12 != KeyTable.keys[12]) return 0;
        return waitTime;
    }

    public byte getAiState() {
        if (guardKey8 != KeyTable.keys[8]) return 0;
        return aiState;
    }

    public HpBar getHpBar() {
        if (guardKey8 != KeyTable.keys[8]) return null;
        return hpBar;
    }

    /**
     * Builds the display name as the base name, the level label and the level number, for example
     * the base name followed by the label and 3 for a level-3 unit.
     */
    public String getUnitName() {
        if (guardKey8 != KeyTable.keys[8]) return null;
        return new StringBuffer().append(super.getUnitName()).append("等级").append(getLevel()).toString();
    }

    /**
     * Called once per tick from onTick, and only when battleIndex is not 0.
     */
    protected void updateAi() {
        if (guardKey8 != KeyTable.keys[8]) return;
        // If the key check fails, getAiState returns 0, so the unit idles.
        switch (getAiState()) {
            case 0:
                updateIdle();
                break;
            case 1:
                updateWalk();
                break;
            case 2:
                updateRecover();
                break;
            case 3:
                updateAttack();
                break;
        }
    }

    /**
     * The unit stays in the attack state until the swing reports finished in mode 11. Modes other
     * than 0, 10 and 11 just wait.
     */
    protected void updateAttack() {
        if (guardKey10 != KeyTable.keys[10]) return;
        switch (getMode()) {
            case 0:
            case 10:
                startSwing(8192);
                break;
            case 11:
                if (isFinished()) {
                    setAiState((byte)0);
                }
                break;
        }
    }

    /**
     * Counts the wait down by one per tick. At 0 it rolls a new wait and a value from
     * randomBelow(100): below 25 attacks, 25 to 74 walks with a random facing of 0 or 1, and 75 or
     * more stays idle for another wait. For example, a roll of 60 starts a walk.
     */
    protected void updateIdle() {
        if (guardKey9 != KeyTable.keys[9]) return;
        int rand;
        if (getWaitTime() > 0) {
            setWaitTime(getWaitTime() - 1);
        } else {
            setWaitTime(TrigMath.randomInRange(15, 30));
            if ((rand = TrigMath.randomBelow(100)) < 25) {
                setAiState((byte)3);
            } else if (rand < 75) {
                setAiState((byte)1);
                requestState((byte)TrigMath.randomBelow(2));
            }
        }
    }

    /**
     * After a hit, the unit counterattacks as soon as the wait from its last swing has run out.
     * With no earlier swing the timer is already 0, so it attacks on the next tick.
     */
    protected void updateRecover() {
        if (guardKey10 != KeyTable.keys[10]) return;
        if (recoverTimer <= 0) {
            setAiState((byte)3);
        }
    }

    /**
     * Each tick of the wait takes one walk step. At 0 a new wait is rolled, and a roll below 50
     * goes back to idle with a random facing. Any other roll starts an attack.
     */
    protected void updateWalk() {
        if (guardKey9 != KeyTable.keys[9]) return;
        if (getWaitTime() > 0) {
            setWaitTime(getWaitTime() - 1);
            startWalk(0);
        } else {
            setWaitTime(TrigMath.randomInRange(15, 30));
            if (TrigMath.randomBelow(100) < 50) {
                setAiState((byte)0);
                requestState((byte)TrigMath.randomBelow(2));
            } else {
                setAiState((byte)3);
            }
        }
    }

    /**
     * Each type sets its heading from the anchor mode times 90, for example mode 1 gives 90, and
     * loads its first offset entry on a setup frame. Then it calls attackEnemies on every frame of
     * its active window. Types 2, 4 and 5 also set thrust, and types 2 and 5 set speed, for a
     * lunge. Types 10 to 12 never call attackEnemies here, and types 11 and 12 spawn effects
     * instead.
     */
    protected void updateSwing() {
        if (guardKey9 != KeyTable.keys[9]) return;
        super.updateSwing();
        switch (getTypeId()) {
            case 1:
                switch (getFrame()) {
                    case 0:
                        setHeading(getAnchorMode() * 90);
                        setOffsets(AnimationTable.offsetTable[getTypeId()][0], true);
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        attackEnemies(getRandomDamage(), 100, 4, 8192);
                        break;
                }
                break;
            case 2:
                switch (getFrame()) {
                    case 8:
                        setThrust(8192);
                        setSpeed(4096);
                        setHeading(getAnchorMode() * 90);
                        setOffsets(AnimationTable.offsetTable[getTypeId()][0], true);
                        break;
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                        attackEnemies(getRandomDamage(), 100, 4, 8192);
                        break;
                }
                break;
            case 3:
                switch (getFrame()) {
                    case 5:
                        setHeading(getAnchorMode() * 90);
                        setOffsets(AnimationTable.offsetTable[getTypeId()][0], true);
                        break;
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        attackEnemies(getRandomDamage(), 100, 4, 8192);
                        break;
                }
                break;
            case 4:
                switch (getFrame()) {
                    case 3:
                        setOffsets(AnimationTable.offsetTable[getTypeId()][0], true);
                        break;
                    case 4:
                    case 5:
                        setHeading(getAnchorMode() * 90);
                        setThrust(4096);
                        attackEnemies(getRandomDamage(), 100, 4, 8192);
                        break;
                }
                break;
            case 5:
                switch (getFrame()) {
                    case 1:
                        setOffsets(AnimationTable.offsetTable[getTypeId()][0], true);
                        setHeading(getAnchorMode() * 90);
                        setThrust(8192);
                        setSpeed(4096);
                        break;
                    case 4:
                    case 5:
                        attackEnemies(getRandomDamage(), 100, 4, 8192);
                        break;
                }
                break;
            case 6:
                switch (getFrame()) {
                    case 3:
                        setOffsets(AnimationTable.offsetTable[getTypeId()][0], true);
                        setHeading(getAnchorMode() * 90);
                        break;
                    case 4:
                    case 5:
                        attackEnemies(getRandomDamage(), 100, 4, 8192);
                        break;
                }
                break;
            case 7:
                switch (getFrame()) {
                    case 3:
                        setOffsets(AnimationTable.offsetTable[getTypeId()][0], true);
                        setHeading(getAnchorMode() * 90);
                        break;
                    case 4:
                    case 5:
                        attackEnemies(getRandomDamage(), 100, 4, 8192);
                        System.out.println(123123);
                        break;
                }
                break;
            case 10:
                break;
            case 11:
                switch (getFrame()) {
                    case 4:
                        int i;
                        for (i = 0; i < 8; i++) {
                            // The eight sparks spread up to 65536 either side of the player's x,
                            // not this unit's, and sit 0x40000 above this unit's z with up to
                            // 32876 of jitter. Draw and input delays of i*2 give 0, 2 and so on up
                            // to 14, so they appear one after another.
                            Part spark = new DeathSparkEffect(this, 0xd, PlayerSprite.instance.getX() + TrigMath.randomInRange(-65536, 65536), getY(), (getZ() + 0x40000) + TrigMath.randomInRange(-32876, 32876));
                            spark.setDrawDelay(i * 2);
                            spark.setInputDelay(i * 2);
                            getManager().addToLayer(spark, 2);
                        }
                        break;
                }
                break;
            case 12:
                Part effect;
                int i;
                switch (getFrame()) {
                    case 1:
                        // The roll over five values picks the spread of rotating hits three times
                        // in five and the burns twice in five.
                        switch (TrigMath.randomBelow(5)) {
                            case 0:
                            case 1:
                            case 2:
                                for (i = 0; i < 8; i++) {
                                    // Eight hits around this unit's own x, staggered by 2 ticks,
                                    // with animation lengths rising from 32 to 46.
                                    effect = new RotatingHitEffect(this, 0xf, getX() + TrigMath.randomInRange(-16384, 16384), getY(), getZ() + TrigMath.randomInRange(0, 81920));
                                    effect.setDrawDelay(i * 2);
                                    effect.setInputDelay(i * 2);
                                    effect.setAnimFrames(32 + i * 2);
                                    getManager().addToLayer(effect, 2);
                                }
                                break;
                            case 3:
                            case 4:
                                for (i = 0; i < 4; i++) {
                                    // Four burns around the player's x, staggered by 4 ticks, with
                                    // animation lengths of 32, 36, 40 and 44.
                                    effect = new BurnEffect(this, 0x10, PlayerSprite.instance.getX() + TrigMath.randomInRange(-65536, 65536), getY(), getZ() + TrigMath.randomInRange(0, 81920));
                                    effect.setDrawDelay(i * 4);
                                    effect.setInputDelay(i * 4);
                                    effect.setAnimFrames(32 + i * 4);
                                    getManager().addToLayer(effect, 2);
                                }
                                break;
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Gold is 5 plus a roll between level/4 and level/4 + 2. For example, level 12 gives 3 to 5,
     * so 8 to 10 gold, or 80 to 100 when enhanced. Experience comes from calcExp with the player's
     * level first and the unit's level second.
     */
    protected void updateDying() {
        if (guardKey12 != KeyTable.keys[12]) return;
        super.updateDying();
        if (isDead()) {
            int money = 5;
            money += TrigMath.randomInRange(getLevel() >> 2, (getLevel() >> 2) + 2);
            if (enhanced) {
                money *= 10;
            }
            GameConfig.gold += money;
            getManager().addToLayer(new CoinMessage(getManager(), PlayerSprite.instance), 3);
            GameConfig.addExperience(calcExp(GameConfig.level, getLevel()));
            getManager().checkExitSpawn();
        }
    }

    /**
     * Only type 11 leaves a trail, adding a jitter effect on layer 0 on every even walk frame.
     */
    public void updateWalking() {
        if (guardKey12 != KeyTable.keys[12]) return;
        super.updateWalking();
        switch (getTypeId()) {
            case 11:
                if (getFrame() % 2 == 0) {
                    getManager().addToLayer(new JitterEffect(this, 8, getX(), getY(), getZ()), 0);
                }
                break;
        }
    }

    public void setWaitTime(int wait) {
        if (guardKey10 != KeyTable.keys[10]) return;
        waitTime = wait;
    }

    public void setAiState(byte state) {
        if (guardKey12 != KeyTable.keys[12]) return;
        aiState = state;
    }

    /**
     * In battle 0 hp set through this method never goes below 1, so setHp(-20) stores 1. In other
     * battles the value passes through unchanged, including values at or below 0.
     */
    public void setHp(int hp) {
        if (guardKey10 != KeyTable.keys[10]) return;
        if (BattleScene.battleIndex == 0) {
            super.setHp(Math.max(1, hp));
        } else {
            super.setHp(hp);
        }
    }

    // Loads the base stats of the unit, then adds one random growth step per level.
    public void setLevel(int level) {
        if (guardKey12 != KeyTable.keys[12]) return;
        super.setLevel(level);
        setMaxHp(BattleUnitStats.unitStats[getTypeId()][0]);
        setHpRegen(BattleUnitStats.unitStats[getTypeId()][1]);
        setMinDamage(BattleUnitStats.unitStats[getTypeId()][2]);
        setMaxDamage(BattleUnitStats.unitStats[getTypeId()][3]);
        setDodgeRating(BattleUnitStats.unitStats[getTypeId()][4]);
        setDefenseRating(BattleUnitStats.unitStats[getTypeId()][5]);
        setAttackRating(BattleUnitStats.unitStats[getTypeId()][6]);
        setCritRating(BattleUnitStats.unitStats[getTypeId()][7]);
        setGuardRating(BattleUnitStats.unitStats[getTypeId()][8]);
        setArmor(BattleUnitStats.unitStats[getTypeId()][9]);
        setBlockRating(BattleUnitStats.unitStats[getTypeId()][10]);
        setCritResist(BattleUnitStats.unitStats[getTypeId()][11]);
        int i;
        // There is one growth roll per level; a level of 0 keeps the base values.
        for (i = 0; i < level; i++) {
            setMaxHp(getMaxHp() + TrigMath.randomInRange(BattleUnitStats.unitGrowth[getTypeId()][0][0], BattleUnitStats.unitGrowth[getTypeId()][0][1]));
            setHpRegen(getHpRegen() + TrigMath.randomInRange(BattleUnitStats.unitGrowth[getTypeId()][1][0], BattleUnitStats.unitGrowth[getTypeId()][1][1]));
            // A single roll is added to both min and max damage, so their spread keeps its base
            // size. For example, 10 to 14 with a roll of 3 becomes 13 to 17.
            int rand = TrigMath.randomInRange(BattleUnitStats.unitGrowth[getTypeId()][2][0], BattleUnitStats.unitGrowth[getTypeId()][2][1]);
            setMinDamage(getMinDamage() + rand);
            setMaxDamage(getMaxDamage() + rand);
            // Bonus attack and defense are zeroed at every level, so any level above 0 drops the
            // base bonuses.
            setDodgeRating(0);
            setDefenseRating(0);
            setAttackRating(getAttackRating() + TrigMath.randomInRange(BattleUnitStats.unitGrowth[getTypeId()][6][0], BattleUnitStats.unitGrowth[getTypeId()][6][1]));
            setCritRating(getCritRating() + TrigMath.randomInRange(BattleUnitStats.unitGrowth[getTypeId()][7][0], BattleUnitStats.unitGrowth[getTypeId()][7][1]));
            setGuardRating(getGuardRating() + TrigMath.randomInRange(BattleUnitStats.unitGrowth[getTypeId()][8][0], BattleUnitStats.unitGrowth[getTypeId()][8][1]));
            setArmor(getArmor() + TrigMath.randomInRange(BattleUnitStats.unitGrowth[getTypeId()][9][0], BattleUnitStats.unitGrowth[getTypeId()][9][1]));
            setBlockRating(getBlockRating() + TrigMath.randomInRange(BattleUnitStats.unitGrowth[getTypeId()][10][0], BattleUnitStats.unitGrowth[getTypeId()][10][1]));
            setCritResist(getCritResist() + TrigMath.randomInRange(BattleUnitStats.unitGrowth[getTypeId()][11][0], BattleUnitStats.unitGrowth[getTypeId()][11][1]));
        }
        // Runs after all growth rolls, so it works from the final stats.
        resetHp();
        applyLevel();
    }
}
