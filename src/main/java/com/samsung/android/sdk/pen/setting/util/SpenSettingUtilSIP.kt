package com.samsung.android.sdk.pen.setting.util

import android.content.Context
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager

/**
 * The soft input panel (keyboard) of the setting popups.
 */
object SpenSettingUtilSIP {
    /** [flags] as InputMethodManager.showSoftInput takes them (0, SHOW_IMPLICIT 1, SHOW_FORCED 2). */
    @JvmStatic
    fun showSoftInput(context: Context?, view: View?, flags: Int): Boolean {
        if (context == null || view == null) return false
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return false
        return imm.showSoftInput(view, flags)
    }

    /** Hides the keyboard whatever opened it. */
    @JvmStatic
    fun forceHideSoftInput(context: Context?, view: View?): Boolean {
        if (context == null || view == null) return false
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return false
        return imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Whether the keyboard shows over [window]; false while the window is not attached. */
    @JvmStatic
    fun isSIPShowing(window: Window?): Boolean {
        val insets = window?.decorView?.rootWindowInsets ?: return false
        return insets.isVisible(WindowInsets.Type.ime())
    }
}
