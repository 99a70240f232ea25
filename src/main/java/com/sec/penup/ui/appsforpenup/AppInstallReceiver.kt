/*
 * Watches package install and removal broadcasts and refreshes the app list adapter of the
 * fragment reached through fragmentHolder. On an install it also sends an analytics event for the
 * first list item whose package name matches. The package name is the scheme-specific part of the
 * broadcast's data URI, so "package:com.example" yields "com.example".
 */
package com.sec.penup.ui.appsforpenup

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.callback.CallbackDispatcher
import com.sec.penup.model.AppItem
import app.analytics.AnalyticsTracker

class AppInstallReceiver : BroadcastReceiver() {
    /**
     * Must be set before a broadcast arrives; while it is null, or its target is not an
     * AppsForPenupFragment with an adapter, a broadcast changes nothing.
     */
    var fragmentHolder: CallbackDispatcher? = null

    override fun onReceive(context: Context, intent: Intent) {
        val packageName = intent.data?.schemeSpecificPart
        packageName?.let {
            if (Intent.ACTION_PACKAGE_ADDED == intent.action) {
                val adapter  = (fragmentHolder?.target as AppsForPenupFragment?)?.adapter
                adapter?.let { a ->
                    a.notifyDataSetChanged()
                    val items = a.items
                    // Each item is read as an AppItem, and the break stops at the first match, so
                    // one install sends at most one event.
                    for (i in items.indices) {
                        if (it == (items[i] as AppItem).packageName) {
                            val appItem = items[i] as AppItem
                            AnalyticsTracker.sendEvent("AppsForPenup", "INSTALL_APP - %s", appItem.clientName)
                            break
                        }
                    }
                }
            } else if (Intent.ACTION_PACKAGE_REMOVED == intent.action) {
                (fragmentHolder?.target as AppsForPenupFragment?)?.adapter?.notifyDataSetChanged()
            }
        }
    }
}
