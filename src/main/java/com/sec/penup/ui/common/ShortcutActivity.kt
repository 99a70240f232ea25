/*
 * Routes a launch from an app shortcut to the screen that the shortcut names, and defaults to
 * coloring when the intent carries no "SHORTCUT_ID" extra. Inside a lifecycle-bound coroutine, the
 * account state decides the path. If the user can go straight in, it opens the coloring list, the
 * offline screen or a drawing screen. Otherwise it opens SplashActivity and stores the matching
 * launch mode in the PenUpStatusManager singleton for later screens to read. The activity finishes
 * itself once it has routed, and it reports a screen name built from its class name and the
 * shortcut id.
 */
package com.sec.penup.ui.common

import app.analytics.AnalyticsTracker
import android.content.Intent
import androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers
import androidx.lifecycle.lifecycleScope
import com.sec.penup.account.SamsungAccountUtils
import com.sec.penup.common.Enums
import com.sec.penup.common.PenUpStatusManager
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.ui.SplashActivity
import com.sec.penup.ui.coloring.ColoringListActivity
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.drawing.activity.settings.DrawingTipsActivity
import kotlin.reflect.ScreenHelpers
import kotlinx.coroutines.launch

class ShortcutActivity : ExportedActivity() {
    /**
     * The routing runs inside this hook, after the base class's own work, so it only happens when
     * ExportedActivity invokes requestLatestVersion.
     */
    override fun requestLatestVersion() {
        super.requestLatestVersion()

        // The extra is read twice. A missing intent or a missing extra both fall back to
        // "START_COLORING", so a plain launch with no extras behaves like the coloring shortcut.
        val shortcutId =
            if (intent != null && intent.getStringExtra("SHORTCUT_ID") != null) {
                intent.getStringExtra("SHORTCUT_ID")
            } else {
                "START_COLORING"
            }
        // getStringExtra returns String?, so the value is typed nullable. A null id skips routing
        // and just finishes the activity.
        if (shortcutId != null) {
            // Any screen is started and finish() is called inside this coroutine, not in the
            // surrounding method body.
            this.lifecycleScope
                .launch {
                    // Open the shortcut target directly when possible, otherwise start from the splash screen
                    if (!SamsungAccountUtils.needAccountOnDevice() && (accountManager.hasGuestId() || ProgressAndAccountHelpers.isSamsungAccountSignedIn(this@ShortcutActivity))) {
                        // An id that matches none of the three branches starts nothing, but
                        // finish() below still closes the activity.
                        when (shortcutId) {
                            "START_COLORING" ->
                                if (NetworkUtil.isNetworkAvailable()) {
                                    startActivity(
                                        Intent(
                                            this@ShortcutActivity,
                                            ColoringListActivity::class.java,
                                        ).apply {
                                            putExtra(
                                                "LIST_TYPE",
                                                Enums.ListType.NEWEST,
                                            )
                                            putExtra("SHORTCUT_ID", shortcutId)
                                            // NEW_TASK together with CLEAR_TASK makes the target
                                            // the root of a fresh task and drops any existing back
                                            // stack of the app.
                                            flags =
                                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        },
                                    )
                                } else {
                                    startActivity(
                                        Intent(
                                            this@ShortcutActivity,
                                            OfflineModeActivity::class.java,
                                        ).apply {
                                            // The offline screen receives, under EXTRA_INTENT, an
                                            // intent built the same way as the online coloring
                                            // intent above, with the same extras and flags.
                                            putExtra(Intent.EXTRA_INTENT, Intent(
                                                this@ShortcutActivity, ColoringListActivity::class.java
                                            ).apply {
                                                putExtra(
                                                    "LIST_TYPE",
                                                    Enums.ListType.NEWEST,
                                                )
                                                putExtra("SHORTCUT_ID", shortcutId)
                                                flags =
                                                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                            })
                                        },
                                    )
                                }
                            "START_PHOTO_DRAWING" ->
                                ScreenHelpers.startDrawing(
                                    this@ShortcutActivity,
                                    1,
                                    Intent(
                                        this@ShortcutActivity,
                                        if (DrawingUtils.shouldShowProDrawingTips()) {
                                            // DrawingUtils.shouldShowProDrawingTips() picks the
                                            // screen: the tips screen when it returns true, the
                                            // drawing activity when it returns false.
                                            DrawingTipsActivity::class.java
                                        } else {
                                            SpenProDrawingActivity::class.java
                                        },
                                    ).apply {
                                        // This extra marks the photo-drawing shortcut. Otherwise
                                        // the intent is the same as the one for START_DRAWING.
                                        putExtra("start_photo_drawing_by_shortcut", true)
                                        putExtra("SHORTCUT_ID", shortcutId)
                                        flags =
                                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    },
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP,
                                )
                            "START_DRAWING" ->
                                ScreenHelpers.startDrawing(
                                    this@ShortcutActivity,
                                    1,
                                    Intent(
                                        this@ShortcutActivity,
                                        if (DrawingUtils.shouldShowProDrawingTips()) {
                                            DrawingTipsActivity::class.java
                                        } else {
                                            SpenProDrawingActivity::class.java
                                        },
                                    ).apply {
                                        putExtra("SHORTCUT_ID", shortcutId)
                                        flags =
                                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        // START_DRAWING differs from photo drawing only in this
                                        // flag, which asks for the canvas selection dialog, and in
                                        // lacking the photo extra.
                                        putExtra("need_show_canvas_select_dialog", true)
                                    },
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP,
                                )
                        }
                    } else {
                        // The fallback always opens the splash screen in a fresh task. The launch
                        // mode recorded below is what ties the launch back to the shortcut.
                        startActivity(Intent(this@ShortcutActivity, SplashActivity::class.java).apply {
                            flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        })
                        // An unknown id still opens the splash screen but leaves the launch mode
                        // unchanged.
                        when (shortcutId) {
                            "START_COLORING" -> {
                                // The status manager (made in GENERAL on first use) takes the
                                // shortcut's mode, replacing whatever mode it held.
                                PenUpStatusManager.getInstance().setLaunchMode(PenUpStatusManager.LaunchMode.APP_SHORTCUT_START_COLORING)
                            }
                            "START_PHOTO_DRAWING" -> {
                                PenUpStatusManager.getInstance().setLaunchMode(PenUpStatusManager.LaunchMode.APP_SHORTCUT_START_PHOTO_DRAWING)
                            }
                            "START_DRAWING" -> {
                                PenUpStatusManager.getInstance().setLaunchMode(PenUpStatusManager.LaunchMode.APP_SHORTCUT_START_DRAWING)
                            }
                        }
                    }
                    // The activity finishes on every path, so it never stays behind the screen it
                    // opened.
                    finish()
                }
        } else {
            finish()
        }
        // For example, the drawing shortcut gives
        // "com.sec.penup.ui.common.ShortcutActivity_START_DRAWING". A null id is appended as the
        // text "null".
        val screenName =
            ShortcutActivity::class.java.name.trim() +
                '_'.toString() +
                shortcutId
        // The report is sent outside the coroutine, so it happens on every path, including the
        // null-id path that only finishes.
        AnalyticsTracker.sendScreenName(this, screenName, null)
    }
}
