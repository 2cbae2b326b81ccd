package splitinstall

import di.LazyProvider

/** The split install service, over three lazily provided parts. */
class SplitInstallService(val first: LazyProvider, val second: LazyProvider, val third: LazyProvider)
