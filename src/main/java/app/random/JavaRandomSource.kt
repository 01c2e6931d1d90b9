package app.random

import java.util.Random

abstract class JavaRandomSource : RandomSource() {
    override fun nextBits(bitCount: Int): Int {
        // The mask clears the result when bitCount is 0.
        return (-bitCount shr 31) and (getRandom().nextInt() ushr (32 - bitCount))
    }
    override fun nextInt(): Int = getRandom().nextInt()

    /**
     * Called on every draw and never cached, so an implementation may hand back a different Random
     * each time.
     */
    abstract fun getRandom(): Random
}
