/*
 * Names a no-argument function type returning T as an interface.
 */
package locks

interface Supplier<T> : () -> T
