package N;

import java.util.function.Consumer;

/** Receives a delivered value. */
public final class g_2 {
    private final Consumer receiver;

    public g_2(Consumer receiver) {
        this.receiver = receiver;
    }

    public void accept(Object value) {
        receiver.accept(value);
    }
}
