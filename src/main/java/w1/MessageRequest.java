/*
 * All fields are final and set once; data is the caller's Bundle itself, so later changes to it
 * stay visible.
 */
package w1;

import android.os.Bundle;

/** A request to the messaging service: id, what it asks (2: message handled), its data and kind. */
public final class MessageRequest {
    public final int id;
    public final int what;
    public final Bundle data;
    public final int kind;

    public MessageRequest(int id, int what, Bundle data, int kind) {
        this.id = id;
        this.what = what;
        this.data = data;
        this.kind = kind;
    }
}
