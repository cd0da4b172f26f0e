package game.item;

public interface ItemData {
  /**
   * By item type, which is also the 16 px frame in icon/item.png. Type 0 is an empty slot, 1 the
   * task item and 2 the key (both SpecialItem, which adds the current task's world name), 7 to 13
   * the stones (BonusItem, which adds the level).
   */
  String[] names = new String[] {
      "空", "任务书", "钥匙", "记忆羽毛", "生命药水", "气力药水", "圣水",
      "命中魔石", "暴击魔石", "魔攻魔石", "攻击魔石", "生命魔石", "保护魔石", "回避魔石"
  };

  /**
   * Price in magic coins by item type; the stone shop charges these.
   */
  int[] values = new int[] {
      0, 0, 0, 100, 50, 50, 200,
      300, 400, 300, 300, 300, 400, 300
  };

  /**
   * By item type. A stone's description is followed by its bonuses, e.g. " 命中+3".
   */
  String[] descriptions = new String[] {
      "空的格子。",
      "武天交给的任务。",
      "开启传送门的钥匙。",
      "记载着过去的羽毛，可以唤起一段记忆。",
      "恢复一些生命值的药水。",
      "恢复一些气力值的药水。",
      "天使祝福过的圣水。",
      "提高命中率的魔石，可以镶嵌在圣剑上。",
      "提高暴击率的魔石，可以镶嵌在圣剑上。",
      "提高魔法攻击力的魔石，可以镶嵌在圣剑上。",
      "提高攻击力的魔石，可以镶嵌在圣剑上。",
      "提高生命值的魔石，可以镶嵌在圣剑上。",
      "提高保护率的魔石，可以镶嵌在圣剑上。",
      "提高回避率的魔石，可以镶嵌在圣剑上。"
  };
}
