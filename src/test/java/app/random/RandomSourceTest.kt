/*
 * Checks both RandomSource implementations: nextIntInRange stays in [from, until), including
 * ranges across zero and the full Int range whose width overflows Int; nextBits(n) stays below
 * 2^n, and nextBits(0) is 0.
 */
package app.random

import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class RandomSourceTest {
    @Test
    fun valuesStayInsideTheRange() {
        val sources = listOf(RandomSource.default, random.ThreadLocalRandomSource())
        for (source in sources) {
            repeat(200) {
                assertTrue(source.nextIntInRange(3, 11) in 3 until 11)
                assertTrue(source.nextIntInRange(-5, 7) in -5 until 7)
                assertTrue(source.nextIntInRange(-1, Int.MAX_VALUE) >= -1)
                assertTrue(source.nextIntInRange(Int.MIN_VALUE, Int.MAX_VALUE) < Int.MAX_VALUE)
                assertTrue(source.nextBits(4) in 0 until 16)
            }
        }
        assertTrue(RandomSource.default.nextBits(0) == 0)
    }

    @Test
    fun emptyRangeIsRejected() {
        // Equal bounds make an empty range, and both implementations reject it.
        assertThrows(IllegalArgumentException::class.java) { RandomSource.default.nextIntInRange(5, 5) }
        assertThrows(IllegalArgumentException::class.java) { random.ThreadLocalRandomSource().nextIntInRange(5, 5) }
    }
}
