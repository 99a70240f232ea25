/*
 * Holds shared empty arrays and binary searches over the first size entries of sorted int and long
 * arrays, returning a match index or the bitwise complement of the insertion point.
 */
package app.arrays

object ArraySearch {
    @JvmField
    val EMPTY_OBJECTS = arrayOfNulls<Any>(0)

    @JvmField
    val EMPTY_INTS = IntArray(0)

    @JvmField
    val EMPTY_LONGS = LongArray(0)

    @JvmStatic
    fun binarySearchInt(size: Int, value: Int, array: IntArray): Int {
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            // The unsigned shift keeps the midpoint correct even if lo + hi overflows Int.
            val mid = (lo + hi) ushr 1

            val midVal = array[mid]
            if (midVal < value)
                lo = mid + 1
            else if (midVal > value)
                hi = mid - 1
            else
                return mid  // value found
        }
        // Searching 5 in [1, 3, 7] ends with lo = 2 and returns -3; inv() on the result gives back
        // the insertion point.
        return lo.inv()  // value not present
    }

    @JvmStatic
    fun binarySearchLong(array: LongArray, size: Int, value: Long): Int {
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            val mid = (lo + hi) ushr 1

            val midVal = array[mid]
            if (midVal < value)
                lo = mid + 1
            else if (midVal > value)
                hi = mid - 1
            else
                return mid // value found
        }
        return lo.inv() // value not present
    }
}
