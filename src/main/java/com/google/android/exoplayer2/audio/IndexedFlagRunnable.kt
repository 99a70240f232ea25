/*
 * Performs one of six unrelated actions, chosen by an integer kind fixed at construction. It can
 * forward a skip-silence flag to an audio event dispatcher, tear down a painting activity's pen
 * settings, surface view and document, or pass a callbacks object's activity to SharedUtils.T0. It
 * can also refresh a brush preview bitmap, rotate an icon, or finish a save-as-image activity with
 * a result code. The three fields are immutable, and run casts target separately in each branch,
 * so a mismatch between kind and target surfaces only when run executes.
 */
package com.google.android.exoplayer2.audio

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import app.analytics.AnalyticsTracker
import androidx.databinding.SharedUtils
import app.util3.PLogger
import app.util3.PreferenceStores
import com.sec.penup.common.tools.PLog
import com.sec.penup.ui.drawing.activity.basicpainting.DraftAndReplayCallbacks
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseActivity
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseBelteVanActivity
import com.sec.penup.ui.drawing.activity.pelsatia.brush.util.BrushPreviewUtils
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.DrabeNiaLayout
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.model.BrushSettingsModel
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSettingsView2
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushViewTask
import com.sec.penup.ui.drawing.activity.saveasimage.SaveAsImageActivity
import java.util.concurrent.Executors

/**
 * Runnable whose work is chosen by `kind`; `target` is cast to the type that branch expects, so a target
 * of the wrong type throws ClassCastException when run, not when built.
 */
class IndexedFlagRunnable : Runnable {

    /**
     * Values 0 through 4 select explicit branches; any other value, negative ones included, runs
     * the SaveAsImageActivity branch.
     */
    val kind: Int
    /**
     * Must match the type the kind's branch casts to; it is cast again on every call to run.
     */
    val target: Any
    /**
     * Its meaning depends on the branch: skip-silence state, the argument to paintingDoc.close,
     * synchronous versus executor drawing, icon rotation, or save success.
     */
    val flag: Boolean

    /**
     * Nothing checks that type and target agree, so any pairing is accepted here.
     */
    constructor(type: Int, target: Any, flag: Boolean) {
        this.kind = type
        this.target = target
        this.flag = flag
    }

    /**
     * Any `kind` outside 0..4 falls to the else branch, which is why this constructor fixes it at 5
     * for a SaveAsImageActivity target.
     */
    constructor(flag: Boolean, target: SaveAsImageActivity) {
        this.kind = 5
        this.flag = flag
        this.target = target
    }

    override fun run() {
        when (kind) {
            0 -> {
                val dispatcher = target as AudioRendererEventListener.EventDispatcher
                // The dispatcher tells its listener that skip-silence changed to flag.
                dispatcher.skipSilenceEnabledChanged(flag)
            }
            1 -> {
                val activity = target as SpenBasicPaintingBaseActivity
                if (activity.penSettingView != null) {
                    // The eraser listener is detached before the popups are cleared and the
                    // remaining references are dropped.
                    activity.penSettingView!!.setEraserListener(null)

                    activity.penSettingView!!.clearSettingPopups()

                    if (activity.penSettingView!!.colorPickerPopup != null) {
                        activity.penSettingView!!.colorPickerPopup!!.dismiss()
                        activity.penSettingView!!.colorPickerPopup = null
                    }

                    // Every child reference of popupContainer is cleared before the container
                    // itself, so the container lets go of those views even if something else still
                    // holds it.
                    if (activity.penSettingView!!.popupContainer != null) {
                        activity.penSettingView!!.popupContainer!!.penBounds = null
                        activity.penSettingView!!.popupContainer!!.colorBounds = null
                        activity.penSettingView!!.popupContainer!!.spareView = null
                        activity.penSettingView!!.popupContainer!!.auxView = null
                        activity.penSettingView!!.popupContainer!!.penSettingView = null
                        activity.penSettingView!!.popupContainer!!.eraserSettingView = null
                        activity.penSettingView!!.popupContainer!!.colorSettingView = null
                        activity.penSettingView!!.popupContainer!!.eyedropperLayout = null
                        activity.penSettingView!!.popupContainer = null
                    }

                    if (activity.penSettingView!!.spenSettingEvlaTec != null) {
                        activity.penSettingView!!.spenSettingEvlaTec!!.close()
                        activity.penSettingView!!.spenSettingEvlaTec = null
                    }
                    // These fields are nulled only after the nested popups and spenSettingEvlaTec
                    // have been closed, leaving penSettingView holding nothing before it is
                    // released.
                    activity.penSettingView!!.penView = null
                    activity.penSettingView!!.colorView = null
                    activity.penSettingView!!.mEraserListener = null
                    activity.penSettingView!!.penInfoUtils = null
                    activity.penSettingView = null
                }

                // If a detach step throws, the outer catch skips the nulling, so spenSurfaceView
                // keeps its reference.
                if (activity.spenSurfaceView != null) {
                    try {
                        // The surface is detached from its document here, before paintingDoc is
                        // closed further down, so the surface never points at a closed document.
                        activity.spenSurfaceView!!.setPaintingDoc(
                            null,
                            false
                        )
                        activity.spenSurfaceView!!.setPreTouchListener(null)
                        activity.spenSurfaceView!!.setTouchListener(null)
                        activity.spenSurfaceView!!.setPenChangeListener(null)
                        activity.spenSurfaceView!!.setColorPickerListener(null)
                        activity.spenSurfaceView!!.positioner?.setPositionChangedListener(null)
                        activity.spenSurfaceView!!.setContextMenuListener(null)
                        // Because of this inner try, a failing close is only logged and
                        // spenSurfaceView is still set to null.
                        try {
                            activity.spenSurfaceView!!.close()
                        } catch (e: Exception) {
                            PLogger.logError("C2.a", PLog.LogCategory.COMMON, "SpenPaintingSurfaceView close error.")
                        }

                        activity.spenSurfaceView = null
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // unregisterListeners runs before close(flag), and paintingDoc is nulled only if
                // both succeed; if either throws, the field stays set.
                if (activity.paintingDoc != null) {
                    try {
                        activity.unregisterListeners()
                        activity.paintingDoc!!.close(flag)
                        activity.paintingDoc = null
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            2 -> {
                SharedUtils.T0(
                    (target as DraftAndReplayCallbacks).activity as SpenBasicPaintingBaseBelteVanActivity,
                    false,
                    flag
                )
            }
            3 -> {
                val view = target as BrushSettingsView2
                if (view.cachedBitmap == null) {
                    // Both values are 0 until the icon has been laid out.
                    var previewHeight = view.mBinding.rightIcon.height
                    var previewWidth = view.mBinding.rightIcon.width

                    // Only a real positive size is stored, so later fallbacks reuse the last
                    // measured size. If nothing was ever stored, getInt returns 1. For example, an
                    // unmeasured icon with empty preferences yields a 1 by 1 bitmap.
                    if (previewHeight > 0 && previewWidth > 0) {
                        PreferenceStores.penUpPrefs.putInt(previewWidth, "previewWidth")
                        PreferenceStores.penUpPrefs.putInt(previewHeight, "previewHeight")
                    } else {
                        // The view has no size yet, so fall back to the last stored preview size
                        previewHeight =
                            (PreferenceStores.penUpPrefs.prefs as SharedPreferences).getInt("previewHeight", 1)
                        previewWidth =
                            (PreferenceStores.penUpPrefs.prefs as SharedPreferences).getInt("previewWidth", 1)
                    }
                    // The bitmap is built once per view; later runs reuse it even if the icon's
                    // size changes afterwards.
                    view.cachedBitmap = Bitmap.createBitmap(
                        previewWidth,
                        previewHeight,
                        Bitmap.Config.ARGB_8888
                    )
                }
                // When true, the preview is drawn and shown on the calling thread; when false, the
                // work goes to the view's single-thread executor.
                if (flag) {
                    BrushPreviewUtils.drawPreview(
                        view.context,
                        view.cachedBitmap!!,
                        // The view's current brush, as postBrushUpdate stores it in the model.
                        BrushSettingsModel.drawingHelper.getBrushSettingsModel().penAttributeInfo,
                        BrushSettingsModel.drawingHelper.getBrushSettingsModel().penInfo
                    )
                    view.mBinding.rightIcon.setImageBitmap(view.cachedBitmap)
                } else {
                    // A missing or shut-down executor is replaced, so execute is never called on a
                    // shut-down executor.
                    if (view.executor == null || view.executor!!.isShutdown) {
                        view.executor = Executors.newSingleThreadExecutor()
                    }
                    view.executor!!.execute(BrushViewTask(view, 2))
                }
            }
            4 -> {
                val layout = target as DrabeNiaLayout
                // True turns the icon upside down, and false returns it to normal, so repeated
                // runs with the same flag give the same state.
                layout.binding.emptyIcon.rotation = if (flag) 180f else 0f
            }
            else -> {
                // This branch also receives every kind outside 0..4, not just 5.
                val activity = target as SaveAsImageActivity
                if (flag) {
                    if (activity.pngFormat) {
                        AnalyticsTracker.sendEvent("DrawingTool", "SAVE_AS_PNG", null)
                    } else {
                        AnalyticsTracker.sendEvent("DrawingTool", "SAVE_AS_JPG", null)
                    }
                    // The format event is logged only on success,
                    // and the activity finishes either way.
                    activity.setResult(Activity.RESULT_OK)
                } else {
                    // The value 1 equals Activity.RESULT_FIRST_USER, which tells the caller the
                    // save failed, as distinct from RESULT_OK (-1) and RESULT_CANCELED (0).
                    activity.setResult(1)
                }
                // finish comes after setResult, so the caller receives whichever code was set.
                activity.finish()
            }
        }
    }
}
