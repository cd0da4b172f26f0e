/*
 * Splash scene that shows logos in timed phases, then hands control to a loading scene that leads
 * on to the title scene. reset enters phase 1, which shows one logo on white and moves to phase 2
 * after 2000 ms or a key press. Phase 2 loads its images and plays a short animation on black.
 * First a sprite strip is stepped by source row, then a spinner frame by frame, then the logo is
 * left still. When 2000 ms have passed since phase 2 began, or a key is pressed, the canvas
 * manager is replaced by a LoadingScene.
 */
package classes.manager;

import classes.event.KeyEvent;
import classes.event.Painter;
import classes.event.TickEvent;
import classes.main.GameCanvas;
import classes.part.Part;
import classes.visible.AnimatedImageNode;
import classes.visible.ImageNode;

import game.manager.LoadingScene;
import game.manager.TitleScene;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class IntroScene extends SceneManager {
    private Image logo;

    private AnimatedImageNode logoSpinner;

    /**
     * Ranges over 0 to 2. Every change goes through setPhase, so the images and the phase clock
     * are set with it.
     */
    private int phase;

    /**
     * Wall-clock time in ms when the current phase began; both timeouts measure from here.
     */
    private long phaseStart;

    /**
     * Animation step within phase 2: 0 is the sprite strip, 1 the spinner, 2 the still logo.
     */
    private int subPhase;

    private ImageNode logoSprite;

    public IntroScene(GameCanvas canvas) {
        super(canvas);
    }

    public final void onTick(TickEvent event) {
        switch (phase) {
        case 0:
        case 1:

            // Phases 0 and 1 each advance after 2000 ms. From 1 this reaches phase 2, whose
            // setPhase loads the animation images.
            if (System.currentTimeMillis() - phaseStart >= 2000L) {
                setPhase((byte) (phase + 1));
            }

            break;

        case 2:

            // The timeout is checked before the animation, so the handover happens at 2000 ms
            // whatever subPhase has been reached.
            if (System.currentTimeMillis() - phaseStart >= 2000L) {
                getCanvas()
                          .setManager(new LoadingScene(
                                    getCanvas(), this, new TitleScene(getCanvas())));
            } else {
                switch (subPhase) {
                case 0:

                    // Steps only on even ticks, halving the speed. If posY starts at 0 it goes to
                    // 24, then 48, and the next even tick moves on to subPhase 1.
                    if (event.getTick() % 2 == 0) {
                        if (logoSprite.getPosY() < 48) {
                            logoSprite.setPosY(
                                    logoSprite.getPosY() + 24);
                        } else {
                            subPhase = 1;
                        }
                    }

                    break;

                case 1:

                    if (event.getTick() % 2 == 0) {

                        // Frames run up to index 4. From 0 that takes four steps, then one more
                        // even tick sets subPhase 2 and the spinner is no longer drawn.
                        if (logoSpinner.getFrameIndex() >= 4) {
                            subPhase = 2;
                        } else {
                            logoSpinner.setFrameIndex(
                                    logoSpinner.getFrameIndex() + 1);
                        }
                    }

                    break;
                }
            }

            break;
        }
    }

    public final void onKey(KeyEvent event) {
        switch (phase) {
        case 0:
        case 1:

            // Only type 1, a key press, skips ahead; release and held events do nothing here.
            switch (event.getType()) {
            case 1:
                setPhase((byte) (phase + 1));
                break;
            }

            break;

        case 2:

            switch (event.getType()) {
            case 1:
                // A press during phase 2 hands over at once instead of waiting for the timer.
                getCanvas()
                          .setManager(new LoadingScene(
                                    getCanvas(), this, new TitleScene(getCanvas())));
                break;
            }

            break;
        }
    }

    /**
     * Starts at phase 1, so logo1.png is loaded and the phase clock starts now.
     */
    public final void reset() {
        setPhase((byte) 1);
    }

    public final void onPaint(Painter painter) {
        switch (phase) {
        case 0:
        case 1:
            // White full-screen background with the phase's logo centred on it.
            painter.getGraphics().setColor(16777215);
            painter.getGraphics().fillRect(0, 0,
                    GameCanvas.screenWidth, GameCanvas.screenHeight);

            painter.getGraphics().drawImage(logo,
                    GameCanvas.screenWidth >> 1,
                    GameCanvas.screenHeight >> 1,
                    Graphics.VCENTER | Graphics.HCENTER);

            break;

        case 2:
            // Phase 2 paints on black, and what is drawn on top depends on subPhase.
            painter.getGraphics().setColor(0);
            painter.getGraphics().fillRect(0, 0,
                    GameCanvas.screenWidth, GameCanvas.screenHeight);

            switch (subPhase) {
            case 0:
                logoSprite.onPaint(painter);
                break;

            case 1:
                painter.getGraphics().drawImage(logo,
                        GameCanvas.screenWidth >> 1,
                        GameCanvas.screenHeight >> 1,
                        Graphics.VCENTER | Graphics.HCENTER);

                logoSpinner.onPaint(painter);

                break;

            case 2:
                painter.getGraphics().drawImage(logo,
                        GameCanvas.screenWidth >> 1,
                        GameCanvas.screenHeight >> 1,
                        Graphics.VCENTER | Graphics.HCENTER);

                break;
            }

            break;
        }
    }

    /**
     * For 0 to 2, loads /res/image/logo/logo<phase>.png and restarts the phase clock. Phase 2 also
     * loads spinner frames l0 to l4 and the 168x24 sprite strip, both placed at screen centre. Any
     * other value only stores the phase, so onTick, onKey and onPaint then do nothing.
     */
    public final void setPhase(byte phase) {
        this.phase = phase;

        switch (phase) {
        case 0:
            logo = Part.loadImage("/res/image/logo/logo" +
                    phase + ".png");

            phaseStart = System.currentTimeMillis();

            break;

        case 1:
            logo = Part.loadImage("/res/image/logo/logo" +
                    phase + ".png");

            phaseStart = System.currentTimeMillis();

            break;

        case 2:
            logo = Part.loadImage("/res/image/logo/logo" +
                    phase + ".png");

            phaseStart = System.currentTimeMillis();

            Image[] images = new Image[5];

            for (int i = 0; i < images.length; i++) {
                images[i] = Part.loadImage("/res/image/logo/l" + i +
                        ".png");
            }

            logoSpinner = new AnimatedImageNode(images);

            logoSpinner.setPosition(
                    GameCanvas.screenWidth >> 1,
                    GameCanvas.screenHeight >> 1,
                    0);

            logoSpinner.setOffset(50, 29);

            logoSprite = new ImageNode(Part.loadImage(
                    "/res/image/logo/s.png"), 168, 24);

            logoSprite.setPosition(
                    GameCanvas.screenWidth >> 1,
                    GameCanvas.screenHeight >> 1,
                    0);

            // Offset is half the 168x24 region.
            logoSprite.setOffset(84, 12);

            break;
        }
    }
}
