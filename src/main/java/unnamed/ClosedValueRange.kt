/*
 * Declares a closed range over comparable values, with default contains and isEmpty checks against
 * both bounds.
 */
package unnamed

interface ClosedValueRange<T : Comparable<T>> {
    val start: T
    val endInclusive: T

    operator fun contains(value: T): Boolean = value >= start && value <= endInclusive

    fun isEmpty(): Boolean = start > endInclusive
}
