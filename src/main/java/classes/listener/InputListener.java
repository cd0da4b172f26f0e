/*
 * Adds key events, which are delivered only while acceptsKeys returns true.
 */
package classes.listener;

import classes.event.KeyEvent;

public interface InputListener extends GameListener {

    public abstract void onKey(KeyEvent event);

    public abstract boolean acceptsKeys();
}
