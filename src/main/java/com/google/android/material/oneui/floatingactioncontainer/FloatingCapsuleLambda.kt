/*
 * Bundles two unrelated deferred actions into one ActionCallback. One recomputes the projected
 * background bounds of a floating capsule container. The other builds a post intent for a drawing
 * and hands it to a dispatcher. Each constructor writes its arguments into the same six loosely
 * typed fields and sets kind, so what a field means depends on which constructor ran. invoke casts
 * the fields back to match kind.
 */
package com.google.android.material.oneui.floatingactioncontainer

import android.content.Intent
import android.graphics.Rect
import android.view.View
import com.samsung.android.sdk.pen.SpenSettingBrushType
import com.sec.penup.common.Enums.PostType
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.model.DraftItem
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.common.ActivityLauncher
import com.sec.penup.ui.drawing.activity.pelsatia.common.PostActionDispatcher
import com.sec.penup.ui.drawing.activity.pelsatia.common.PostActionHelper
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PelsaTiaPresenterContext
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.BrushStatToolType
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import yd.ActionCallback
import java.util.concurrent.atomic.AtomicReference

/** Holds the captured arguments of one of two callbacks; [kind] selects which one [invoke] runs. */
class FloatingCapsuleLambda : ActionCallback {
    /**
     * The first constructor sets this to 0 and the second to 1. invoke sends every value other
     * than 0 down the posting path.
     */
    val kind: Int
    /**
     * For kind 0 these fields hold container, view, capsule list, theme flag and two Rects. For
     * kind 1 they hold launcher, post type, draft item, helper and video path, and isDarkTheme
     * holds the help flag.
     */
    val owner: Any?
    val backgroundView: Any?
    val capsuleList: Any?
    val isDarkTheme: Boolean
    val bounds: Any?
    val oldBounds: Any?

    constructor(
        floatingCapsuleContainer: FloatingCapsuleContainer,
        seslProjectionBackgroundView: FloatingCapsuleContainer.SeslProjectionBackgroundView,
        list: List<*>?,
        isDarkTheme: Boolean,
        rect: Rect,
        rect2: Rect
    ) {
        kind = 0
        owner = floatingCapsuleContainer
        backgroundView = seslProjectionBackgroundView
        capsuleList = list
        this.isDarkTheme = isDarkTheme
        bounds = rect
        oldBounds = rect2
    }

    /**
     * The help flag is stored in isDarkTheme and later becomes the first argument of
     * PostActionDispatcher.
     */
    constructor(
        ml: ActivityLauncher,
        postType: PostType,
        draftItem: DraftItem?,
        postActionHelper: PostActionHelper,
        mstrVideoPath: String?,
        mIsHelp: Boolean
    ) {
        kind = 1
        owner = ml
        backgroundView = postType
        capsuleList = draftItem
        bounds = postActionHelper
        oldBounds = mstrVideoPath
        isDarkTheme = mIsHelp
    }

    /**
     * input must be a Rect for kind 0 and a BaseActivity otherwise. A mismatched type fails with
     * ClassCastException.
     */
    override fun invoke(input: Any?): Any {
        when (kind) {
            0 -> {
                val container = owner as FloatingCapsuleContainer
                val view = backgroundView as FloatingCapsuleContainer.SeslProjectionBackgroundView
                @Suppress("UNCHECKED_CAST")
                val list = capsuleList as List<View>?
                val rect = bounds as Rect
                val rect2 = oldBounds as Rect
                // The Rect passed to invoke goes last, after the two stored Rects, and its result
                // is returned unchanged.
                return FloatingCapsuleContainer.updateBackgroundBounds(
                    container,
                    view,
                    list,
                    isDarkTheme,
                    rect,
                    rect2,
                    input as Rect
                )
            }
            else -> {
                val launcher = owner as ActivityLauncher
                val postType = backgroundView as PostType
                val draftItem = capsuleList as DraftItem?
                val postActionHelper = bounds as PostActionHelper
                val mstrVideoPath = oldBounds as String?
                val activity = input as BaseActivity
                // A null dataSource still produces an intent, but without the brushStat and
                // post_layer_count extras.
                val presenter = postActionHelper.dataSource
                val brushStat: JSONArray?
                if (presenter != null) {
                    // Assumes the data source is a ProDrawingPresenterImpl whose context is a
                    // PelsaTiaPresenterContext; any other type throws.
                    val model = ((presenter as ProDrawingPresenterImpl).contextHolder.context as PelsaTiaPresenterContext).model
                    brushStat = JSONArray()
                    // Emits one JSON object per (mode, brush code) pair. For example, stroke mode
                    // with counts {A: 3, B: 1} yields two objects that share BRUSH's toolType
                    // value, with counts 3 and 1.
                    for ((brushMode, brushCounts) in model.brushSettingsByMode) {
                        // The when is exhaustive over the three brush modes, so every entry gets a
                        // toolType.
                        val toolType = when (brushMode) {
                            SpenSettingBrushType.BrushMode.BRUSH_MODE_STROKE -> BrushStatToolType.BRUSH
                            SpenSettingBrushType.BrushMode.BRUSH_MODE_SMUDGE -> BrushStatToolType.SMUDGE
                            SpenSettingBrushType.BrushMode.BRUSH_MODE_ERASER -> BrushStatToolType.ERASER
                        }.value
                        for ((brushCode, count) in brushCounts) {
                            var jsonObject: JSONObject? = JSONObject()
                            try {
                                jsonObject!!.put("toolType", toolType)
                                jsonObject.put("brushCode", brushCode)
                                jsonObject.put("count", count)
                            } catch (jsonException: JSONException) {
                                jsonException.printStackTrace()
                                jsonObject = null
                            }
                            if (jsonObject != null) {
                                brushStat.put(jsonObject)
                            }
                        }
                    }
                    PLog.logInfo(
                        "com.sec.penup.ui.drawing.activity.pelsatia.presenter.c",
                        LogCategory.COMMON,
                        "brushStat = $brushStat"
                    )
                } else {
                    brushStat = null
                }
                val activityIntent = activity.intent
                val postIntent: Intent?
                if (launcher.getActivity() == null) {
                    postIntent = null
                } else {
                    // The reference is set and read on the same thread right away, so postIntent
                    // is exactly the intent built below.
                    val reference = AtomicReference<Intent>()
                    val launcherActivity = launcher.getActivity()!!
                    val intent = postType.getPostIntent(launcherActivity)
                    // A draft supplies file path, mode and id. Otherwise only the post type's
                    // default drawing mode is sent.
                    if (draftItem != null) {
                        intent.putExtra("drawing_uri", draftItem.postingFilePath)
                        intent.putExtra("DRAWING_MODE", draftItem.drawingMode)
                        intent.putExtra("key_draft_id", draftItem.id)
                        // The remix page id is added only when the draft's drawing mode equals 6.
                        if (draftItem.drawingMode == 6) {
                            intent.putExtra("REMIX_PAGE_ID", draftItem.originalPageId)
                        }
                    } else {
                        intent.putExtra("DRAWING_MODE", postType.defaultDrawingMode)
                    }
                    if (brushStat != null) {
                        intent.putExtra("brushStat", brushStat.toString())
                    }
                    // This extra is added even when the video path is null.
                    intent.putExtra("extra_timelapse_video_path", mstrVideoPath)
                    // setFlags replaces any flags that getPostIntent set, leaving only
                    // FLAG_ACTIVITY_SINGLE_TOP.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    // If the current activity was opened with the challenge action, that action
                    // and its challenge id and title are copied onto the post intent.
                    if (activityIntent != null &&
                        "android.scommunity.intent.action.POST_CHALLENGE" == activityIntent.action
                    ) {
                        intent.setAction("android.scommunity.intent.action.POST_CHALLENGE")
                        intent.putExtra("challenge_id", activityIntent.getStringExtra("challenge_id"))
                        intent.putExtra("challenge_title", activityIntent.getStringExtra("challenge_title"))
                    }
                    reference.set(intent)
                    postIntent = reference.get()
                }
                if (postIntent != null) {
                    if (presenter != null) {
                        // The layer count is read at dispatch time, after the intent's other
                        // extras are set.
                        postIntent.putExtra(
                            "post_layer_count",
                            (presenter as ProDrawingPresenterImpl).layerController.layerManager.getLayerCount()
                        )
                    }
                    val activityOptional = postActionHelper.getOptionalActivity()
                    val postActionDispatcher = PostActionDispatcher(isDarkTheme, postIntent, postType, postActionHelper)
                    // If the helper has no activity, the built intent is discarded and nothing is
                    // posted.
                    activityOptional.ifPresent { postActionDispatcher.invoke(it) }
                }
                return Unit
            }
        }
    }
}
