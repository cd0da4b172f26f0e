/*
 * Shows the game-over screen and holds off input with a frame countdown that only onPaint
 * advances. Each paint fills the screen black and draws the message a quarter of the way down.
 * While countdown is positive, each paint decrements it instead of drawing the continue prompt.
 * After that, onKey answers a type-1 event by giving the canvas a LoadingScene that leads to a new
 * TitleScene.
 */
package game.manager;

import javax.microedition.lcdui.Graphics;

import classes.event.KeyEvent;
import classes.event.Painter;
import classes.main.GameCanvas;
import classes.manager.SceneManager;

/**
 * GameOverManager - 游戏结束场景
 */
public final class GameOverManager extends SceneManager
{

	/** 剩余多少帧后才接受按键 */
	private int countdown;

public GameOverManager(GameCanvas canvas)
{
	super(canvas);
	LoadingScene.loadStep = 100;
	// Keys are ignored for the first 64 paints; the prompt first appears on the 65th.
	countdown = 64;
}

public final void onKey(final KeyEvent event)
{
	if (countdown <= 0)
		switch (event.getType())
		{
		case 1:   //按下
			getCanvas().setManager(new LoadingScene(getCanvas(), this, new TitleScene(getCanvas())));
			break;
		}
}

public final void onPaint(final Painter painter)
{
	painter.getGraphics().setColor(0);
	painter.getGraphics().fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

	painter.getGraphics().setColor(0xffffff);
	painter.getGraphics().drawString("游 戏 失 败", GameCanvas.screenWidth >> 1, GameCanvas.screenHeight >> 2, Graphics.HCENTER | Graphics.TOP);
	if (countdown <= 0)
		painter.getGraphics().drawString("按任意键继续", GameCanvas.screenWidth >> 1, GameCanvas.screenHeight - 32, Graphics.HCENTER | Graphics.TOP);
	else
		--countdown;
}

}
