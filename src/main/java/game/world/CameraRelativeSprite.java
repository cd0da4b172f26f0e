package game.world;

import classes.visible.ImageNode;
import game.manager.WorldScene;

import javax.microedition.lcdui.Image;

// Reports its position relative to the camera
public final class CameraRelativeSprite extends ImageNode
{
	private WorldScene camera;
	
	public CameraRelativeSprite(WorldScene camera_, Image image_)
	{
		super(image_);
		camera = camera_;
		// Half-size offset centres the image on its position.
		setOffset(image_.getWidth() >> 1, image_.getHeight() >> 1);
	}
	
	public final int getLeft()
	{
		// Returns screen coordinates, not world coordinates.
		return super.getLeft() - camera.getLeft();
	}
	
	public final int getTop()
	{
		return super.getTop() - camera.getTop();
	}
	
}
