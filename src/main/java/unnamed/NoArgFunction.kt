package unnamed

/**
 * Function type taking no arguments, with R as the result.
 */
typealias NoArgFunction<R> = () -> R
