package com.sec.penup.ui.common

import android.app.Activity
import android.app.ActivityOptions
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog

/**
 * Starts the screens that the menus and settings open, with the launch options they pass. A
 * missing target activity is logged instead of crashing the caller.
 */
object ActivityLaunchUtils {
    private const val TAG = "ActivityLaunchUtils"

    /** The launch options of a screen opened over the current one. */
    @JvmStatic
    fun createPopOverOptions(): Bundle = ActivityOptions.makeBasic().toBundle()

    /** No options: a plain launch. */
    @JvmStatic
    fun defaultLaunchOptions(): Bundle? = null

    /**
     * A request code above 0 starts the screen for a result. With checkNetwork set, an offline
     * device only shows the network toast and starts nothing.
     */
    @JvmStatic
    fun startActivitySafely(activity: Activity?, intent: Intent, requestCode: Int, options: Bundle?, checkNetwork: Boolean) {
        if (activity == null) {
            return
        }
        if (checkNetwork && !NetworkUtil.isNetworkAvailable()) {
            NetworkUtil.showNetworkErrorToast()
            return
        }
        try {
            if (requestCode > 0) {
                activity.startActivityForResult(intent, requestCode, options)
            } else {
                activity.startActivity(intent, options)
            }
        } catch (e: ActivityNotFoundException) {
            PLog.e(TAG, PLog.LogCategory.COMMON, "No activity for $intent")
        }
    }

    @JvmStatic
    fun startActivity(activity: Activity?, intent: Intent, requestCode: Int, options: Bundle?, checkNetwork: Boolean) =
        startActivitySafely(activity, intent, requestCode, options, checkNetwork)
}
