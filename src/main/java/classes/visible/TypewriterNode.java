/*
 * Reveals text one character per tick inside a box split into pages of columns times rows
 * characters. onTick grows the shown range up to the current page limit and records a state.
 * advancePage reads that state to either finish the page or move to the next one. onPaint draws
 * only the current page's revealed characters on a grid.
 */
package classes.visible;

import classes.event.Painter;
import classes.event.TickEvent;

import javax.microedition.lcdui.Graphics;

public final class TypewriterNode extends TextNode {
  private int columns;
  private byte state;
  private int rows;
  private int charsPerPage;
  private int pageStart;
  private int visibleCount;
  private int length;
  private int revealLimit;

  public TypewriterNode(String text, int width, int height) {
    super(text);
    setTextWithSize(text, width, height);
  }

  // state: 0 = still revealing, 1 = page complete, 2 = whole text shown
  public final void onTick(TickEvent tickEvent) {
    // The state is recomputed only here, so advancePage acts on the state from the last tick.
    if (visibleCount < revealLimit) {
      visibleCount = visibleCount + 1;
      state = 0;
      return;
    }
    if (visibleCount >= length) {
      state = 2;
      return;
    }
    state = 1;
  }

  public final void onPaint(Painter painter) {
    painter.getGraphics().setColor(getColor());
    for (int i = pageStart; i < visibleCount; i++) {
      // Character i sits in cell i - pageStart, row-major: with 8 columns, page offset 9 lands in
      // column 1, row 1.
      painter.getGraphics().drawString(getText().substring(i, i + 1),
                                       getLeft() + ((i - pageStart) % columns) * Painter.hanWidth,
                                       getTop() + ((i - pageStart) / columns) * Painter.fontHeight, Graphics.TOP | Graphics.LEFT);
    }
  }

  public final byte getState() {
    return state;
  }

  public final void advancePage() {
    // While revealing, the rest of the page shows at once; on a full page, the next page starts at
    // the old limit, capped at the text length. State 2 does nothing.
    switch (getState()) {
      case 0:
        visibleCount = revealLimit;
        return;
      case 1:
        pageStart = revealLimit;
        revealLimit = Math.min(revealLimit + charsPerPage, length);
        return;
    }
    return;
  }

  public final void rewind() {
    revealLimit = Math.min(length, charsPerPage);
    pageStart = 0;
    visibleCount = pageStart;

  }

  public final void setTextWithSize(String text, int width, int height) {
    setText(text);
    // Runs after setText so the given box replaces the measured width and one-line height.
    setSize(width, height);
    length = text.length();
    // E.g. a 96x48 box with 12-wide cells and 16-high lines gives 8 columns, 3 rows and 24
    // characters a page, so a 50-character text pages at 0, 24 and 48.
    columns = width / Painter.hanWidth;
    rows = height / Painter.fontHeight;
    charsPerPage = columns * rows;
    revealLimit = Math.min(length, charsPerPage);
    pageStart = 0;
    visibleCount = pageStart;

  }

  public final void resetText(String text) {
    setTextWithSize(text, getWidth(), getHeight());
  }
}
