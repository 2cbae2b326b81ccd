/*
 * Forwards each delivered value unchanged to a wrapped Consumer, on the calling thread.
 */
package N;

import java.util.function.Consumer;

/** Receives a delivered value. */
public final class ValueReceiver {
    private final Consumer receiver;

    public ValueReceiver(Consumer receiver) {
        this.receiver = receiver;
    }

    public void accept(Object value) {
        receiver.accept(value);
    }
}
