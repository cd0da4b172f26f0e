/*
 * Base visible part whose default painting asks the Painter for a selection rectangle.
 */
package classes.visible;

import classes.event.Painter;
import classes.part.Part;

public class DrawableNode extends Part {
  public void onPaint(Painter painter) {
    painter.drawSelectionRect(this);
  }
}
