package com.sec.penup.common.tools

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/**
 * Device and screen helpers under the name some callers use; most answer through UiUtils,
 * AccessibilityUtils and CscUtils.
 */
object DeviceUtils {

    @JvmStatic
    fun isDarkMode(): Boolean = UiUtils.isNightMode()

    /**
     * Icons are tinted for the dark theme only.
     */
    @JvmStatic
    fun isTintRequired(): Boolean = UiUtils.isNightMode()

    /**
     * A device whose smallest screen width is 600 dp or more.
     */
    @JvmStatic
    fun isTablet(): Boolean =
        PenUpApp.getInstance().resources.configuration.smallestScreenWidthDp >= 600

    /**
     * True when the current language is written right to left.
     */
    @JvmStatic
    fun isRtlLayout(): Boolean =
        android.text.TextUtils.getLayoutDirectionFromLocale(java.util.Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

    @JvmStatic
    fun isKoreanDevice(): Boolean = "KR".equals(CscUtils.getCountryIso2(), ignoreCase = true)

    /**
     * The screen width in pixels.
     */
    @JvmStatic
    fun getScreenWidth(context: Context?): Int = UiUtils.getScreenWidth(context)

    /**
     * The screen width in dp.
     */
    @JvmStatic
    fun getWindowWidth(context: Context?): Int = UiUtils.getScreenWidthDp(context)

    /**
     * The status bar's height when statusBar is true, else the navigation bar's; in pixels.
     */
    @JvmStatic
    fun getSystemBarHeight(activity: Activity, statusBar: Boolean): Int {
        if (!statusBar) {
            return UiUtils.getNavigationBarHeight(activity)
        }
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }

    /**
     * The dialog theme that follows the night mode.
     */
    @JvmStatic
    fun getDialogTheme(context: Context?): Int =
        if (UiUtils.isNightMode()) android.R.style.Theme_DeviceDefault_Dialog_Alert
        else android.R.style.Theme_DeviceDefault_Light_Dialog_Alert

    @JvmStatic
    fun setButtonAccessibility(view: View?) {
        AccessibilityUtils.setButtonAccessibilityLabel(view, null)
    }

    @JvmStatic
    fun setPopupButtonAccessibility(view: View?) {
        AccessibilityUtils.setButtonAccessibilityLabel(view, null)
    }

    @JvmStatic
    fun showToast(context: Context?, duration: Int, message: String) {
        UiUtils.showToast(context, duration, message)
    }

    /**
     * A negative duration (as Snackbar's LENGTH_SHORT, -1) shows a short toast.
     */
    @JvmStatic
    fun showToast(context: Context?, message: String, duration: Int) {
        UiUtils.showToast(context, if (duration == Toast.LENGTH_LONG) Toast.LENGTH_LONG else Toast.LENGTH_SHORT, message)
    }

    @JvmStatic
    fun showToast(context: Context?, @StringRes resId: Int, duration: Int) {
        UiUtils.showToastFromResource(context, resId, duration)
    }

    @JvmStatic
    fun showSnackbar(activity: Activity, message: String, duration: Int) {
        UiUtils.showSnackbar(activity, message, duration)
    }

    @JvmStatic
    fun makeSnackbar(view: View, message: String, duration: Int, bottomMargin: Int): Snackbar =
        UiUtils.makeSnackbar(view, message, duration, bottomMargin)

    /**
     * The activity's content view, which a snackbar attaches to; null without an activity.
     */
    @JvmStatic
    fun getSnackbarParent(activity: Activity?): View? = activity?.findViewById(android.R.id.content)
}
