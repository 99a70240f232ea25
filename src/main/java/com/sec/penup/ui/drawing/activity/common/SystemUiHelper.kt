/*
 * Sets up a drawing activity's system bars. It installs inset handling, chooses light or dark bar
 * icons from night mode, colors the bars from one color resource, uses a hidden or stable layout
 * for two-pane full-screen use, and sets zero rounded corners on the decor view. After the first
 * call, every step that touches the window sits behind a null check.
 */
package com.sec.penup.ui.drawing.activity.common

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.common.tools.VersionUtil
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.WindowInsetsHandler
import compat.ColorResolver

object SystemUiHelper {
    fun applySystemUi(activity: BaseActivity) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, true)
        if (activity.window != null) {
            // WindowInsetsHandler becomes the decor view's insets listener.
            ViewCompat.setOnApplyWindowInsetsListener(
                activity.window.decorView,
                WindowInsetsHandler(activity, 1),
            )
        }

        val isNightModeOn = UiUtils.isNightMode()

        activity.window?.let {
            val window = activity.window

            // Night mode clears the light-navigation-bar bit so the bar icons draw light; day mode
            // sets it.
            if (isNightModeOn) {
                activity.window.decorView.systemUiVisibility =
                    activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            } else {
                activity.window.decorView.systemUiVisibility =
                    activity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.Q) {
                activity.theme.rebase()
            }
            // From Android 15 the color is painted on the decor view background; earlier versions
            // set the status and navigation bar colors directly.
            if (VersionUtil.isAndroid15OrLater()) {
                window.decorView.setBackgroundColor(
                    ColorResolver.getColor(activity, R.color.drawing_system_ui_color),
                )
            } else {
                activity.window.statusBarColor = ColorResolver.getColor(activity, R.color.drawing_system_ui_color)
                activity.window.navigationBarColor =
                    ColorResolver.getColor(activity, R.color.drawing_system_ui_color)
            }
            UiUtils.setLightStatusBar(activity, !isNightModeOn)
            // Two-pane layouts outside multi-window hide the system UI and add LAYOUT_STABLE.
            // Otherwise the whole visibility word is replaced, which resets both light bits from
            // the night-mode check and drops any flags set above, and then LAYOUT_STABLE is
            // cleared.
            if (UiUtils.shouldUseTwoPane(activity) && !activity.isInMultiWindowMode) {
                UiUtils.hideSystemUi(window)
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            } else {
                activity.window.decorView.systemUiVisibility =
                    if (UiUtils.isNightMode()) 0 else View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_STABLE.inv()
            }
        }

        activity.window?.let {
            val decorView = activity.window.decorView
            try {
                // The method is looked up by name, so if it is missing the reflection exception is
                // caught by the final Exception catch and the window keeps its current corners.
                View::class.java.getMethod("semSetRoundedCorners", Int::class.javaPrimitiveType).invoke(decorView, 0)
            } catch (e: NoSuchMethodError) {
                e.printStackTrace()
            } catch (e: NoSuchFieldError) {
                e.printStackTrace()
            } catch (e: NoClassDefFoundError) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
