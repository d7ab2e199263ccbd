/*
 * Declares a two-argument callable type that can be used with call syntax, contravariant in its
 * inputs and covariant in its result.
 */
package unnamed

interface TwoArgFunction<in P1 : Any?, in P2 : Any?, out R> : Function<R> {
    operator fun invoke(arg1: P1, arg2: P2): R
}
