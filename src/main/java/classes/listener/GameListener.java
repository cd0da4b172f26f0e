/*
 * Per-frame scene callbacks. GameCanvas checks isTickable, isUpdatable and isPaintable before it
 * calls onTick, update and onPaint.
 */
package classes.listener;

import classes.event.Painter;
import classes.event.TickEvent;

public interface GameListener {

    public abstract void onTick(TickEvent event);

    public abstract void onEnter();

    public abstract void reset();

    public abstract void onPaint(Painter painter);

    public abstract void update();

    public abstract boolean isTickable();

    public abstract boolean isUpdatable();

    public abstract boolean isPaintable();
}
