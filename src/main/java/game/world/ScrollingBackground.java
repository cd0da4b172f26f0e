/*
 * Tiles one image over a width by height area and scrolls it left one pixel per tick. Painting
 * offsets each tile by the camera and skips tiles fully off screen, with one ImageNode
 * repositioned and painted for every tile.
 */
package game.world;

import classes.event.Painter;
import classes.event.TickEvent;
import classes.main.GameCanvas;
import classes.part.Part;
import classes.visible.ImageNode;
import game.manager.WorldScene;

import javax.microedition.lcdui.Image;

public final class ScrollingBackground extends Part
{
	private ImageNode sprite;
	private int tileWidth;
	private int tileHeight;
	private int columnCount;
	private int rowCount;
	
	private WorldScene camera;
	
	public ScrollingBackground(WorldScene camera, Image tile, int width, int height)
	{
		this.camera = camera;
		setSize(width, height);
		sprite = new ImageNode(tile);
		tileWidth = tile.getWidth();
		tileHeight = tile.getHeight();
		// Columns round up, and one extra column and row cover partly visible tiles; width 176 with
		// 32px tiles gives 7 columns, which still reach the right edge when scrolled nearly a tile.
		columnCount = ((getWidth() + tileWidth - 1) / tileWidth) + 1;
		// Rows do not round up; height 100 with 32 px tiles gives 3 + 1 = 4 rows.
		rowCount = (getHeight() / tileHeight) + 1;
	}
	
	public final void onTick(TickEvent tickEvent)
	{
		// With 32 px tiles x runs 0, -1, ... down to -32 and then snaps back to 0; the tiles
		// repeat every tile width, so the jump does not show.
		if (getLeft() <= -tileWidth)
		{
			setX(0);
		}
		else
		{
			moveX(-1);
		}
	}
	
	public final void onPaint(Painter painter)
	{
		for (int i = 0; i < rowCount; i++)
		{
			final int spriteY = getTop() - camera.getTop() + (i * tileHeight);
			if (spriteY > -tileHeight)
			{
				// Rows go down the screen, so once one starts at or below the bottom every later
				// row does too and painting can end.
				if (spriteY >= GameCanvas.screenHeight) return;
				for (int j = 0; j < columnCount; j++)
				{
					final int spriteX = getLeft() - camera.getLeft() + (j * tileWidth);
					if (spriteX > -tileWidth)
					{
						// Only this row stops here; the next row starts again from column 0.
						if (spriteX >= GameCanvas.screenWidth) break;
						sprite.setXY(spriteX, spriteY);
						sprite.onPaint(painter);
					}
				}
			}
		}
	}
}
