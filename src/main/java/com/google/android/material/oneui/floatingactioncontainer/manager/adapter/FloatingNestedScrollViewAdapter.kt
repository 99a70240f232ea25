/*
 * Forwards a NestedScrollView's scroll and fast-scroll callbacks to weakly held
 * SeslScrollableListener objects, and tells whether the view's last visible content ends within
 * its available bottom bound. The init block registers the o_2 and q_2 objects on the view, and
 * dispose removes them and clears the listeners. Scroll changes go out as onScrolled with a dx of
 * 0 and are held back between onFastScrollStart and onFastScrollEnd. The view and the listeners
 * are held weakly, so every method copes with a view that is gone, and cleared listeners are
 * pruned during iteration.
 */
package com.google.android.material.oneui.floatingactioncontainer.manager.adapter

import android.view.View
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView
import androidx.core.widget.o_2
import androidx.core.widget.q_2

import app.logging.MaterialLogUtils

import com.google.android.material.oneui.common.internal.MaterialLogTag
import com.google.android.material.oneui.floatingactioncontainer.manager.SeslScrollableListener

import java.lang.ref.WeakReference

class FloatingNestedScrollViewAdapter(
    view: NestedScrollView,
) : FloatingScrollableAdapter,
    MaterialLogTag {

    /**
     * Held weakly so the adapter does not keep the view alive; floatingScrollable turns null once
     * it is collected.
     */
    private val viewRef = WeakReference(view)
    /**
     * Each listener appears at most once, because addSeslScrollableListener compares by identity.
     */
    private val scrollableListener = mutableListOf<WeakReference<SeslScrollableListener>>()
    /**
     * While true, ordinary scroll-change events are not passed to listeners.
     */
    private var isFastScrolling = false

    // Invokes the action on every live listener and drops cleared references on the way.
    private inline fun dispatchScrollableListener(action: (SeslScrollableListener) -> Unit) {
        val iterator = scrollableListener.iterator()
        while (iterator.hasNext()) {
            val l = iterator.next().get()
            if (l == null) {
                iterator.remove()
                continue
            }
            action(l)
        }
    }

    private val onScrollChangeListener = object : o_2 {
        override fun onScrollChange(
            v: NestedScrollView,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int,
        ) {
            if (isFastScrolling) return

            // For example, moving from scrollY 100 to 140 gives dy 40, and scrolling back up gives
            // a negative dy.
            val dy = scrollY - oldScrollY
            dispatchScrollableListener { l ->
                l.onScrolled(v, 0, dy)
            }
        }
    }

    private val onFastScrollListener = object : q_2 {
        override fun onFastScrollStart() {
            // The flag is set before the null check, so suppression still follows the start and
            // end pairing after the view is gone.
            isFastScrolling = true
            val v = floatingScrollable ?: return
            dispatchScrollableListener { l ->
                l.onFastScrollStart(v)
            }
        }

        override fun onFastScrollEnd() {
            isFastScrolling = false
            val v = floatingScrollable ?: return
            dispatchScrollableListener { l ->
                l.onFastScrollEnd(v)
            }
        }
    }

    init {
        MaterialLogUtils.logDebug(this, "init $this, view=$view")
        view.addOnScrollChangeListener(onScrollChangeListener)
        view.seslSetOnFastScrollListener(onFastScrollListener)
    }

    override val logTag: String
        get() = "FloatingNestedScrollViewAdapter"

    // Checks whether the last visible content child (or the one before a trailing empty view)
    // ends within the scrollable's available bottom bound.
    override fun isInScreen(
        topThreshold: Int,
        bottomThreshold: Int,
        autoStick: Int,
        extraThreshold: Int,
    ): Boolean {
        val scrollable = floatingScrollable ?: return false
        // An empty scroll view counts as fitting, while a first child that is not a ViewGroup, or
        // has fewer than two children, counts as not fitting.
        if (scrollable.childCount == 0) return true
        val firstChild = scrollable.getChildAt(0)
        if (firstChild !is ViewGroup) return false
        if (firstChild.childCount < 2) return false

        var targetView: View? = null
        var targetMaxIndex = 0

        // Scans from the end to find the last visible child.
        for (index in firstChild.childCount - 1 downTo 0) {
            val child = firstChild.getChildAt(index)
            if (child != null && child.visibility == View.VISIBLE) {
                targetView = child
                targetMaxIndex = index
                break
            }
        }

        if (targetView == null) return false

        // A trailing empty view is skipped in favour of the nearest child before it. If it sits at
        // index 0, nothing precedes it and the result is false.
        if (isEmptyView(targetView)) {
            var previousView: View? = null
            for (index in targetMaxIndex - 1 downTo 0) {
                previousView = firstChild.getChildAt(index)
                if (previousView != null && previousView.visibility == View.VISIBLE) break
            }
            targetView = previousView
        }

        return if (targetView == null) {
            false
        } else {
            // With bottom 800, a first-child top of 0, an available bottom of 780 and autoStick
            // 40, 800 <= 820 holds. Missing bounds count as 0.
            targetView.bottom <= firstChild.top + firstChild.height &&
                    targetView.bottom + firstChild.top <=
                    (scrollable.seslGetAvailableBounds()?.bottom ?: 0) + autoStick
        }
    }

    override val floatingScrollable: NestedScrollView?
        get() = viewRef.get()

    override fun addSeslScrollableListener(listener: SeslScrollableListener) {
        // Cleared references are not pruned here, only when the list is walked.
        if (scrollableListener.find { it.get() === listener } == null) {
            scrollableListener.add(WeakReference(listener))
        }
    }

    override fun removeSeslScrollableListener(listener: SeslScrollableListener) {
        val iterator = scrollableListener.iterator()
        while (iterator.hasNext()) {
            val l = iterator.next().get()
            if (l == null) {
                iterator.remove()
                continue
            }
            // Stops at the first match, pruning only the cleared entries passed on the way.
            if (l === listener) {
                iterator.remove()
                break
            }
        }
    }

    override fun dispose() {
        MaterialLogUtils.logDebug(this, "dispose $this")
        val scrollable = floatingScrollable
        if (scrollable != null) {
            scrollable.removeOnScrollChangeListener(onScrollChangeListener)
            scrollable.seslSetOnFastScrollListener(null)
        }

        scrollableListener.clear()
        // Resets the flag so an unpaired fast-scroll start cannot leave events held back.
        isFastScrolling = false
    }
}
