/*
 * Drives a task dialog with an NPC. reset promotes task 0 when enough flags are set, then builds a
 * bottom text box whose text is chosen by GameConfig.taskState and taskIndex, plus a portrait, a
 * name label and a column of option buttons. In state 1, key presses advance the text; once it is
 * fully shown, a press opens the options (task not accepted), goes back (accepted), or completes
 * the task (finished). In state 4 the options are navigated and confirmed, which can accept a
 * task, complete one, or load the final story screen. GameConfig's static task fields and
 * itemTable are the shared state read and written throughout.
 */
package game.menu;

import classes.event.KeyEvent;
import classes.event.Painter;
import classes.main.GameCanvas;
import classes.manager.SceneManager;
import classes.menu.Menu;
import classes.menu.window.ButtonWindow;
import classes.menu.window.ImageWindow;
import classes.menu.window.TextWindow;
import classes.tool.GameConfig;
import classes.visible.TextNode;
import game.item.SpecialItem;
import game.manager.LoadingScene;
import game.manager.StoryScreen;
import game.world.data.TaskStrings;

public final class NpcTaskMenu extends Menu implements TaskStrings
{
    /**
     * Display names indexed by npcIndex, so npcIndex must lie in 0..5 for reset() to build
     * nameLabel.
     */
    private final String[] npcNames = { "武天", "露菲丝", "霜双", "薇薇", "丝雷雅", "艾雅" };

    /**
     * Height of each option row and of the name label row above the task box.
     */
    private final static int ROW_HEIGHT = 24;

    private ImageWindow portraitWindow;
    private TextWindow nameLabel;
    private ButtonWindow taskWindow;

    private TextWindow[] optionButtons;

    /**
     * Static and zeroed on construction; it is the highlighted option and the one that confirm
     * acts on.
     */
    public static int selectedIndex;
    private int npcIndex;

    public NpcTaskMenu(final SceneManager manager, final int npcIndex)
    {
        super(manager);
        NpcTaskMenu.selectedIndex = 0;
        this.npcIndex = npcIndex;
    }

    @Override
    public final void onKey(final KeyEvent keyEvent)
    {
        switch (this.getState())
        {
            case 1:
                switch (keyEvent.getType())
                {
                    // Until the text has fully appeared, a press only goes to advancePage(). The
                    // task is acted on by a later press.
                    case 1:
                        // state 2: the task text has been shown completely
                        if (this.taskWindow.getText().getState() == 2)
                            switch (GameConfig.taskState)
                            {
                                // The options are added only here, so they appear after the text
                                // is done, and state 4 routes the next presses to them.
                                case 0:
                                    this.addAll(this.optionButtons);
                                    this.setState((byte) 4);
                                    break;

                                // Already accepted but not finished: any press returns to the
                                // parent.
                                case 1:
                                    this.getManager().openMenu(this.getParent());
                                    break;

                                // The message is built before taskIndex is incremented, so it
                                // names the finished task. Every item slot of kind 1 is then
                                // cleared to 0, the state drops to 0, and the next task becomes
                                // active.
                                case 2:
                                    this.getManager().openMenu(new TimedMessageMenu(this.getManager(), "完成任务-" + taskNames[GameConfig.taskIndex]));

                                    for (int i = 0; i < GameConfig.itemTable.length; ++i)
                                        if (GameConfig.itemTable[i][0] == 1)
                                            GameConfig.itemTable[i][0] = 0;

                                    GameConfig.taskState = 0;
                                    ++GameConfig.taskIndex;
                                    break;
                            }
                        else
                            this.taskWindow.getText().advancePage();
                        break;
                }
                break;

            case 4:
                switch (keyEvent.getType())
                {
                    case 1:
                        switch (keyEvent.getKeyMask())
                        {
                            // up
                            case 4:
                            case 4096:
                                // Up wraps from the first option to the last.
                                if (NpcTaskMenu.selectedIndex > 0)
                                    --NpcTaskMenu.selectedIndex;
                                else
                                    NpcTaskMenu.selectedIndex = this.optionButtons.length - 1;

                                // Exactly the selected option gets depth 1, and all others get
                                // depth 0.
                                for (int i = 0; i < this.optionButtons.length; ++i)
                                    if (i == NpcTaskMenu.selectedIndex)
                                        this.optionButtons[i].setDepth(1);
                                    else
                                        this.optionButtons[i].setDepth(0);
                                break;

                            // down
                            case 256:
                            case 8192:
                                if (NpcTaskMenu.selectedIndex < this.optionButtons.length - 1)
                                    ++NpcTaskMenu.selectedIndex;
                                else
                                    NpcTaskMenu.selectedIndex = 0;

                                for (int i = 0; i < this.optionButtons.length; ++i)
                                    if (i == NpcTaskMenu.selectedIndex)
                                        this.optionButtons[i].setDepth(1);
                                    else
                                        this.optionButtons[i].setDepth(0);
                                break;

                            // back
                            case 262144:
                                this.getManager().openMenu(this.getParent());
                                // Return and break have the same effect here, since nothing runs
                                // after the switch.
                                return;

                            // confirm
                            case 32:
                            case 32768:
                            case 131072:
                                // Option 0 acts on the task, option 1 goes back, and any other
                                // index does nothing.
                                switch (NpcTaskMenu.selectedIndex)
                                {
                                    case 0:
                                        switch (GameConfig.taskState)
                                        {
                                            case 0:
                                                // Accepting moves the task to state 1 and grants a
                                                // SpecialItem of kind 0. Once taskIndex is 6 or
                                                // more, story screen 5 (the last chapter) is loaded
                                                // instead of staying here.
                                                GameConfig.taskState = 1;
                                                GameConfig.addItem(new SpecialItem((byte) 0));
                                                if (GameConfig.taskIndex >= 6)
                                                    this.getManager().getCanvas().setManager(new LoadingScene(this.getManager().getCanvas(), this.getManager(), new StoryScreen(this.getManager().getCanvas(), 5)));
                                                break;

                                            case 2:
                                                // Completes the task the same way as the dialog path
                                                // in state 1.
                                                GameConfig.taskState = 0;
                                                ++GameConfig.taskIndex;

                                                for (int i = 0; i < GameConfig.itemTable.length; ++i)
                                                    if (GameConfig.itemTable[i][0] == 1)
                                                        GameConfig.itemTable[i][0] = 0;
                                                break;
                                        }

                                        // Runs for every taskState, including 1 where no case
                                        // matched. After a state-2 completion, taskIndex is
                                        // already incremented, so the message names the newly
                                        // active task.
                                        System.out.println("任务" + GameConfig.taskIndex);
                                        this.getManager().openMenu(new TimedMessageMenu(this.getManager(), "接受任务-" + taskNames[GameConfig.taskIndex]));
                                        break;

                                    case 1:
                                        this.getManager().openMenu(this.getParent());
                                        break;
                                }
                                break;
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public final void reset()
    {
        super.reset();

        // Runs before taskWindow picks its text, so a just-promoted task 0 already shows its
        // state-2 text.
        this.updateTaskProgress();

        // Three text lines plus 8 px, anchored to the bottom of the screen. With fontHeight 16,
        // boxHeight is 56 and boxY is screenHeight − 56.
        final int boxHeight = Painter.fontHeight * 3 + 8;
        final int boxY = GameCanvas.screenHeight - boxHeight;

        // Text is picked by taskState row and taskIndex column, so both must be in range for
        // taskTexts.
        this.taskWindow = new ButtonWindow(taskTexts[GameConfig.taskState][GameConfig.taskIndex], 0, boxY, GameCanvas.screenWidth, boxHeight, 1);
        this.taskWindow.getText().setColor(0xA0410D);
        this.add(this.taskWindow);

        // The option column sits directly above the task window at 24 px per option. With 2
        // options optionsHeight is 48, so the first option's top is boxY − 48.
        final int optionsHeight = optionNames.length * ROW_HEIGHT;

        this.optionButtons = new TextWindow[optionNames.length];

        for (int i = 0; i < this.optionButtons.length; ++i)
        {
            // Right-aligned and 80 px wide; option i's top is boxY − optionsHeight + 24 × i.
            this.optionButtons[i] = new TextWindow(new TextNode(optionNames[i]), GameCanvas.screenWidth - 80, boxY - optionsHeight + i * ROW_HEIGHT, 80, ROW_HEIGHT, 3);

            if (i == NpcTaskMenu.selectedIndex)
                this.optionButtons[i].setDepth(1);
            else
                this.optionButtons[i].setDepth(0);

            this.optionButtons[i].setInputDelay(i);
        }

        // The file name is npcIndex. The 32 px portrait sits directly above the name row, so its
        // top is boxY − 24 − 32 = boxY − 56.
        this.portraitWindow = new ImageWindow(loadImage("/res/image/npc/" + this.npcIndex + ".png"), 0, boxY - ROW_HEIGHT - 32, 32, 32, 2);
        this.portraitWindow.setActive(false);
        this.add(this.portraitWindow);

        // The name label fills the 24 px row directly above the task box, left-aligned and 64 px
        // wide.
        this.nameLabel = new TextWindow(this.npcNames[this.npcIndex], 0, boxY - ROW_HEIGHT, 64, ROW_HEIGHT, 2);
        this.nameLabel.getText().setColor(0xA186BE);
        this.add(this.nameLabel);
    }

    @Override
    public final void onPaint(final Painter painter)
    {
        super.onPaint(painter);

        switch (this.getState())
        {
            case 4:
                // Two arrows sit 20 px and 8 px left of the selected option's left edge, at its
                // vertical centre, and are drawn only in state 4.
                painter.drawArrow(0, this.optionButtons[NpcTaskMenu.selectedIndex].getLeft() - 20, this.optionButtons[NpcTaskMenu.selectedIndex].getCenterY(), 4);
                painter.drawArrow(0, this.optionButtons[NpcTaskMenu.selectedIndex].getLeft() - 8, this.optionButtons[NpcTaskMenu.selectedIndex].getCenterY(), 3);
                break;
        }
    }

    /**
     * Only task 0 is checked here. While it is accepted (state 1), it counts how many of
     * shownFlags[10..15] are above zero, and 5 of those 6 promote it to state 2.
     */
    private void updateTaskProgress()
    {
        int shownCount;

        switch (GameConfig.taskIndex)
        {
            case 0:
                if (GameConfig.taskState == 1)
                {
                    shownCount = 0;

                    // Flags 10 to 15 inclusive, six entries. For example, flags 10–14 set with 15
                    // at zero gives 5, enough to promote.
                    for (int i = 10; i < 16; ++i)
                        if (GameConfig.shownFlags[i] > 0)
                            ++shownCount;

                    if (shownCount >= 5)
                        GameConfig.taskState = 2;
                }
                break;
        }
    }
}
