/*
 * Colored node whose size tracks its string: setText measures the width with the Painter's font
 * and sets the height to one line.
 */
package classes.visible;

import classes.event.Painter;

public class TextNode extends ColoredNode {
  private String text;

  public TextNode(String text) {
    setText(text);
  }

  public void onPaint(Painter painter) {
    painter.drawLabel(this);
  }

  public final String getText() {
    return text;
  }
  public final void setText(String text) {
    this.text = text;
    setWidth(Painter.measureWidth(this.text));
    setHeight(Painter.fontHeight);
  }
}
