package com.google.android.exoplayer2.audio

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import app.analytics.AnalyticsTracker
import androidx.databinding.g_2
import app.util3.PLogger
import app.util3.PreferenceStores
import com.sec.penup.common.tools.PLog
import com.sec.penup.ui.drawing.activity.basicpainting.DraftAndReplayCallbacks
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseActivity
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseBelteVanActivity
import com.sec.penup.ui.drawing.activity.pelsatia.brush.util.BrushPreviewUtils
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.DrabeNiaLayout
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSettingsView2
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushViewTask
import com.sec.penup.ui.drawing.activity.saveasimage.SaveAsImageActivity
import java.util.concurrent.Executors

/**
 * Runnable whose work is chosen by `a`; `c` is cast to the type that branch expects, so a target
 * of the wrong type throws ClassCastException when run, not when built.
 */
class b_2 : Runnable {

    val a: Int
    val c: Any
    val b: Boolean

    constructor(type: Int, target: Any, flag: Boolean) {
        this.a = type
        this.c = target
        this.b = flag
    }

    /**
     * Any `a` outside 0..4 falls to the else branch, which is why this constructor fixes it at 5
     * for a SaveAsImageActivity target.
     */
    constructor(flag: Boolean, target: SaveAsImageActivity) {
        this.a = 5
        this.b = flag
        this.c = target
    }

    override fun run() {
        val flag = b
        val target = c
        when (a) {
            0 -> {
                val dispatcher = target as AudioRendererEventListener.EventDispatcher
                AudioRendererEventListener.EventDispatcher.g(dispatcher, flag)
            }
            1 -> {
                val activity = target as SpenBasicPaintingBaseActivity
                // Pen settings teardown: listeners are detached and views released first, then
                // each nested reference is nulled so the activity stops holding them; every part
                // is null-checked because it may already be gone.
                if (activity.penSettingView != null) {
                    activity.penSettingView!!.setEraserListener(null)

                    activity.penSettingView!!.releaseViews()

                    // The popup is closed before its reference is dropped, otherwise it could stay
                    // open with nothing left to close it.
                    if (activity.penSettingView!!.colorPickerPopup != null) {
                        activity.penSettingView!!.colorPickerPopup!!.close()
                        activity.penSettingView!!.colorPickerPopup = null
                    }

                    if (activity.penSettingView!!.popupLayout != null) {
                        activity.penSettingView!!.popupLayout!!.penSettingBounds = null
                        activity.penSettingView!!.popupLayout!!.colorSettingBounds = null
                        activity.penSettingView!!.popupLayout!!.pendingViewU = null
                        activity.penSettingView!!.popupLayout!!.pendingViewV = null
                        activity.penSettingView!!.popupLayout!!.penSettingView = null
                        activity.penSettingView!!.popupLayout!!.eraserSettingView = null
                        activity.penSettingView!!.popupLayout!!.colorSettingView = null
                        activity.penSettingView!!.popupLayout!!.eyedropperLayout = null
                        activity.penSettingView!!.popupLayout!!.fillSettingView = null
                        activity.penSettingView!!.popupLayout = null
                    }

                    if (activity.penSettingView!!.evlaTec != null) {
                        activity.penSettingView!!.evlaTec!!.close()
                        activity.penSettingView!!.evlaTec = null
                    }
                    activity.penSettingView!!.penLayout = null
                    activity.penSettingView!!.colorLayout = null
                    activity.penSettingView!!.eraserListener = null
                    if (activity.penSettingView!!.penInfoManager != null) {
                        if (activity.penSettingView!!.penInfoManager!!.items != null) {
                            activity.penSettingView!!.penInfoManager!!.items!!.clear()
                            activity.penSettingView!!.penInfoManager!!.items = null
                        }
                        activity.penSettingView!!.penInfoManager = null
                    }
                    activity.penSettingView = null
                }

                // If a detach step throws, the outer catch skips the nulling, so paintingView
                // keeps its reference.
                if (activity.paintingView != null) {
                    try {
                        // The document is detached from the view here, before the document itself
                        // is closed further down.
                        activity.paintingView!!.setPaintingDoc(
                            null,
                            false
                        )
                        activity.paintingView!!.setPreTouchListener(null)
                        activity.paintingView!!.setTouchListener(null)
                        activity.paintingView!!.setPenChangeListener(null)
                        activity.paintingView!!.setColorPickerListener(null)
                        if (activity.paintingView!!.positioner != null) {
                            activity.paintingView!!.positioner.setPositionChangedListener(null)
                        }
                        activity.paintingView!!.setContextMenuListener(null)
                        // A close failure is only logged, so the view reference below is still
                        // cleared.
                        try {
                            activity.paintingView!!.close()
                        } catch (e: Exception) {
                            PLogger.logError("C2.a", PLog.LogCategory.COMMON, "SpenPaintingSurfaceView close error.")
                        }

                        activity.paintingView = null
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Listeners are unregistered before close; if close throws, paintingDoc keeps its
                // reference.
                if (activity.paintingDoc != null) {
                    try {
                        activity.unregisterDocListeners()
                        activity.paintingDoc!!.close(flag)
                        activity.paintingDoc = null
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            2 -> {
                g_2.T0(
                    (target as DraftAndReplayCallbacks).activity as SpenBasicPaintingBaseBelteVanActivity,
                    false,
                    flag
                )
            }
            3 -> {
                val view = target as BrushSettingsView2
                // The preview bitmap is made only once and reused on later runs.
                if (view.bitmap == null) {
                    view.previewHeight = view.mBinding.rightIcon.height
                    view.previewWidth = view.mBinding.rightIcon.width

                    // A view not yet laid out reports 0, and Bitmap.createBitmap rejects a zero
                    // size, so the last stored size is used; with nothing stored the default gives
                    // a 1x1 bitmap.
                    if (view.previewHeight > 0 && view.previewWidth > 0) {
                        PreferenceStores.penUpPrefs.putInt(view.previewWidth, "previewWidth")
                        PreferenceStores.penUpPrefs.putInt(view.previewHeight, "previewHeight")
                    } else {
                        // The view has no size yet, so fall back to the last stored preview size
                        view.previewHeight =
                            (PreferenceStores.penUpPrefs.prefs as SharedPreferences).getInt("previewHeight", 1)
                        view.previewWidth =
                            (PreferenceStores.penUpPrefs.prefs as SharedPreferences).getInt("previewWidth", 1)
                    }
                    view.bitmap = Bitmap.createBitmap(
                        view.previewWidth,
                        view.previewHeight,
                        Bitmap.Config.ARGB_8888
                    )
                }
                // True draws on the calling thread and shows the bitmap at once; false hands
                // drawing to a single-thread executor, so queued previews run one at a time in
                // order.
                if (flag) {
                    BrushPreviewUtils.drawPreview(
                        view.contextRef.get() as Context,
                        view.bitmap,
                        view.brushAttributeInfo,
                        view.brushInfo
                    )
                    view.mBinding.rightIcon.setImageBitmap(view.bitmap)
                } else {
                    // Recreated when missing or shut down, since a shut-down executor rejects new
                    // tasks.
                    if (view.executor == null || view.executor!!.isShutdown) {
                        view.executor = Executors.newSingleThreadExecutor()
                    }
                    view.executor!!.execute(BrushViewTask(view, 2))
                }
            }
            4 -> {
                val layout = target as DrabeNiaLayout
                // 180 degrees when the flag is set, otherwise upright.
                layout.binding.rightIcon.rotation = if (flag) 180f else 0f
            }
            else -> {
                val activity = target as SaveAsImageActivity
                if (flag) {
                    if (activity.pngFormat) {
                        AnalyticsTracker.sendEvent("DrawingTool", "SAVE_AS_PNG", null)
                    } else {
                        AnalyticsTracker.sendEvent("DrawingTool", "SAVE_AS_JPG", null)
                    }
                    // -1 equals Activity.RESULT_OK; the format event is logged only on success,
                    // and the activity finishes either way.
                    activity.setResult(-1)
                } else {
                    activity.setResult(1)
                }
                activity.finish()
            }
        }
    }
}
