/*
 * Full-screen canvas that owns the current scene and feeds it input, frame ticks and painting. The
 * game loop calls fireHeldKey, then tick, then repaint each frame. paint draws the scene into one
 * shared off-screen image and copies that to the screen in one step. Presses and releases update a
 * held-key bitmask: the scene gets an event carrying just that key, and once per frame it also
 * gets a held event with the whole mask. Each call to the scene is skipped while the scene is null
 * or its matching flag is false.
 */
package classes.main;

import classes.event.KeyEvent;
import classes.event.Painter;
import classes.event.TickEvent;
import classes.manager.IntroScene;
import classes.manager.SceneManager;
import classes.tool.BgmPlayer;
import classes.tool.GameConfig;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas {
    public static int screenHeight;

    public static int bgmTrack = -1;

    public static int screenWidth;

    /**
     * Shared off-screen target, set in the constructor and read by paint.
     */
    public static Graphics bufferGraphics;
    public static Image buffer;

    private int backgroundColor;

    private SceneManager manager;

    /**
     * Counts tick calls. IntroScene tests this value for even ticks.
     */
    private int tickCount;

    /**
     * Bits of the keys held right now: OR-ed in on press and cleared on release.
     */
    private int keyMask;

    public GameCanvas() {
        // Full-screen mode is set first so the width and height read next are the full screen's,
        // and the buffer matches them.
        super.setFullScreenMode(true);

        screenWidth = super.getWidth();
        screenHeight = super.getHeight();

        buffer = Image.createImage(screenWidth, screenHeight);
        bufferGraphics = buffer.getGraphics();

        GameConfig.load();
        GameConfig.apply();
        GameConfig.init();

        // The intro scene is the first manager; its reset starts phase 1.
        manager = new IntroScene(this);
        manager.reset();
    }

    protected final void tick() {
        // The music call runs on every tick, even when there is no scene.
        BgmPlayer.play(bgmTrack);

        if (getManager() != null &&
                getManager().isTickable()) {
            getManager().onTick(
                    new TickEvent(tickCount));
        }

        // Counted even when the scene is not tickable, so the value keeps pace with frames.
        tickCount++;
    }

    // maps a key code to its bit in the key mask
    private int keyToMask(int keyCode) {
        // Keys with no match, including unmatched game actions, give 0. For example, KEY_NUM5
        // gives 32, and a code whose game action is FIRE gives 32768.
        int mask = 0;

        switch (keyCode) {
        case Canvas.KEY_NUM0:
            mask = 1;
            break;

        case Canvas.KEY_NUM1:
            mask = 2;
            break;

        case Canvas.KEY_NUM2:
            mask = 4;
            break;

        case Canvas.KEY_NUM3:
            mask = 8;
            break;

        case Canvas.KEY_NUM4:
            mask = 16;
            break;

        case Canvas.KEY_NUM5:
            mask = 32;
            break;

        case Canvas.KEY_NUM6:
            mask = 64;
            break;

        case Canvas.KEY_NUM7:
            mask = 128;
            break;

        case Canvas.KEY_NUM8:
            mask = 256;
            break;

        case Canvas.KEY_NUM9:
            mask = 512;
            break;

        case Canvas.KEY_STAR:
            mask = 1024;
            break;

        case Canvas.KEY_POUND:
            mask = 2048;
            break;

        case -6:
            mask = 131072;
            break;

        case -7:
            mask = 262144;
            break;

        case -8:
            mask = 524288;
            break;

        // Codes not listed above fall back to the platform game action, so direction and fire keys
        // are found by action rather than raw code.
        default:
            switch (super.getGameAction(keyCode)) {
            case Canvas.UP:
                mask = 4096;
                break;

            case Canvas.LEFT:
                mask = 16384;
                break;

            case Canvas.RIGHT:
                mask = 65536;
                break;

            case Canvas.DOWN:
                mask = 8192;
                break;

            case Canvas.FIRE:
                mask = 32768;
                break;
            }
        }

        return mask;
    }

    public final SceneManager getManager() {
        return manager;
    }

    public final void hideNotify() {
    }

    protected final void keyPressed(int keyCode) {
        // The event carries only this key's bit (type 1), while keyMask keeps every held key for
        // the per-frame held event.
        int mask = keyToMask(keyCode);
        keyMask |= mask;

        if (getManager() != null &&
                getManager().acceptsKeys()) {
            getManager().onKey(
                    new KeyEvent(1, mask));
        }
    }

    protected final void keyReleased(int keyCode) {
        int mask = keyToMask(keyCode);
        // Clears just this key's bit. A key mapped to 0 leaves the mask as it was but still sends
        // a release event (type 2) with mask 0.
        keyMask &= ~mask;

        if (getManager() != null &&
                getManager().acceptsKeys()) {
            getManager().onKey(
                    new KeyEvent(2, mask));
        }
    }

    protected final void keyRepeated(int keyCode) {
    }

    protected final void paint(Graphics graphics) {
        // The whole buffer is cleared every frame so nothing from the previous frame remains under
        // the scene.
        bufferGraphics.setColor(backgroundColor);
        bufferGraphics.fillRect(0, 0, screenWidth,
                screenHeight);

        if (getManager() != null &&
                getManager().isPaintable()) {
            // A new Painter each frame, bound to the buffer rather than the screen graphics passed
            // in.
            getManager().onPaint(
                    new Painter(
                            bufferGraphics));
        }

        // One copy to the screen after all scene drawing, so the screen only ever gets a finished
        // buffer.
        graphics.drawImage(buffer, 0, 0,
                Graphics.TOP | Graphics.LEFT);
    }

    protected final void pointerDragged(int x, int y) {
    }

    protected final void pointerPressed(int x, int y) {
    }

    protected final void pointerReleased(int x, int y) {
    }

    /**
     * Runs the scene's update, then sends a type 3 event with the full held mask. Both are skipped
     * unless the scene is updatable, and the event is still sent with mask 0 when no key is held.
     */
    protected final void fireHeldKey() {
        if (getManager() != null &&
                getManager().isUpdatable()) {
            getManager().update();

            if (getManager().acceptsKeys()) {
                getManager().onKey(
                        new KeyEvent(3, keyMask));
            }
        }
    }

    /**
     * Later events go to the new scene; IntroScene uses this to hand over to the loading scene.
     */
    public final void setManager(SceneManager manager) {
        this.manager = manager;
    }

    public final void showNotify() {
    }
}
