/*
 * Compares Comparable values with their own compareTo, ascending when order is 0 and with the
 * arguments swapped, so descending, for any other order; reversed returns the shared instance of
 * the opposite direction.
 */
package util.comparator

import java.util.Comparator

class NaturalOrderComparator(val order: Int) : Comparator<Comparable<*>> {
    companion object {
        val NATURAL_ORDER = NaturalOrderComparator(0)
        val REVERSE_ORDER = NaturalOrderComparator(1)
    }

    @Suppress("UNCHECKED_CAST")
    override fun compare(a: Comparable<*>, b: Comparable<*>): Int =
        when (order) {
            0 -> (a as Comparable<Any>).compareTo(b)
            else -> (b as Comparable<Any>).compareTo(a)
        }

    override fun reversed(): Comparator<Comparable<*>> =
        when (order) {
            0 -> REVERSE_ORDER
            else -> NATURAL_ORDER
        }
}
