/*
 * Lists drawing apps in a recycler view and keeps the list current as apps are installed or
 * removed. onCreate registers an AppInstallReceiver that refreshes this fragment's adapter, and
 * onDestroy unregisters it. onViewCreated creates the list controller once per fragment instance,
 * builds a MixedItemAdapter and applies horizontal insets, which onConfigurationChanged applies
 * again.
 */
package com.sec.penup.ui.appsforpenup

import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ui.appsforpenup.adapter.MixedItemAdapter
import app.callback.CallbackDispatcher
import app.util3.DisplayUtils
import com.sec.penup.controller.AppRequestController
import com.sec.penup.controller.TypedItemController
import com.sec.penup.ui.common.recyclerview.ExListLayoutManager
import app.comment.list.ScrollableFragment

class AppsForPenupFragment : ScrollableFragment<RecyclerView.ViewHolder>() {
    private var controller2: TypedItemController? = null
    private var appInstallReceiver: AppInstallReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val receiver = AppInstallReceiver()
        receiver.fragmentHolder = CallbackDispatcher(this, 11)
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_PACKAGE_ADDED)
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        // Package broadcasts carry a "package:" data URI, and an intent filter with no data scheme
        // does not match intents that carry data, so without this line the receiver would get
        // nothing.
        filter.addDataScheme("package")
        // When there is no activity, the receiver is not registered and the field stays null, so
        // onDestroy skips unregistering it.
        activity?.let {
            it.registerReceiver(receiver, filter)
            appInstallReceiver = receiver
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        appInstallReceiver?.let { activity?.unregisterReceiver(it) }
        appInstallReceiver = null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        DisplayUtils.applyHorizontalInset(context, recyclerView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = activity

        disableSwipeRefresh()
        (recyclerView.layoutManager as ExListLayoutManager?)?.scrollAccumulator?.listener = this
        // The check keeps one controller when the view is recreated and the fragment instance
        // survives.
        if (controller2 == null) {
            controller2 = AppRequestController.createDrawingAppList(context)
            setController(controller2)
        }
        // With no activity attached, no new adapter is made and the previous value is used.
        if (context != null) {
            adapter = MixedItemAdapter(context, this, 1)
        }
        recyclerView.adapter = adapter
        adapter = adapter
        DisplayUtils.applyHorizontalInset(this.context, recyclerView)
        adapter.notifyDataSetChanged()
    }

    companion object {
        const val FIRST_INDEX = 0
    }
}
