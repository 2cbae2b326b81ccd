package splitload

import splitinstall.SplitStorage

/** The split loader, over the split storage it reads from. */
class SplitLoader(val storage: SplitStorage?)
