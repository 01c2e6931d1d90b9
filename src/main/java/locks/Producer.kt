/*
 * Names a no-argument function type returning T as an interface.
 */
package locks

interface Producer<T> : () -> T
