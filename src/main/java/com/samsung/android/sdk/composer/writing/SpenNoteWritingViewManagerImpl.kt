/*
 * Wraps a native object, identified by the Long handle in mNativeHandle, and forwards writing-view
 * settings to it through static JNI functions declared in the companion object. Each internal
 * method passes the handle as the first argument, followed by its own arguments, so all settings
 * state lives on the native side and this class holds only the handle. init is the exception in
 * argument order: it passes the callback target first and the handle second. close only zeroes the
 * handle, and from then on the setters that test for a zero handle return without calling native
 * code.
 */
package com.samsung.android.sdk.composer.writing

import com.samsung.android.sdk.pen.SpenSettingChangeStyleInfo
import com.samsung.android.sdk.pen.SpenSettingRemoverInfo

class SpenNoteWritingViewManagerImpl(@JvmField var mNativeHandle: Long) {

    /**
     * Only clears the handle; no native call is made here, so nothing on the native side is
     * notified by this method.
     */
    internal fun close() {
        mNativeHandle = 0
    }

    internal fun init(callbackTarget: SpenNoteWritingViewManagerCallbackTarget) {
        Native_init(callbackTarget, mNativeHandle)
    }

    internal fun setFbrDrawPad(fbrDrawPad: Long) {
        Native_setFbrDrawPad(mNativeHandle, fbrDrawPad)
    }

    /**
     * Returns false and forwards nothing when the handle is 0. True only means the call was
     * forwarded, not that the native side applied the setting.
     */
    internal fun setAnimationLayerEnabled(enable: Boolean): Boolean {
        // Zero marks a closed or missing native object; the guarded setters below use the same
        // test and silently skip the call.
        if (mNativeHandle == 0L) {
            return false
        }
        Native_setAnimationLayerEnabled(mNativeHandle, enable)
        return true
    }

    internal fun setAllTapePenVisibility(visible: Boolean) {
        if (mNativeHandle == 0L) {
            return
        }
        Native_setAllTapePenVisibility(mNativeHandle, visible)
    }

    /**
     * Unlike the guarded setters, this forwards even when the handle is 0.
     */
    internal fun storeHighlighterInfo(penName: String, thickness: Float) {
        Native_storeHighlighterInfo(mNativeHandle, penName, thickness)
    }

    internal fun setPredictionEnabled(prediction: Boolean) {
        if (mNativeHandle == 0L) {
            return
        }
        Native_setPredictionEnabled(mNativeHandle, prediction)
    }

    internal fun requestReadyForSave() {
        if (mNativeHandle == 0L) {
            return
        }
        Native_requestReadyForSave(mNativeHandle)
    }

    /**
     * Edges are forwarded as given, with no check here that right is at least left or bottom at
     * least top.
     */
    internal fun setVisibleScreenRect(left: Int, top: Int, right: Int, bottom: Int) {
        Native_setVisibleScreenRect(mNativeHandle, left, top, right, bottom)
    }

    internal fun setVisibleViewRect(left: Int, top: Int, right: Int, bottom: Int) {
        Native_setVisibleViewRect(mNativeHandle, left, top, right, bottom)
    }

    internal fun setMinZoomScale(minZoomScale: Float) {
        if (mNativeHandle == 0L) {
            return
        }
        Native_setMinZoomScale(mNativeHandle, minZoomScale)
    }

    /**
     * Pause and resume are separate forwards; nothing here counts calls or makes sure each pause
     * is followed by a resume.
     */
    internal fun pauseVectorCacheUpdate() {
        if (mNativeHandle == 0L) {
            return
        }
        Native_pauseVectorCacheUpdate(mNativeHandle)
    }

    internal fun resumeVectorCacheUpdate() {
        if (mNativeHandle == 0L) {
            return
        }
        Native_resumeVectorCacheUpdate(mNativeHandle)
    }

    internal fun setSelectionType(selectionType: Int) {
        if (mNativeHandle == 0L) {
            return
        }
        Native_setSelectionType(mNativeHandle, selectionType)
    }

    internal fun setSelectionLayer(layerType: Int) {
        if (mNativeHandle == 0L) {
            return
        }
        Native_setSelectionLayer(mNativeHandle, layerType)
    }

    /**
     * The Kotlin parameter is non-null even though the native declaration accepts null, so callers
     * of this wrapper cannot send a null info.
     */
    internal fun setChangeStyleSetting(info: SpenSettingChangeStyleInfo, type: Int, style: Int) {
        Native_setChangeStyleSetting(mNativeHandle, info, type, style)
    }

    /**
     * Forwards without the zero-handle guard, like setChangeStyleSetting above.
     */
    internal fun setRemoverSettingInfo(info: SpenSettingRemoverInfo) {
        Native_setRemoverSettingInfo(mNativeHandle, info)
    }

    internal fun setSelectionObjectType(objectType: Int) {
        if (mNativeHandle == 0L) {
            return
        }
        Native_setSelectionObjectType(mNativeHandle, objectType)
    }

    internal fun setConnectedSelection(isConnectedSelection: Boolean) {
        if (mNativeHandle == 0L) {
            return
        }
        Native_setConnectedSelection(mNativeHandle, isConnectedSelection)
    }

    internal fun setFocusSelectedObjects(isFocusSelectedObjects: Boolean) {
        if (mNativeHandle == 0L) {
            return
        }
        Native_setFocusSelectedObjects(mNativeHandle, isFocusSelectedObjects)
    }

    internal fun setIntersectSelection(isIntersectSelection: Boolean) {
        if (mNativeHandle == 0L) {
            return
        }
        Native_setIntersectSelection(mNativeHandle, isIntersectSelection)
    }

    /**
     * colors may be null and is then passed to native as null; a non-null list is handed over as
     * the same ArrayList object.
     */
    internal fun setSelectionPenStyle(thickness: Float, colors: ArrayList<Int>?, isErasableObjects: Boolean) {
        if (mNativeHandle == 0L) {
            return
        }
        Native_setSelectionPenStyle(mNativeHandle, thickness, colors, isErasableObjects)
    }

    /**
     * Takes no values, so the native side alone decides what the default selection pen style is.
     */
    internal fun setSelectionPenStyleAsDefault() {
        if (mNativeHandle == 0L) {
            return
        }
        Native_setSelectionPenStyleAsDefault(mNativeHandle)
    }

    /**
     * Returns the native result unchanged as a Long. With no guard, a call after close passes 0 as
     * the handle.
     */
    internal fun getViewCore(): Long {
        return Native_getViewCore(mNativeHandle)
    }

    companion object {
        // Native call
        @JvmStatic private external fun Native_init(callbackTarget: SpenNoteWritingViewManagerCallbackTarget?, instance: Long)
        @JvmStatic private external fun Native_getViewCore(instance: Long): Long
        @JvmStatic private external fun Native_isHapticSoundNeeded(instance: Long): Boolean
        @JvmStatic private external fun Native_setFbrDrawPad(instance: Long, fbrDrawPad: Long)
        @JvmStatic private external fun Native_setAnimationLayerEnabled(instance: Long, enable: Boolean)
        @JvmStatic private external fun Native_setAllTapePenVisibility(instance: Long, visible: Boolean)
        @JvmStatic private external fun Native_storeHighlighterInfo(instance: Long, name: String, thickness: Float)
        @JvmStatic private external fun Native_setPredictionEnabled(instance: Long, prediction: Boolean)
        @JvmStatic private external fun Native_setPredictionType(instance: Long, predictionType: Int)
        @JvmStatic private external fun Native_requestReadyForSave(instance: Long)
        @JvmStatic private external fun Native_setVisibleScreenRect(instance: Long, left: Int, top: Int, right: Int, bottom: Int)
        @JvmStatic private external fun Native_setVisibleViewRect(instance: Long, left: Int, top: Int, right: Int, bottom: Int)
        @JvmStatic private external fun Native_setMinZoomScale(instance: Long, minScale: Float)
        @JvmStatic private external fun Native_pauseVectorCacheUpdate(instance: Long)
        @JvmStatic private external fun Native_resumeVectorCacheUpdate(instance: Long)
        @JvmStatic private external fun Native_setSelectionType(instance: Long, type: Int)
        @JvmStatic private external fun Native_setSelectionLayer(instance: Long, layer: Int)
        @JvmStatic private external fun Native_setSelectionObjectType(instance: Long, objectType: Int)
        @JvmStatic private external fun Native_setConnectedSelection(instance: Long, isConnectedSelection: Boolean)
        @JvmStatic private external fun Native_setFocusSelectedObjects(instance: Long, isFocusSelectedObjects: Boolean)
        @JvmStatic private external fun Native_setIntersectSelection(instance: Long, isIntersectSelection: Boolean)
        @JvmStatic private external fun Native_setSelectionPenStyle(instance: Long, thickness: Float, colors: ArrayList<Int>?, isErasableObjects: Boolean)
        @JvmStatic private external fun Native_setSelectionPenStyleAsDefault(instance: Long)
        @JvmStatic private external fun Native_setChangeStyleSetting(instance: Long, info: SpenSettingChangeStyleInfo?, type: Int, style: Int)
        @JvmStatic private external fun Native_setRemoverSettingInfo(instance: Long, removerInfo: SpenSettingRemoverInfo?)
    }
}
