/*
 * invoke is declared as an operator, so an instance can be called like a function: callback(a, b,
 * c).
 */
package unnamed

/**
 * Function type taking three arguments, with R as the result.
 */
interface IntentCallback<in P1, in P2, in P3, out R> : Function<R> {
    operator fun invoke(arg1: P1, arg2: P2, arg3: P3): R
}
