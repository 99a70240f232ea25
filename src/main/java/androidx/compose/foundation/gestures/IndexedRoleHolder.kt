/*
 * Packs several unrelated roles into one object: kind, fixed by the constructor, picks the role,
 * target holds that role's object, and value holds an int whose meaning the role defines. In the
 * IntArray role (kind 2), addTriple and addQuad append at the write position value, and
 * sortTriples with swapTriples orders the triples in place. Other roles route a RecyclerView to a
 * detail activity's floating layout, react to a page change in a list fragment, finish an
 * activity, post tasks to a Handler, or format a brand list in toString.
 */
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
 * Multi-role holder: kind picks the role and target holds a target whose type depends on it, so each
 * method casts target and fails with ClassCastException if called under another role.
 */
class IndexedRoleHolder {

    /**
     * Set once by a constructor; only setFloatingRecyclerView and toString branch on it, and every
     * other method just assumes its role.
     */
    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    /**
     * Meaning depends on the role: the next free index for the IntArray role, the last base passed
     * to h, the major brand for kind 14, or the int given at construction.
     */
    @JvmField
    var value: Int = 0

    /**
     * marker is never read; it only gives this constructor its own signature, and target stays null.
     */
    constructor(type: Int, marker: Char) {
        kind = type
    }

    private fun g(view: RecyclerView) {
    }

    fun setFloatingRecyclerView(view: RecyclerView?) {
        // Kind 5 does nothing, kind 6 expects a ColoringPageDetailActivity, and every other kind
        // is treated as a BelteVanPageDetailActivity.
        when (kind) {
            5 -> return
            6 -> {
                val activity = this.target as ColoringPageDetailActivity
                if (view != null) {
                    activity.detailFloatingBottomLayout.setRecyclerView(view)
                } else {
                    // With no view given, it falls back to the RecyclerView of the fragment at the
                    // pager's current item; if that fragment or its list is null, nothing is set.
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
                val activity = this.target as BelteVanPageDetailActivity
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
        // Stores base as the new value and acts on the sign of value - base: h(5, 3) gives 2, so
        // the next page loads; a negative result shows swipe refresh and zero hides it. Nothing
        // else happens when target is null.
        val diff = value - base
        this.value = base
        val fragment = this.target as BaseListFragment?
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

    fun addTriple(start: Int, end: Int, offset: Int) {
        val index = this.value
        var array = this.target as IntArray
        // Grows before writing whenever the triple would reach the end, so one slot always stays
        // free past it. For example, size 4 and value 3 give next 6, so the array is copied to
        // length 8 and stored back in target.
        val next = index + 3
        if (next >= array.size) {
            array = array.copyOf(array.size * 2)
            this.target = array
        }
        // start and end are shifted by offset, and offset itself is kept in the third slot.
        array[index] = start + offset
        array[index + 1] = end + offset
        array[index + 2] = offset
        this.value = next
    }

    fun addQuad(first: Int, second: Int, third: Int, fourth: Int) {
        val index = this.value
        var array = this.target as IntArray
        val next = index + 4
        // Uses the same doubling rule as addTriple, but for four slots.
        if (next >= array.size) {
            array = array.copyOf(array.size * 2)
            this.target = array
        }
        array[index] = first
        array[index + 1] = second
        array[index + 2] = third
        array[index + 3] = fourth
        this.value = next
    }

    // Sorts the triples between low and high (inclusive start indices) by their first, then second value.
    fun sortTriples(low: Int, high: Int) {
        if (low < high) {
            // This is a Lomuto partition over triples, with the triple at high as the pivot;
            // boundary is the start of the last triple known to be <= the pivot, and it begins one
            // triple before low.
            var boundary = low - 3
            for (index in low until high step 3) {
                val array = this.target as IntArray
                val value = array[index]
                val pivot = array[high]
                if (value < pivot || value == pivot && array[index + 1] <= array[high + 1]) {
                    boundary += 3
                    swapTriples(boundary, index)
                }
            }
            // The pivot moves to boundary + 3, the left half ends at boundary, and the right half
            // starts at boundary + 6, so the pivot is left out of both. With first values 5, 2, 4
            // at 0, 3, 6, only 2 is <= 4, so boundary becomes 0 and the result is 2, 4, 5.
            swapTriples(boundary + 3, high)
            sortTriples(low, boundary)
            boundary += 6
            sortTriples(boundary, high)
        }
    }

    /**
     * Swaps all three ints of the triples starting at first and second; both must be triple starts
     * inside the array.
     */
    fun swapTriples(first: Int, second: Int) {
        val array = this.target as IntArray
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
        // Only value == 2 finishes the activity; value is ignored.
        if (this.value == 2) {
            val activity: Activity? = this.target as AppCompatActivity?
            if (activity != null) {
                activity.finish()
            }
        }
    }

    override fun toString(): String {
        when (this.kind) {
            14 -> {
                // Each int is split into its four big-endian bytes and read as US-ASCII, so the
                // major and the compatible brands print as four-character codes.
                val brands = this.target as ImmutableIntArray
                val list = ArrayList<String>(brands.length())
                for (index in 0 until brands.length()) {
                    val brand = brands.get(index)
                    list.add(String(Ints.toByteArray(brand), StandardCharsets.US_ASCII))
                }
                val major = this.value
                return "UnsupportedBrands{major=" + String(Ints.toByteArray(major), StandardCharsets.US_ASCII) +
                    ", compatible=" + list + "}"
            }
            else -> return super.toString()
        }
    }

    fun u() {
        val handler = this.target as Handler
        val value = this.value
        // Posts a ServerCodeUpdateTask built from value with 1 as its second argument; z does the
        // same with 0, and both need target to be a Handler.
        handler.post(ServerCodeUpdateTask(value, 1))
    }

    fun z() {
        val handler = this.target as Handler
        val value = this.value
        handler.post(ServerCodeUpdateTask(value, 0))
    }

    /**
     * Sets the same fields as the constructor below; only the parameter order differs.
     */
    constructor(value: Int, target: Any?, type: Int) {
        this.kind = type
        this.value = value
        this.target = target
    }

    constructor(target: Any?, value: Int, type: Int) {
        this.kind = type
        this.target = target
        this.value = value
    }

    constructor(major: Int, compatible: IntArray?) {
        this.kind = 14
        this.value = major
        // A null array becomes an empty ImmutableIntArray, and a non-null one is copied, so
        // toString never sees null.
        this.target = if (compatible != null) ImmutableIntArray.copyOf(compatible) else ImmutableIntArray.of()
    }

    /**
     * value starts at 0 as the write position for addTriple and addQuad.
     */
    constructor(size: Int) {
        this.kind = 2
        this.target = IntArray(size)
    }

    constructor(type: Int, marker: Byte) {
        this.kind = type
        // The when has only an else branch, so every type gets value 1 and a one-element list
        // holding null.
        when (type) {
            else -> {
                this.value = 1
                this.target = Collections.singletonList(null)
                return
            }
        }
    }

    constructor(items: ArrayList<*>) {
        this.kind = 11
        this.value = 0
        this.target = items
    }

    constructor(first: Boolean, second: Boolean) {
        this.kind = 15
        // value is 1 if either flag is set.
        this.value = if (!first && !second) 0 else 1
    }
}
