/*
 * Decides whether a signed-in child account may use the app, and if not it sends the local
 * broadcast "action_show_parent_care_popup" so that a listening screen can show the parental-care
 * popup. Accounts that are not child accounts are always allowed, and so are child accounts on
 * devices whose manufacturer is not "samsung".
 */
package com.sec.penup.internal

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PenUpApp
import app.web.SignInManager

object ParentalCare {
    fun showPopupIfBlocked(context: Context) {
        val isParentalCare = if (SignInManager.getInstance(context).isChild()) {
            // Allowed unless the provider explicitly reports no permission
            var isParentalCare = true
            // Only this manufacturer's provider is asked. A null cursor or an empty cursor leaves
            // the account allowed.
            if (Build.MANUFACTURER == "samsung") {
                try {
                    val packageName = context.packageName
                    val uri = Uri.parse("content://com.samsung.android.app.parentalcare.provider/careapps/$packageName")
                    context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            isParentalCare = cursor.getInt(cursor.getColumnIndexOrThrow("hasPermission")) == 1
                        }
                    }
                } catch (e: Exception) {
                    // A failed query, such as a missing "hasPermission" column, is only logged,
                    // and the account stays allowed.
                    PLog.w("ParentalCare", PLog.LogCategory.COMMON, "Failed to query ParentalCare provider : " + e.message)
                }
            }
            isParentalCare
        } else {
            true
        }
        if (!isParentalCare) {
            // The application context sends the broadcast, so it reaches the local receivers of
            // the whole process and not only those of the caller's context.
            PenUpApp.getInstance().applicationContext.apply {
                LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("action_show_parent_care_popup"))
            }
        }
    }
}
