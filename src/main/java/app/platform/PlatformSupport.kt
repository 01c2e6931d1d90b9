package app.platform

import app.random.RandomSource
import app.random.ThreadLocalRandomSource

/**
 * Platform-specific implementations; the default random source gives each thread its own
 * java.util.Random.
 */
open class PlatformSupport {
    /**
     * Open so a platform subclass can supply another random source; instance is the shared
     * default.
     */
    open fun defaultRandom(): RandomSource = ThreadLocalRandomSource()

    companion object {
        @JvmField
        val instance: PlatformSupport = PlatformSupport()
    }
}
