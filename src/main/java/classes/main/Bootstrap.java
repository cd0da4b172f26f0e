package classes.main;

/**
 * Starts the MIDlet off the host's thread: sets the GameMain up, then shows its canvas and
 * starts its loop.
 */
public class Bootstrap extends Thread {
    private final GameMain main;

    public Bootstrap(GameMain main) {
        this.main = main;
    }

    public void run() {
        main.setup();
        main.begin();
    }
}
