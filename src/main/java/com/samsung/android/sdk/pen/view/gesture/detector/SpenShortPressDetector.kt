package com.samsung.android.sdk.pen.view.gesture.detector

import android.content.Context
import android.graphics.RectF
import android.os.Handler
import android.view.MotionEvent

/**
 * Detects Android-like short-press behavior for pen input.
 * A short press is reported when press duration exceeds the configured response time
 * and the pointer remains within a move-threshold region.
 */
class SpenShortPressDetector(context: Context?, listener: OnShortPressListener?) {
    /**
     * Listens to short-press callbacks.
     */
    interface OnShortPressListener {
        /**
         * Called when a short press state is reached.
         *
         * @param event source touch event (must be treated as borrowed/temporary)
         * @return true when consumed
         */
        fun onShortPress(event: MotionEvent?): Boolean
    }

    // Per-instance response time in ms; starts at the default response time.
    var responseTime: Int

    private var mDetectionRegion: RectF? = null
    private var mIsShortPressCalled: Boolean

    private var mHandler: Handler? = null
    private var mPendingEvent: MotionEvent? = null
    private val detectionAreaLength: Float
    private var mListener: OnShortPressListener? = null

    /**
     * Schedules a short-press evaluation after the response time.
     *
     * @param event event used as the short-press source
     */
    private fun schedule(event: MotionEvent) {
        // Recycle the previous copy before replacing it, so a repeated ACTION_DOWN leaves no copy
        // unrecycled.
        mPendingEvent?.recycle()
        // Keep a copy, because the caller may recycle or reuse the incoming event after dispatch
        // returns.
        mPendingEvent = MotionEvent.obtain(event)
        val task = Runnable { runScheduled(this) }
        // Ensure only one timer is active at a time.
        mHandler?.removeCallbacksAndMessages(null)
        mHandler?.postDelayed(task, responseTime.toLong())
    }

    /**
     * Cancels the pending short-press state and timer.
     */
    fun cancel() {
        mHandler?.removeCallbacksAndMessages(null)
        mPendingEvent?.recycle()
        mPendingEvent = null
        mDetectionRegion = null
        mIsShortPressCalled = false
    }

    /**
     * Releases handler and listener references.
     */
    fun close() {
        cancel()
        mHandler = null
        mListener = null
    }

    /**
     * Tracks pen state and updates the pending short press.
     *
     * @param event incoming motion event
     */
    fun onTouchEvent(event: MotionEvent) {
        val eventX = event.x
        val eventY = event.y
        val action = event.actionMasked

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                mIsShortPressCalled = false
                mDetectionRegion = RectF(
                    eventX - detectionAreaLength,
                    eventY - detectionAreaLength,
                    eventX + detectionAreaLength,
                    eventY + detectionAreaLength
                )
                schedule(event)
            }
            // Moves are ignored while no region exists, that is before ACTION_DOWN or after a
            // cancel. Leaving the region cancels detection for the rest of the gesture.
            MotionEvent.ACTION_MOVE -> mDetectionRegion?.let { region ->
                if (!region.contains(eventX, eventY)) {
                    cancel()
                }
            }
            // A second pointer going down ends detection, the same as lifting or cancelling.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_POINTER_DOWN -> {
                cancel()
            }
        }
    }

    companion object {
        // Firing threshold in ms.
        private const val SHORT_PRESS_RESPONSE_TIME = 300
        // Movement tolerance in dp-like units; scaled by display density.
        private const val SHORT_PRESS_SIZE_THRESHOLD = 8f

        private fun runScheduled(detector: SpenShortPressDetector) {
            // If cancel() runs between posting and running, no pending event remains and the task
            // does nothing.
            val event = detector.mPendingEvent ?: return
            // This flag limits the listener to one call per ACTION_DOWN.
            if (!detector.mIsShortPressCalled) {
                detector.mIsShortPressCalled = true
                detector.mListener?.onShortPress(event)
            }
            // The event is recycled right after the listener returns, so a listener must not keep
            // it.
            event.recycle()
            detector.mPendingEvent = null
        }
    }

    /**
     * @param context    Context used to derive display metrics (may be null)
     * @param listener   Callback invoked when a short press occurs (may be null)
     */
    init {
        this.responseTime = SHORT_PRESS_RESPONSE_TIME
        mIsShortPressCalled = false
        val resources = context?.resources
        val metrics = resources?.displayMetrics
        // With no context or display metrics, density 1 is used, so the half-width is 8 px.
        val density = if (context == null || resources == null || metrics == null) {
            1f
        } else {
            metrics.density
        }
        mListener = listener
        // This is the half-width of the region. For example, density 2.0 gives 16 px, so the
        // region is 32 px square around the down point.
        detectionAreaLength = SHORT_PRESS_SIZE_THRESHOLD * density
        // Handler() uses the constructing thread's looper, so the listener runs on that thread. It
        // throws if that thread has no looper.
        mHandler = Handler()
    }
}
