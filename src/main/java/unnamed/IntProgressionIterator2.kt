/*
 * Iterates an unsigned int progression from first toward last, returning last exactly once and
 * then stopping.
 */
package unnamed

import java.util.NoSuchElementException

import kotlin.SinceKotlin

@SinceKotlin("1.3")
internal class IntProgressionIterator2(
    first: UInt,
    last: UInt,
    step: Int
) : UIntIterator() {

    private val last = last
    private val step = step.toUInt()

    /**
     * Empty when the step points away from last, e.g. first 5, last 1 and step 2.
     */
    private var nextExists = if (step > 0) first <= last else first >= last
    private var nextValue = if (nextExists) first else last

    override fun hasNext(): Boolean {
        return nextExists
    }

    override fun nextUInt(): UInt {
        val value = nextValue

        if (value == last) {
            if (!nextExists) throw NoSuchElementException()

            nextExists = false
        } else
            nextValue = value + step

        return value
    }
}
