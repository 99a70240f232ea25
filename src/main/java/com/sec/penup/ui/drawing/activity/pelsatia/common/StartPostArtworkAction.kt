/*
 * Prepares and forwards a post. invoke first turns the presenter model's per-mode brush usage into
 * a JSON array. It then builds the post intent for the post type from the launcher's activity and
 * adds draft, brush, timelapse and challenge extras. Finally it passes the intent to the handler's
 * postDrawingDraft. When the launcher has no activity, no intent is built and nothing is posted.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import android.content.Intent
import com.samsung.android.sdk.pen.SpenSettingBrushType
import com.sec.penup.common.Enums.PostType
import com.sec.penup.common.tools.PLog
import com.sec.penup.model.DraftItem
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import com.sec.penup.ui.drawing.constants.ProDrawingConstants
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.sec.penup.ui.drawing.activity.common.ActivityLauncher

/**
 * Builds the post intent, including the brush statistics, and continues posting with it.
 */
internal class StartPostArtworkAction(private val activityLauncher: ActivityLauncher,
                             private val postType: PostType,
                             private val draftItem: DraftItem?,
                             private val postHandler: PostHandler,
                             private val isFromPostView: Boolean,
                             private val timelapsePath: String? = null)
    : (BaseActivity) -> Unit {

    override fun invoke(activity: BaseActivity) {

        // Stays null when there is no presenter, in which case no brushStat extra is added.
        var brushStatsJsonArray: JSONArray? = null
        postHandler.presenter?.let { presenter ->
            val model = (presenter as DrawingPresenter).model
            brushStatsJsonArray = JSONArray()
            // Each mode maps to a tool type, and each brush in its stats becomes one JSON object.
            // For example, two modes with three brushes each yield six entries.
            model.brushSettingsByMode.forEach { (type, stats) ->
                val toolType: Int
                // The when has no else branch, so it must cover every BrushMode value to compile.
                toolType = when (type) {
                    SpenSettingBrushType.BrushMode.BRUSH_MODE_STROKE -> ProDrawingConstants.BrushStatToolType.BRUSH.value
                    SpenSettingBrushType.BrushMode.BRUSH_MODE_SMUDGE -> ProDrawingConstants.BrushStatToolType.SMUDGE.value
                    SpenSettingBrushType.BrushMode.BRUSH_MODE_ERASER -> ProDrawingConstants.BrushStatToolType.ERASER.value
                }

                stats.forEach { (brush, count) ->
                    var jsonObject: JSONObject? = JSONObject()
                    // A put that throws JSONException drops only that single entry instead of
                    // aborting the whole array.
                    try {
                        jsonObject?.put("toolType", toolType)
                        jsonObject?.put("brushCode", brush)
                        jsonObject?.put("count", count)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        jsonObject = null
                    }

                    if (jsonObject != null) {
                        brushStatsJsonArray?.put(jsonObject)
                    }
                }
            }
            PLog.i("com.sec.penup.ui.drawing.activity.pelsatia.presenter.g", PLog.LogCategory.COMMON, "brushStat = " + brushStatsJsonArray)
        }

        val callerIntent = activity.intent
        // The AtomicReference carries the intent out of the if block and stays empty when the
        // launcher has no activity.
        val startPostArtwork = AtomicReference<Intent>()
        if (activityLauncher.getActivity() != null) {
            val intent = postType.getPostIntent(activityLauncher.getActivity()!!)
            if (draftItem != null) {
                intent.putExtra("drawing_uri", draftItem.postingFilePath)
                intent.putExtra("DRAWING_MODE", draftItem.drawingMode)
                intent.putExtra("key_draft_id", draftItem.id)
                // Drawing mode 6 additionally carries the draft's original page id as
                // REMIX_PAGE_ID.
                if (draftItem.drawingMode == 6) {
                    intent.putExtra("REMIX_PAGE_ID", draftItem.originalPageId)
                }
            } else {
                intent.putExtra("DRAWING_MODE", postType.getDefaultDrawingMode())
            }
            if (brushStatsJsonArray != null) {
                intent.putExtra("brushStat", brushStatsJsonArray!!.toString())
            }
            // A timelapse post carries the draft's video (the post description screen reads it).
            if (timelapsePath != null) {
                intent.putExtra("extra_timelapse_video_path", timelapsePath)
            }
            // Assigning flags replaces any flags getPostIntent set, leaving only
            // FLAG_ACTIVITY_SINGLE_TOP.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            // When the caller was opened with the challenge action, the post intent takes the same
            // action. It also copies challenge_id and challenge_title from the caller intent.
            if (callerIntent != null && "android.scommunity.intent.action.POST_CHALLENGE" == callerIntent.action) {
                intent.action = "android.scommunity.intent.action.POST_CHALLENGE"
                intent.putExtra("challenge_id", callerIntent.getStringExtra("challenge_id"))
                intent.putExtra("challenge_title", callerIntent.getStringExtra("challenge_title"))
            }
            startPostArtwork.set(intent)
        }
        val intent = startPostArtwork.get()

        if (intent != null) {
            postHandler.postDrawingDraft(isFromPostView, intent, postType)
        }
    }
}
