/*
 * Slides a hit banner in from the right with the combo counter 16 px below it. Once it has
 * arrived, it zeroes its frame count when the combo passes the counter's value, which was fixed at
 * creation.
 */
package game.battle.message;

import classes.event.Painter;
import classes.event.TickEvent;
import classes.main.GameCanvas;
import classes.part.Part;
import classes.visible.ImageNode;
import game.manager.BattleScene;

public final class HitMessage extends BaseMessage {

	public static final ImageNode hitImage = new ImageNode(Part.loadImage("/res/image/message/hit.png"));

	private CounterMessage counter;

	public HitMessage(BattleScene manager) {
		super(manager);

		setX(GameCanvas.screenWidth * 2);
		setY(48);

		counter = new CounterMessage(manager);
		counter.setValue(BattleScene.comboCount);

		setAnimFrames(30);
	}

	public final void onTick(TickEvent tick) {
		if (getX() > GameCanvas.screenWidth - 32) {
			// Shift binds looser than minus, so each step halves the distance left, at least 4 px;
			// with a 240 px screen the steps are 136, 68, 34.
			moveX(-Math.max(4, getX() - (GameCanvas.screenWidth - 32) >> 1));
		} else {
			if (counter.getValue() < BattleScene.comboCount) {
				setAnimFrames(0);
			}
		}
	}

	public final void onPaint(Painter painter) {
		hitImage.setPosition(getX(), getY(), getZ());
		hitImage.onPaint(painter);

		counter.setPosition(getX(), getY() + 16, getZ());
		counter.onPaint(painter);
	}
}
