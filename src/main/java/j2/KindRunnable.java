/*
 * Dispatches on kind when run. Any kind other than 17 does nothing, and kind 17 casts first, so an
 * object of the wrong type throws ClassCastException.
 */
package j2;

/** Runs a small action chosen by {@link #kind}; 17 hands the second value to the first, a {@code N.ValueReceiver}. */
public final class KindRunnable implements Runnable {
    public final int kind;
    private final Object first;
    private final Object second;

    public KindRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 17:
                ((N.ValueReceiver) first).accept(second);
                break;
        }
    }
}
