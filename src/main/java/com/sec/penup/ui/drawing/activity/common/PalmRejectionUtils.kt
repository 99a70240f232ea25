/*
 * Decides whether palm rejection applies to a drawing screen and switches it on the window.
 * isPalmRejectionSupported is the shared gate: isPalmRejectionEnabled and
 * shouldShowPalmRejectionPopup both return false when it fails, and each then checks a stored
 * preference flag. setPalmRejectionMode is the only call that changes device state, and it passes
 * the window's decor view to the platform touch-screen manager.
 */
package com.sec.penup.ui.drawing.activity.common

import android.app.Activity
import android.os.Build
import android.provider.Settings
import com.samsung.android.tsp.SemTspStateManager
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.ui.common.BaseActivity

object PalmRejectionUtils {
    /**
     * Tag passed with every log line from this object.
     */
    val className: String = PalmRejectionUtils::class.java.canonicalName

    fun isPalmRejectionEnabled(
        activity: BaseActivity,
        isDrawing: Boolean,
    ): Boolean {
        // Unsupported screens return false before the preference or the write-settings permission
        // is read, so the setting can be on and still unused here.
        if (!isPalmRejectionSupported(activity, isDrawing)) {
            PLog.logInfoEnabled(className, PLog.LogCategory.UI, "The palm rejection settings is not supported on this model!")
            return false
        }
        val isPalmRejectionUsed = PreferenceRegistry.settingPreferences.getBoolean("drawing_palm_rejection_settings", false)
        var hasWriteSettingPermission = false
        try {
            // canWrite reports whether the app may write system settings. If the method is
            // missing, the error is logged and the flag stays false, so the result is false.
            hasWriteSettingPermission = Settings.System.canWrite(CommonUtils.getInstance().getApplicationContext())
        } catch (e: NoSuchMethodError) {
            CommonUtils.logError(className, e)
        }
        PLog.logInfoEnabled(className, PLog.LogCategory.UI, "The palm rejection settings is needed? $isPalmRejectionUsed | $hasWriteSettingPermission")
        // Both the user preference and the permission must hold; either one alone yields false.
        return isPalmRejectionUsed && hasWriteSettingPermission
    }

    fun shouldShowPalmRejectionPopup(
        activity: Activity,
        isDrawing: Boolean,
    ): Boolean =
        (isPalmRejectionSupported(activity, isDrawing) &&
            !PreferenceRegistry.settingPreferences.getBoolean("drawing_palm_rejection_popup_shown", false))

    /**
     * Needs API level 31 (S) or later, a drawing screen, and a display that isDesktopDisplay does
     * not flag. A null resources object passes a null configuration to that check.
     */
    fun isPalmRejectionSupported(
        activity: Activity,
        isDrawing: Boolean,
    ): Boolean =
        (
            (
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && isDrawing &&
                    !com.sec.penup.common.tools.UiUtils
                        .isDesktopDisplay(activity.resources?.configuration)
            )
        )

    fun setPalmRejectionMode(
        activity: BaseActivity,
        enable: Boolean,
    ) {
        PLog.logInfoEnabled(className, PLog.LogCategory.UI, "setPalmRejectionMode: $enable")
        // Each catch logs and prints the trace without rethrowing. Where the platform API is
        // absent this call does nothing and the caller goes on.
        try {
            SemTspStateManager.setSensitivePalmRecognitionEnabled(activity.window.decorView, enable)
        } catch (e: NoSuchMethodError) {
            PLog.logInfoEnabled(className, PLog.LogCategory.UI, "The APIs for palm rejection settings is N/A")
            e.printStackTrace()
        } catch (e: NoSuchFieldError) {
            PLog.logInfoEnabled(className, PLog.LogCategory.UI, "The APIs for palm rejection settings is N/A")
            e.printStackTrace()
        } catch (e: NoClassDefFoundError) {
            PLog.logInfoEnabled(className, PLog.LogCategory.UI, "The APIs for palm rejection settings is N/A")
            e.printStackTrace()
        } catch (e: Exception) {
            PLog.logInfoEnabled(className, PLog.LogCategory.UI, "The APIs for palm rejection settings is N/A")
            e.printStackTrace()
        }
    }
}
