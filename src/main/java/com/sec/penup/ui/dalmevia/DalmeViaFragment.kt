/*
 * Hosts the filter picker: a list of filters and a large preview of the drawing. onViewCreated
 * reads the intent extras and may start a draft load task. It then fills the adapter from list
 * JSON kept in preferences, and after that either from the saved bundle or from a server request.
 * selectFilter shows the drawing itself for position 0 or a cached preview URL if the item has
 * one; otherwise it sends an apply request and sets applying. The list is written back to
 * preferences as JSON in both onSaveInstanceState and onDestroyView.
 */
package com.sec.penup.ui.dalmevia

import com.sec.penup.ui.common.UiCommon
import com.sec.penup.ui.common.agreement.CountryAgreement
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.sec.penup.R
import com.sec.penup.common.Enums.ErrorType
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.controller.DalmeViaController
import com.sec.penup.controller.MultiTypeListController
import com.sec.penup.databinding.DalmeViaFragmentBinding
import com.sec.penup.model.BaseItem
import com.sec.penup.model.DalmeViaApplyItem
import com.sec.penup.model.DalmeViaItem
import com.sec.penup.model.content.dalmevia.DalmeVia
import com.sec.penup.ui.common.recyclerview.CustomLinearLayoutManager
import com.sec.penup.ui.common.recyclerview.ExRecyclerView
import com.sec.penup.ui.home.ResponseCallback
import com.sec.penup.ui.widget.LoadingImageLayout
import app.artwork.ImageLoadListener
import kotlin.reflect.ScreenHelpers
import app.comment.list.StaggeredRecyclerFragment
import views.ViewFinder

class DalmeViaFragment : StaggeredRecyclerFragment<RecyclerView.ViewHolder>() {
    /**
     * Non-null only between onCreateView and onDestroyView. loadPreviewImage checks it before
     * drawing anything.
     */
    var binding: DalmeViaFragmentBinding? =
        null
    @JvmField var intent: Intent? = null
    var filterAdapter: DalmeViaAdapter? = null
    var applyController: DalmeViaController? = null
    var drawingUri: String? = null
    /**
     * Defaults to 1 when the intent has no DRAWING_MODE extra.
     */
    var drawingMode = 0
    @JvmField var lastSavedUri: String? = null
    @JvmField var draftId: String? = null
    /**
     * Follows the last selectFilter call and is stored in the bundle under
     * key_current_art_filter_position.
     */
    var currentPosition = 0
    var selectedFilterId: String? = null
    @JvmField var applyItem: DalmeViaApplyItem? = null
    /**
     * Set to true when selectFilter sends an apply request. While it is true,
     * DalmeViaAdapter.selectItem ignores taps.
     */
    var applying = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(
            R.layout.art_filter_fragment,
            container, false
        )
        // Uses the same pattern as the adapter: the exception names the first required view that
        // was not found.
        var missingViewId = R.id.art_filter_list
        val dalmeViaListView = ViewFinder.findViewByIdDeep<ExRecyclerView>(
            R.id.art_filter_list, rootView
        )
        if (dalmeViaListView != null) {
            missingViewId = R.id.preview_image
            val previewImage = ViewFinder.findViewByIdDeep<LoadingImageLayout>(
                R.id.preview_image, rootView
            )
            if (previewImage != null) {
                binding = DalmeViaFragmentBinding(
                    rootView as ConstraintLayout,
                    dalmeViaListView, previewImage
                )
                return rootView
            }
        }
        val missingId = rootView.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The list is stored as JSON so the next onViewCreated can rebuild it. A null adapter is
        // written as the JSON text null, which reads back as a null list, and addItems ignores
        // that.
        PreferenceRegistry.bundleArrayListPreferences.putString(
            "key_art_filter_list",
            Gson().toJson(filterAdapter?.filterItems)
        )
        // The adapter is detached and binding is cleared, so later loadPreviewImage calls are
        // skipped.
        recyclerView?.setAdapter(null)
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        PreferenceRegistry.bundleArrayListPreferences.putString(
            "key_art_filter_list",
            Gson().toJson(filterAdapter?.filterItems)
        )
        // The apply item, position and list go into the bundle; the list is also kept in
        // preferences.
        outState.putParcelable("key_art_filter_apply_item", applyItem)
        outState.putInt("key_current_art_filter_position", currentPosition)
        outState.putParcelableArrayList(
            "key_art_filter_list",
            filterAdapter?.filterItems
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments != null) {
            // All list setup below runs only when arguments are present.
            val argumentIntent: Intent? = requireArguments().getParcelable("intent")
            intent = argumentIntent
            if (argumentIntent != null) {
                drawingMode = argumentIntent.getIntExtra("DRAWING_MODE", 1)
                drawingUri = argumentIntent.getStringExtra("drawing_uri")
                val draftIdExtra = argumentIntent.getStringExtra("key_draft_id")
                draftId = draftIdExtra
                // The draft task starts only for a non-empty draft id whose drawing is not marked
                // as changed.
                if (draftIdExtra != null && !TextUtils.isEmpty(draftIdExtra) && !argumentIntent.getBooleanExtra("has_changed", false)) {
                    Thread(DalmeViaApplyLoadTask(this, draftIdExtra)).start()
                }
            }
            recyclerView = binding!!.recyclerView
            isRootScrollView = false
            disableSwipeRefresh()
            updateSwipeRefresh(false)
            val layoutManager = CustomLinearLayoutManager()
            recyclerView?.setLayoutManager(layoutManager)
            layoutManager.scrollCallback = DalmeViaRefreshAction(this)
            if (filterAdapter == null) {
                filterAdapter = DalmeViaAdapter(requireContext(), this)
            }
            // The preference JSON is loaded first. An empty stored string makes Gson return null,
            // which addItems ignores, and malformed JSON is only logged.
            try {
                val listDalmeVia = Gson().fromJson<ArrayList<DalmeViaItem>>(
                    PreferenceRegistry.bundleArrayListPreferences
                        .getStringWithDefault("key_art_filter_list", ""),
                    object : TypeToken<ArrayList<DalmeViaItem>>() {}.type
                )
                filterAdapter?.addItems(listDalmeVia)
            } catch (e: JsonSyntaxException) {
                CommonUtils.logError(TAG, e)
            } catch (e: NullPointerException) {
                CommonUtils.logError(TAG, e)
            }
            recyclerView?.setAdapter(filterAdapter)
            adapter = filterAdapter
            val spacingDecoration = DalmeViaSpacingDecoration(
                this,
                recyclerView?.getContext(),
                layoutManager.getOrientation()
            )
            recyclerView?.addItemDecoration(spacingDecoration)
            // With a saved bundle, an empty saved list triggers a server request. Otherwise the
            // saved list replaces the one from preferences and the saved position is selected
            // again.
            if (savedInstanceState != null) {
                val savedDalmeViaItems =
                    savedInstanceState.getParcelableArrayList<BaseItem>("key_art_filter_list")
                if (savedDalmeViaItems == null || savedDalmeViaItems.size <= 0) {
                    PLog.logInfo(
                        TAG,
                        PLog.LogCategory.COMMON,
                        "Art filter list size is 0."
                    )
                    requestFilterList()
                } else {
                    applyItem =
                        savedInstanceState.getParcelable("key_art_filter_apply_item")
                    currentPosition =
                        savedInstanceState.getInt("key_current_art_filter_position", 0)
                    filterAdapter?.addItems(savedDalmeViaItems)
                    // selectItem returns Unit, so the elvis branch runs requestFilterList only
                    // when filterAdapter is null. A saved position of 0 matches the adapter's
                    // selectedPosition and is ignored; a saved position of 2 calls selectFilter(2,
                    // id), unless there is no network.
                    filterAdapter?.selectItem(currentPosition) ?: requestFilterList()
                }
            } else {
                requestFilterList()
            }
            // At position 0 the original drawing is shown, with the disk cache disabled.
            if (currentPosition == 0) {
                loadPreviewImage(drawingUri, false, true)
            }
        }
    }

    /**
     * Position 0 shows drawingUri, and a negative position does nothing. A positive position uses
     * a cached preview URL if the item has one, which returns before applying is set; otherwise it
     * sends an apply request.
     */
    fun selectFilter(
        selectedPosition: Int,
        selectedFilterId: String?
    ) {
        currentPosition = selectedPosition
        this.selectedFilterId = selectedFilterId
        if (currentPosition == 0) {
            loadPreviewImage(drawingUri, false, true)
        } else if (currentPosition > 0) {
            if (applyController == null) {
                // The controller is created only when drawingUri is non-null, and then reused for
                // later selections.
                applyController = drawingUri?.let { DalmeViaController(getActivity(), it) }
                applyController?.setRequestListener(ResponseCallback(this, 1))
            }
            val currentItem = filterAdapter?.getItem(currentPosition)
            // A preview URL is stored on the item by loadPreviewImage with isRefreshProfile true,
            // so choosing an already-applied filter again reuses its result.
            if (currentItem != null && currentItem.getPreviewUrl() != null) {
                loadPreviewImage(currentItem.getPreviewUrl(), false, false)
                return
            }
            // The first apply goes through applyDalmeVia. After that, the stored applyItem is
            // resent to the filter's apply URL with its file URI cleared and its type set to the
            // current drawing mode.
            val currentApplyItem = applyItem
            if (currentApplyItem == null) {
                applyController?.saveDalmeViaItem(drawingMode, selectedFilterId)
            } else {
                val requestController = applyController
                if (requestController != null) {
                    currentApplyItem.mFileUri = null
                    currentApplyItem.setServerArtworkType(drawingMode)
                    requestController.startInsert(
                        11,
                        Url.withAppendedId(DalmeVia.APPLY_ART_FILTER_URL, selectedFilterId),
                        currentApplyItem
                    )
                }
            }
            // While applying is true, DalmeViaAdapter.selectItem ignores taps, and the next
            // button stays disabled.
            applying = true
            // A progress dialog is shown and, under DalmeViaActivity, the next button is disabled
            // until the apply finishes.
            UiCommon.showProgressDialog(activity, true)
            if (getActivity() is DalmeViaActivity) {
                (getActivity() as DalmeViaActivity).setNextButtonEnabled(false)
            }
        }
    }

    fun requestFilterList() {
        // Only the first call creates and attaches a controller. Later calls (the error dialog's
        // retry) ask the attached controller again.
        if (controller == null) {
            controller = MultiTypeListController(
                getActivity(),
                Url.appendParameters(DalmeVia.GET_ART_FILTER_LIST_URL),
                "filterList",
                1
            )
        }
        requestData()
    }

    /**
     * Does nothing when the view is gone. When isDisableDiskCache is true, the strategy is NONE;
     * otherwise null is passed.
     */
    fun loadPreviewImage(
        url: String?,
        isRefreshProfile: Boolean,
        isDisableDiskCache: Boolean
    ) {
        if (binding != null) {
            val strategy: DiskCacheStrategy?
            if (isDisableDiskCache) {
                strategy = DiskCacheStrategy.NONE
            } else {
                strategy = null
            }
            binding!!.loadingImageLayout.imageView.loadImageWithStrategy(requireActivity(), url,
                ImageLoadListener(this, 1), ImageView.ScaleType.FIT_CENTER, isDisableDiskCache, strategy
            )
            if (isRefreshProfile) {
                // The loaded URL is stored as the current item's preview URL, which selectFilter
                // checks before sending a new apply request.
                filterAdapter?.getItem(currentPosition)?.setPreviewUrl(url)
            }
        }
    }

    companion object {
        @JvmField
        val TAG: String = DalmeViaFragment::class.java.canonicalName ?: "DalmeViaFragment"

        @JvmStatic
        fun showLoadErrorDialog(fragment: DalmeViaFragment) {
            ScreenHelpers.showDialog(
                fragment.activity, CountryAgreement.newErrorDialog(
                    ErrorType.DATA_LOAD_FAIL, 0, { fragment.requestFilterList() },
                    null
                )
            )
        }
    }
}
