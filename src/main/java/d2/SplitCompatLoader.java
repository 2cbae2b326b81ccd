package d2;

import android.content.Context;

/** Loads the app's splits: its context, its split storage and the verifier of new splits. */
public class SplitCompatLoader {
    public final Context a;
    public final W1.SplitStorage b;
    public final N0.SplitRequest c;

    public SplitCompatLoader(Context context) {
        a = context;
        b = new W1.SplitStorage(context);
        c = new N0.SplitRequest(b, context);
    }
}
