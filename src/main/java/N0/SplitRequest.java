/*
 * One object serves two roles, chosen by the constructor: an install request carrying callback,
 * intent, context and installer, or a split-file verifier with storage and context. The first
 * field holds the callback in one role and the storage in the other, so readers must cast it for
 * the role they built. The verifier checks files in two passes. allAreApks tests that each file is
 * a zip with a manifest entry, and allOfThisPackage parses each file as a package archive and
 * compares its package name with the app's.
 */
package N0;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * A split install request (callback, intent, context and installer), or the verifier of split
 * files (storage and context).
 */
public class SplitRequest {
    public Object callbackOrStorage;
    public Object intent;
    public Object context;
    public Object installer;

    public SplitRequest(c2.InstallCallback callback, Intent intent, Context context, c2.SplitInstallManager installer) {
        callbackOrStorage = callback;
        this.intent = intent;
        this.context = context;
        this.installer = installer;
    }

    public SplitRequest(W1.SplitStorage storage, Context context) {
        callbackOrStorage = storage;
        this.context = context;
    }

    /** True when every file is a readable APK archive, with a manifest. */
    public boolean allAreApks(File[] files) throws IOException {
        // An empty array yields true.
        for (File file : files) {
            // Try-with-resources closes each archive even on the early return; a file that is not
            // a zip throws IOException instead of returning false.
            try (ZipFile zip = new ZipFile(file)) {
                if (zip.getEntry("AndroidManifest.xml") == null) {
                    return false;
                }
            }
        }
        return true;
    }

    /** True when every file is an archive of this app's package. */
    public boolean allOfThisPackage(File[] files) {
        Context context = (Context) this.context;
        for (File file : files) {
            // getPackageArchiveInfo gives null for a file it cannot parse, and that counts as a
            // mismatch.
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
            if (info == null || !context.getPackageName().equals(info.packageName)) {
                return false;
            }
        }
        return true;
    }
}
