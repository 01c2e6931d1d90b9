package app.random

import app.platform.PlatformSupport
import java.io.Serializable

abstract class RandomSource {
    abstract fun nextBits(bitCount: Int): Int

    abstract fun nextInt(): Int

    /**
     * Returns a value in [from, until), and throws IllegalArgumentException when until <= from.
     */
    open fun nextIntInRange(from: Int, until: Int): Int {
        require(until > from) { "Random range is empty: [$from, $until)." }

        val rangeSize = until - from

        // Int.MIN_VALUE here means a span of exactly 2^31, for example from = -1 and until =
        // Int.MAX_VALUE, which the power-of-two branch handles with 31 bits.
        if (rangeSize <= 0 && rangeSize != Int.MIN_VALUE) {
            // The range size overflowed Int: draw until a value falls inside the range.
            while (true) {
                val rnd = nextInt()
                if (rnd >= from && rnd < until) return rnd
            }
        } else {
            // This keeps only the lowest set bit, so 12 gives 4 and 8 gives 8.
            var grade: Int = rangeSize and -rangeSize
            // A power of two: the top bits of one random int are enough.
            if (rangeSize == grade) {
                // For rangeSize 8 this is 3 bits, giving 0..7.
                val bitCount = 31 - Integer.numberOfLeadingZeros(rangeSize)
                val result = nextBits(bitCount)
                return from + result
            } else {
                var result: Int
                // Values from the incomplete last block are rejected so that every result is equally likely.
                do {
                    // ushr(1) leaves a non-negative 31-bit value.
                    val bits = nextInt().ushr(1)
                    result = bits % rangeSize
                    // The sum overflows below zero only when bits lies in the final partial block
                    // of rangeSize values.
                    @Suppress("INTEGER_OVERFLOW")
                    grade = (bits - result + (rangeSize - 1))
                } while (grade < 0)
                return from + result
            }
        }
    }


    /**
     * Every call is forwarded to platform.
     */
    class DefaultRandomSource(seed: Int) : RandomSource(), Serializable {
        override fun nextBits(bitCount: Int): Int = platform.nextBits(bitCount)

        override fun nextIntInRange(from: Int, until: Int): Int = platform.nextIntInRange(from, until)

        override fun nextInt(): Int = platform.nextInt()
    }

    companion object {
        /**
         * default is initialized before platform but reads it only when called, so the order is
         * harmless.
         */
        @JvmField
        val default: DefaultRandomSource = DefaultRandomSource(0)

        @JvmField
        val platform: RandomSource = PlatformSupport.instance.defaultRandom()
    }
}
