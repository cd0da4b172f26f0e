/*
 * Drawable node carrying one color value; the Painter draws it as an outline rectangle.
 */
package classes.visible;

import classes.event.Painter;

public class ColoredNode extends DrawableNode {
  private int color;

  public void onPaint(Painter painter) {
    painter.drawOutlineRect(this);
  }

  public final int getColor() {
    return color;
  }
  public final void setColor(int color) {
    this.color = color;
  }
}
