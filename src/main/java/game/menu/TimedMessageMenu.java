/*
 * Shows one vertically centred line of text and reopens the parent menu either after the countdown
 * runs out in state 1 or on the first key event of type 1, whichever comes first.
 */
package game.menu;

import classes.event.KeyEvent;
import classes.event.TickEvent;
import classes.main.GameCanvas;
import classes.manager.SceneManager;
import classes.menu.Menu;
import classes.menu.window.TextWindow;

public final class TimedMessageMenu extends Menu
{
    private TextWindow messageLabel;
    private int        delayTime;

    public TimedMessageMenu(final SceneManager manager, final String message)
    {
        super(manager);
        // Vertically centred; with a screen height of 320, the 24 px label's top is (320 − 24) / 2
        // = 148.
        this.messageLabel = new TextWindow(message, 8, (GameCanvas.screenHeight - 24) >> 1, GameCanvas.screenWidth - 16, 24, 2);
        this.messageLabel.getText().setColor(0xA0410D);
        // Counted down once per tick in state 1. The parent opens on the tick after it reaches 0,
        // so the message lasts 31 ticks.
        this.delayTime = 30;
    }

    public final void onTick(final TickEvent tick)
    {
        super.onTick(tick);

        switch (this.getState())
        {
            case 1:
                if (this.delayTime > 0)
                    --this.delayTime;
                else
                    this.getManager().openMenu(this.getParent());
                break;
        }
    }

    public final void onKey(final KeyEvent keyEvent)
    {
        // Unlike onTick, this does not check the menu state.
        switch (keyEvent.getType())
        {
            case 1:
                this.getManager().openMenu(this.getParent());
                break;
        }
    }

    public final void reset()
    {
        super.reset();
        this.add(this.messageLabel);
    }
}
