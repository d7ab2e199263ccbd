@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

/**
 * A progression of values of type `ULong`.
 */
@WasExperimental(ExperimentalUnsignedTypes::class)
@SinceKotlin("1.5")
public open class UnsignedLongProgression
/**
 * Internal, so code outside the module creates instances only through fromClosedRange.
 */
internal constructor(
        start: ULong,
        endInclusive: ULong,
        step: Long
) : Iterable<ULong> {
    init {
        // A zero step would never advance. Long.MIN_VALUE cannot be negated, and negation is
        // needed for descending output.
        if (step == 0L) throw kotlin.IllegalArgumentException("Step must be non-zero.")
        if (step == Long.MIN_VALUE) throw kotlin.IllegalArgumentException("Step must be greater than Long.MIN_VALUE to avoid overflow on negation.")
    }

    /**
     * The first element in the progression.
     */
    public val first: ULong = start
    /**
     * The last element in the progression.
     */
    public val last: ULong = kotlin.internal.getProgressionLastElement(start, endInclusive, step)
    /**
     * The step of the progression.
     */
    public val step: Long = step

    // Iterates from first to last, where last is already snapped to a reachable value, e.g.
    // 0u..10u step 3 gives last 9u.
    override final fun iterator(): Iterator<ULong> =
            LongProgressionIterator(first, last, step)

    /**
     * Checks if the progression is empty.
     *
     * Progression with a positive step is empty if its first element is greater than the last element.
     * Progression with a negative step is empty if its first element is less than the last element.
     */
    public open fun isEmpty(): Boolean = if (step > 0) first > last else first < last

    // All empty progressions are equal whatever their bounds or step, matching hashCode's -1.
    override fun equals(other: Any?): Boolean =
            other is UnsignedLongProgression && (isEmpty() && other.isEmpty() ||
                    first == other.first && last == other.last && step == other.step)

    // Every empty progression hashes to -1, so it stays consistent with equals.
    override fun hashCode(): Int =
            if (isEmpty()) -1 else (31 * (31 * first.hashCode() + last.hashCode()) + step.hashCode())

    // A negative step prints as downTo with the step made positive.
    override fun toString(): String = if (step > 0) "$first..$last step $step" else "$first downTo $last step ${-step}"

    public companion object {
        /**
         * Creates UnsignedLongProgression within the specified bounds of a closed range.
         *
         * The progression starts with the [rangeStart] value and goes toward the [rangeEnd] value not excluding it, with the specified [step].
         * In order to go backwards the [step] must be negative.
         *
         * [step] must be greater than `Long.MIN_VALUE` and not equal to zero.
         */
        public fun fromClosedRange(rangeStart: ULong, rangeEnd: ULong, step: Long): UnsignedLongProgression = UnsignedLongProgression(rangeStart, rangeEnd, step)
    }
}
