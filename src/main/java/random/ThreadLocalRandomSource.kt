/*
 * Backs JavaRandomSource with the calling thread's ThreadLocalRandom; nextIntInRange includes
 * from, excludes until, and throws unless from < until.
 */
package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import app.random.JavaRandomSource

class ThreadLocalRandomSource : JavaRandomSource() {
    override fun nextIntInRange(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override fun getRandom(): Random {
        return ThreadLocalRandom.current()
    }
}
