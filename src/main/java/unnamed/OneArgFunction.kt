package unnamed

/**
 * Function type taking one argument, with R as the result.
 */
typealias OneArgFunction<P1, R> = (P1) -> R
