package app.util.chars

import java.util.NoSuchElementException

/**
 * An iterator over a progression of values of type [Char].
 * @property step the number by which the value is incremented on each step.
 */
internal class CharRangeIterator(
    start: Char,
    end: Char,
    private val step: Int,
) : Iterator<Char> {
    private val finalElement: Int = end.code
    /**
     * Empty when step points away from end; next then starts at finalElement, so the first next()
     * throws.
     */
    private var hasNext: Boolean = if (step > 0) start <= end else start >= end
    private var next: Int = if (hasNext) start.code else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun next(): Char {
        val value = next
        // Stops on exact equality with end, so end must be reachable from start in whole steps.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value.toChar()
    }
}
