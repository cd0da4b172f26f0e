/*
 * Carries the canvas frame counter to onTick handlers.
 */
package classes.event;

public final class TickEvent extends Event {
    private int tick;

    public TickEvent(int tick) {
        this.tick = tick;
    }

    public final int getTick() {
        return tick;
    }
}
