package measurement

/** The native library loader of the given [kind], a kind number like the holder's. */
class LibraryLoader(val kind: Int)
