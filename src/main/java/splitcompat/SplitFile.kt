package splitcompat

import java.io.File

/** A split's id and its APK file. */
class SplitFile(val splitId: String, val file: File)
