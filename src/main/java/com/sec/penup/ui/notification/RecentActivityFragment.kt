package com.sec.penup.ui.notification

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.web.SignInManager
import com.sec.penup.R
import com.sec.penup.common.Enums.ActivityFilter
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.internal.observer.SettingDataObserver
import com.sec.penup.model.content.artist.Artist
import com.sec.penup.ui.common.recyclerview.ExListLayoutManager
import com.sec.penup.internal.fcmpush.NotiManager
import kotlin.reflect.ScreenHelpers
import app.comment.list.BaseListFragment2
import app.activity2.ActivityListLoader
import app.cache.ApiResponse
import com.sec.penup.account.PenUpAccountManager
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.request.Response

class RecentActivityFragment : BaseListFragment2<RecyclerView.ViewHolder>() {
    override fun usesFloatingBottomBar(): Boolean = false

    /**
     * -1 means no filter has been chosen yet. Any first call with a different index loads, but a
     * call with -1 is ignored.
     */
    var filterIndex = -1

    private val settingDataObserver = object : SettingDataObserver() {
        override fun onRecentUpdate() {
            PLog.logInfo("com.sec.penup.ui.notification.RecentActivityFragment", PLog.LogCategory.UI, "settingDataObserver.onRecentUpdate")
            requestData()
        }
    }

    fun selectFilter(index: Int) {
        // Selecting the current index again returns here, so it never clears or reloads the list.
        if (!CommonUtils.isActivityAlive(activity) || filterIndex == index) {
            return
        }
        filterIndex = index
        // An index that matches no ActivityFilter falls back to ALL, while filterIndex still keeps
        // the raw index.
        val filter = ActivityFilter.entries.firstOrNull { it.index == index } ?: ActivityFilter.ALL
        adapter?.let {
            // The old rows are cleared only when there are some, so they are gone before the new
            // loader's results arrive.
            if (it.dataSize > 0) {
                it.clearItems()
                it.notifyDataSetChanged()
                recyclerView?.setBackgroundColor(Color.TRANSPARENT)
            }
        }
        val id = SignInManager.getInstance(context).getAccountIdOrMe()
        var baseUrl = Url.withAppendedId(Artist.ACTIVITY_URL, id)
        // A filter with a null type requests the unfiltered activity URL.
        filter.type?.let { baseUrl = Url.appendParameters(baseUrl, Url.Parameter("type", it)) }
        val loader = ActivityListLoader(requireActivity(), baseUrl, "recentActivityList", false)
        // Stored as controller so that RecentActivityClickListener can read the loader's
        // lastActivityCheckTime; setting it asks page 1 (ControllerListFragment.setController).
        controller = loader
    }

    override fun onRequestSuccess(requestCode: Int, data: Any?, url: Url?, response: ApiResponse?) {
        super.onRequestSuccess(requestCode, data, url, response)
        val recyclerView = recyclerView ?: return
        // Navigation-bar-height padding with clipToPadding off lets rows draw under the bar while
        // the last row can still scroll clear of it.
        recyclerView.setPadding(0, 0, 0, UiUtils.getNavigationBarHeight(context))
        recyclerView.clipToPadding = false
        // The list was seen: the server resets its unread count, then the badge asks it again.
        val appContext = CommonUtils.getAppInstance().applicationContext
        val account = PenUpAccountManager(appContext)
        account.setRequestListener(object : BaseController.RequestListener2 {
            override fun onRequestSuccess(token: Int, requestId: Any?, requestUrl: Url?, response: Response?) {
                NotiManager.getInstance().refreshRecentCount(appContext)
            }

            override fun onRequestFailure(token: Int, requestId: Any?, error: BaseController.Error?, code: String?) {
                NotiManager.getInstance().refreshRecentCount(appContext)
            }
        })
        account.resetActivity(0)
        recyclerView.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        key = arguments?.getString("artist_id")
    }

    override fun onStart() {
        super.onStart()
        requestData()
        // The observer lives only between onStart and onStop, so recent updates reload the list
        // only while the fragment is started.
        ScreenHelpers.observerRegistry().registerObserver(settingDataObserver)
    }

    override fun onStop() {
        super.onStop()
        ScreenHelpers.observerRegistry().unregisterObserver(settingDataObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity ?: return
        (recyclerView?.layoutManager as? ExListLayoutManager)?.let {
            it.scrollAccumulator.fragment = this
        }
        adapter = RecentActivityAdapter(activity, this)
        recyclerView?.adapter = adapter
        adapter?.notifyDataSetChanged()
        setTitleRes(R.string.empty_recent_activity_title)
        val params = recyclerView?.layoutParams as? ViewGroup.MarginLayoutParams
        params?.bottomMargin = 0
        recyclerView?.layoutParams = params
    }
}
