package w1;

import android.content.Intent;

/** A received message: its intent. */
public final class a_2 {
    public final Intent O;

    public a_2(Intent intent) {
        this.O = intent;
    }
}
