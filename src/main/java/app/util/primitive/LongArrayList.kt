/*
 * Growable list of primitive longs with two modes fixed by the constructor. The capacity
 * constructor appends duplicates, while the no-argument one skips values already present. Only the
 * first size slots count, and contains, get and remove scan them linearly.
 */
package app.util.primitive

class LongArrayList {
    val mode: Int
    var values: LongArray? = null
    /**
     * Number of live elements; array slots at or beyond it hold no list data.
     */
    var size = 0

    constructor(capacity: Int) {
        mode = 0; values = LongArray(capacity)
    }

    constructor() {
        mode = 1; values = LongArray(0)
    }

    fun add(value: Long) {
        when (mode) {
            0 -> {
                if (size == values!!.size) {
                    // Doubles capacity but always grows by at least one: capacity 0 becomes 1, and
                    // 4 becomes 8.
                    values = values!!.copyOf(Math.max(size + 1, size * 2))
                }
                values!![size++] = value
            }

            else -> {
                // Set-like mode: a value that is already present is not added again.
                if (!this.contains(value)) {
                    // The duplicate check above makes this mode linear per add.
                    if (size >= values!!.size) {
                        values = values!!.copyOf(Math.max(size + 1, values!!.size * 2))
                    }
                    values!![size] = value
                    if (size >= this.size) {
                        this.size = size + 1
                    }
                }
            }
        }
    }

    fun contains(value: Long): Boolean {
        for (i in 0..<size) {
            if (values!![i] == value) {
                return true
            }
        }
        return false
    }

    operator fun get(index: Int): Long {
        // Valid indexes run from 0 to size minus one, whatever the array capacity.
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("Invalid index $index, size is $size")
        }
        return values!![index]
    }

    fun addAll(items: LongArray) {
        val newSize = size + items.size
        if (newSize > values!!.size) {
            // Four slots holding three items plus five new items gives max(8, 8) = 8.
            values = values!!.copyOf(Math.max(values!!.size * 2, newSize))
        }
        // Neither mode filters duplicates here.
        System.arraycopy(items, 0, values, size, items.size)
        size = newSize
    }

    fun remove(value: Long) {
        for (i in 0..<size) {
            if (value == values!![i]) {
                // Only the first match is removed, and later elements shift left to keep their
                // order. An absent value leaves the list unchanged.
                for (j in i..<size - 1) {
                    values!![j] = values!![j + 1]
                }
                size = size - 1
                break
            }
        }
    }
}
