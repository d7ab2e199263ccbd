@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

/**
 * A progression of values of type `Char`.
 */
open class CharRangeProgression(
        start: Char,
        endInclusive: Char,
        step: Int
    ) : Iterable<Char> {
    init {
        // A zero step would never advance. Int.MIN_VALUE cannot be negated, and negation is needed
        // for descending output.
        if (step == 0) throw kotlin.IllegalArgumentException("Step must be non-zero.")
        if (step == Int.MIN_VALUE) throw kotlin.IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")
    }

    /**
     * The first element in the progression.
     */
    val first: Char = start
    /**
     * The last element in the progression.
     */
    val last: Char = kotlin.internal.getProgressionLastElement(start.code, endInclusive.code, step).toChar()
    /**
     * The step of the progression.
     */
    val step: Int = step

    /**
     * Iterates from first to last; last was snapped on char codes, e.g. 'a'..'e' step 3 yields
     * 'a', 'd'.
     */
    override fun iterator(): CharIterator = CharProgressionIterator(first, last, step)

    /**
     * Checks if the progression is empty.
     *
     * Progression with a positive step is empty if its first element is greater than the last element.
     * Progression with a negative step is empty if its first element is less than the last element.
     */
    open fun isEmpty(): Boolean = if (step > 0) first > last else first < last

    /**
     * All empty progressions are equal regardless of bounds or step, consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean =
            other is CharRangeProgression && (isEmpty() && other.isEmpty() ||
                    first == other.first && last == other.last && step == other.step)

    /**
     * The hash is built from char codes, and every empty progression hashes to -1.
     */
    override fun hashCode(): Int =
            if (isEmpty()) -1 else (31 * (31 * first.code + last.code) + step)

    /**
     * A negative step prints as downTo with the step made positive.
     */
    override fun toString(): String = if (step > 0) "$first..$last step $step" else "$first downTo $last step ${-step}"

    companion object {
        /**
         * Creates CharRangeProgression within the specified bounds of a closed range.
         *
         * The progression starts with the [rangeStart] value and goes toward the [rangeEnd] value not excluding it, with the specified [step].
         * In order to go backwards the [step] must be negative.
         *
         * [step] must be greater than `Int.MIN_VALUE` and not equal to zero.
         */
        fun fromClosedRange(rangeStart: Char, rangeEnd: Char, step: Int): CharRangeProgression = CharRangeProgression(rangeStart, rangeEnd, step)
    }
}
