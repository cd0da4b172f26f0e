/*
 * Key notice built by GameCanvas. Its type is 1 for a press, 2 for a release and 3 for held keys,
 * and it also carries a key bitmask.
 */
package classes.event;

public final class KeyEvent {
    private int type;

    private int keyMask;

    public KeyEvent(int type, int keyMask) {
        this.type = type;
        this.keyMask = keyMask;
    }

    /**
     * True only when every bit in keys is set in the mask, so keys of 0 always passes. With mask
     * 48, hasKeys(16) is true and hasKeys(80) is false.
     */
    public final boolean hasKeys(int keys) {
        if ((getKeyMask() & keys) == keys) {
            return true;
        }

        return false;
    }

    public final int getType() {
        return type;
    }

    public final int getKeyMask() {
        return keyMask;
    }
}
