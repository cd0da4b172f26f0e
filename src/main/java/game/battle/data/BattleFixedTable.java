/*
 * Holds a constant table of nine rows of four ints; as an interface field it is implicitly public,
 * static and final, though the array contents stay writable.
 */
package game.battle.data;

public interface BattleFixedTable {
  int[][] fixedParams = new int[][] {
      { 16384, 32768, 32768, 32768 },
      { 24576, 65536, 49152, 65536 },
      { 8192, 225280, 16384, 225280 },
      { 24576, 65536, 49152, 65536 },
      { 12288, 163840, 24576, 163840 },
      { 24576, 49152, 49152, 49152 },
      { 20480, 49152, 40960, 49152 },
      { 24576, 12288, 49152, 24576 },
      { 35840, 98304, 71680, 143360 }
  };
}
