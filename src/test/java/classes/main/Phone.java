package classes.main;

import classes.manager.SceneManager;
import classes.menu.Menu;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import javax.microedition.lcdui.Display;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Boots GameMain in MicroEmulator's headless mode (the game's classes are the test's own, through
 * the system class loader) and presses keys on its canvas, as a player would.
 */
public final class Phone {
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    public static GameCanvas canvas;

    public static GameCanvas boot(final String... hostOptions) throws Exception {
        Thread host = new Thread(new Runnable() {
            public void run() {
                java.util.List<String> args = new java.util.ArrayList<String>(java.util.Arrays.asList(hostOptions));
                args.addAll(java.util.Arrays.asList("--appclassloader", "system", "--resizableDevice", "240", "320",
                        "classes.main.GameMain"));
                Headless.main(args.toArray(new String[0]));
            }
        });
        host.setDaemon(true);
        host.start();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return MIDletBridge.getCurrentMIDlet() != null
                        && Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof GameCanvas;
            }
        }, 20000);
        canvas = (GameCanvas) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
        return canvas;
    }

    /** Presses and releases a key through the phone's event queue, holding it for two frames. */
    public static void press(int key) throws InterruptedException {
        hold(key, 80);
    }

    public static void press(int key, int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            press(key);
        }
    }

    public static void hold(int key, long ms) throws InterruptedException {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        display.keyPressed(key);
        Thread.sleep(ms);
        display.keyReleased(key);
        Thread.sleep(80);
    }

    /** Skips the intro with key presses, up to the title menu (step 3). */
    public static game.manager.TitleScene toTitleMenu() throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                if (!(scene() instanceof game.manager.TitleScene)) {
                    press(FIRE);
                }
                return ((Integer) field(game.manager.TitleScene.class, null, "step")) == 2;
            }
        }, 30000);
        press(FIRE);
        return (game.manager.TitleScene) scene();
    }

    /** Moves the title cursor to an entry and confirms it. */
    public static void chooseTitle(int entry) throws Exception {
        while (game.manager.TitleScene.menuIndex < entry) {
            press(DOWN);
        }
        while (game.manager.TitleScene.menuIndex > entry) {
            press(UP);
        }
        press(FIRE);
    }

    public static SceneManager scene() {
        return canvas.getManager();
    }

    /** Waits until the canvas runs a scene of this class. */
    public static <T> T waitScene(final Class<T> type, long ms) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return type.isInstance(scene());
            }
        }, ms);
        return type.cast(scene());
    }

    /** The menu the scene shows, or null. */
    public static Object menu() throws Exception {
        return field(SceneManager.class, scene(), "menu");
    }

    public static <T> T waitMenu(final Class<T> type, long ms) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return type.isInstance(menu()) && scene().getState() == -1 && ((Menu) menu()).getState() == 1;
            }
        }, ms);
        return type.cast(menu());
    }

    public static Object field(Class<?> owner, Object target, String name) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    public static void waitFor(Callable<Boolean> condition, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + ms + " ms");
            }
            Thread.sleep(30);
        }
    }
}
