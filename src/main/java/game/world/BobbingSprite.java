/*
 * An image whose z bobs between -4 and 4, one step every second tick, and whose position is
 * reported relative to the camera.
 */
package game.world;

import classes.event.TickEvent;
import classes.tool.TrigMath;
import classes.visible.ImageNode;
import game.manager.WorldScene;

import javax.microedition.lcdui.Image;

public final class BobbingSprite extends ImageNode
{
	private boolean rising;
	private WorldScene camera;
	
	public BobbingSprite(WorldScene camera, Image image)
	{
		super(image);
		this.camera = camera;
		setZ(-4 + TrigMath.randomBelow(8));
	}
	
	// Overrides default
	public final void onTick(TickEvent tickEvent)
	{
		// Direction flips only on the tick that finds a limit, so the sprite pauses there for one
		// step; rising starts false, so it first moves down.
		if ((tickEvent.getTick() % 2) == 0)
		{
			if (rising)
			{
				if (getDepth() < 4)
				{
					moveZ(1);
				}
				else
				{
					rising = false;
				}
			}
			else
			{
				if (getDepth() > -4)
				{
					moveZ(-1);
				}
				else
				{
					rising = true;
				}
			}
		}
	}

	public final int getLeft()
	{
		// Subtracting the camera's left and top turns world coordinates into screen coordinates.
		return super.getLeft() - camera.getLeft();
	}
	
	public final int getTop()
	{
		return super.getTop() - camera.getTop();
	}

}
