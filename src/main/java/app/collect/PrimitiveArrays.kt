/*
 * Holds shared empty int, long and object arrays, binary searches over the leading part of a
 * sorted int or long array, and helpers that throw common exceptions.
 */
package app.collect

object PrimitiveArrays {
    @JvmField
    val EMPTY_INT_ARRAY: IntArray = IntArray(0)

    @JvmField
    val EMPTY_LONG_ARRAY: LongArray = LongArray(0)

    @JvmField
    val EMPTY_OBJECT_ARRAY: Array<Any?> = arrayOfNulls(0)

    // Returns the index of key, or the inverted insertion point if it is absent.
    @JvmStatic
    fun binarySearchInt(toIndex: Int, key: Int, array: IntArray): Int {
        // Only indices 0 until toIndex are searched and they must be sorted ascending; e.g. [2, 5,
        // 9] with toIndex 3 and key 6 ends with low 2 and returns -3.
        var low = 0
        var high = toIndex - 1
        while (low <= high) {
            // The unsigned shift keeps the midpoint correct even if low + high overflows Int.
            val mid = (low + high).ushr(1)
            val midVal = array[mid]
            if (midVal < key) {
                low = mid + 1
            } else if (midVal > key) {
                high = mid - 1
            } else {
                return mid
            }
        }
        return low.inv()
    }

    // Returns the index of key, or the inverted insertion point if it is absent.
    @JvmStatic
    fun binarySearchLong(array: LongArray, toIndex: Int, key: Long): Int {
        // Works like binarySearchInt, but the array comes first in the parameter list; toIndex 0
        // returns -1.
        var low = 0
        var high = toIndex - 1
        while (low <= high) {
            val mid = (low + high).ushr(1)
            val midVal = array[mid]
            if (midVal < key) {
                low = mid + 1
            } else if (midVal > key) {
                high = mid - 1
            } else {
                return mid
            }
        }
        return low.inv()
    }

    /**
     * Returning Nothing lets callers use these throws as expressions.
     */
    @JvmStatic
    fun throwIllegalArgument(message: String): Nothing {
        throw IllegalArgumentException(message)
    }

    @JvmStatic
    fun throwIndexOutOfBounds(message: String): Nothing {
        throw IndexOutOfBoundsException(message)
    }

    @JvmStatic
    fun throwNoSuchElement(message: String): Nothing {
        throw NoSuchElementException(message)
    }
}
