/*
 * Shows the notice list in a recycler view, loaded through a list controller. onCreate copies the
 * ids of notices already checked from preferences and posts a notice-clear event to the setting
 * observers. Because the instance is retained, onViewCreated creates the adapter and starts
 * requestNoticeList only when no adapter exists yet. A recreated view just points the existing
 * adapter at the new activity. requestNoticeList releases any earlier controller and installs one
 * for the notice URL in the device language. onSuccess2 and onError2 then adjust the list or show
 * an error dialog.
 */
package app.dispatch3

import app.settings.ArtistNoticeAdapter
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.DividerItemDecoration
import com.sec.penup.common.Enums
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.MultiTypeListController
import com.sec.penup.internal.observer.SettingObservable
import com.sec.penup.model.content.notice.Notice
import com.sec.penup.ui.common.DetailDismissCallback
import com.sec.penup.ui.common.agreement.CountryAgreement
import com.sec.penup.ui.common.recyclerview.ExListLayoutManager
import com.sec.penup.ui.common.recyclerview.viewholder.NoticeViewHolder
import com.sec.penup.ui.home.HomeErrorListener
import com.sec.penup.ui.home.HomeListenerAdapter
import com.sec.penup.ui.widget.CustomSwipeRefreshLayout
import java.util.HashSet
import java.util.Locale
import kotlin.reflect.ScreenHelpers
import app.comment.list.BaseListFragment2
import app.cache.ApiResponse

class NoticeListFragment : BaseListFragment2<NoticeViewHolder?>() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    var adapter17: ArtistNoticeAdapter? = null
    /**
     * Filled in onCreate as a new HashSet copied from the preference set, so changes here act on
     * this copy rather than on the returned collection.
     */
    var checkedNoticeIds: HashSet<String>? = null
    var pageListener: DetailDismissCallback? = null

    override fun usesFloatingBottomBar(): Boolean = false

    fun requestNoticeList() {
        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(
            activity,
            false
        )
        // Any previous controller is released before setController replaces it.
        val baseController = controller
        baseController?.release()
        val context = context
        // The default locale string becomes the languageCode parameter of the list URL.
        val str = Locale.getDefault().toString()
        val multiTypeListController = MultiTypeListController(
            context,
            Url.appendParameters(
                Notice.Notice_URL,
                Url.Parameter(
                    "languageCode",
                    str
                )
            ),
            "noticeList",
            10
        )
        setController(
            multiTypeListController
        )
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Retaining the instance keeps adapter17 and checkedNoticeIds across configuration
        // changes, which lets onViewCreated skip a second request.
        setRetainInstance(true)
        val hashSet = HashSet<String>(
            PreferenceRegistry.noticePreferences
                .getStringSet("key_checked_new_notice_id_set") as Collection<String>
        )
        checkedNoticeIds = hashSet
        // The enum ordinal of EVENT_NOTICE_CLEAR is sent as the message code.
        val handler = ScreenHelpers.settingObservers().handler
        handler.sendMessage(
            handler.obtainMessage(
                SettingObservable.EVENT_TYPE.EVENT_NOTICE_CLEAR.ordinal
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // adapter17 is released but not cleared, so a later onViewCreated takes the reuse branch
        // and does not request again.
        adapter17?.release()
        pageListener = null
        // Drops the go-to-top listener, which holds a reference to this fragment.
        recyclerView?.seslSetOnGoToTopClickListener(null)
    }

    override fun onError2(i: Int, obj: Any?, error: BaseController.Error?, str: String?) {
        // The dialog is shown only while the fragment is attached and has an activity; otherwise
        // the error is not logged either.
        if (isDetached.not() && activity != null) {
            ScreenHelpers.showDialog(
                activity, CountryAgreement.newErrorDialog(
                    Enums.ErrorType.DATA_LOAD_FAIL,
                    i,
                    HomeErrorListener(
                        this,
                        12
                    ),
                    null
                )
            )
            PLog.logError(
                "lc.g",
                PLog.LogCategory.SERVER,
                NoticeListFragment::class.java.getCanonicalName() + "Error : " + error
            )
        }
    }

    override fun onSuccess2(
        i: Int,
        obj: Any?,
        url: Url?,
        apiResponse: ApiResponse?
    ) {
        // The base class handles the response before the list's padding and background are
        // changed.
        super.onSuccess2(
            i,
            obj,
            url,
            apiResponse
        )
        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(
            activity,
            false
        )
        // Bottom padding equals the navigation bar height, and with clipToPadding off, the last
        // item can scroll clear of that bar.
        recyclerView?.setPadding(
            0,
            0,
            0,
            UiUtils.getNavigationBarHeight(context)
        )
        recyclerView?.setClipToPadding(false)
        recyclerView?.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        disableSwipeRefresh()
        // A static list: no further pages are loaded automatically.
        autoLoad = false
        activity?.let { fragmentActivity ->
            recyclerView?.addItemDecoration(
                DividerItemDecoration(
                    fragmentActivity,
                    1
                )
            )
            // The scroll target is set only when the layout manager is an ExListLayoutManager.
            val manager = recyclerView?.getLayoutManager() as? ExListLayoutManager
            if (manager != null) {
                manager.scrollAccumulator.target = this
            }
            val currentAdapter = adapter17
            // Only the first creation of the adapter triggers a network request.
            if (currentAdapter == null) {
                adapter17 = ArtistNoticeAdapter(
                    fragmentActivity,
                    this
                )
                requestNoticeList()
            } else {
                // A retained adapter still holds the old activity, so its context is replaced with
                // the current one.
                currentAdapter.context = fragmentActivity
            }
            // The refresh layout's padding is cleared on all sides.
            view.findViewById<CustomSwipeRefreshLayout>(com.sec.penup.R.id.refresh_layout)
                ?.setPadding(
                    0,
                    0,
                    0,
                    0
                )
            // The bottom margin is zeroed only when the recycler view's params are RelativeLayout
            // params; the other margins are kept.
            val params = recyclerView?.getLayoutParams() as? RelativeLayout.LayoutParams
            params?.setMargins(
                params.leftMargin,
                params.topMargin,
                params.rightMargin,
                0
            )
            recyclerView?.seslSetOnGoToTopClickListener(
                HomeListenerAdapter(
                    this,
                    19
                )
            )
            recyclerView?.setAdapter(adapter17)
            // The base class's adapter property is set too, so its own list handling works on the
            // same adapter.
            adapter = adapter17
            adapter17?.notifyDataSetChanged()
        }
    }
}
