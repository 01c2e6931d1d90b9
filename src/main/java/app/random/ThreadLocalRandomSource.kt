/*
 * Each draw uses whatever Random implStorage.get() returns at that call.
 */
package app.random

import java.util.Random

internal class ThreadLocalRandomSource : JavaRandomSource() {
    val implStorage: ThreadLocalRandomStorage = ThreadLocalRandomStorage()

    override fun getRandom(): Random = implStorage.get()
}
