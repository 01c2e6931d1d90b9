package app.random

import java.util.Random

/**
 * Gives each thread its own java.util.Random, created on the thread's first use.
 */
internal class ThreadLocalRandomStorage : ThreadLocal<Random>() {
    /**
     * Runs on a thread's first get, so threads never share a Random.
     */
    override fun initialValue(): Random = Random()
}
