/*
 * Receives the archive already open; any IOException is left to the caller.
 */
package splitcompat

import java.io.IOException
import java.util.zip.ZipFile

/** Works on an open split archive and the native libraries ([NativeLibEntry]) found in it. */
interface ZipFileProcessor {
    @Throws(IOException::class)
    fun process(zipFile: ZipFile, libraries: HashSet<*>)
}
