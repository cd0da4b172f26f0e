/*
 * A 24x24 star centred on its position, with a random frame out of six.
 */
package game.title;

import classes.event.TickEvent;
import classes.tool.TrigMath;
import classes.visible.ImageNode;

import javax.microedition.lcdui.Image;

public final class TitleStar extends ImageNode
{
	private int phase;
	
	public TitleStar(Image starImage, int x, int y)
	{
		super(starImage, 24, 24);
		setXY(x, y);
		setOffset(12, 12);
		setPosX(TrigMath.randomBelow(6) * 24);
		phase = TrigMath.randomBelow(8);
	}
	
	public final void onTick(TickEvent tickEvent)
	{
		if (getY() > 0)
		{
			// The rise step starts at a random phase and grows each tick, so the star speeds up
			// (phase 3 moves 3, then 4, then 5) until its y is no longer above 0.
			moveY(-phase);
			phase++;
		}
		else
		{
			setAnimFrames(0);
		}
	}
}
