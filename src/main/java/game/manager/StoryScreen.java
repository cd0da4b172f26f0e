/*
 * Plays the story text between chapters, one typewriter page at a time over a fixed backdrop.
 * Pages turn either on a confirm key or after a pause once the text has stopped. After the last
 * page, chapters 0 to 4 load the world scene at stage 0, spot 1, and chapter 5 loads the title
 * scene. reset must run before any tick or paint, because it creates the text node from the chosen
 * chapter's first page.
 */
package game.manager;

import classes.event.KeyEvent;
import classes.event.Painter;
import classes.event.TickEvent;
import classes.main.GameCanvas;
import classes.manager.SceneManager;
import classes.part.Part;
import classes.visible.TypewriterNode;

import javax.microedition.lcdui.Image;

public final class StoryScreen extends SceneManager {
    /**
     * Selects the row of storyLines. There are six rows, numbered 0 to 5.
     */
    private int chapter;
    /**
     * Counts ticks down once the text stops.
     */
    private int pauseTimer;
    private int pageIndex;
    private TypewriterNode dialogText;
    private Image backImage;

    /**
     * Each row is one chapter, and each string in a row is one page.
     */
    private final String[][] storyLines = new String[][] {
        {"  菲尔•托利雅在通过拜菲利的最后考验后，拜菲利送给了菲尔同往天堂之门的钥匙，和一片记忆羽毛。从而得知了天界的一系列事情，和自己记忆伪造的事实。为了寻找自己真正的记忆和出身，菲尔开始了天界之旅。",
        "  菲尔•托利雅：天界一片混乱....因为谁？六对金色羽翼的最强炽天使——路西法。暴动！战乱！鲜血！神依然在睡眠....我，究竟是谁，来自何方。真正的记忆，在哪里，何处去寻找...."},
        {"  菲尔•托利雅打败了雪狮子夺回了传送门的控制权，但要开启传送门必须还要相应的钥匙，于是她又回到了武天座后去找武天询问钥匙的所在。"},
        {"  菲尔•托利雅从魔界巨人手上拿回了往天堂宫殿传送门的钥匙。现在可以去天堂宫殿寻找记忆天使了，不过事情似乎没那么简单。"},
        {"  菲尔•托利雅从死神手里救回了记忆天使并且得到了自己一部分的记忆，根据这部分的记忆她的得知自己的使命是打倒鲁西法。但鲁西法的所在并不在记忆中，于是她回到武天座询问武天。"},
        {"  你们是无法战胜鲁西法的！ 哈恩在临死前这样说。",
        "  菲尔•托利雅并不在意哈恩所说的话，她的使命就是打倒鲁西法来让天界重回和平。于是她返回武天座做一些准备，接下来就是和鲁西法决战的时刻了。"},
        {"  菲尔•托利雅找回了自己的记忆，同时也帮助武天解决了天界的困境。但是鲁西法的真身还没找到，天界的和平也只是暂时的。就像武天所说的，路还很长，还有许多使命等着她去完成。",
        "  <圣女战·征天界篇>到此告一段落，接下来还有什么等着托利雅？",
        "  更多更好玩的游戏，尽在 < 示例工作室 >...."}
    };

    public final void reset() {
        // Reports loading progress: halfway when reset starts, and complete once the text node
        // exists.
        LoadingScene.loadStep = 50;
        GameCanvas.bgmTrack = 1;
        backImage = Part.loadImage("/res/image/story/back.png");
        dialogText = new TypewriterNode(storyLines[chapter][pageIndex], GameCanvas.screenWidth - 32, 120);
        // Vertically centres the 120 px text box. For example, a 320 px screen gives y = 100.
        dialogText.setXY(16, GameCanvas.screenHeight - 120 >> 1);
        dialogText.setColor(0xFFFFFF);
        LoadingScene.loadStep = 100;
    }

    // Once the text has finished, waits out the pause and then turns the page on its own.
    public final void onTick(TickEvent tick) {
        dialogText.onTick(tick);
        // While the state is 0, the timer is held at 64. In any other state the timer counts down
        // first. At zero, state 1 calls advancePage, and state 2 moves to the next string or
        // leaves the screen.
        if (dialogText.getState() != 0) {
            if (pauseTimer <= 0) {
                if (dialogText.getState() == 1) {
                    dialogText.advancePage();
                } else if (pageIndex < storyLines[chapter].length - 1) {
                    pageIndex++;
                    dialogText.resetText(storyLines[chapter][pageIndex]);
                } else {
                    switch (chapter) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            getCanvas().setManager(new LoadingScene(getCanvas(), this, new WorldScene(getCanvas())));
                            WorldScene.stageIndex = 0;
                            WorldScene.spotIndex = 1;
                            break;
                        case 5:
                            getCanvas().setManager(new LoadingScene(getCanvas(), this, new TitleScene(getCanvas())));
                            break;
                    }
                }
            } else {
                pauseTimer--;
            }
        } else {
            pauseTimer = 64;
        }
    }

	public final void onKey(KeyEvent key) {
        switch (key.getType()) {
            case 1:
            {
                // Five key masks all act as confirm. Mask 262144 skips.
                switch (key.getKeyMask()) {
                    case 8192:
                    case 131072:
                    case 32:
                    case 256:
                    case 32768:
                        // A key in state 0 or 1 calls advancePage right away without waiting for
                        // the pause.
                        switch (dialogText.getState()) {
                            case 0:
                            case 1:
                                dialogText.advancePage();
                                return;
                            case 2:
                                if (pageIndex < storyLines[chapter].length - 1) {
                                    pageIndex++;
                                    dialogText.resetText(storyLines[chapter][pageIndex]);
                                    return;
                                } else {
                                    switch (chapter) {
                                        case 0:
                                        case 1:
                                        case 2:
                                        case 3:
                                        case 4:
                                            // Like the timed path, this exit returns to stage 0 at spot 1.
                                            getCanvas().setManager(new LoadingScene(getCanvas(), this, new WorldScene(getCanvas())));
                                            WorldScene.stageIndex = 0;
                                            WorldScene.spotIndex = 1;
                                            return;
                                        case 5:
                                            getCanvas().setManager(new LoadingScene(getCanvas(), this, new TitleScene(getCanvas())));
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                return;
                        }
                        return;
                    // Unlike the chapter endings, this path sets no stage or spot and is taken in
                    // every chapter, including 5.
                    case 262144:
                        // Skips the rest of the story.
                        getCanvas().setManager(new LoadingScene(getCanvas(), this, new WorldScene(getCanvas())));
                        return;
                }
            }
        }
    }

    public final void onPaint(Painter painter) {
        // Anchor 20 is TOP|LEFT in MIDP Graphics.
        painter.getGraphics().drawImage(backImage, 0, 0, 20);
        dialogText.onPaint(painter);
        painter.getGraphics().setColor(0xFFFFFF);
        // Anchor 40 (BOTTOM|RIGHT) pins the skip label 2 px from the lower-right corner, and
        // anchor 36 (BOTTOM|LEFT) pins the continue label 2 px from the lower-left corner.
        painter.getGraphics().drawString("跳过剧情", GameCanvas.screenWidth - 2, GameCanvas.screenHeight - 2, 40);
        // The continue label appears only once the state is nonzero.
        if (dialogText.getState() != 0) {
            painter.getGraphics().drawString("继续", 2, GameCanvas.screenHeight - 2, 36);
        }
    }

    /**
     * The page index starts at 0, so reset shows the chapter's first page.
     */
    public StoryScreen(GameCanvas canvas, int chapter) {
        super(canvas);
        this.chapter = chapter;
    }
}
