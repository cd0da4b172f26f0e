/*
 * An image node anchored at its centre.
 */
package game.world;

import classes.visible.ImageNode;
import game.manager.WorldScene;

import javax.microedition.lcdui.Image;

// Reports its position relative to the camera
public final class CameraRelativeSprite extends ImageNode
{
	private WorldScene camera;
	
	public CameraRelativeSprite(WorldScene camera, Image image)
	{
		super(image);
		this.camera = camera;
		// Halving by shift rounds down, so a 33x21 image gets offset 16, 10.
		setOffset(image.getWidth() >> 1, image.getHeight() >> 1);
	}
	
	public final int getLeft()
	{
		// Subtracting the camera's left and top turns world coordinates into screen coordinates
		// for painting.
		return super.getLeft() - camera.getLeft();
	}
	
	public final int getTop()
	{
		return super.getTop() - camera.getTop();
	}
	
}
