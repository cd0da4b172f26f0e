package game.world.data;

public interface GameData {
  /*
   * World map. There is one stage, 武天座 (stage 0). Its six spots hold the six people, spot n
   * holding kind n: 0 武天 (tasks), 1 露菲丝 (destinations; spot 1 is where the hero comes back
   * to the world), 2 霜双 (stone inlay and alchemy), 3 薇薇 (skills and stone shop), 4 丝雷雅
   * (healer), 5 艾雅 (skill keys and battle training).
   *
   *            0
   *            |
   *       2 -- 1 -- 3
   *       |         |
   *       4 ------- 5
   */

  /**
   * Stage size in pixels, { width, height }, by stage.
   */
  int[][] stageSizes = new int[][] {
      { 360, 480 }
  };

  /**
   * Ladder centres, { x, y }, between the spots linked up and down, by stage.
   */
  int[][][] ladderPositions = new int[][][] {
      { { 180, 126 }, { 90, 286 }, { 270, 286 } }
  };

  /**
   * Which world/ladder<n>.png each stage uses.
   */
  int[] ladderImageIndex = new int[] {
      0
  };

  /**
   * Spots by stage: { kind 0-5, x, y, offset x, offset y }. The kind picks world/<kind>.png, the
   * menu and the name; the offset places the 32 px wide image centred on x, with its bottom at
   * the direction marker, 48 px below y.
   */
  int[][][] spotData = new int[][][] {
      {
      { 0, 180, 24, 16, 0 },
      { 1, 180, 168, 16, 0 },
      { 2, 90, 168, 16, 0 },
      { 3, 270, 168, 16, 0 },
      { 4, 90, 344, 16, 0 },
      { 5, 270, 344, 16, 0 }
      }
  };

  /**
   * Neighbours of each spot by stage: { up, down, left, right }, -1 for none.
   */
  int[][][] spotLinks = new int[][][] {
      {
      { -1, 1, -1, -1 },
      { 0, -1, 2, 3 },
      { -1, 4, -1, 1 },
      { -1, 5, 1, -1 },
      { 2, -1, -1, 5 },
      { 3, -1, 4, -1 }
      }
  };

  /**
   * Shown in the corner frame while the hero stands on a spot, by kind.
   */
  String[] spotNames = new String[] {
      "武天", "露菲丝", "霜双", "薇薇", "丝雷雅", "艾雅"
  };

  /*
   * Destinations. Entry m opens map m once task m is done; the last entry goes back.
   */

  String[] destinationNames = new String[] {
      "冰雪之原", "巨人峡谷", "天堂宫殿", "暗影之地", "堕天之城", "返回"
  };

  /**
   * The places of each map, by map.
   */
  String[][] mapNames = new String[][] {
      { "雪原入口", "冰封小路", "寒风峡谷", "雪之传送门" },
      { "荒野", "岩石山道", "熔岩洞窟", "魔界裂缝", "巨人之巢" },
      { "宫殿外庭", "天使回廊", "圣光大厅", "迷失之塔", "记忆神殿" },
      { "黑暗森林", "废弃之城", "暗影回廊", "哈恩神殿" },
      { "堕天之城", "未知之地" }
  };

  /**
   * The battle each place starts, by map: 1 to 19, or -1 where the hero cannot go yet. Map m leads
   * to the battles of task m + 1, the last of each ending with that task's boss.
   */
  byte[][] mapTargets = new byte[][] {
      { 1, 2, 3, 4 },
      { 5, 6, 7, 8, 9 },
      { 10, 11, 12, 13, 14 },
      { 15, 16, 17, 18 },
      { 19, -1 }
  };

  /**
   * Hero level needed to enter each place, by map.
   */
  int[][] requiredLevels = new int[][] {
      { 1, 2, 3, 4 },
      { 6, 7, 8, 9, 10 },
      { 12, 13, 14, 15, 16 },
      { 18, 19, 20, 22 },
      { 24, 30 }
  };

  /*
   * What each person says on a visit; one line is picked at random.
   */

  /**
   * 露菲丝 (destinations).
   */
  String[] NPC_ONE_LINES = new String[] {
      "传送门已经准备好了，你想去哪里呢？",
      "要去哪里？我用传送门送你过去。",
      "外面的世界很危险，一路上要小心哦。"
  };

  /**
   * 丝雷雅 (healer).
   */
  String[] NPC_FOUR_LINES = new String[] {
      "受伤了吗？只要100魔法币，我就能恢复你的生命。",
      "战斗之前先把伤治好吧，只要100魔法币。",
      "不要太勉强自己，累了就来这里休息一下吧。"
  };

  /**
   * 艾雅 (skill keys and battle training).
   */
  String[] NPC_FIVE_LINES = new String[] {
      "技能要放在顺手的按键上才好用哦。",
      "来战斗训练场练练手吧，熟能生巧。",
      "今天想练习什么呢？"
  };

  /**
   * 武天 (tasks).
   */
  String[] NPC_ZERO_LINES = new String[] {
      "天界现在一片混乱，我们需要你的力量。",
      "菲尔，准备好接受新的任务了吗？",
      "神依然在睡眠，天界只能靠我们自己守护了。"
  };

  /**
   * 霜双 (stone inlay and alchemy).
   */
  String[] NPC_TWO_LINES = new String[] {
      "把魔石镶嵌在圣剑上，可以大大提升你的能力。",
      "两颗等级相同的魔石，可以合成一颗更高级的魔石。",
      "圣剑·西鲁达上还有镶嵌魔石的位置哦。"
  };

  /**
   * 薇薇 (skills and stone shop).
   */
  String[] NPC_THREE_LINES = new String[] {
      "想学新的技能吗？只要有足够的魔法币就可以。",
      "我这里有各种魔石出售，快来看看吧。",
      "人物等级越高，能学的技能就越多哦。"
  };

  /**
   * The prompt NpcSubMenu shows: 0 on the first visit to the world, 10 + kind on the first visit
   * to each person; 1 to 9 are tips.
   */
  String[] SUB_MENU_PROMPTS = new String[] {
      "这里是武天座。用导航键在各处之间移动，按数字键5和人物交谈，按右软键打开菜单。",
      "战斗中按数字键1、3、7、9可以使用设置好的技能。",
      "使用技能需要消耗气力值，气力值会随着时间慢慢恢复。",
      "打倒怪物可以得到经验和魔法币。",
      "魔法币可以用来学习技能、购买魔石和恢复生命。",
      "把魔石镶嵌在圣剑上可以提升人物的属性。",
      "两颗等级相同的魔石可以合成一颗更高级的魔石。",
      "完成武天的任务，就可以通过传送门去更远的地方。",
      "生命值不够的时候，去找丝雷雅恢复生命吧。",
      "在艾雅那里可以调整技能按键，还可以进行战斗训练。",
      "这位是武天，武天座的主人。天界的事情他都知道，在他这里可以接受任务。",
      "这位是露菲丝，传送门的守护者。她可以用传送门把你送到各个地方。",
      "这位是霜双，精通魔石的炼金师。她可以把魔石镶嵌到圣剑上，也可以合成魔石。",
      "这位是薇薇，在她这里可以用魔法币学习技能，还可以购买魔石。",
      "这位是丝雷雅，天界的治疗师。只要100魔法币，她就能恢复你的生命。",
      "这位是艾雅，她可以帮你调整技能按键，还可以带你进行战斗训练。"
  };

  /*
   * Option labels, in the order their menus act on them.
   */

  /**
   * HealerMenu: heal, leave.
   */
  String[] NPC_FOUR_OPTIONS = new String[] {
      "恢复生命", "离开"
  };

  /**
   * TownMenu: skill keys, battle training, leave.
   */
  String[] NPC_FIVE_OPTIONS = new String[] {
      "技能调整", "战斗训练", "离开"
  };

  /**
   * NpcMenuZero: task, leave.
   */
  String[] NPC_ZERO_OPTIONS = new String[] {
      "任务", "离开"
  };

  /**
   * NpcMenuTwo: stone inlay, alchemy, leave.
   */
  String[] NPC_TWO_OPTIONS = new String[] {
      "魔石镶嵌", "魔石合成", "离开"
  };

  /**
   * NpcMenuThree: skills, stone shop, leave.
   */
  String[] NPC_THREE_OPTIONS = new String[] {
      "技能购买", "魔石购买", "离开"
  };

  /**
   * NpcSubMenu: go on, read the prompt again.
   */
  String[] SUB_MENU_OPTIONS = new String[] {
      "继续", "再看一遍"
  };

  /**
   * ItemMenu: view, discard, back.
   */
  String[] menuLabels = new String[] {
      "查看", "丢弃", "返回"
  };

  /**
   * AlchemyMenu: any confirm merges the two stones picked, and the back key cancels.
   */
  String[] alchemyLabels = new String[] {
      "合成"
  };

  /**
   * ShopMenu: buy, back.
   */
  String[] shopCommandNames = new String[] {
      "购买", "返回"
  };

  /**
   * SkillMenu: learn, back.
   */
  String[] skillCommandNames = new String[] {
      "学习", "返回"
  };
}
