/*
 * Starts the activity that matches `kind` from the given activity. Kind 0 relaunches the intent
 * stored for the current launch mode in the shared `ComponentHolder`, creating that holder in
 * GENERAL mode if needed. Kinds 1 to 4 open the colouring list, drawing, deep-link main or
 * photo-drawing screens, and any other kind opens artwork posting. Every intent is launched with
 * CLEAR_TOP, so an existing instance in the back stack is brought forward instead of stacked
 * again.
 */
package com.sec.penup.ui.setup

import android.app.Activity
import android.content.Intent
import app.bitmap.DrawingUtils
import com.sec.penup.common.ComponentHolder
import com.sec.penup.common.Enums.ListType
import com.sec.penup.common.PenUpStatusManager.LaunchMode
import com.sec.penup.ui.coloring.ColoringListActivity
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.drawing.activity.settings.DrawingTipsActivity
import com.sec.penup.ui.main.MainActivity
import com.sec.penup.ui.post.PostArtworkActivity

class LaunchActivityRunnable(
    val activity: Activity,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            // Double-checked creation: the outer null check skips locking once the holder exists,
            // and the inner check stops two threads from both creating one.
            0 -> {
                // Lazily creates the shared holder, starting in the general launch mode
                if (ComponentHolder.instance == null) {
                    synchronized(ComponentHolder::class.java) {
                        if (ComponentHolder.instance == null) {
                            // A new holder always starts in GENERAL mode, so on first use kind 0
                            // looks up the GENERAL entry.
                            val holder = ComponentHolder(0, 0.toByte())
                            holder.launchMode = LaunchMode.GENERAL
                            ComponentHolder.instance = holder
                        }
                    }
                }
                val holder = ComponentHolder.instance!!
                // The map is keyed by launch mode. A missing key and a key mapped to null both
                // give a null intent, and then nothing is started.
                val launchIntents = holder.launchIntents as HashMap<Any?, Any?>
                // Relaunches the intent registered for the current launch mode, if any
                val intent =
                    if (!launchIntents.containsKey(holder.launchMode as LaunchMode)) {
                        null
                    } else {
                        launchIntents[holder.launchMode as LaunchMode] as Intent?
                    }
                if (intent != null) {
                    // SINGLE_TOP with CLEAR_TOP reuses the running instance of the target activity
                    // instead of creating another, and drops anything above it.
                    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    activity.startActivity(intent)
                }
            }

            1 -> {
                val intent = Intent(activity, ColoringListActivity::class.java)
                // Opens the colouring list sorted by the NEWEST list type.
                intent.putExtra("LIST_TYPE", ListType.NEWEST)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                activity.startActivity(intent)
            }

            2 -> {
                val clazz =
                    if (DrawingUtils.isShowTipsOnFirstRun()) {
                        DrawingTipsActivity::class.java
                    } else {
                        SpenProDrawingActivity::class.java
                    }
                val intent = Intent(activity, clazz)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                // The launch goes through `g_2.X0` with the activity, the value 1, the intent and
                // CLEAR_TOP, rather than `startActivity`.
                androidx.databinding.g_2.X0(activity, 1, intent, Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }

            3 -> {
                val intent = Intent(activity, MainActivity::class.java)
                // The extra marks the main screen as opened from a deep link.
                intent.putExtra("isFromDeepLink", true)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                activity.startActivity(intent)
            }

            4 -> {
                val clazz =
                    if (DrawingUtils.isShowTipsOnFirstRun()) {
                        DrawingTipsActivity::class.java
                    } else {
                        SpenProDrawingActivity::class.java
                    }
                val intent = Intent(activity, clazz)
                // Same target choice as kind 2, plus an extra saying photo drawing was started
                // from a shortcut.
                intent.putExtra("start_photo_drawing_by_shortcut", true)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                androidx.databinding.g_2.X0(activity, 1, intent, Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }

            else -> {
                // Any kind other than 0 to 4 lands here.
                val intent = Intent(activity, PostArtworkActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                activity.startActivity(intent)
            }
        }
    }
}
