/*
 * Declares the lock and unlock operations that implementers must provide.
 */
package locks

interface Lockable {
    fun lock()
    fun unlock()
}
