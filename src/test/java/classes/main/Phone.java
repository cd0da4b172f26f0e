package classes.main;

import classes.manager.SceneManager;
import classes.menu.Menu;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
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
                // The host's own display access: Display.getDisplay from this thread could race the
                // game's start-up and make a second Display.
                return MIDletBridge.getCurrentMIDlet() != null && MIDletBridge.getMIDletAccess().getDisplayAccess() != null
                        && MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent() instanceof GameCanvas;
            }
        }, 20000);
        canvas = (GameCanvas) MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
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

    /** New game from the title, the story skipped with F2, until the world shows its intro prompt. */
    public static game.manager.WorldScene toWorld() throws Exception {
        toTitleMenu();
        chooseTitle(0);
        waitScene(game.manager.StoryScreen.class, 10000);
        press(SOFT_RIGHT);
        game.manager.WorldScene world = waitScene(game.manager.WorldScene.class, 10000);
        waitMenu(game.menu.NpcSubMenu.class, 10000);
        return world;
    }

    /** Presses FIRE until the open menu has typed its text and shows its options (state 4). */
    public static void toOptions() throws Exception {
        waitFor(() -> {
            if (scene().getState() == -1 && ((Menu) menu()).getState() == 4) {
                return true;
            }
            press(FIRE);
            return false;
        }, 10000);
    }

    /** Waits for a first-visit prompt (NpcSubMenu) and goes past it with F2: options, then 继续. */
    public static void passPrompt() throws Exception {
        waitMenu(game.menu.NpcSubMenu.class, 5000);
        press(SOFT_RIGHT);
        press(SOFT_RIGHT);
    }

    /** Waits until every menu is closed and the map takes keys. */
    public static void onMap() throws Exception {
        waitFor(() -> scene().getState() == 0 && menu() == null, 10000);
    }

    /** Paints the scene (and its menu) once and returns every string drawn, one per line. */
    public static String screenText() throws Exception {
        final StringBuffer text = new StringBuffer();
        scene().onPaint(new classes.event.Painter(new javax.microedition.lcdui.Graphics() {
            public void drawString(String s, int x, int y, int anchor) {
                text.append(s.toString()).append('\n');
            }

            public void setFont(javax.microedition.lcdui.Font f) {
            }

            public void setColor(int c) {
            }

            public void drawLine(int a, int b, int c, int d) {
            }

            public void drawRect(int a, int b, int c, int d) {
            }

            public void fillRect(int a, int b, int c, int d) {
            }

            public void drawImage(javax.microedition.lcdui.Image i, int x, int y, int a) {
            }

            public void drawRegion(javax.microedition.lcdui.Image i, int a, int b, int c, int d, int e, int f,
                    int g, int h) {
            }
        }));
        return text.toString();
    }

    /** Waits for a TimedMessageMenu and returns its message. */
    public static String message() throws Exception {
        Object shown = waitMenu(game.menu.TimedMessageMenu.class, 10000);
        return ((classes.menu.window.TextWindow) field(game.menu.TimedMessageMenu.class, shown, "messageLabel"))
                .getText().getText();
    }

    /** Starts a battle at a wave the way MapSelectMenu starts one, and waits until it runs. */
    public static game.manager.BattleScene toBattle(int battle, int wave) throws Exception {
        game.manager.BattleScene.battleIndex = battle;
        game.manager.BattleScene.stageIndex = wave;
        // the scene left behind is a blank one: the old scene may still be mid-frame on the game thread
        canvas.setManager(new game.manager.LoadingScene(canvas, new SceneManager(canvas), new game.manager.BattleScene(canvas)));
        final game.manager.BattleScene fight = waitScene(game.manager.BattleScene.class, 10000);
        waitFor(() -> fight.getState() == 0, 10000);
        return fight;
    }

    /** The parts of one battle layer that are of a class, in layer order. */
    public static <T> java.util.List<T> parts(game.manager.BattleScene fight, int layer, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<T>();
        for (Object part : fight.getLayer(layer).toArray()) {
            if (type.isInstance(part)) {
                found.add(type.cast(part));
            }
        }
        return found;
    }
}
