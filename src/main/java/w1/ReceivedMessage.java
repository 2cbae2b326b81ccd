/*
 * Keeps the caller's intent itself, which stays mutable.
 */
package w1;

import android.content.Intent;

/** A received message: its intent. */
public final class ReceivedMessage {
    public final Intent intent;

    public ReceivedMessage(Intent intent) {
        this.intent = intent;
    }
}
