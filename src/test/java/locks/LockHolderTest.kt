package locks

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.Executors

class LockHolderTest {
    @Test
    fun lockIsHeldUntilUnlockedAndHoldersAreIndependent() {
        val holder = LockHolder()
        val other = LockHolder()
        val pool = Executors.newSingleThreadExecutor()
        holder.lock()
        assertFalse(pool.submit<Boolean> { holder.lock.tryLock() }.get())
        assertTrue(pool.submit<Boolean> { other.lock.tryLock() }.get())
        holder.unlock()
        assertTrue(pool.submit<Boolean> { holder.lock.tryLock() }.get())
        pool.shutdown()
    }
}
