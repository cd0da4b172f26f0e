package game.world.data;

public interface WorldData {
  /**
   * By task (0 to 6): where the task leads. The task item is named after it, e.g.
   * "任务书-冰雪之原".
   */
  String[] worldNames = new String[] {
      "武天座", "冰雪之原", "巨人峡谷", "天堂宫殿", "暗影之地", "堕天之城", "天界"
  };

  /**
   * By task (0 to 6): the task item's description.
   */
  String[] worldDescriptions = new String[] {
      "武天的委托：去和武天座的伙伴们打个招呼。",
      "武天的委托：打败冰雪之原的雪狮子，夺回传送门。",
      "武天的委托：从魔界巨人手上拿回传送门的钥匙。",
      "武天的委托：去天堂宫殿，从死神手里救出记忆天使。",
      "武天的委托：去暗影之地打倒鲁西法的手下哈恩。",
      "武天的委托：去堕天之城和鲁西法决战。",
      "武天的委托：路还很长，还有许多使命等着你去完成。"
  };
}
