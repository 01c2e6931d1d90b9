/*
 * Delegates Lockable calls to a wrapped Lock, a new ReentrantLock by default; unlock is final.
 */
package locks

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class LockHolder(@JvmField val lock: Lock = ReentrantLock()) : Lockable {
    override fun lock() = lock.lock()
    final override fun unlock() = lock.unlock()
}
