/*
 * Wraps a native zoom-and-scroll engine that is reached through one Long handle, converting points
 * and rectangles between content and view coordinates and reading or setting zoom, pan, margins
 * and page position. Every method except init and close first checks the handle for zero. If it is
 * zero, the method returns a fixed default (an empty PointF or RectF, 0F, false or null) or does
 * nothing. Otherwise it forwards to a static external function, passing the handle as the first
 * argument. The handle is the only shared state, and close sets it to zero, which turns every
 * guarded call into its default from then on.
 */
package com.samsung.android.sdk.composer.view.zoomScroller

import android.graphics.PointF
import android.graphics.RectF

class SpenNoteZoomScrollerImpl(@JvmField var mNativeHandle: Long) {

    /**
     * Only clears the handle and calls no native function, so what happens to the native object is
     * decided elsewhere.
     */
    internal fun close() {
        mNativeHandle = 0
    }

    /**
     * With a zero handle this gives a new PointF at (0, 0) rather than null, so the non-null
     * return type holds even after close; a null point is passed through to native code unchanged.
     */
    internal fun convertContentPointIntoViewPoint(point: PointF?): PointF =
        if (mNativeHandle == 0L) {
            PointF()
        } else {
            Native_convertContentPointIntoViewPoint(mNativeHandle, point)
        }

    /**
     * The fallback is a new RectF with all four edges at 0, so after close any rect converts to an
     * empty rectangle at the origin.
     */
    internal fun convertContentRectIntoViewRect(rect: RectF?): RectF =
        if (mNativeHandle == 0L) {
            RectF()
        } else {
            Native_convertContentRectIntoViewRect(mNativeHandle, rect)
        }

    internal fun convertViewPointIntoContentPoint(point: PointF?): PointF =
        if (mNativeHandle == 0L) {
            PointF()
        } else {
            Native_convertViewPointIntoContentPoint(mNativeHandle, point)
        }

    internal fun convertViewRectIntoContentRect(rect: RectF?): RectF =
        if (mNativeHandle == 0L) {
            RectF()
        } else {
            Native_convertViewRectIntoContentRect(mNativeHandle, rect)
        }

    /**
     * Returns false both for a zero handle and for a false from the native side, so a caller
     * cannot tell the two apart.
     */
    internal fun endContinuousChange(): Boolean =
        if (mNativeHandle == 0L) {
            false
        } else {
            Native_endContinuousChange(mNativeHandle)
        }

    internal fun getContentHeight(): Float =
        if (mNativeHandle == 0L) {
            0F
        } else {
            Native_getContentHeight(mNativeHandle)
        }

    /**
     * The native function is declared non-null, but this wrapper widens the type to nullable so it
     * can report a zero handle as null.
     */
    internal fun getContentMargin(): RectF? =
        if (mNativeHandle == 0L) {
            null
        } else {
            Native_getContentMargin(mNativeHandle)
        }

    internal fun getContentRectInView(): RectF? =
        if (mNativeHandle == 0L) {
            null
        } else {
            Native_getContentRectInView(mNativeHandle)
        }

    /**
     * A closed scroller reports a scale of 0F, so a caller dividing by it gets Infinity rather
     * than an exception.
     */
    internal fun getContentScale(): Float =
        if (mNativeHandle == 0L) {
            0F
        } else {
            Native_getContentScale(mNativeHandle)
        }

    internal fun getContentWidth(): Float =
        if (mNativeHandle == 0L) {
            0F
        } else {
            Native_getContentWidth(mNativeHandle)
        }

    /**
     * As with getPan, a zero handle gives null here, not a (0, 0) point.
     */
    internal fun getDelta(): PointF? =
        if (mNativeHandle == 0L) {
            null
        } else {
            Native_getDelta(mNativeHandle)
        }

    /**
     * After close both the minimum and maximum zoom are 0F, so a range check against them
     * collapses to the single value 0.
     */
    internal fun getMaxZoomScale(): Float =
        if (mNativeHandle == 0L) {
            0F
        } else {
            Native_getMaxZoomScale(mNativeHandle)
        }

    internal fun getMinZoomScale(): Float =
        if (mNativeHandle == 0L) {
            0F
        } else {
            Native_getMinZoomScale(mNativeHandle)
        }

    internal fun getPan(): PointF? =
        if (mNativeHandle == 0L) {
            null
        } else {
            Native_getPan(mNativeHandle)
        }

    internal fun getZoomScale(): Float =
        if (mNativeHandle == 0L) {
            0F
        } else {
            Native_getZoomScale(mNativeHandle)
        }

    // Static JNI entry points implemented in native code.
    companion object {
        @JvmStatic private external fun Native_convertContentPointIntoViewPoint(nativeHandle: Long, point: PointF?): PointF
        @JvmStatic private external fun Native_convertContentRectIntoViewRect(nativeHandle: Long, rect: RectF?): RectF
        @JvmStatic private external fun Native_convertViewPointIntoContentPoint(nativeHandle: Long, point: PointF?): PointF
        @JvmStatic private external fun Native_convertViewRectIntoContentRect(nativeHandle: Long, rect: RectF?): RectF
        @JvmStatic private external fun Native_endContinuousChange(nativeHandle: Long): Boolean
        @JvmStatic private external fun Native_getContentHeight(nativeHandle: Long): Float
        @JvmStatic private external fun Native_getContentMargin(nativeHandle: Long): RectF
        @JvmStatic private external fun Native_getContentRectInView(nativeHandle: Long): RectF
        @JvmStatic private external fun Native_getContentScale(nativeHandle: Long): Float
        @JvmStatic private external fun Native_getContentWidth(nativeHandle: Long): Float
        @JvmStatic private external fun Native_getDelta(nativeHandle: Long): PointF
        @JvmStatic private external fun Native_getMaxZoomScale(nativeHandle: Long): Float
        @JvmStatic private external fun Native_getMinZoomScale(nativeHandle: Long): Float
        @JvmStatic private external fun Native_getPan(nativeHandle: Long): PointF
        @JvmStatic private external fun Native_getZoomScale(nativeHandle: Long): Float

        @JvmStatic private external fun Native_goToPage(nativeHandle: Long, pageNumber: Int)
        @JvmStatic private external fun Native_init(nativeHandle: Long, callbackTarget: SpenNoteZoomScrollerCallbackTarget): Boolean
        @JvmStatic private external fun Native_scrollToContentRect(nativeHandle: Long, contentRect: RectF?)
        @JvmStatic private external fun Native_setContentMargin(nativeHandle: Long, marginRect: RectF?)
        @JvmStatic private external fun Native_setPan(nativeHandle: Long, panX: Float, panY: Float)
        @JvmStatic private external fun Native_setZoomScale(nativeHandle: Long, zoomScale: Float)
        @JvmStatic private external fun Native_setZoomScaleWithPivot(nativeHandle: Long, zoomScale: Float, pivotX: Float, pivotY: Float)
        @JvmStatic private external fun Native_smoothScrollToFitPage(nativeHandle: Long)
        @JvmStatic private external fun Native_startContinuousChange(nativeHandle: Long): Boolean
    }

    /**
     * The Boolean returned by Native_init is not passed on, so the caller learns nothing about
     * whether registration succeeded.
     */
    internal fun init(callbackTarget: SpenNoteZoomScrollerCallbackTarget) {
        Native_init(mNativeHandle, callbackTarget)
    }

    internal fun scrollToContentRect(contentRect: RectF?) {
        if (mNativeHandle == 0L) {
            return
        }
        Native_scrollToContentRect(mNativeHandle, contentRect)
    }

    /**
     * Forwards to Native_goToPage with pageNumber unchanged; no range check happens on this side.
     */
    internal fun scrollToPage(pageNumber: Int) {
        if (mNativeHandle == 0L) {
            return
        }
        Native_goToPage(mNativeHandle, pageNumber)
    }

    internal fun setContentMargin(marginRect: RectF?) {
        if (mNativeHandle == 0L) {
            return
        }
        Native_setContentMargin(mNativeHandle, marginRect)
    }

    /**
     * Pan is set as two separate floats, while getPan returns it as a single PointF.
     */
    internal fun setPan(panX: Float, panY: Float) {
        if (mNativeHandle == 0L) {
            return
        }
        Native_setPan(mNativeHandle, panX, panY)
    }

    internal fun setZoomScale(zoomScale: Float) {
        if (mNativeHandle == 0L) {
            return
        }
        Native_setZoomScale(mNativeHandle, zoomScale)
    }

    internal fun smoothScrollToFitPage() {
        if (mNativeHandle == 0L) {
            return
        }
        Native_smoothScrollToFitPage(mNativeHandle)
    }

    /**
     * Like endContinuousChange, false covers both a zero handle and a false result from native
     * code.
     */
    internal fun startContinuousChange(): Boolean {
        if (mNativeHandle == 0L) {
            return false
        }
        return Native_startContinuousChange(mNativeHandle)
    }

    /**
     * This pivot overload forwards to its own native function, Native_setZoomScaleWithPivot, while
     * the one-argument setZoomScale passes no pivot.
     */
    internal fun setZoomScale(zoomScale: Float, pivotX: Float, pivotY: Float) {
        if (mNativeHandle == 0L) {
            return
        }
        Native_setZoomScaleWithPivot(mNativeHandle, zoomScale, pivotX, pivotY)
    }

}
