package app.util.chars

/**
 * A range of values of type `Char`.
 */
public class CharRange(
    start: Char,
    endInclusive: Char,
) : CharProgression(
        start,
        endInclusive,
) {
    /**
     * All empty ranges are equal whatever their bounds, e.g. 'b'..'a' equals 'z'..'y'.
     */
    override fun equals(
        other: Any?,
    ): Boolean =
        other is CharRange && (
            first > last && other.first > other.last || first == other.first && last == other.last
        )

    /**
     * Every empty range hashes to -1, matching equals.
     */
    override fun hashCode(): Int =
        if (first > last) {
            -1
        } else {
            31 * first.code + last.code
        }

    override fun toString(): String = "$first..$last"

    /**
     * EMPTY has start 1 and end 0, so first > last.
     */
    public companion object {
        /** An empty range of values of type Char. */
        public val EMPTY: CharRange = CharRange(
            '\u0001',
            Char.MIN_VALUE,
        )
    }
}
