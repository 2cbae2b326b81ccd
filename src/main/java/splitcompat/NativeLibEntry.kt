package splitcompat

import java.util.zip.ZipEntry

/** A native library of a split archive: its file name and its archive entry. */
class NativeLibEntry(val name: String, val entry: ZipEntry)
