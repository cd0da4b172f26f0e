package classes.main;

import javax.microedition.lcdui.Display;

/**
 * Starts the MIDlet off the host's thread: sets the GameMain up, then shows its canvas and
 * starts its loop.
 */
public class Bootstrap extends Thread {
    private final GameMain main;

    public Bootstrap(GameMain main) {
        this.main = main;
        // The host makes a MIDlet's Display lazily and without a lock: get it here, on the host's
        // thread, so that setup() on this thread finds the same one.
        Display.getDisplay(main);
    }

    public void run() {
        main.setup();
        main.begin();
    }
}
