/*
 * Builds one split storage from the context and hands that same object to the verifier, so the
 * verifier and the loader share it.
 */
package d2;

import android.content.Context;

/** Loads the app's splits: its context, its split storage and the verifier of new splits. */
public class SplitCompatLoader {
    public final Context context;
    public final W1.SplitStorage storage;
    public final N0.SplitRequest verifier;

    public SplitCompatLoader(Context context) {
        this.context = context;
        storage = new W1.SplitStorage(context);
        verifier = new N0.SplitRequest(storage, context);
    }
}
