/*
 * Names a one-argument function type from P to R as an interface.
 */
package locks

interface Mapper<P, R> : (P) -> R
