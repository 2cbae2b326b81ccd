package splitinstall

/** The configuration of the split install module. */
class ModuleConfig
