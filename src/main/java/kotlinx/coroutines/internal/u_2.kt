/*
 * Keeps s0_2 nodes in an array-backed binary min-heap ordered by compareTo, with the size in a
 * volatile field reached through the updater b. Each node's b field is kept equal to its slot, and
 * node.c gets this heap on insert and null on removal. a inserts, b removes any slot, c sifts up,
 * and d swaps two slots while fixing both indexes.
 */
package kotlinx.coroutines.internal

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlinx.coroutines.s0_2
import kotlinx.coroutines.t0_2

open class u_2 {

    // Looked up by name by the size updater below
    @Volatile
    private var `_size$volatile` = 0

    @JvmField
    var a: Array<s0_2?>? = null

    /**
     * The array starts with 4 slots and doubles when full, so a fifth insert grows it to 8. The
     * new node goes at index size and sifts up.
     */
    fun a(node: s0_2) {
        node.c(this as t0_2)
        var array = a
        val sizeUpdater = u_2.b
        if (array == null) {
            array = arrayOfNulls<s0_2>(4)
            a = array
        } else if (sizeUpdater.get(this) >= array.size) {
            array = array.copyOf(sizeUpdater.get(this) * 2)
            a = array
        }
        val index = sizeUpdater.get(this)
        sizeUpdater.set(this, index + 1)
        array[index] = node
        node.b = index
        c(index)
    }

    /**
     * Moves the last node into the freed slot and sifts it up if it is smaller than its parent, or
     * down otherwise. The removed node ends in the old last slot and is unlinked and returned, and
     * removing the last index skips the move.
     */
    fun b(index: Int): s0_2 {
        val array = a!!
        val sizeUpdater = u_2.b
        sizeUpdater.set(this, sizeUpdater.get(this) - 1)
        var i = index
        if (i < sizeUpdater.get(this)) {
            d(i, sizeUpdater.get(this))
            val parent = (i - 1) / 2
            if (i > 0 && array[i]!!.compareTo(array[parent]!!) < 0) {
                d(i, parent)
                c(parent)
            } else {
                // Sift the moved node down
                while (true) {
                    var child = i * 2
                    val left = child + 1
                    if (left >= sizeUpdater.get(this)) break
                    val current = a!!
                    // child is now the right child 2i+2. The smaller child wins, ties go left, and
                    // sifting stops once the parent is not greater.
                    child += 2
                    if (child < sizeUpdater.get(this)) {
                        if (current[child]!!.compareTo(current[left]!!) >= 0) {
                            child = left
                        }
                    } else {
                        child = left
                    }
                    if (current[i]!!.compareTo(current[child]!!) <= 0) break
                    d(i, child)
                    i = child
                }
            }
        }
        val result = array[sizeUpdater.get(this)]!!
        result.c(null)
        result.b = -1
        array[sizeUpdater.get(this)] = null
        return result
    }

    fun c(i: Int) {
        var current = i
        while (current > 0) {
            val array = a!!
            val parent = (current - 1) / 2
            if (array[parent]!!.compareTo(array[current]!!) <= 0) {
                break
            }
            d(current, parent)
            current = parent
        }
    }

    fun d(i: Int, j: Int) {
        val array = a!!
        val tmp = array[j]!!
        val kk = array[i]!!
        array[i] = tmp
        array[j] = kk
        tmp.b = i
        kk.b = j
    }

    companion object {
        @JvmField
        val b: AtomicIntegerFieldUpdater<u_2> = AtomicIntegerFieldUpdater.newUpdater(u_2::class.java, "_size\$volatile")
    }
}
