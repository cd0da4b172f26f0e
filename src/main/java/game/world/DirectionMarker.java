/*
 * Draws a waypoint marker in camera-relative coordinates: one centre arrow plus an arrow for each
 * direction whose link is not negative.
 */
package game.world;

import classes.event.Painter;
import classes.part.Part;
import game.manager.WorldScene;
import game.world.data.GameData;

public final class DirectionMarker extends Part implements GameData
{
	/**
	 * Row i is the offset for arrow i, whose index is also passed as the arrow's last argument: 0
	 * is 12 px above, 1 below, 2 left, 3 right.
	 */
	private final int[][] offsets = {
			{0, -12},
			{0, 12},
			{-12, 0},
			{12, 0}
	};
	
	private int[] links;
	
	private WorldScene camera;
	
	public DirectionMarker(WorldScene camera, int[] links)
	{
		this.camera = camera;
		setLinks(links);
	}
	
	public final void onPaint(Painter painter)
	{
		// Every arrow is drawn 48 px below the marker's top.
		painter.drawArrow(
				1,
				getLeft(), // x
				getTop() + 48, // y
				4);
		for (int i = 0; i < offsets.length; i++)
		{
			// links needs at least four entries; a negative entry hides that direction's arrow.
			if (links[i] >= 0)
			{
				painter.drawArrow(
						1,
						getLeft() + offsets[i][0], // x
						getTop() + offsets[i][1] + 48, // y
						i);
			}
		}
	}
	
	public final int getLeft()
	{
		return super.getLeft() - camera.getLeft();
	}
	
	public final int getTop()
	{
		return super.getTop() - camera.getTop();
	}

	public final void setLinks(int[] links)
	{
		// Keeps the caller's array itself, so later changes to it show at the next paint.
		this.links = links;
	}
}
