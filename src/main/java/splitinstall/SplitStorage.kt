package splitinstall

/** The split storage, under the name the module's providers use. */
typealias SplitStorage = W1.SplitStorage
