/*
 * Checks two kinds of lock. A LockHolder's lock, once taken by lock(), cannot be taken from
 * another thread until unlock(), while a second holder's lock stays free. ProcessLock.acquire,
 * given a context whose files directory is a temporary folder, returns a handle the first time,
 * null while that handle is held, and a handle again after release.
 */
package locks

import android.content.ContextWrapper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import java.nio.file.Files
import java.util.concurrent.Executors

class LockHolderTest {
    @Test
    fun lockIsHeldUntilUnlockedAndHoldersAreIndependent() {
        val holder = LockHolder()
        val other = LockHolder()
        // tryLock runs on the pool's single thread, so each check shows whether a thread other
        // than the locking one can take the lock.
        val pool = Executors.newSingleThreadExecutor()
        holder.lock()
        assertFalse(pool.submit<Boolean> { holder.lock.tryLock() }.get())
        assertTrue(pool.submit<Boolean> { other.lock.tryLock() }.get())
        holder.unlock()
        assertTrue(pool.submit<Boolean> { holder.lock.tryLock() }.get())
        pool.shutdown()
    }

    @Test
    fun processLockAnswersNullWhileHeldInThisProcess() {
        val dir = Files.createTempDirectory("locks").toFile()
        val context = object : ContextWrapper(null) {
            override fun getFilesDir(): File = dir
        }
        val held = ProcessLock.acquire(context)
        assertNotNull(held)
        assertNull(ProcessLock.acquire(context))
        held!!.release()
        ProcessLock.acquire(context)!!.release()
    }
}
