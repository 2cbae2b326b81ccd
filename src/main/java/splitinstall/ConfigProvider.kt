/*
 * get always returns the instance given to the constructor.
 */
package splitinstall

import di.Provider

/** Provides the module's configuration. */
class ConfigProvider(private val config: ModuleConfig) : Provider {
    override fun get(): Any = config
}
