/*
 * Shows one artist's collections in a list whose adapter, controller and observers are built in
 * onViewCreated and torn down in onDestroyView. When the signed-in user owns the list, it adds a
 * leading banner header, an ArtistController and a drag helper, and saveCollectionOrder can send
 * the current order to the reorder URL. Server replies come back through onRequestSuccess and
 * onRequestError, which branch on the request type: 0 is a list load, 1 a reorder, 4 a create, 5 a
 * change that refreshes the list, profile and collection observers, and 8 a reload that hides the
 * footer. Failed loads and saves open a dialog whose retry runs the same request again.
 */
package com.sec.penup.ui.collection

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers
import app.cache.ApiResponse
import compat.ColorResolver
import app.comment.list.BaseListFragment2
import app.web.SignInManager
import com.sec.penup.R
import com.sec.penup.account.RegistryHelpers
import com.sec.penup.common.Enums
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.controller.ArtistController
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.BaseRequestController
import com.sec.penup.controller.CollectionListController
import com.sec.penup.controller.RequestController
import com.sec.penup.controller.RequestValueAdapter
import com.sec.penup.controller.StoryControllerFactory
import com.sec.penup.model.content.artist.Artist
import com.sec.penup.ui.common.agreement.CountryAgreement
import com.sec.penup.ui.common.dialog.CollectionDeleteAlertDialogFragment
import com.sec.penup.ui.common.dialog.RenameCollectionDialog
import com.sec.penup.ui.common.recyclerview.ExListLayoutManager
import com.sec.penup.ui.common.recyclerview.viewholder.CollectionListViewHolder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

class CollectionListFragment : BaseListFragment2<CollectionListViewHolder>() {

    /**
     * Created in onViewCreated and released in onDestroyView; it is set on the recycler view again
     * after configuration changes and some activity results.
     */
    var collectionAdapter: CollectionListAdapter? = null
    /**
     * Created at most once per fragment instance, registered on each onViewCreated and
     * unregistered in onDestroyView, so each register has a matching unregister.
     */
    private var listObserver: CollectionListArtworkObserver? = null
    private var collectionObserver: CollectionListCollectionObserver? = null
    /**
     * When true, the next onResume reloads the list and then clears the flag.
     */
    var needsReload: Boolean = false

    /** The artist whose collections are listed, from the "artist_id" argument. */
    var artistId: String? = null

    /** The owner's artist controller; only the signed-in owner's list has one. */
    var secondaryController: ArtistController? = null

    override fun usesFloatingBottomBar(): Boolean = false

    /**
     * Resets the token to 0 before the base load. The reorder path calls super.requestData
     * directly so that its token of 8 is kept.
     */
    override fun requestData() {
        controller?.token = DEFAULT_VALUE
        super.requestData()
    }

    /**
     * Precondition: the controller must be a CollectionListController, or the cast throws. The
     * reorder is posted as request type 1, so its outcome arrives in the type 1 branches below. If
     * there is no list, nothing is sent.
     */
    fun saveCollectionOrder() {
        val controller = this.controller as CollectionListController
        val models = controller.list
        if (activity == null) {
            PLog.e(TAG, PLog.LogCategory.COMMON, "ProfileActivity in null")
            return
        }

        if (models != null) {
            ProgressAndAccountHelpers.showProgressDialog(activity, true)
            val url = Url.withAppendedId(Artist.COLLECTION_REORDER_URL, controller.id)
            controller.startUpdate(
                1, url,
                RequestValueAdapter(controller, 1)
            )
        }
    }

    override fun onRequestError(reqType: Int, resObj: Any?, error: BaseController.Error, userObj: String?) {
        super.onRequestError(reqType, resObj, error, userObj)
        // Touch interception is turned back on after any failure, as it is after a successful type
        // 0 load.
        recyclerView?.interceptTouchEnabled?.set(true)
        // No dialog is shown for the "SCOM_7050" tag, or once the fragment is detached, because
        // the dialog needs the fragment's activity.
        if ("SCOM_7050" == userObj || !isAdded) {
            return
        }

        when (reqType) {
            0 -> {
                WinsetBaseAlertDialogFragment.showDialog(
                    activity,
                    CountryAgreement.newErrorDialog(
                        Enums.ErrorType.DATA_LOAD_FAIL, reqType,
                        { _ -> requestData() }, null
                    )
                )
            }
            // A failed reorder retries the whole save, which reads the controller's current list
            // again.
            1 -> {
                WinsetBaseAlertDialogFragment.showDialog(
                    activity,
                    CountryAgreement.newErrorDialog(
                        Enums.ErrorType.SAVE_FAIL, reqType,
                        { _ -> saveCollectionOrder() }, null
                    )
                )
            }
            // Request types other than 0, 1 and 5 get no dialog.
            5 -> {
                WinsetBaseAlertDialogFragment.showDialog(
                    activity,
                    CountryAgreement.newErrorDialog(
                        Enums.ErrorType.SAVE_FAIL, reqType,
                        { _ -> requestData() }, null
                    )
                )
            }
        }
    }

    override fun onRequestSuccess(reqType: Int, resObj: Any?, callTag: Url?, responseHeaders: ApiResponse?) {
        when (reqType) {
            0 -> {
                super.onRequestSuccess(reqType, resObj, callTag, responseHeaders)
                recyclerView?.interceptTouchEnabled?.set(true)
            }
            1 -> {
                PLog.i(TAG, PLog.LogCategory.COMMON, "Collection is reordered")
                val controller = this.controller
                // Token 8 is kept because super.requestData is called below instead of this
                // class's requestData, which would reset it to 0.
                controller?.token = 8

                // Reload at least as many items as are already shown
                val items = this.items
                // For example, with 35 items shown the limit becomes "35", so the reload returns
                // all of them and not only a 20-item page. With fewer than 20 items, the default
                // limit stays.
                if (items != null && items.size >= 20) {
                    controller?.url?.setParameter("limit", this.items?.size.toString())
                }
                super.requestData()
            }
            // The list, the artist profile and the collection observers are all refreshed so
            // counts and thumbnails shown elsewhere are not stale.
            5 -> {
                // This is this class's requestData, so the token is reset to 0. The profile reload
                // needs the secondary controller, which exists only on the owner's list.
                this.requestData()
                val artistController = this.secondaryController
                artistController?.requestProfile(0)
                com.sec.penup.PenUpApp.getApplication().observerAdapter.collectionObservable.notifyCollectionRefreshed()
            }
            4 -> {
                super.onRequestSuccess(reqType, resObj, callTag, responseHeaders)
                PLog.i(TAG, PLog.LogCategory.COMMON, "Collection is created")
            }
            // If the adapter asks to skip the thumbnail reset, a full rebind is posted 500 ms
            // later on the calling thread's looper. It runs only if the fragment is still added at
            // that time.
            8 -> {
                super.onRequestSuccess(reqType, resObj, callTag, responseHeaders)
                val n = this.collectionAdapter
                if (n != null) {
                    n.hasFooter = false
                    if (n.skipThumbnailReset) {
                        Handler().postDelayed(
                            { if (isAdded) n.notifyDataSetChanged() },
                            500L
                        )
                    }
                }
            }
        }
    }

    /**
     * Every handled code reloads the list on RESULT_OK. Codes 4202 and 4203 first attach the
     * adapter to the recycler view again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        RegistryHelpers.logValue(
            "onActivityResult > called, request code: ", requestCode, TAG, PLog.LogCategory.COMMON
        )
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            4201 -> {
                if (resultCode == Activity.RESULT_OK) {
                    requestData()
                }
            }
            4202 -> {
                if (this.collectionAdapter != null) {
                    recyclerView?.let { recyclerView ->
                        recyclerView.isClickable = false
                        recyclerView.adapter = collectionAdapter
                        // Clicks are turned off while the adapter is swapped and the list scrolls
                        // to the returned "collection_position" (0 if the extra is absent), then
                        // turned back on.
                        data?.let {
                            val position = it.getIntExtra("collection_position", 0)
                            recyclerView.scrollToPosition(position)
                        }
                        recyclerView.isClickable = true
                    }
                }
                if (resultCode == Activity.RESULT_OK) {
                    requestData()
                }
            }
            4203 -> {
                this.collectionAdapter?.let { adapter ->
                    recyclerView?.adapter = adapter
                }
                if (resultCode == Activity.RESULT_OK) {
                    requestData()
                }
            }
        }
    }

    /**
     * Setting the adapter again makes the recycler view rebind its items for the new
     * configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        recyclerView?.adapter = collectionAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read here because onViewCreated, which runs later, needs it to choose the owner or
        // visitor setup.
        artistId = arguments?.getString("artist_id")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        recyclerView?.appBarLayout = null
        collectionAdapter?.let { listAdapter ->
            for (request in listAdapter.requestControllers) {
                // Any request controller that is not a RequestController is cast to
                // BaseRequestController, so each entry must be one of the two types.
                if (request is RequestController) request.release() else (request as BaseRequestController).release()
            }
            listAdapter.requestControllers.clear()
            // Pending tasks are cleared and the adapter's controller reference is dropped before
            // the adapter is released.
            listAdapter.controller?.clearRequestTask()
            listAdapter.controller = null
            listAdapter.release()
        }
        kotlin.reflect.ScreenHelpers.observerRegistry().unregisterObserver(listObserver)
        kotlin.reflect.ScreenHelpers.observerRegistry().unregisterObserver(collectionObserver)
    }

    override fun onResume() {
        super.onResume()
        if (needsReload) {
            requestData()
            needsReload = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nothing is set up if the fragment has no activity, so the adapter and controller stay
        // null.
        val activity = this.activity ?: return
        disableSwipeRefresh()
        isRefreshOnTop = true

        (recyclerView?.layoutManager as ExListLayoutManager?)?.scrollAccumulator?.callback = this

        collectionAdapter = CollectionListAdapter(activity, this, this.artistId.orEmpty())

        val signInManager = SignInManager.getInstance(activity)
        val currentArtistId = this.artistId
        // The guard keeps headerCount in step with hasLeadingBanner, so the header is counted
        // once.
        if (signInManager.isCurrentUser(currentArtistId)) {
            // The header is added only on the owner's list, so a visitor's list has one fewer
            // header row.
            collectionAdapter?.let {
                if (!it.hasLeadingBanner) {
                    it.hasLeadingBanner = true
                    it.headerCount++
                }
            }
            val artistController = ArtistController(activity, artistId, true)
            this.secondaryController = artistController
            // True only for a fresh creation, not when the fragment is restored from saved state.
            val isFirstCreate = savedInstanceState == null
            this.controller = StoryControllerFactory.createStoryListController(
                artistController.context,
                artistController.id,
                isFirstCreate
            )?.also {
                // The id is set again after creation, from this fragment's artistId.
                it.id = artistId
            }
            collectionAdapter?.let { it.controller = controller }
            // The drag helper is attached only on the owner's list; visitors get top padding
            // instead.
            collectionAdapter?.also { it.dragHelper.attachToRecyclerView(recyclerView) }
        } else {
            this.controller =
                StoryControllerFactory.createStoryListController(activity, this.artistId, false)
            recyclerView?.setPadding(
                0,
                resources.getDimensionPixelOffset(R.dimen.collection_list_padding_top),
                0,
                0
            )
        }

        // Matches the 20-item threshold that the reorder reload uses when setting its limit.
        pageSize = 20
        // Must run after the owner/visitor branch has chosen the controller. That controller is
        // null if no activity was found or the factory returned null.
        setController(controller)
        recyclerView?.adapter = collectionAdapter
        recyclerView?.appBarLayout = appBar
        recyclerView?.let {
            it.setBackgroundColor(
                ColorResolver.getColor(
                    PenUpApp.instance.applicationContext,
                    R.color.main_bg_color_oneui_9
                )
            )
        }
        setMargins(0, 0, 0)
        collectionAdapter?.let {
            adapter = it
            it.notifyDataSetChanged()
        }

        if (this.listObserver == null) {
            this.listObserver = CollectionListArtworkObserver(this)
        }
        kotlin.reflect.ScreenHelpers.observerRegistry().registerObserver(this.listObserver)

        if (this.collectionObserver == null) {
            this.collectionObserver = CollectionListCollectionObserver(this)
        }
        kotlin.reflect.ScreenHelpers.observerRegistry().registerObserver(this.collectionObserver)
    }

    /**
     * Dialogs restored by the fragment manager no longer have the callbacks of the previous view.
     * Each one, found by its canonical class name tag, gets its callback back from the new
     * adapter, but only while it is still showing.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        activity?.supportFragmentManager?.let { fm ->
            (fm.findFragmentByTag(CollectionDeleteAlertDialogFragment::class.java.canonicalName) as CollectionDeleteAlertDialogFragment?)
                ?.let { dialog ->
                    if (dialog.showsDialog) {
                        dialog.listener = collectionAdapter?.onRetryClickListener
                    }
                }
            (fm.findFragmentByTag(RenameCollectionDialog::class.java.canonicalName) as RenameCollectionDialog?)?.let {
                if (it.showsDialog) {
                    it.pendingAction = collectionAdapter?.onThumbnailClickListener
                }
            }
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
        private val TAG = CollectionListFragment::class.java.canonicalName
    }
}
