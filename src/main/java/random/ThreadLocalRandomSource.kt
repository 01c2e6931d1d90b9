package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import randombase.RandomSource

class ThreadLocalRandomSource : RandomSource() {
    override fun nextInt(from: Int, until: Int): Int {
        // ThreadLocalRandom requires from < until; equal bounds throw IllegalArgumentException.
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override fun javaRandom(): Random {
        // Returns the calling thread's instance, so it must not be handed to another thread.
        return ThreadLocalRandom.current()
    }
}
