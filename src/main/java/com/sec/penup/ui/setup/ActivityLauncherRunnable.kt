/*
 * Starts one of several screens from the given activity, chosen by the kind code fixed at
 * construction. Kinds 0 and 2 start activities directly: a stored launch intent, or the main
 * screen marked as coming from a deep link. Kinds 1 and 3 build a drawing intent whose target
 * depends on DrawingUtils.shouldShowProDrawingTips and hand it to ScreenHelpers.startDrawing
 * instead of starting it here. Any other kind opens the coloring list. Nothing happens until run
 * is called, on whatever thread the caller posts it to.
 */
package com.sec.penup.ui.setup

import android.app.Activity
import android.content.Intent
import com.sec.penup.common.Enums.ListType
import com.sec.penup.common.PenUpStatusManager
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.ui.coloring.ColoringListActivity
import com.sec.penup.ui.main.MainActivity
import kotlin.reflect.ScreenHelpers

class ActivityLauncherRunnable(private val activity: Activity, private val kind: Int) :
    Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // The shared status manager, created on first use in general launch mode. When no
                // intent is stored for the current launch mode, nothing is started.
                val intent: Intent? = PenUpStatusManager.getInstance().launchIntent
                if (intent != null) {
                    // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target on the
                    // back stack and finishes the activities above it. setFlags replaces any flags
                    // the stored intent already had.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    activity.startActivity(intent)
                }
            }

            1 -> {
                val intent = Intent(
                    activity,
                    if (DrawingUtils.shouldShowProDrawingTips())
                        com.sec.penup.ui.drawing.activity.settings.DrawingTipsActivity::class.java
                    else
                        com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity::class.java
                )
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // Kinds 1 and 3 differ only in the boolean extra they set: here
                // need_show_canvas_select_dialog, and in kind 3 start_photo_drawing_by_shortcut.
                intent.putExtra("need_show_canvas_select_dialog", true)
                // ScreenHelpers.startDrawing does the actual start. CLEAR_TOP is both set on the
                // intent and passed again as a separate argument.
                ScreenHelpers.startDrawing(
                    activity,
                    1,
                    intent,
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                )
            }

            2 -> {
                val intent = Intent(activity, MainActivity::class.java)
                // MainActivity can read isFromDeepLink to tell this launch apart from a normal
                // one.
                intent.putExtra("isFromDeepLink", true)
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.startActivity(intent)
            }

            3 -> {
                val newIntent = Intent(
                    activity,
                    if (DrawingUtils.shouldShowProDrawingTips())
                        com.sec.penup.ui.drawing.activity.settings.DrawingTipsActivity::class.java
                    else
                        com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity::class.java
                )
                newIntent.putExtra("start_photo_drawing_by_shortcut", true)
                newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                ScreenHelpers.startDrawing(
                    activity,
                    1,
                    newIntent,
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                )
            }

            else -> {
                // Any kind outside 0 to 3, negative values included, lands here with LIST_TYPE set
                // to ListType.NEWEST.
                val intent3 = Intent(activity, ColoringListActivity::class.java)
                intent3.putExtra("LIST_TYPE", ListType.NEWEST)
                intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.startActivity(intent3)
            }
        }
    }
}
