/*
 * get is synchronized, so the provider is called at most once even across threads. The provider is
 * then released, and every later call returns the kept value.
 */
package di

/** Asks its provider once, on the first [get], and keeps the value. */
class LazyProvider private constructor(private var provider: Provider?) : Provider {
    private var value: Any? = null

    @Synchronized
    override fun get(): Any {
        if (value == null) {
            value = provider!!.get()
            provider = null
        }
        return value!!
    }

    companion object {
        @JvmStatic
        fun of(provider: Provider?): LazyProvider = LazyProvider(provider)
    }
}
