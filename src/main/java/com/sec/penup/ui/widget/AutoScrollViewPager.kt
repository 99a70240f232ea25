package com.sec.penup.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.animation.AccelerateInterpolator
import androidx.viewpager.widget.ViewPager
import app.listener.AnimationCallbacks
import app.listener.AnimationUpdateListener
import app.settings.TaskRunnable

class AutoScrollViewPager : ViewPager {
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view.
     */
    val autoScrollHandler = Handler()
    val autoScrollRunnable: TaskRunnable = TaskRunnable(target = this, kind = 28)
    /**
     * Animated scrolls take 500 ms and accelerate toward the end.
     */
    val scrollAnimator: ValueAnimator =
        ValueAnimator().apply {
            interpolator = AccelerateInterpolator()
            duration = 500
            addListener(AnimationCallbacks(this@AutoScrollViewPager, 0))
            addUpdateListener(AnimationUpdateListener(this@AutoScrollViewPager, 0))
        }
    var scrollState: Int = SCROLL_STATE_IDLE
    var scrollPosition: Int = 0
    /**
     * The last value the scroll animator reported; AnimationUpdateListener drags by the step from
     * it, and AnimationCallbacks resets it to 0 when an animated scroll ends.
     */
    @JvmField
    var currentPage: Int = 0
    /** When set, the end of each animated scroll schedules the next one. */
    @JvmField
    var autoScrollEnabled: Boolean = false

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs)

    /**
     * The animated scroll moves the page by a fake drag from offset 0; TaskRunnable starts the
     * animator right after this.
     */
    fun prepareAutoScroll() {
        currentPage = 0
        if (!isFakeDragging) {
            beginFakeDrag()
        }
    }

    /**
     * Ends the drag the last animated scroll drove, so the pager settles on a page, and schedules
     * the next scroll.
     */
    fun startAutoScroll() {
        if (isFakeDragging) {
            endFakeDrag()
        }
        autoScrollHandler.removeCallbacks(autoScrollRunnable)
        autoScrollHandler.postDelayed(autoScrollRunnable, AUTO_SCROLL_INTERVAL)
    }

    companion object {
        private const val AUTO_SCROLL_INTERVAL = 3000L

        // canonicalName is null for local or anonymous classes, so a fixed name is used as the
        // fallback.
        val TAG: String = AutoScrollViewPager::class.java.canonicalName ?: "AutoScrollViewPager"
    }
}
