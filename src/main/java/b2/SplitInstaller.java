/*
 * Scans the verified-splits directory under the split storage's base directory and adds each
 * file's id to a static set shared across calls. install is static synchronized, so concurrent
 * installs take turns on the class lock while writing the HashSet.
 */
package b2;

import android.content.Context;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** Installs the app's verified splits: each readable one is recorded as installed by its split id. */
public class SplitInstaller {
    /** The ids of the installed splits. */
    public static final Set<String> installed = new HashSet<>();

    /** Installs every split in verified-splits; fails when one of them is not a readable APK. */
    public static synchronized boolean install(Context context, boolean emulate) throws Exception {
        W1.SplitStorage storage = new W1.SplitStorage(context);
        File verifiedDir = new File(storage.baseDir(), "verified-splits");
        W1.SplitStorage.makeDirs(verifiedDir);
        File[] files = verifiedDir.listFiles();
        // Every file is checked before any id is recorded, so one bad file returns false with the
        // set unchanged.
        if (!new N0.SplitRequest(storage, context).allAreApks(files)) {
            return false;
        }
        for (File file : files) {
            String name = file.getName();
            // Strips the four-character extension, so base.apk is recorded as base; a repeated id
            // leaves the set as it was.
            installed.add(name.substring(0, name.length() - ".apk".length()));
        }
        return true;
    }
}
