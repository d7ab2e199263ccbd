/*
 * Encodes flag values as strings, with "1" for true and "0" for false.
 */
package unnamed

object FlagValues {
    const val TRUE_VALUE = "1"

    const val FALSE_VALUE = "0"
}
