package measurement

/** The native library installer of the given [kind], a kind number like the holder's. */
class LibraryInstaller(val kind: Int)
