/*
 * Wraps a native writing-view instance behind one Long handle. init stores what Native_init
 * returns, each other wrapper passes mNativeHandle as the first argument, and close finalizes the
 * handle and resets the field to 0. Besides the callback target, draw loop and hover pointer icon,
 * Native_init here also takes a pen sound object. The two getters return raw Long values from
 * native code without wrapping them.
 */
package com.samsung.android.sdk.composer

import com.samsung.android.sdk.pen.engine.SpenPenSound
import com.samsung.android.sdk.pen.engine.drawLoop.SpenDrawLoopInterface
import com.samsung.android.sdk.pen.engine.pointericon.SpenHoverPointerIcon

internal class SpenTextWritingViewImpl {
    companion object {
        //------------------------------------------------------------------------------
        // [Native Methods] private
        //------------------------------------------------------------------------------
        @JvmStatic private external fun Native_finalize(handle: Long)
        @JvmStatic private external fun Native_getNoteObjectInserter(handle: Long): Long
        @JvmStatic private external fun Native_getNoteWritingView(handle: Long): Long
        @JvmStatic private external fun Native_init(textWritingViewCallbackTarget: SpenTextWritingViewCallbackTarget, handle: Long, drawLoop: SpenDrawLoopInterface, hoverPointerIcon: SpenHoverPointerIcon, penSound: SpenPenSound): Long
        @JvmStatic private external fun Native_setBackgroundColor(handle: Long, color: Int)
        @JvmStatic private external fun Native_setControlObjectManager(
            handle: Long,
            controlObjectManager: Long
        )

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
    internal fun close() {
        // The live handle has to reach Native_finalize before the field is cleared.
        Native_finalize(mNativeHandle)
        // From here on the field is 0, and later wrapper calls pass 0.
        mNativeHandle = 0
    }

    internal fun endLazyViewUpdate() {
        Native_endLazyViewUpdate(mNativeHandle)
    }

    internal fun getNoteObjectInserter(): Long {
        return Native_getNoteObjectInserter(mNativeHandle)
    }

    internal fun getNoteWritingView(): Long {
        return Native_getNoteWritingView(mNativeHandle)
    }

    internal fun init(
        textWritingViewCallbackTarget: SpenTextWritingViewCallbackTarget,
        handle: Long,
        drawLoop: SpenDrawLoopInterface,
        hoverPointerIcon: SpenHoverPointerIcon,
        penSound: SpenPenSound
    ) {
        // The handle argument comes from the caller and is separate from the field, which is
        // overwritten with the returned value.
        mNativeHandle = Native_init(
            textWritingViewCallbackTarget,
            handle,
            drawLoop,
            hoverPointerIcon,
            penSound
        )
    }

    internal fun setBackgroundColor(color: Int) {
        // The color Int is forwarded unchanged; no conversion happens in Kotlin.
        Native_setBackgroundColor(mNativeHandle, color)
    }

    internal fun setControlObjectManager(controlObjectManager: Long) {
        // The manager is a raw Long passed through and not kept here.
        Native_setControlObjectManager(mNativeHandle, controlObjectManager)
    }

    internal fun startLazyViewUpdate(setRedraw: Boolean) {
        // setRedraw goes straight to native code; nothing in this class tracks whether
        // endLazyViewUpdate has been called.
        Native_startLazyViewUpdate(mNativeHandle, setRedraw)
    }
}
