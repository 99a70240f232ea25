/*
 * Declares the calls a Kotlin PDF viewer makes into the native viewer, one function per native
 * entry. init takes the callback target, a caller handle, the draw loop, a model path and an Int
 * of options, and returns the nativeHandle. Every other function takes that handle as its first
 * argument. The calls cover content geometry and margins, pan and zoom, page navigation, text
 * search, touch, hover and wheel input, and lifecycle hooks such as onPause, onResume,
 * onTrimMemory and finalize.
 */
package com.samsung.android.sdk.view

import android.graphics.PointF
import android.graphics.RectF

import com.samsung.android.sdk.pen.engine.drawLoop.SpenDrawLoopInterface
import com.samsung.android.sdk.pen.view.SpenMotionEvent

/**
 * The native PDF viewer's entry points. init returns the viewer's handle; every other call takes
 * that handle first.
 */
interface SpenPdfViewerNativePort {
    /**
     * viewTarget is a marker with no members; the Long returned is the nativeHandle that every
     * later call here expects.
     */
    fun init(
        viewTarget: SpenPdfViewerCallbackTarget,
        handle: Long,
        drawLoop: SpenDrawLoopInterface,
        aiModelPath: String,
        options: Int
    ): Long

    fun finalize(nativeHandle: Long)

    fun getContentHeight(nativeHandle: Long): Int

    fun getContentWidth(nativeHandle: Long): Int

    /**
     * The getters returning RectF? or PointF? may yield null, so callers must check before using
     * the geometry.
     */
    fun getContentMargin(nativeHandle: Long): RectF?

    fun setContentMargin(nativeHandle: Long, margin: RectF?)

    fun getPageIndexClosedByY(nativeHandle: Long, y: Float): Int

    fun getPageIndexClosedByX(nativeHandle: Long, x: Float): Int

    fun getContentRectInView(nativeHandle: Long): RectF?

    fun scrollToContentRect(nativeHandle: Long, rect: RectF?)

    /**
     * password may be null; the result is an Int code rather than a Boolean.
     */
    fun attachFile(nativeHandle: Long, filePath: String, password: String?): Int

    fun onLayout(nativeHandle: Long, changed: Boolean, left: Int, top: Int, right: Int, bottom: Int)

    fun reset(nativeHandle: Long)

    fun setPan(nativeHandle: Long, x: Float, y: Float)

    fun getPan(nativeHandle: Long): PointF?

    fun setZoomScale(nativeHandle: Long, scale: Float, pivotX: Float, pivotY: Float)

    fun getZoomScale(nativeHandle: Long): Float

    fun onTrimMemory(nativeHandle: Long)

    /**
     * Both return Long handles to further native objects, not Java objects.
     */
    fun getPdfHelper(nativeHandle: Long): Long

    fun getPdfPageLayouter(nativeHandle: Long): Long

    fun searchText(nativeHandle: Long, searchText: String): Int

    fun cancelSearch(nativeHandle: Long)

    fun clearSearch(nativeHandle: Long)

    fun searchFocusPrev(nativeHandle: Long): Int

    fun searchFocusNext(nativeHandle: Long): Int

    fun setSearchFocus(nativeHandle: Long, index: Int): Boolean

    fun goToPage(nativeHandle: Long, pageIndex: Int)

    fun smoothScrollToFitPage(nativeHandle: Long)

    fun smoothScrollFitPageToScreen(nativeHandle: Long, fitWidth: Boolean): Boolean

    /**
     * Hover and touch take the engine's SpenMotionEvent, not the platform MotionEvent.
     */
    fun onHover(nativeHandle: Long, event: SpenMotionEvent): Boolean

    /**
     * Wheel input arrives as a position plus vertical and horizontal scroll amounts, not as an
     * event object.
     */
    fun onMouseWheel(nativeHandle: Long, x: Float, y: Float, vScroll: Float, hScroll: Float): Boolean

    fun onTouch(nativeHandle: Long, event: SpenMotionEvent): Boolean

    /**
     * contextMenu is a native handle, such as the value SpenContextMenu.getNativeContextMenu
     * returns.
     */
    fun setContextMenu(nativeHandle: Long, contextMenu: Long)

    fun onPause(nativeHandle: Long)

    fun onResume(nativeHandle: Long)

    fun onConfigurationChanged(nativeHandle: Long)
}
