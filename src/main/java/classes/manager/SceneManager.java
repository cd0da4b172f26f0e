/*
 * Base scene that routes each frame's calls between a background part, a menu and the inherited
 * container, based on a state byte. When a part is set, it is ticked, painted and updated first in
 * every state. In state 0, ticks, painting and updates go to the container and keys go to the
 * listener. In states -1 and -2 they go to the active menu. openMenu queues a menu and enters -2,
 * where the current menu is ticked until its state reaches 3. Then the queued menu is reset and
 * shown in state -1; with none queued, the scene returns to 0 and drops its part.
 */
package classes.manager;

import classes.event.KeyEvent;
import classes.event.Painter;
import classes.event.TickEvent;
import classes.listener.InputListener;
import classes.main.GameCanvas;
import classes.menu.Menu;
import classes.part.Container;
import classes.part.Part;

public class SceneManager extends Container implements InputListener {
    private GameCanvas canvas;

    private InputListener listener;
    private Menu menu;
    private Part currentPart;

    private byte state;
    private Menu pendingMenu;

    public SceneManager(GameCanvas canvas) {
        this.canvas = canvas;

        // -100 matches no case, so until setState is called the part still ticks, paints and
        // updates, but keys and everything else do nothing.
        setState((byte) -100);
    }

    // states: -2 switching menus, -1 menu shown, 0 normal scene
    public void onTick(TickEvent event) {
        if (getPart() != null) {
            getPart().onTick(event);
        }

        switch (getState()) {
        case -2:

            if (menu != null) {
                menu.onTick(event);

                // States 0, 1 and 4 call onEnter on every tick they last. State 3 drops the menu
                // so that the next tick can install the pending one.
                switch (menu.getState()) {
                case 0:
                case 1:
                case 4:
                    menu.onEnter();
                    break;

                case 3:
                    menu = null;
                    break;
                }
            } else if (pendingMenu != null) {
                menu = pendingMenu;

                menu.reset();
                pendingMenu = null;

                setState((byte) -1);
            } else {
                // With no menu left and none pending, the scene goes back to state 0 and the part
                // is cleared.
                setState((byte) 0);

                if (getPart() != null) {
                    setPart(null);
                }
            }

            break;

        case -1:

            if (menu != null) {
                menu.onTick(event);
            }

            break;

        case 0:
            super.onTick(event);
            break;
        }
    }

    public void onKey(KeyEvent event) {
        switch (getState()) {
        case -2:
        case -1:

            if (menu != null && menu.acceptsKeys()) {
                menu.onKey(event);
            }

            break;

        case 0:

            // In state 0, keys go only to the listener set by setListener.
            if (getListener() != null) {
                if (getListener().acceptsKeys()) {
                    getListener().onKey(event);
                }
            }

            break;
        }
    }

    public void onPaint(Painter painter) {
        // The part is painted before the menu or container, so those draw over it.
        if (getPart() != null) {
            getPart().onPaint(painter);
        }

        switch (getState()) {
        case -2:
        case -1:

            if (menu != null &&
                    menu.isPaintable()) {
                menu.onPaint(painter);
            }

            break;

        case 0:
            super.onPaint(painter);
            break;
        }
    }

    public void update() {
        if (getPart() != null) {
            getPart().update();
        }

        switch (getState()) {
        case -2:
        case -1:

            if (menu != null &&
                    menu.isTickable()) {
                menu.update();
            }

            break;

        case 0:
            super.update();
            break;
        }
    }

    public final InputListener getListener() {
        return listener;
    }

    public final GameCanvas getCanvas() {
        return canvas;
    }

    public final boolean acceptsKeys() {
        return true;
    }

    public final Part getPart() {
        return currentPart;
    }

    public final byte getState() {
        return state;
    }

    public final void setListener(InputListener listener) {
        this.listener = listener;
    }

    public final void setPart(Part part) {
        this.currentPart = part;
    }

    /**
     * A queued menu does not replace the current one straight away. With menu M open and N queued,
     * M keeps ticking in state -2 until its state is 3. That tick drops M, and the next tick
     * installs N, resets it and enters -1.
     */
    public void openMenu(Menu menu) {
        this.pendingMenu = menu;

        setState((byte) -2);
    }

    public final void setState(byte state) {
        this.state = state;
    }
}
