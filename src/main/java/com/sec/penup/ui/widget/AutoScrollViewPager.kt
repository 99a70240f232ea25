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
    private val handler = Handler()
    private val autoScrollRunnable: TaskRunnable = TaskRunnable(this, 28)
    /**
     * Animated scrolls take 500 ms and accelerate toward the end.
     */
    private val scrollAnimator: ValueAnimator =
        ValueAnimator().apply {
            interpolator = AccelerateInterpolator()
            duration = 500
            addListener(AnimationCallbacks(this@AutoScrollViewPager, 0))
            addUpdateListener(AnimationUpdateListener(this@AutoScrollViewPager, 0))
        }
    var scrollState: Int = SCROLL_STATE_IDLE
    private var scrollPosition: Int = 0

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs)

    companion object {
        // canonicalName is null for local or anonymous classes, so a fixed name is used as the
        // fallback.
        val TAG: String = AutoScrollViewPager::class.java.canonicalName ?: "AutoScrollViewPager"
    }
}
