/*
 * Keeps one native handle and forwards each view operation to a matching external function,
 * passing that handle first so the native side knows which instance to act on. init stores the
 * Long that Native_init returns in mNativeHandle. close passes it to Native_finalize and then
 * resets the field to 0. Every wrapper other than init therefore works on whatever value is in the
 * field at call time, which is 0 before init and again after close. Results, including the Long
 * values for the gesture controller, zoom scroller and text manager, are returned exactly as the
 * native layer gives them, with no checks or caching in Kotlin.
 */
package com.samsung.android.sdk.composer

import android.graphics.Bitmap
import com.samsung.android.sdk.composer.view.accessibility.SpenAccessibilityNodeInfoData
import com.samsung.android.sdk.pen.document.SpenObjectBase
import com.samsung.android.sdk.pen.engine.drawLoop.SpenDrawLoopInterface
import com.samsung.android.sdk.pen.engine.pointericon.SpenHoverPointerIcon
import com.samsung.android.sdk.pen.view.SpenMotionEvent
import com.samsung.android.sdk.pen.worddoc.SpenWNoteNativeBindingRef

internal class SpenTextViewImpl {
    /**
     * These functions have no instance to read from, so each one takes the handle as an explicit
     * argument, and the wrappers below supply it.
     */
    companion object {
        //------------------------------------------------------------------------------
        // [Native Methods] private
        //------------------------------------------------------------------------------
        @JvmStatic private external fun Native_captureCurrentView(handle: Long, bitmap: Bitmap?): Boolean
        @JvmStatic private external fun Native_finalize(handle: Long)
        @JvmStatic private external fun Native_getGestureController(handle: Long): Long
        @JvmStatic private external fun Native_getNodeList(handle: Long): MutableList<SpenAccessibilityNodeInfoData>
        @JvmStatic private external fun Native_getNoteZoomScroller(handle: Long): Long
        @JvmStatic private external fun Native_getObjectByNativeID(handle: Long, pageID: Int): SpenObjectBase
        @JvmStatic private external fun Native_getTextManager(handle: Long): Long
        @JvmStatic private external fun Native_init(textViewCallbackTarget: SpenTextViewCallbackTarget, handle: Long, drawLoop: SpenDrawLoopInterface, hoverPointerIcon: SpenHoverPointerIcon): Long
        @JvmStatic private external fun Native_isNodeInfoFocused(handle: Long, nativeInfoHandle: Int): Boolean
        @JvmStatic private external fun Native_onConfigurationChanged(handle: Long)
        @JvmStatic private external fun Native_onHover(handle: Long, event: SpenMotionEvent?): Boolean
        /**
         * The key event arrives already split into primitive fields rather than as one object.
         */
        @JvmStatic private external fun Native_onKeyEvent(handle: Long, action: Int, keyCode: Int, downTime: Long, eventTime: Long, repeatCount: Int, modifiers: Int, source: Int): Boolean
        @JvmStatic private external fun Native_onLayout(handle: Long, changed: Boolean, left: Int, top: Int, right: Int, bottom: Int)
        @JvmStatic private external fun Native_onMouseWheel(handle: Long, x: Float, y: Float, deltaX: Float, deltaY: Float): Boolean
        @JvmStatic private external fun Native_onPause(handle: Long)
        @JvmStatic private external fun Native_onResume(handle: Long)
        @JvmStatic private external fun Native_onTouch(handle: Long, event: SpenMotionEvent?): Boolean
        @JvmStatic private external fun Native_onTrimMemory(handle: Long)
        @JvmStatic private external fun Native_setContextMenu(handle: Long, contextMenu: Long)
        @JvmStatic private external fun Native_setDocument(handle: Long, document: SpenWNoteNativeBindingRef?): Boolean
        @JvmStatic private external fun Native_setFixedContentHeightEnabled(handle: Long, enabled: Boolean)
        @JvmStatic private external fun Native_setFixedTextSizeEnabled(handle: Long, enabled: Boolean)
        @JvmStatic private external fun Native_setViewFocus(handle: Long, viewFocus: Boolean)
        @JvmStatic private external fun Native_setWNoteHelper(handle: Long, helper: Long)
        @JvmStatic private external fun Native_startLazyViewUpdate(handle: Long, setRedraw: Boolean)
        @JvmStatic private external fun Native_endLazyViewUpdate(handle: Long)
    }

    //------------------------------------------------------------------------------
    // [Variables]
    //------------------------------------------------------------------------------
    @JvmField
    var mNativeHandle = 0L

    //------------------------------------------------------------------------------
    // [Functions] internal
    //------------------------------------------------------------------------------
    internal fun captureCurrentView(bitmap: Bitmap?): Boolean {
        // The bitmap may be null and is passed through as is; the native Boolean is returned
        // unchanged.
        return Native_captureCurrentView(mNativeHandle, bitmap)
    }

    internal fun close() {
        // Finalizing must see the live handle, so it runs before the field is cleared.
        Native_finalize(mNativeHandle)
        // After this the field holds 0, and any later wrapper call passes 0 to native code.
        mNativeHandle = 0
    }

    /**
     * Only forwards the handle; this class records nothing about whether a lazy update was
     * started.
     */
    internal fun endLazyViewUpdate() {
        Native_endLazyViewUpdate(mNativeHandle)
    }

    internal fun getGestureController(): Long {
        return Native_getGestureController(mNativeHandle)
    }

    /**
     * The list comes back from native code as a MutableList and is handed to the caller without
     * copying in Kotlin.
     */
    internal fun getNodeList(): MutableList<SpenAccessibilityNodeInfoData> {
        return Native_getNodeList(mNativeHandle)
    }

    internal fun getNoteZoomScroller(): Long {
        return Native_getNoteZoomScroller(mNativeHandle)
    }

    internal fun getObjectByNativeID(pageID: Int): SpenObjectBase {
        // pageID is forwarded unchanged as the only lookup argument after the handle.
        return Native_getObjectByNativeID(mNativeHandle, pageID)
    }

    internal fun getTextManager(): Long {
        return Native_getTextManager(mNativeHandle)
    }

    internal fun init(
        textViewCallbackTarget: SpenTextViewCallbackTarget,
        handle: Long,
        drawLoop: SpenDrawLoopInterface,
        hoverPointerIcon: SpenHoverPointerIcon
    ) {
        // The handle parameter is the caller's value and is distinct from mNativeHandle; the field
        // takes only what Native_init returns.
        mNativeHandle =
            Native_init(textViewCallbackTarget, handle, drawLoop, hoverPointerIcon)
    }

    internal fun isNodeInfoFocused(nativeInfoHandle: Int): Boolean {
        return Native_isNodeInfoFocused(mNativeHandle, nativeInfoHandle)
    }

    internal fun onConfigurationChanged() {
        Native_onConfigurationChanged(mNativeHandle)
    }

    /**
     * Accepts only a non-null event, although the native function is declared to take a nullable
     * one.
     */
    internal fun onHover(event: SpenMotionEvent): Boolean {
        return Native_onHover(mNativeHandle, event)
    }

    internal fun onKeyEvent(
        action: Int,
        keyCode: Int,
        downTime: Long,
        eventTime: Long,
        repeatCount: Int,
        modifiers: Int,
        source: Int
    ): Boolean {
        // Arguments go out in the same order as the native signature lists them, so any change to
        // this parameter list must match that order.
        return Native_onKeyEvent(
            mNativeHandle,
            action,
            keyCode,
            downTime,
            eventTime,
            repeatCount,
            modifiers,
            source
        )
    }

    /**
     * The bounds and the changed flag are forwarded as given; no width or height is derived in
     * Kotlin.
     */
    internal fun onLayout( changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        Native_onLayout(mNativeHandle, changed, left, top, right, bottom)
    }

    /**
     * The pointer position and both scroll deltas are passed as floats, and the native Boolean is
     * returned unchanged.
     */
    internal fun onMouseWheel(x: Float, y: Float, deltaX: Float, deltaY: Float): Boolean {
        return Native_onMouseWheel(mNativeHandle, x, y, deltaX, deltaY)
    }

    internal fun onPause() {
        Native_onPause(mNativeHandle)
    }

    internal fun onResume() {
        Native_onResume(mNativeHandle)
    }

    /**
     * Like onHover, this accepts only a non-null event, while the native side takes a nullable
     * one.
     */
    internal fun onTouch(event: SpenMotionEvent): Boolean {
        return Native_onTouch(mNativeHandle, event)
    }

    internal fun onTrimMemory() {
        Native_onTrimMemory(mNativeHandle)
    }

    /**
     * The context menu is a raw Long passed straight through; nothing here checks or keeps it.
     */
    internal fun setContextMenu(contextMenu: Long) {
        Native_setContextMenu(mNativeHandle, contextMenu)
    }

    /**
     * A null document is forwarded as is, and the native Boolean is returned unchanged.
     */
    internal fun setDocument(document: SpenWNoteNativeBindingRef?): Boolean {
        return Native_setDocument(mNativeHandle, document)
    }

    internal fun setFixedContentHeightEnabled(enabled: Boolean) {
        Native_setFixedContentHeightEnabled(mNativeHandle, enabled)
    }

    internal fun setFixedTextSizeEnabled(enabled: Boolean) {
        Native_setFixedTextSizeEnabled(mNativeHandle, enabled)
    }

    internal fun setViewFocus(viewFocus: Boolean) {
        Native_setViewFocus(mNativeHandle, viewFocus)
    }

    /**
     * The helper is a raw Long passed through without being kept on the Kotlin side.
     */
    internal fun setWNoteHelper(helper: Long) {
        Native_setWNoteHelper(mNativeHandle, helper)
    }

    internal fun startLazyViewUpdate(setRedraw: Boolean) {
        // setRedraw is forwarded unchanged; the class keeps no lazy-update state of its own.
        Native_startLazyViewUpdate(mNativeHandle, setRedraw)
    }
}
