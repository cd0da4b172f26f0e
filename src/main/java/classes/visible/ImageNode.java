/*
 * Drawable node showing one Image through the Painter's sprite drawing, with a separate x/y pair.
 * Setting the image also sets the part's size, from the image's own dimensions or from given ones.
 */
package classes.visible;

import classes.event.Painter;

import javax.microedition.lcdui.Image;

public class ImageNode extends DrawableNode {
  private Image image;
  private int posX;
  private int posY;

  public ImageNode(Image image, int width, int height) {
    setImageWithSize(image, width, height);
  }

  public ImageNode(Image image) { setImage(image); }

  /**
   * Final, so subclasses change what is drawn only by swapping the image.
   */
  public final void onPaint(Painter painter) {
    painter.drawSprite(this);
  }

  public final int getPosX() {
    return posX;
  }
  public final int getPosY() {
    return posY;
  }
  public final Image getImage() {
    return image;
  }

  public final void setPosition(int x, int y) {
    setPosX(x);
    setPosY(y);
  }
  public final void setPosX(int x) {
    posX = x;
  }
  public final void setPosY(int y) {
    posY = y;
  }
  /**
   * Size follows the image, e.g. a 16x24 image makes the node 16 wide and 24 high.
   */
  public final void setImage(Image image) { setImageWithSize(image, image.getWidth(), image.getHeight()); }
  public final void setImageWithSize(Image image, int width, int height) {
    this.image = image;
    setSize(width, height);
  }
}
