/*
 * MIDlet that runs the game loop on its own thread. Each pass fires held keys, ticks, repaints and
 * waits for the paint to finish, then sleeps out the rest of the frame delay. An exception in one
 * pass is printed and the loop goes on. Setup is split: initialize creates the display, canvas and
 * thread, and showAndStart shows the canvas and starts the thread once. The loop ends when
 * exitRequested is set, and then the MIDlet destroys itself.
 */
package classes.main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMain extends MIDlet implements Runnable {
    public static boolean exitRequested = false;

    /**
     * Target frame length in ms; throttle sleeps up to this amount.
     */
    public static long frameDelay = 33L;

    public static boolean firstStart = true;

    private GameCanvas canvas;
    private Display display;
    private Thread thread;

    public static int startCount = 0;

    protected final void destroyApp(boolean unconditional) {
    }

    protected final void pauseApp() {
    }

    public final void run() {
        try {
            while (!exitRequested) {
                long frameStart = System.currentTimeMillis();

                try {
                    canvas.fireHeldKey();
                    canvas.tick();
                    canvas.repaint();
                    // serviceRepaints blocks until paint has run, so the measured elapsed time
                    // includes drawing.
                    canvas.serviceRepaints();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                throttle(System.currentTimeMillis() -
                        frameStart);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("\u7a0b\u5e8f\u8fd0\u884c\u51fa\u9519");
        }

        exitRequested = false;
        notifyDestroyed();
    }

    /**
     * With frameDelay 33, a pass that took 10 ms sleeps 23 ms. A pass that took 40 ms only yields,
     * so time lost on slow frames is not made up.
     */
    protected final void throttle(long elapsed) {
        try {
            if (elapsed < frameDelay) {
                Thread.sleep(frameDelay - elapsed);
            } else {
                Thread.yield();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("\u7ebf\u7a0b\u9519\u8bef");
        }
    }

    protected final void startApp() {
        // The first start goes through Bootstrap. Later starts, such as a resume after pause, call
        // showAndStart, which does nothing after its first run.
        if (startCount == 0) {
            (new Bootstrap(this)).start();
            startCount++;
        } else
            showAndStart();
    }

    public void initialize() {
        display = Display.getDisplay(this);

        canvas = new GameCanvas();
        thread = new Thread(this);
    }

    /**
     * Needs initialize to have run first, since display, canvas and thread are set there.
     * firstStart keeps the thread from being started twice.
     */
    public void showAndStart() {
        if (firstStart) {
            display.setCurrent(canvas);
            thread.start();
            firstStart = false;
        }
    }

    public void setup() {
        initialize();
    }

    public void begin() {
        showAndStart();
    }
}
