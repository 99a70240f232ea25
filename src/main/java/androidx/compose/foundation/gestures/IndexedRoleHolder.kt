package androidx.compose.foundation.gestures

import android.app.Activity
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.common.base.Preconditions
import com.google.common.primitives.ImmutableIntArray
import com.google.common.primitives.Ints
import com.sec.penup.internal.ServerCodeUpdateTask
import com.sec.penup.ui.coloring.ColoringPageDetailActivity
import com.sec.penup.ui.beltevan.BelteVanPageDetailActivity
import app.comment.list.BaseListFragment
import java.nio.charset.StandardCharsets
import java.util.Collections

/**
 * Multi-role holder: a picks the role and c holds a target whose type depends on it, so each
 * method casts c and fails with ClassCastException if called under another role.
 */
class IndexedRoleHolder {

    @JvmField
    val a: Int

    @JvmField
    var c: Any? = null

    @JvmField
    var b: Int = 0

    /**
     * marker is never read; it only gives this constructor its own signature, and c stays null.
     */
    constructor(type: Int, marker: Char) {
        a = type
    }

    private fun g(view: RecyclerView) {
    }

    fun c(view: RecyclerView?) {
        when (a) {
            5 -> return
            6 -> {
                val activity = this.c as ColoringPageDetailActivity
                if (view != null) {
                    activity.detailFloatingBottomLayout.setRecyclerView(view)
                } else {
                    val binding = activity.binding
                    val fragment = activity.getPageFragment(binding.viewPager.currentItem)
                    if (fragment != null) {
                        val recyclerView = fragment.recyclerView
                        if (recyclerView != null) {
                            activity.detailFloatingBottomLayout.setRecyclerView(recyclerView)
                        }
                    }
                }
                return
            }
            else -> {
                val activity = this.c as BelteVanPageDetailActivity
                if (view != null) {
                    activity.detailFloatingBottomLayout.setRecyclerView(view)
                } else {
                    val binding = activity.binding
                    val fragment = activity.getDetailFragment(binding.viewPager.currentItem)
                    if (fragment != null) {
                        val recyclerView = fragment.recyclerView
                        if (recyclerView != null) {
                            activity.detailFloatingBottomLayout.setRecyclerView(recyclerView)
                        }
                    }
                }
                return
            }
        }
    }

    fun d() {
    }

    fun h(value: Int, base: Int) {
        val diff = value - base
        this.b = base
        val fragment = this.c as BaseListFragment?
        if (fragment != null) {
            if (diff > 0) {
                fragment.loadNextPage()
                return
            }
            if (diff < 0) {
                fragment.updateSwipeRefresh(true)
                return
            }
            fragment.updateSwipeRefresh(false)
        }
    }

    fun i(start: Int, end: Int, offset: Int) {
        val index = this.b
        var array = this.c as IntArray
        val next = index + 3
        // The array is grown on reaching exactly its size as well. It must start non-empty, since
        // doubling an empty array leaves it empty.
        if (next >= array.size) {
            array = array.copyOf(array.size * 2)
            this.c = array
        }
        // Example: start 2, end 5, offset 10 stores 12, 15, 10.
        array[index] = start + offset
        array[index + 1] = end + offset
        array[index + 2] = offset
        this.b = next
    }

    fun j(first: Int, second: Int, third: Int, fourth: Int) {
        val index = this.b
        var array = this.c as IntArray
        val next = index + 4
        if (next >= array.size) {
            array = array.copyOf(array.size * 2)
            this.c = array
        }
        array[index] = first
        array[index + 1] = second
        array[index + 2] = third
        array[index + 3] = fourth
        this.b = next
    }

    // Sorts the triples between low and high (inclusive start indices) by their first, then second value.
    fun k(low: Int, high: Int) {
        if (low < high) {
            // Lomuto partition over triples: boundary is the start of the last triple that sorts
            // at or before the pivot triple at high.
            var boundary = low - 3
            for (index in low until high step 3) {
                val array = this.c as IntArray
                val value = array[index]
                val pivot = array[high]
                // Equal first values go by the second value, and equal pairs stay left of the
                // pivot.
                if (value < pivot || value == pivot && array[index + 1] <= array[high + 1]) {
                    boundary += 3
                    m(boundary, index)
                }
            }
            // Moves the pivot triple just past the left part, to boundary + 3.
            m(boundary + 3, high)
            k(low, boundary)
            // Skips the pivot triple, which is already in its final place.
            boundary += 6
            k(boundary, high)
        }
    }

    /**
     * Swaps the three ints of the triples that start at first and second.
     */
    fun m(first: Int, second: Int) {
        val array = this.c as IntArray
        val temp0 = array[first]
        array[first] = array[second]
        array[second] = temp0
        val first1 = first + 1
        val second1 = second + 1
        val temp1 = array[first1]
        array[first1] = array[second1]
        array[second1] = temp1
        val first2 = first + 2
        val second2 = second + 2
        val temp2 = array[first2]
        array[first2] = array[second2]
        array[second2] = temp2
    }

    fun q(value: Int) {
        // Only b == 2 finishes the activity; value is ignored.
        if (b == 2) {
            val activity: Activity? = this.c as AppCompatActivity?
            if (activity != null) {
                activity.finish()
            }
        }
    }

    override fun toString(): String {
        when (this.a) {
            14 -> {
                val brands = this.c as ImmutableIntArray
                val list = ArrayList<String>(brands.length())
                for (index in 0 until brands.length()) {
                    val brand = brands.get(index)
                    // Each int is read as four big-endian ASCII bytes, e.g. 0x61626364 gives
                    // "abcd".
                    list.add(String(Ints.toByteArray(brand), StandardCharsets.US_ASCII))
                }
                val major = this.b
                return "UnsupportedBrands{major=" + String(Ints.toByteArray(major), StandardCharsets.US_ASCII) +
                    ", compatible=" + list + "}"
            }
            else -> return super.toString()
        }
    }

    fun u() {
        val handler = this.c as Handler
        val value = this.b
        handler.post(ServerCodeUpdateTask(value, 1))
    }

    fun z() {
        val handler = this.c as Handler
        val value = this.b
        handler.post(ServerCodeUpdateTask(value, 0))
    }

    constructor(value: Int, target: Any?, type: Int) {
        a = type
        b = value
        c = target
    }

    constructor(target: Any?, value: Int, type: Int) {
        a = type
        c = target
        b = value
    }

    /**
     * The array is copied, so later changes to compatible do not show here; null gives an empty
     * list.
     */
    constructor(major: Int, compatible: IntArray?) {
        a = 14
        this.b = major
        c = if (compatible != null) ImmutableIntArray.copyOf(compatible) else ImmutableIntArray.of()
    }

    /**
     * b starts at 0 as the write position for i and j.
     */
    constructor(size: Int) {
        a = 2
        c = IntArray(size)
    }

    constructor(type: Int, marker: Byte) {
        a = type
        when (type) {
            else -> {
                this.b = 1
                c = Collections.singletonList(null)
                return
            }
        }
    }

    constructor(items: ArrayList<*>) {
        a = 11
        b = 0
        this.c = items
    }

    constructor(first: Boolean, second: Boolean) {
        a = 15
        // b is 1 if either flag is set.
        b = if (!first && !second) 0 else 1
    }
}
