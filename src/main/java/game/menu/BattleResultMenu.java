/*
 * Runs the menu shown after a battle. reset first checks whether the finished battle completes the
 * active task, then builds a title and a vertical list of resultOptions buttons whose first label
 * changes if a task was completed. onKey moves the static selection with wrap-around and marks it
 * by depth. On confirm it either loads the story screen for GameConfig.taskIndex (task done),
 * loads the world scene at stage 0 spot 1, or returns to the parent. State is shared through
 * static fields of GameConfig, BattleScene and WorldScene, and checkTaskCompletion must run before
 * the buttons are labelled.
 */
package game.menu;

import classes.event.KeyEvent;
import classes.main.GameCanvas;
import classes.manager.SceneManager;
import classes.menu.Menu;
import classes.menu.window.TextWindow;
import classes.tool.GameConfig;
import classes.visible.TextNode;
import game.battle.data.BattleStrings;
import game.manager.BattleScene;
import game.manager.LoadingScene;
import game.manager.StoryScreen;
import game.manager.WorldScene;

public final class BattleResultMenu extends Menu implements BattleStrings
{
    private TextWindow   titleLabel;
    private TextWindow[] choiceButtons;
    /**
     * Static and zeroed in the constructor, so each new instance starts on the first option, while
     * reset() on the same instance keeps the current choice.
     */
    public static int    selection;
    /**
     * Only checkTaskCompletion sets this, and nothing here sets it back to false, so once true it
     * stays true for this instance.
     */
    private boolean      taskDone;

    //********************************************************************

    public BattleResultMenu(final SceneManager manager)
    {
        super(manager);
        BattleResultMenu.selection = 0;
    }

    //********************************************************************

    public void onKey(final KeyEvent keyEvent)
    {
        switch (this.getState())
        {
            case 1:
                switch (keyEvent.getType())
                {
                    case 1:
                        switch (keyEvent.getKeyMask())
                        {
                            // up
                            case 4:
                            case 4096:
                                // Up wraps from the first option to the last; for example, with 3
                                // options, 0 becomes 2.
                                if (BattleResultMenu.selection > 0) BattleResultMenu.selection--;
                                else BattleResultMenu.selection = this.choiceButtons.length - 1;

                                // Exactly the selected button gets depth 1 and all others depth 0,
                                // matching the setup in reset().
                                for (int i = 0; i < this.choiceButtons.length; ++i)
                                    if (i == BattleResultMenu.selection) this.choiceButtons[i].setDepth(1);
                                    else this.choiceButtons[i].setDepth(0);
                                break;

                            // down
                            case 256:
                            case 8192:
                                // Down wraps from the last option back to 0.
                                if (BattleResultMenu.selection < this.choiceButtons.length - 1) BattleResultMenu.selection++;
                                else BattleResultMenu.selection = 0;

                                for (int i = 0; i < this.choiceButtons.length; ++i)
                                    if (i == BattleResultMenu.selection) this.choiceButtons[i].setDepth(1);
                                    else this.choiceButtons[i].setDepth(0);
                                break;

                            // confirm
                            case 32:
                            case 32768:
                            case 131072:
                                // Only selections 0 and 1 act; a higher index from a longer
                                // resultOptions does nothing on confirm.
                                switch (BattleResultMenu.selection)
                                {
                                    case 0:
                                        // taskDone was settled in reset(), so this branch matches
                                        // the relabelled first button.
                                        if (this.taskDone)
                                        {
                                            // Replaces the canvas's scene manager with a loading
                                            // scene leading into the story screen for the current
                                            // taskIndex; checkTaskCompletion does not change that
                                            // index.
                                            this.getManager().getCanvas().setManager(new LoadingScene(this.getManager().getCanvas(), this.getManager(), new StoryScreen(this.getManager().getCanvas(), GameConfig.taskIndex)));
                                        }
                                        else
                                        {
                                            // Sets the world position in WorldScene's static
                                            // fields to stage 0, spot 1, then hands control to a
                                            // loading scene wrapping a new WorldScene.
                                            WorldScene.stageIndex = 0;
                                            WorldScene.spotIndex = 1;
                                            this.getManager().getCanvas().setManager(new LoadingScene(this.getManager().getCanvas(), this.getManager(), new WorldScene(this.getManager().getCanvas())));
                                        }
                                        break;

                                    case 1:
                                        this.getManager().openMenu(this.getParent());
                                        break;
                                }
                                break;

                            // back
                            case 262144:
                                // Back has a single mask here and ignores the selection.
                                this.getManager().openMenu(this.getParent());
                                break;
                        }
                        break;
                }
                break;
        }
    }

    public void reset()
    {
        super.reset();

        // Must run before the buttons are built, since taskDone decides the first button's label
        // at the end of reset().
        this.checkTaskCompletion();

        this.titleLabel = new TextWindow("战斗胜利", 0, 0, GameCanvas.screenWidth, 24, 0);
        this.add(this.titleLabel);

        // One button per resultOptions entry, right-aligned and 128 px wide, stacked from y 152 at
        // 24 px each; the second sits at y 176.
        this.choiceButtons = new TextWindow[resultOptions.length];

        for (int i = 0; i < this.choiceButtons.length; ++i)
        {
            this.choiceButtons[i] = new TextWindow(new TextNode(resultOptions[i]), GameCanvas.screenWidth - 128, 152 + i * 24, 128, 24, 3);
            this.add(this.choiceButtons[i]);

            if (i == BattleResultMenu.selection) this.choiceButtons[i].setDepth(1);
            else this.choiceButtons[i].setDepth(0);

            // Each button gets its own index as input delay: 0 for the first, 1 for the second,
            // and so on.
            this.choiceButtons[i].setInputDelay(i);
        }

        // Relabels the first option after a completed task; confirm on option 0 then opens the
        // story screen instead of the world.
        if (this.taskDone)
            this.choiceButtons[0].getText().setText("完成任务！");
    }

    /**
     * Stages 4, 9, 14, 18 and 19 complete tasks 1..5 in turn, when that task is the active one
     * and was accepted (state 1 or more). Task 0 is never completed here. A task already in state
     * 2 sets taskDone again.
     */
    private void checkTaskCompletion()
    {
        // The outer switch filters to the five battles of interest, and each inner case accepts
        // exactly one of them. For example, battle 9 with taskIndex 1 changes nothing.
        switch (BattleScene.battleIndex)
        {
            case 4:
            case 9:
            case 14:
            case 18:
            case 19:
                switch (GameConfig.taskIndex)
                {
                    case 1:
                        if (GameConfig.taskState >= 1 && BattleScene.battleIndex == 4)
                        {
                            // Marks the task finished in shared GameConfig state; NpcTaskMenu
                            // reads taskState 2 to hand out completion.
                            GameConfig.taskState = 2;
                            this.taskDone = true;
                        }
                        break;

                    case 2:
                        if (GameConfig.taskState >= 1 && BattleScene.battleIndex == 9)
                        {
                            GameConfig.taskState = 2;
                            this.taskDone = true;
                        }
                        break;

                    case 3:
                        if (GameConfig.taskState >= 1 && BattleScene.battleIndex == 14)
                        {
                            GameConfig.taskState = 2;
                            this.taskDone = true;
                        }
                        break;

                    case 4:
                        if (GameConfig.taskState >= 1 && BattleScene.battleIndex == 18)
                        {
                            GameConfig.taskState = 2;
                            this.taskDone = true;
                        }
                        break;

                    case 5:
                        if (GameConfig.taskState >= 1 && BattleScene.battleIndex == 19)
                        {
                            GameConfig.taskState = 2;
                            this.taskDone = true;
                        }
                        break;
                }
                break;
        }
    }
}
