/*
 * Shows the notice list in a retained fragment. onCreate copies the checked notice ids from
 * preferences and posts a notice-clear event to the settings handler. On first creation,
 * onViewCreated adds dividers, builds the adapter, shows a progress dialog and creates a
 * controller for the locale-tagged notice URL. The request callbacks then hide that dialog on
 * success or offer a retry dialog on error. Because the instance is retained, later view creations
 * keep the adapter and controller and only refresh the adapter's context.
 */
package com.sec.penup.ui.notice

import com.sec.penup.ui.common.UiCommon
import com.sec.penup.ui.common.agreement.CountryAgreement
import app.adapter.ArtistNoticeAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import com.sec.penup.common.Enums
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.TypedItemController
import com.sec.penup.internal.observer.SettingObservable
import com.sec.penup.model.content.notice.Notice
import com.sec.penup.ui.common.recyclerview.ExListLayoutManager
import com.sec.penup.ui.setup.DataObserverAdapter
import app.comment.list.ScrollableFragment
import app.cache.ApiResponse
import app.observer.EventRouter
import app.util3.PLogger
import app.util3.PreferenceStores
import ui.viewholder.DetailViewHolder
import app.util.AppUtils
import java.util.Locale

class NoticeListFragment : ScrollableFragment<DetailViewHolder>() {
	companion object {
		const val DEFAULT_INDEX = 0
	}

	/**
	 * Mutable copy of the stored set of checked notice ids, filled in onCreate.
	 */
	var checkedIds: HashSet<String>? = null
	var headerAdapter: ArtistNoticeAdapter? = null

	override fun onRequestSuccess(
		requestCode: Int,
		result: Any?,
		url: Url,
		response: ApiResponse,
	) {
		super.onRequestSuccess(requestCode, result, url, response)
		UiCommon.showProgressDialog(activity, false)
	}

	override fun onRequestError(
		requestCode: Int,
		result: Any?,
		error: BaseController.Error,
		message: String?,
	) {
		// Shows the dialog only while attached to an activity; its retry action calls requestData
		// again.
		if (!isDetached && activity != null) {
			AppUtils.showWinsetFragment(
				activity,
				CountryAgreement.newErrorDialog(
					Enums.ErrorType.DATA_LOAD_FAIL,
					requestCode,
					{
						requestData()
					},
					null,
				),
			)
			PLogger.logError(
				"com.sec.penup.ui.notice.f",
				PLog.LogCategory.SERVER,
				NoticeListFragment::class.java.canonicalName + "Error : " + error,
			)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Keeps this instance, and with it headerAdapter and controller, across configuration
		// changes.
		retainInstance = true
		val checkedNoticeIdSet =
			PreferenceStores.noticePrefs.getStringSet("key_checked_new_notice_id_set")
		checkedIds = HashSet(checkedNoticeIdSet as Collection<String>)

		val settingObservable =
			(EventRouter.getInstance().target as com.sec.penup.ui.main.DataObserverAdapter).getSettingAdapter()
		val handler = settingObservable.handler
		// Posts EVENT_NOTICE_CLEAR by its ordinal; the settings observable's handler acts on it
		// later.
		val message = handler.obtainMessage(SettingObservable.EVENT_TYPE.EVENT_NOTICE_CLEAR.ordinal)
		handler.sendMessage(message)
	}

	override fun onViewCreated(
		view: View,
		savedInstanceState: Bundle?,
	) {
		super.onViewCreated(view, savedInstanceState)

		// (setupErrorAndEmptyView() and needCheckFinishedState = true stood here: members of another
		// list base; ControllerListFragment sets up its views in onViewCreated.)
		// Without an activity there is no context for the decoration or the adapter, so setup
		// stops here.
		val activity = activity ?: return
		recyclerView.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))

		(recyclerView.layoutManager as ExListLayoutManager?)?.scrollAccumulator?.listener = this
		val iAdapter = headerAdapter
		// A null adapter means first creation; a retained adapter just gets the new activity as
		// its context.
		if (iAdapter == null) {
			headerAdapter = ArtistNoticeAdapter(activity, this)
			UiCommon.showProgressDialog(this.activity, true)

			val context = context
			// Locale.toString gives a value such as en_US, which is sent as the languageCode
			// parameter.
			val languageCode = Locale.getDefault().toString()
			val url = Url.appendParameters(Notice.Notice_URL, Url.Parameter("languageCode", languageCode))
			controller = TypedItemController(context, url, "noticeList", 11)
		} else {
			iAdapter.context = activity
		}

		this.recyclerView.adapter = headerAdapter
		adapter = headerAdapter
		headerAdapter?.notifyDataSetChanged()
	}
}
