package W1;

import android.os.Bundle;

/** The parameters of an event. */
public class EventParams {
    public final Bundle O;

    public EventParams(Bundle params) {
        this.O = params;
    }

    /** A copy that the caller may change. */
    public Bundle k() {
        return new Bundle(O);
    }
}
