/*
 * Wraps a native PDF viewer behind one numeric handle and forwards viewing, input, lifecycle and
 * search calls to a port object. initialize gets the handle through PdfCallbackBinding and stores
 * it in mNativeHandle. The lifecycle, render, search and support bindings read that field
 * directly. Each of their methods checks it first and returns a fixed fallback (0, -1, 0L, null,
 * false or 1.0f) instead of calling the port when it is zero. finalizeNative releases the handle
 * and sets it back to zero, so calls made before initialize or after finalizeNative never reach
 * the port. The default port sends each call to a matching external JNI function in the companion.
 */
package com.samsung.android.sdk.view

import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent

import com.samsung.android.sdk.pen.engine.drawLoop.SpenDrawLoopInterface
import com.samsung.android.sdk.pen.view.SpenMotionEvent

class SpenPdfViewerImpl @JvmOverloads constructor(
    private val nativePort: SpenPdfViewerNativePort = JniSpenPdfViewerNativePort
) {
    /**
     * The five bindings split the forwarding by topic, but they hold no handle of their own. As
     * inner classes they read the outer mNativeHandle on every call, so they always see the
     * current value.
     */
    private val pdfCallbackBinding = PdfCallbackBinding()
    private val pdfSearchBinding = PdfSearchBinding()
    private val pdfRenderBinding = PdfRenderBinding()
    private val pdfSupportBinding = PdfSupportBinding()
    private val pdfLifecycleBinding = PdfLifecycleBinding()
    /**
     * Zero means no native viewer exists. Only initialize and finalizeNative write this field.
     * Every guard in the bindings compares against 0L, so this value alone decides whether calls
     * reach the port.
     */
    private var mNativeHandle: Long = 0
    /**
     * Returns -1 without a handle; otherwise returns whatever the port reports for opening the
     * file with the optional password.
     */
    internal fun attachFile(filePath: String, password: String?): Int = pdfLifecycleBinding.attachFile(filePath, password)

    internal fun cancelSearch() {
        pdfSearchBinding.cancelSearch()
    }

    internal fun clearSearch() {
        pdfSearchBinding.clearSearch()
    }

    /**
     * Tears down the native viewer once. The early return makes a second call, or a call before
     * initialize, a no-op.
     */
    internal fun finalizeNative() {
        if (mNativeHandle == 0L) {
            return
        }
        // Runs while the field still holds the handle, because the port needs the live value to
        // release it.
        nativePort.finalize(mNativeHandle)
        // Zeroing right after release switches every binding to its fallback path, so no later
        // call passes the released handle to the port.
        mNativeHandle = 0L
        // Drops the callback target kept since initialize, so this object no longer refers to it
        // once the native side is gone.
        pdfCallbackBinding.clear()
    }

    /**
     * Yields 0 when uninitialized, as getContentWidth does, so size arithmetic by callers sees an
     * empty content area.
     */
    internal fun getContentHeight(): Int = pdfRenderBinding.getContentHeight()

    /**
     * Null when uninitialized; otherwise the margin rectangle reported by the port.
     */
    internal fun getContentMargin(): RectF? = pdfRenderBinding.getContentMargin()

    internal fun getContentRectInView(): RectF? = pdfRenderBinding.getContentRectInView()

    internal fun getContentWidth(): Int = pdfRenderBinding.getContentWidth()

    internal fun getNativeHandle(): Long = mNativeHandle

    /**
     * Returns -1 when uninitialized, the same value getPageIndexClosedByY uses, so callers can
     * test both against one sentinel.
     */
    internal fun getPageIndexClosedByX(x: Float): Int = pdfRenderBinding.getPageIndexClosedByX(x)

    internal fun getPageIndexClosedByY(y: Float): Int = pdfRenderBinding.getPageIndexClosedByY(y)

    /**
     * Null when uninitialized, so callers must handle a missing pan before reading x or y.
     */
    internal fun getPan(): PointF? = pdfRenderBinding.getPan()

    /**
     * Both handle getters pass back 0L when uninitialized. Otherwise they return raw values from
     * the port that this class never interprets.
     */
    internal fun getPdfHelperHandle(): Long = pdfSupportBinding.getPdfHelperHandle()

    internal fun getPdfPageLayouterHandle(): Long = pdfSupportBinding.getPdfPageLayouterHandle()

    /**
     * Falls back to 1.0f, an unscaled view, rather than 0, so callers that divide by the scale do
     * not divide by zero.
     */
    internal fun getZoomScale(): Float = pdfRenderBinding.getZoomScale()

    internal fun goToPage(pageIndex: Int) {
        pdfRenderBinding.goToPage(pageIndex)
    }

    /**
     * Must come before every other call, because until it runs each guarded method returns its
     * fallback. The stored value is exactly what the port's init returns. If that is 0L, the
     * viewer stays in the uninitialized state.
     */
    internal fun initialize(
        viewTarget: SpenPdfViewerCallbackTarget,
        handle: Long,
        drawLoop: SpenDrawLoopInterface,
        aiModelPath: String,
        options: Int
    ) {
        mNativeHandle = pdfCallbackBinding.initializeNative(viewTarget, handle, drawLoop, aiModelPath, options)
    }

    /**
     * True only between a successful initialize and finalizeNative, since those are the only
     * writers of mNativeHandle.
     */
    internal fun isNativeHandleValid(): Boolean = mNativeHandle != 0L

    internal fun onConfigurationChanged() {
        pdfLifecycleBinding.onConfigurationChanged()
    }

    /**
     * Returns Unit. Although the port's onHover returns a Boolean, that result is dropped in
     * PdfLifecycleBinding and never reaches the caller.
     */
    internal fun onHover(event: SpenMotionEvent) {
        pdfLifecycleBinding.onHover(event)
    }

    internal fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        pdfLifecycleBinding.onLayout(changed, left, top, right, bottom)
    }

    /**
     * Reports false, meaning not handled, when no handle exists, so the view's own wheel handling
     * can proceed.
     */
    internal fun onMouseWheel(event: MotionEvent): Boolean = pdfLifecycleBinding.onMouseWheel(event)

    internal fun onPause() {
        pdfLifecycleBinding.onPause()
    }

    internal fun onResume() {
        pdfLifecycleBinding.onResume()
    }

    /**
     * Like onMouseWheel, gives false when uninitialized, so the event is treated as unconsumed.
     */
    internal fun onTouch(event: SpenMotionEvent): Boolean = pdfLifecycleBinding.onTouch(event)

    internal fun onTrimMemory() {
        pdfLifecycleBinding.onTrimMemory()
    }

    internal fun reset() {
        pdfRenderBinding.reset()
    }

    internal fun scrollToContentRect(rect: RectF?) {
        pdfRenderBinding.scrollToContentRect(rect)
    }

    /**
     * The focus-moving calls return -1 when uninitialized, while searchText returns 0, so the two
     * kinds of search result use different fallbacks.
     */
    internal fun searchFocusNext(): Int = pdfSearchBinding.searchFocusNext()

    internal fun searchFocusPrev(): Int = pdfSearchBinding.searchFocusPrev()

    /**
     * Returns 0 when no native viewer exists; otherwise returns the port's result for this query
     * string.
     */
    internal fun searchText(searchText: String): Int = pdfSearchBinding.searchText(searchText)

    internal fun setContentMargin(margin: RectF?) {
        pdfRenderBinding.setContentMargin(margin)
    }

    internal fun setContextMenu(contextMenu: Long) {
        pdfLifecycleBinding.setContextMenu(contextMenu)
    }

    internal fun setPan(x: Float, y: Float) {
        pdfRenderBinding.setPan(x, y)
    }

    /**
     * False when uninitialized; otherwise the port decides whether the requested index can take
     * focus.
     */
    internal fun setSearchFocus(index: Int): Boolean = pdfSearchBinding.setSearchFocus(index)

    internal fun setZoomScale(scale: Float, pivotX: Float, pivotY: Float) {
        pdfRenderBinding.setZoomScale(scale, pivotX, pivotY)
    }

    /**
     * False without a handle; fitWidth is passed through unchanged to choose how the page is
     * fitted.
     */
    internal fun smoothScrollFitPageToScreen(fitWidth: Boolean): Boolean =
        pdfRenderBinding.smoothScrollFitPageToScreen(fitWidth)

    internal fun smoothScrollToFitPage() {
        pdfRenderBinding.smoothScrollToFitPage()
    }

    /**
     * A null point is ignored rather than forwarded, unlike the x and y overload, which always
     * forwards its values.
     */
    internal fun setPan(point: PointF?) {
        pdfRenderBinding.setPan(point)
    }

    /**
     * Keeps the callback target alongside the handle request. Unlike the other bindings, it never
     * checks mNativeHandle, since it is what produces that handle.
     */
    inner class PdfCallbackBinding {
        /**
         * Set in initializeNative and reset to null by clear. Within this class it is only stored,
         * never read back.
         */
        private var callbackTarget: SpenPdfViewerCallbackTarget? = null

        fun clear() {
            callbackTarget = null
        }

        /**
         * Returns the new handle without storing it; the outer initialize assigns it to
         * mNativeHandle.
         */
        fun initializeNative(
            viewTarget: SpenPdfViewerCallbackTarget,
            handle: Long,
            drawLoop: SpenDrawLoopInterface,
            aiModelPath: String,
            options: Int
        ): Long {
            // Assigned before the port call, so the reference is already held while native
            // initialization runs with the same target.
            callbackTarget = viewTarget
            return nativePort.init(viewTarget, handle, drawLoop, aiModelPath, options)
        }
    }

    /**
     * Forwards file attachment, view lifecycle and input events. Each method checks mNativeHandle,
     * and the ones that return values use -1 or false as fallbacks.
     */
    inner class PdfLifecycleBinding {
        fun attachFile(filePath: String, password: String?): Int {
            if (mNativeHandle == 0L) {
                return -1
            }
            // Reached only with a non-zero handle. filePath is passed as given, and password may
            // be null.
            return nativePort.attachFile(mNativeHandle, filePath, password)
        }

        fun onConfigurationChanged() {
            if (mNativeHandle == 0L) {
                return
            }
            nativePort.onConfigurationChanged(mNativeHandle)
        }

        fun onHover(event: SpenMotionEvent) {
            if (mNativeHandle == 0L) {
                return
            }
            // The Boolean returned by the port is discarded here, which is why the outer onHover
            // returns nothing.
            nativePort.onHover(mNativeHandle, event)
        }

        fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
            if (mNativeHandle == 0L) {
                return
            }
            // Forwards the raw layout bounds and the changed flag exactly as the view system
            // supplied them.
            nativePort.onLayout(mNativeHandle, changed, left, top, right, bottom)
        }

        /**
         * Turns the MotionEvent into five floats, so the port never receives the event object
         * itself.
         */
        fun onMouseWheel(event: MotionEvent): Boolean {
            if (mNativeHandle == 0L) {
                return false
            }
            // Android reports AXIS_VSCROLL as positive when scrolling up and negative when
            // scrolling down. Both axis values and the pointer position pass through unchanged,
            // for example (120.0, 300.0, -1.0, 0.0) for one downward notch at that point.
            return nativePort.onMouseWheel(
                mNativeHandle,
                event.x,
                event.y,
                event.getAxisValue(MotionEvent.AXIS_VSCROLL),
                event.getAxisValue(MotionEvent.AXIS_HSCROLL)
            )
        }

        fun onPause() {
            if (mNativeHandle == 0L) {
                return
            }
            nativePort.onPause(mNativeHandle)
        }

        fun onResume() {
            if (mNativeHandle == 0L) {
                return
            }
            nativePort.onResume(mNativeHandle)
        }

        fun onTouch(event: SpenMotionEvent): Boolean {
            if (mNativeHandle == 0L) {
                return false
            }
            return nativePort.onTouch(mNativeHandle, event)
        }

        fun onTrimMemory() {
            if (mNativeHandle == 0L) {
                return
            }
            nativePort.onTrimMemory(mNativeHandle)
        }

        fun setContextMenu(contextMenu: Long) {
            if (mNativeHandle == 0L) {
                return
            }
            nativePort.setContextMenu(mNativeHandle, contextMenu)
        }
    }

    /**
     * Forwards geometry, paging, pan and zoom calls. When uninitialized they return 0 for sizes,
     * -1 for page indices, null for rectangles and points, 1.0f for zoom and false for booleans.
     */
    inner class PdfRenderBinding {
        fun getContentHeight(): Int {
            if (mNativeHandle == 0L) {
                return 0
            }
            return nativePort.getContentHeight(mNativeHandle)
        }

        fun getContentMargin(): RectF? {
            if (mNativeHandle == 0L) {
                return null
            }
            return nativePort.getContentMargin(mNativeHandle)
        }

        fun getContentRectInView(): RectF? {
            if (mNativeHandle == 0L) {
                return null
            }
            return nativePort.getContentRectInView(mNativeHandle)
        }

        fun getContentWidth(): Int {
            if (mNativeHandle == 0L) {
                return 0
            }
            return nativePort.getContentWidth(mNativeHandle)
        }

        fun getPageIndexClosedByX(x: Float): Int {
            if (mNativeHandle == 0L) {
                return -1
            }
            return nativePort.getPageIndexClosedByX(mNativeHandle, x)
        }

        fun getPageIndexClosedByY(y: Float): Int {
            if (mNativeHandle == 0L) {
                return -1
            }
            return nativePort.getPageIndexClosedByY(mNativeHandle, y)
        }

        fun getPan(): PointF? {
            if (mNativeHandle == 0L) {
                return null
            }
            return nativePort.getPan(mNativeHandle)
        }

        /**
         * The 1.0f fallback is the only non-zero default among these getters.
         */
        fun getZoomScale(): Float {
            if (mNativeHandle == 0L) {
                return 1.0f
            }
            return nativePort.getZoomScale(mNativeHandle)
        }

        fun goToPage(pageIndex: Int) {
            if (mNativeHandle == 0L) {
                return
            }
            nativePort.goToPage(mNativeHandle, pageIndex)
        }

        fun reset() {
            if (mNativeHandle == 0L) {
                return
            }
            nativePort.reset(mNativeHandle)
        }

        fun scrollToContentRect(rect: RectF?) {
            if (mNativeHandle == 0L) {
                return
            }
            // A null rect is forwarded to the port as is; only the handle is checked here.
            nativePort.scrollToContentRect(mNativeHandle, rect)
        }

        fun setContentMargin(margin: RectF?) {
            if (mNativeHandle == 0L) {
                return
            }
            // A null margin is forwarded unchanged, unlike setPan(PointF?), which filters null.
            nativePort.setContentMargin(mNativeHandle, margin)
        }

        fun setPan(x: Float, y: Float) {
            if (mNativeHandle == 0L) {
                return
            }
            nativePort.setPan(mNativeHandle, x, y)
        }

        fun setZoomScale(scale: Float, pivotX: Float, pivotY: Float) {
            if (mNativeHandle == 0L) {
                return
            }
            // The pivot coordinates are passed alongside the scale; this class does no clamping or
            // validation of any of the three.
            nativePort.setZoomScale(mNativeHandle, scale, pivotX, pivotY)
        }

        fun smoothScrollFitPageToScreen(fitWidth: Boolean): Boolean {
            if (mNativeHandle == 0L) {
                return false
            }
            return nativePort.smoothScrollFitPageToScreen(mNativeHandle, fitWidth)
        }

        fun smoothScrollToFitPage() {
            if (mNativeHandle == 0L) {
                return
            }
            nativePort.smoothScrollToFitPage(mNativeHandle)
        }

        /**
         * Rejects both a missing handle and a null point in one test, then sends the point's
         * components through the same port method as the float overload.
         */
        fun setPan(point: PointF?) {
            if (mNativeHandle == 0L || point == null) {
                return
            }
            nativePort.setPan(mNativeHandle, point.x, point.y)
        }
    }

    /**
     * Forwards text search and result navigation. The fallbacks are -1 for focus moves, 0 for
     * searchText and false for setSearchFocus.
     */
    inner class PdfSearchBinding {
        fun cancelSearch() {
            if (mNativeHandle == 0L) {
                return
            }
            // Does nothing when uninitialized; with a handle, the port is asked to stop a search
            // in progress.
            nativePort.cancelSearch(mNativeHandle)
        }

        fun clearSearch() {
            if (mNativeHandle == 0L) {
                return
            }
            nativePort.clearSearch(mNativeHandle)
        }

        fun searchFocusNext(): Int {
            if (mNativeHandle == 0L) {
                return -1
            }
            return nativePort.searchFocusNext(mNativeHandle)
        }

        fun searchFocusPrev(): Int {
            if (mNativeHandle == 0L) {
                return -1
            }
            return nativePort.searchFocusPrev(mNativeHandle)
        }

        fun searchText(searchText: String): Int {
            if (mNativeHandle == 0L) {
                return 0
            }
            // The query string is sent as given; empty strings are not filtered here.
            return nativePort.searchText(mNativeHandle, searchText)
        }

        fun setSearchFocus(index: Int): Boolean {
            if (mNativeHandle == 0L) {
                return false
            }
            return nativePort.setSearchFocus(mNativeHandle, index)
        }
    }

    /**
     * Exposes two further native handles derived from the main one. Each getter returns 0L when
     * uninitialized, so callers can use one zero test for every handle.
     */
    inner class PdfSupportBinding {
        fun getPdfHelperHandle(): Long {
            if (mNativeHandle == 0L) {
                return 0L
            }
            return nativePort.getPdfHelper(mNativeHandle)
        }

        fun getPdfPageLayouterHandle(): Long {
            if (mNativeHandle == 0L) {
                return 0L
            }
            return nativePort.getPdfPageLayouter(mNativeHandle)
        }
    }

    companion object {
        @JvmStatic
        private external fun Native_attachFile(nativeHandle: Long, filePath: String, password: String?): Int

        @JvmStatic
        private external fun Native_cancelSearch(nativeHandle: Long)

        @JvmStatic
        private external fun Native_clearSearch(nativeHandle: Long)

        @JvmStatic
        private external fun Native_finalize(nativeHandle: Long)

        @JvmStatic
        private external fun Native_getContentHeight(nativeHandle: Long): Int

        /**
         * The two rectangle getters are typed nullable, and the Kotlin wrappers pass a null result
         * straight through to callers.
         */
        @JvmStatic
        private external fun Native_getContentMargin(nativeHandle: Long): RectF?

        @JvmStatic
        private external fun Native_getContentRectInView(nativeHandle: Long): RectF?

        @JvmStatic
        private external fun Native_getContentWidth(nativeHandle: Long): Int

        /**
         * Takes one coordinate on the page axis and returns an Int index; the wrappers substitute
         * -1 only when no handle exists.
         */
        @JvmStatic
        private external fun Native_getPageIndexClosedByX(nativeHandle: Long, x: Float): Int

        @JvmStatic
        private external fun Native_getPageIndexClosedByY(nativeHandle: Long, y: Float): Int

        /**
         * Nullable, like the rectangle getters; the result reaches callers of getPan without a
         * null check.
         */
        @JvmStatic
        private external fun Native_getPan(nativeHandle: Long): PointF?

        @JvmStatic
        private external fun Native_getPdfHelper(nativeHandle: Long): Long

        /**
         * Returns a Long that the Kotlin side only passes back through getPdfPageLayouterHandle.
         */
        @JvmStatic
        private external fun Native_getPdfPageLayouter(nativeHandle: Long): Long

        @JvmStatic
        private external fun Native_getZoomScale(nativeHandle: Long): Float

        @JvmStatic
        private external fun Native_goToPage(nativeHandle: Long, pageIndex: Int)

        /**
         * The only entry point that takes no nativeHandle. Its Long result becomes mNativeHandle,
         * so 0L from here leaves the viewer in its uninitialized state.
         */
        @JvmStatic
        private external fun Native_init(
            viewTarget: SpenPdfViewerCallbackTarget,
            handle: Long,
            drawLoop: SpenDrawLoopInterface,
            aiModelPath: String,
            options: Int
        ): Long

        @JvmStatic
        private external fun Native_onConfigurationChanged(nativeHandle: Long)

        /**
         * Returns Boolean even though the Kotlin onHover path discards it.
         */
        @JvmStatic
        private external fun Native_onHover(nativeHandle: Long, event: SpenMotionEvent): Boolean

        @JvmStatic
        private external fun Native_onLayout(nativeHandle: Long, changed: Boolean, left: Int, top: Int, right: Int, bottom: Int)

        /**
         * Takes the wheel event as plain position and scroll floats, matching what
         * PdfLifecycleBinding.onMouseWheel extracts.
         */
        @JvmStatic
        private external fun Native_onMouseWheel(nativeHandle: Long, x: Float, y: Float, vScroll: Float, hScroll: Float): Boolean

        @JvmStatic
        private external fun Native_onPause(nativeHandle: Long)

        @JvmStatic
        private external fun Native_onResume(nativeHandle: Long)

        @JvmStatic
        private external fun Native_onTouch(nativeHandle: Long, event: SpenMotionEvent): Boolean

        @JvmStatic
        private external fun Native_onTrimMemory(nativeHandle: Long)

        @JvmStatic
        private external fun Native_reset(nativeHandle: Long)

        /**
         * Accepts a nullable rect, consistent with scrollToContentRect forwarding null without a
         * check.
         */
        @JvmStatic
        private external fun Native_scrollToContentRect(nativeHandle: Long, rect: RectF?)

        @JvmStatic
        private external fun Native_searchFocusNext(nativeHandle: Long): Int

        @JvmStatic
        private external fun Native_searchFocusPrev(nativeHandle: Long): Int

        @JvmStatic
        private external fun Native_searchText(nativeHandle: Long, searchText: String): Int

        @JvmStatic
        private external fun Native_setContentMargin(nativeHandle: Long, margin: RectF?)

        @JvmStatic
        private external fun Native_setContextMenu(nativeHandle: Long, contextMenu: Long)

        @JvmStatic
        private external fun Native_setPan(nativeHandle: Long, x: Float, y: Float)

        /**
         * Returns whether the focus change was accepted; the wrapper uses false when
         * uninitialized.
         */
        @JvmStatic
        private external fun Native_setSearchFocus(nativeHandle: Long, index: Int): Boolean

        @JvmStatic
        private external fun Native_setZoomScale(nativeHandle: Long, scale: Float, pivotX: Float, pivotY: Float)

        @JvmStatic
        private external fun Native_smoothScrollFitPageToScreen(nativeHandle: Long, fitWidth: Boolean): Boolean

        @JvmStatic
        private external fun Native_smoothScrollToFitPage(nativeHandle: Long)

        /**
         * Stateless default port. Each override passes its arguments straight to the matching
         * external function, with no handle checks. The zero-handle guards live only in the
         * bindings, so code calling this object directly with 0L still reaches the native
         * functions.
         */
        object JniSpenPdfViewerNativePort : SpenPdfViewerNativePort {
            // Returns the new handle, which flows back through PdfCallbackBinding.initializeNative
            // into mNativeHandle.
            override fun init(
                viewTarget: SpenPdfViewerCallbackTarget,
                handle: Long,
                drawLoop: SpenDrawLoopInterface,
                aiModelPath: String,
                options: Int
            ): Long = Native_init(viewTarget, handle, drawLoop, aiModelPath, options)

            // Called by finalizeNative with the last non-zero handle, before the field is cleared.
            override fun finalize(nativeHandle: Long) {
                Native_finalize(nativeHandle)
            }

            override fun getContentHeight(nativeHandle: Long): Int = Native_getContentHeight(nativeHandle)

            override fun getContentWidth(nativeHandle: Long): Int = Native_getContentWidth(nativeHandle)

            override fun getContentMargin(nativeHandle: Long): RectF? = Native_getContentMargin(nativeHandle)

            override fun setContentMargin(nativeHandle: Long, margin: RectF?) {
                Native_setContentMargin(nativeHandle, margin)
            }

            override fun getPageIndexClosedByY(nativeHandle: Long, y: Float): Int = Native_getPageIndexClosedByY(nativeHandle, y)

            override fun getPageIndexClosedByX(nativeHandle: Long, x: Float): Int = Native_getPageIndexClosedByX(nativeHandle, x)

            override fun getContentRectInView(nativeHandle: Long): RectF? = Native_getContentRectInView(nativeHandle)

            override fun scrollToContentRect(nativeHandle: Long, rect: RectF?) {
                Native_scrollToContentRect(nativeHandle, rect)
            }

            // The nullable password is handed to native code unchanged.
            override fun attachFile(nativeHandle: Long, filePath: String, password: String?): Int =
                Native_attachFile(nativeHandle, filePath, password)

            override fun onLayout(nativeHandle: Long, changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
                Native_onLayout(nativeHandle, changed, left, top, right, bottom)
            }

            override fun reset(nativeHandle: Long) {
                Native_reset(nativeHandle)
            }

            override fun setPan(nativeHandle: Long, x: Float, y: Float) {
                Native_setPan(nativeHandle, x, y)
            }

            // Returns the native result unchanged; a null result becomes null from getPan.
            override fun getPan(nativeHandle: Long): PointF? = Native_getPan(nativeHandle)

            override fun setZoomScale(nativeHandle: Long, scale: Float, pivotX: Float, pivotY: Float) {
                Native_setZoomScale(nativeHandle, scale, pivotX, pivotY)
            }

            override fun getZoomScale(nativeHandle: Long): Float = Native_getZoomScale(nativeHandle)

            override fun onTrimMemory(nativeHandle: Long) {
                Native_onTrimMemory(nativeHandle)
            }

            override fun getPdfHelper(nativeHandle: Long): Long = Native_getPdfHelper(nativeHandle)

            override fun getPdfPageLayouter(nativeHandle: Long): Long = Native_getPdfPageLayouter(nativeHandle)

            // The raw Int from native search is passed up without interpretation.
            override fun searchText(nativeHandle: Long, searchText: String): Int = Native_searchText(nativeHandle, searchText)

            override fun cancelSearch(nativeHandle: Long) {
                Native_cancelSearch(nativeHandle)
            }

            override fun clearSearch(nativeHandle: Long) {
                Native_clearSearch(nativeHandle)
            }

            override fun searchFocusPrev(nativeHandle: Long): Int = Native_searchFocusPrev(nativeHandle)

            override fun searchFocusNext(nativeHandle: Long): Int = Native_searchFocusNext(nativeHandle)

            override fun setSearchFocus(nativeHandle: Long, index: Int): Boolean = Native_setSearchFocus(nativeHandle, index)

            override fun goToPage(nativeHandle: Long, pageIndex: Int) {
                Native_goToPage(nativeHandle, pageIndex)
            }

            override fun smoothScrollToFitPage(nativeHandle: Long) {
                Native_smoothScrollToFitPage(nativeHandle)
            }

            // The returned Boolean is what smoothScrollFitPageToScreen gives callers when a handle
            // exists.
            override fun smoothScrollFitPageToScreen(nativeHandle: Long, fitWidth: Boolean): Boolean
                = Native_smoothScrollFitPageToScreen(nativeHandle, fitWidth)

            override fun onHover(nativeHandle: Long, event: SpenMotionEvent): Boolean = Native_onHover(nativeHandle, event)

            // Receives the position and axis values already extracted from the MotionEvent by
            // PdfLifecycleBinding.
            override fun onMouseWheel(nativeHandle: Long, x: Float, y: Float, vScroll: Float, hScroll: Float): Boolean =
                Native_onMouseWheel(nativeHandle, x, y, vScroll, hScroll)

            override fun onTouch(nativeHandle: Long, event: SpenMotionEvent): Boolean = Native_onTouch(nativeHandle, event)

            override fun setContextMenu(nativeHandle: Long, contextMenu: Long) {
                Native_setContextMenu(nativeHandle, contextMenu)
            }

            override fun onPause(nativeHandle: Long) {
                Native_onPause(nativeHandle)
            }

            override fun onResume(nativeHandle: Long) {
                Native_onResume(nativeHandle)
            }

            // The last forwarding override; like the rest, it adds no behavior beyond the external
            // call.
            override fun onConfigurationChanged(nativeHandle: Long) {
                Native_onConfigurationChanged(nativeHandle)
            }
        }
    }
}
