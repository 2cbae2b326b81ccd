package N0;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * A split install request (callback O, intent P, context Q, installer R), or the verifier of split
 * files (storage O, context Q).
 */
public class SplitRequest {
    public Object O;
    public Object P;
    public Object Q;
    public Object R;

    public SplitRequest(c2.InstallCallback callback, Intent intent, Context context, c2.SplitInstallManager installer) {
        O = callback;
        P = intent;
        Q = context;
        R = installer;
    }

    public SplitRequest(W1.SplitStorage storage, Context context) {
        O = storage;
        Q = context;
    }

    /** True when every file is a readable APK archive, with a manifest. */
    public boolean D(File[] files) throws IOException {
        for (File file : files) {
            try (ZipFile zip = new ZipFile(file)) {
                if (zip.getEntry("AndroidManifest.xml") == null) {
                    return false;
                }
            }
        }
        return true;
    }

    /** True when every file is an archive of this app's package. */
    public boolean z(File[] files) {
        Context context = (Context) Q;
        for (File file : files) {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
            if (info == null || !context.getPackageName().equals(info.packageName)) {
                return false;
            }
        }
        return true;
    }
}
