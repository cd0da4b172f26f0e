package game.battle.data;

/**
 * Battle units by type: 0 the hero, 1 to 7 and 10 to 12 the enemies (11 and 12 cast, 10 to 12
 * take no hit reaction). Types 8 and 9 are never made and hold empty rows, as in rangePairs.
 */
public interface AnimationTable {
  /**
   * Body rectangle in pixels { offX, offY, width, height }, anchored at the feet: offX is half the
   * width and offY the height.
   */
  int[][] unitRects = new int[][] {
      { 12, 48, 24, 48 },
      { 16, 26, 32, 26 },
      { 28, 40, 56, 40 },
      { 24, 68, 48, 68 },
      { 14, 48, 28, 48 },
      { 20, 32, 40, 32 },
      { 12, 44, 24, 44 },
      { 24, 56, 48, 56 },
      {},
      {},
      { 24, 28, 48, 28 },
      { 16, 80, 32, 80 },
      { 28, 108, 56, 108 }
  };

  /**
   * Model image cells per tick: row 0 walk (loops), row 1 attack, row 2 death. Each attack row
   * covers the frames Soldier strikes on (type 2 leaps at frame 8 and hits up to 14). The hero
   * swings from groupsA instead of row 1.
   */
  byte[][][] unitFrames = new byte[][][] {
      { { 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 8 }, { 9, 9, 10, 10, 11, 11, 12, 12, 13, 13 }, { 54, 54, 56, 56, 57, 57 } },
      { { 2, 2, 3, 3, 4, 4 }, { 5, 6, 7, 14, 14, 8, 8, 8 }, { 11, 11, 12, 12, 13, 13 } },
      { { 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7 }, { 8, 8, 8, 8, 8, 8, 8, 8, 9, 9, 10, 10, 11, 11, 11, 13 }, { 12, 12, 13, 13 } },
      { { 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9 }, { 10, 10, 11, 11, 12, 12, 13, 13, 14, 14, 14, 14 }, { 15, 15, 16, 16 } },
      { { 5, 5, 7, 7 }, { 1, 1, 2, 3, 4, 4, 5, 0 }, { 6, 6, 1, 1 } },
      { { 1, 1, 2, 2, 4, 4 }, { 3, 3, 5, 5, 6, 6, 7, 7 }, { 8, 8, 7, 7 } },
      { { 3, 3, 4, 4 }, { 3, 4, 5, 5, 5, 5, 4 }, { 2, 2, 1, 1, 0, 0 } },
      { { 4, 4, 5, 5 }, { 1, 1, 2, 2, 3, 3, 0 }, { 6, 6, 6, 6 } },
      {},
      {},
      { { 1, 1, 2, 2, 4, 4 }, { 3, 3, 3, 4, 4, 4 }, { 3, 3, 5, 5 } },
      { { 0, 0, 3, 3 }, { 1, 1, 2, 2, 2, 2, 2, 2, 1, 1 }, { 1, 1, 2, 2 } },
      { { 0, 0, 1, 1 }, { 2, 2, 2, 2, 2, 2, 2, 2, 0, 0 }, { 1, 1, 0, 0 } }
  };

  /**
   * Shown by the hp bar; Soldier adds its level.
   */
  String[] unitNames = new String[] {
      "菲尔", "雪狼", "魔狼", "魔界巨人", "死神", "雪狮子", "幽灵", "堕天使", null, null, "熔岩虫", "哈恩", "鲁西法"
  };

  /**
   * Walking speed, fixed point (1024 = one pixel per tick).
   */
  int[] unitThrust = new int[] {
      3072, 2048, 2048, 1024, 1536, 2560, 1024, 1536, 0, 0, 512, 1536, 1024
  };

  /**
   * Added to y whenever the unit is placed, fixed point: the two casters hover above the ground
   * line.
   */
  int[] unitYOffsets = new int[] {
      0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -4096, -4096
  };

  /**
   * Attack areas { x, y, width, height }, fixed point, anchored like the body: x from the back
   * edge, y above the feet. The hero's k: 0 to 2 the ground swings, 3 the air swing and 千剑雨,
   * 4 圣光斩, 连环刺 and 幻影杀, 5 疾风刺, 6 旋风斩 and 十字光刃 (moved up and down by 16), 7
   * 天落斩, 8 回旋刃 (circles the hero), 9 a wide ground sweep, 10 天崩地裂. An enemy has k 0 only.
   */
  int[][][] offsetTable = new int[][][] {
      {
      { 8192, 49152, 49152, 49152 }, { 8192, 49152, 53248, 49152 }, { 8192, 57344, 57344, 57344 },
      { 16384, 49152, 65536, 65536 }, { 8192, 57344, 65536, 57344 }, { 8192, 65536, 49152, 65536 },
      { 32768, 49152, 65536, 49152 }, { 16384, 49152, 65536, 65536 }, { 24576, 24576, 49152, 49152 },
      { 49152, 32768, 98304, 32768 }, { 49152, 57344, 98304, 65536 }
      },
      { { 4096, 24576, 36864, 24576 } },
      { { 8192, 40960, 57344, 40960 } },
      { { 8192, 65536, 73728, 65536 } },
      { { 16384, 57344, 73728, 57344 } },
      { { 8192, 32768, 49152, 32768 } },
      { { 8192, 65536, 40960, 65536 } },
      { { 8192, 57344, 57344, 57344 } },
      {},
      {},
      { { 8192, 24576, 40960, 24576 } },
      { { 8192, 81920, 49152, 81920 } },
      { { 16384, 114688, 65536, 114688 } }
  };

  /**
   * Training levels 1 to 7 (entry 0 heads the list): level n trains against unit type n.
   */
  String[] levelNames = new String[] {
      "战斗训练", "一级 雪狼", "二级 魔狼", "三级 魔界巨人", "四级 死神", "五级 雪狮子", "六级 幽灵", "七级 堕天使"
  };
}
