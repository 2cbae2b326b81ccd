/*
 * Makes the split's folder, then passes each library its file there.
 */
package splitcompat

import java.io.File

/** Places a split's native libraries in the storage's "native-libraries/<splitId>" folder. */
class NativeLibraryScanner(private val storage: W1.SplitStorage) {

    /** Hands each library to the handler; one whose file has the entry's size counts as extracted. */
    fun scan(split: SplitFile?, libraries: HashSet<*>, handler: NativeLibraryHandler) {
        // A null split throws NullPointerException before any folder is made.
        val dir = File(File(storage.baseDir(), "native-libraries"), split!!.splitId)
        W1.SplitStorage.makeDirs(dir)
        for (library in libraries) {
            library as NativeLibEntry
            val file = W1.SplitStorage.file(dir, library.name)
            // A missing file, or one whose length differs from the entry's size, counts as not
            // extracted; an unknown size of -1 never matches.
            handler.handle(library, file, file.exists() && file.length() == library.entry.size)
        }
    }
}
