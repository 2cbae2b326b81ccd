/*
 * An IOException thrown here ends NativeLibraryScanner.scan, skipping the libraries not yet
 * handled.
 */
package splitcompat

import java.io.File
import java.io.IOException

/** Receives each native library of a split with its target file and whether it is already extracted. */
interface NativeLibraryHandler {
    @Throws(IOException::class)
    fun handle(entry: NativeLibEntry, file: File, alreadyExtracted: Boolean)
}
