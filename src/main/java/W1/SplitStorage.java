/*
 * Places split files under a "splitcompat" folder in the app's private files directory and creates
 * that folder on demand.
 */
package W1;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/** Storage of the app's split files: one base folder in the app's private files. */
public class SplitStorage {
    private final File base;

    public SplitStorage(Context context) {
        base = new File(context.getFilesDir(), "splitcompat");
    }

    /** The base folder, made when it is missing. */
    public File baseDir() throws IOException {
        // Checked on every call, so a folder that was removed is made again.
        makeDirs(base);
        return base;
    }

    /** Makes the folder and its parents; fails when it cannot. */
    public static void makeDirs(File dir) throws IOException {
        // mkdirs returns false when the folder already exists, so isDirectory decides; a plain
        // file at that path fails.
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("Unable to create directory: " + dir.getAbsolutePath());
        }
    }

    public static File file(File dir, String name) {
        // Builds the path only; nothing is created on disk.
        return new File(dir, name);
    }
}
