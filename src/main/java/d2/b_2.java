package d2;

import android.content.Context;

/** Loads the app's splits: its context, its split storage and the verifier of new splits. */
public class b_2 {
    public final Context a;
    public final W1.l_2 b;
    public final N0.A_2 c;

    public b_2(Context context) {
        a = context;
        b = new W1.l_2(context);
        c = new N0.A_2(b, context);
    }
}
