/*
 * Shows a strip of art filters beside a large preview of the drawing. The launch intent arrives in
 * the arguments and supplies the drawing mode, the drawing URI and a draft id. For an unchanged
 * draft, DraftFilterLoader fills applyItem on a background thread. The filter list is either
 * restored from saved state or fetched through a TypedItemController. The adapter calls
 * selectFilter, which shows the original, reuses a cached preview URL, or requests the filtered
 * result through a DalmeViaController. currentPosition and applyItem are shared by those paths and
 * by state saving.
 */
package app.dalmevia

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.g_2
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.DalmeViaController
import com.sec.penup.controller.TypedItemController
import com.sec.penup.model.DalmeViaApplyItem
import com.sec.penup.model.BaseItem
import com.sec.penup.model.content.dalmevia.DalmeVia
import com.sec.penup.ui.dalmevia.DalmeViaActivity
import com.sec.penup.ui.common.recyclerview.CustomLinearLayoutManager
import com.sec.penup.ui.home.CallbackDispatcher
import app.databinding.RecyclerLoadingBinding
import app.listener.ImageLoadListener
import app.comment.list.BaseDraftFragment
import app.util3.PLogger

class DalmeViaFragment : BaseDraftFragment<RecyclerView.ViewHolder>() {

    lateinit var binding: RecyclerLoadingBinding
    var adapter: DalmeViaAdapter? = null
    var loader: DalmeViaController? = null
    var applyItem: DalmeViaApplyItem? = null
    var launchIntent: Intent? = null
    var drawingUri: String? = null
    var draftId: String? = null
    var drawingMode: Int = 0

    var currentPosition: Int = 0
    var currentFilterId: String? = null
    var contentUrl: String? = null


    /**
     * Position 0 shows the original drawing. Any other position first reuses a preview URL cached
     * on that item, and only if none is cached does it ask the server to apply the filter, with
     * replies going to CallbackDispatcher. The loader is built once, and only when drawingUri is
     * set; otherwise loader stays null and no request is sent.
     */
    fun selectFilter(position: Int, id: String?) {
        currentPosition = position
        currentFilterId = id
        if (position == 0) {
            showPreview(drawingUri, false, true)
        } else if (position > 0) {
            if (loader == null) {
                loader = drawingUri?.let { DalmeViaController(activity, it) }
                loader?.setRequestListener(CallbackDispatcher(this, 6))
            }
            adapter?.getItem(currentPosition)?.previewUrl?.let { showPreview(it, false, false) } ?: run {
                val item = applyItem
                // Without a draft's saved content, the filter is applied by mode and id. With
                // saved content, applyItem is posted as an insert to the apply URL for this id,
                // with its file URI cleared and its artwork type set to drawingMode.
                if (item == null) {
                    loader?.applyDalmeVia(drawingMode, id)
                } else {
                    loader?.let {
                        item.setMFileUri(null)
                        item.setServerArtworkType(drawingMode)
                        it.startInsert(11, Url.withAppendedId(DalmeVia.APPLY_ART_FILTER_URL, id), item)
                    }
                }
                g_2.S0(activity, true)
                (activity as? DalmeViaActivity)?.setActionEnabled(false)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All setup, including the list and the first preview, happens only when arguments are
        // present.
        if (arguments != null) {
            val intent = requireArguments().getParcelable<Intent>("intent")
            launchIntent = intent
            intent?.let {
                drawingMode = it.getIntExtra("DRAWING_MODE", 1)
                drawingUri = it.getStringExtra("drawing_uri")
                draftId = it.getStringExtra("key_draft_id")
                // A draft that has not changed since it was saved has its stored filter result
                // read on a separate thread. That thread writes applyItem and lastSavedUri while
                // setup continues here.
                if (!TextUtils.isEmpty(draftId) && !it.getBooleanExtra("has_changed", false)) {
                    val loader = DraftFilterLoader(this, DraftFilterLoader.MODE_LOAD_FROM_DRAFT)
                    Thread(loader).start()
                }
            }

            recyclerView = binding.recyclerView

            setupRecyclerView()
            setLoading(false)
            val activity = activity
            val layoutManager = CustomLinearLayoutManager(RecyclerView.HORIZONTAL, false).apply {
                scrollListener = this@DalmeViaFragment
            }

            recyclerView?.let{
                it.layoutManager = layoutManager
                // The adapter outlives view recreation, so the existing one is reattached rather
                // than rebuilt.
                if (adapter == null) {
                    adapter = DalmeViaAdapter(requireContext(), this)
                }
                it.adapter = adapter
                baseAdapter = adapter

                val dividerItemDecoration = SpacingItemDecoration(this, it.context, layoutManager.orientation, SpacingItemDecoration.MODE_ART_FILTER)

                it.addItemDecoration(dividerItemDecoration)
            }

            // Both branches below set this flag, so loadFilterList runs exactly once: either in
            // the empty-saved-list branch or in the check after it.
            var hasSavedInstanceLoaded = false
            savedInstanceState?.let {
                val dalmeViaList = it.getParcelableArrayList<BaseItem>("key_art_filter_list")
                if (dalmeViaList != null && dalmeViaList.size > 0) {
                    applyItem = savedInstanceState.getParcelable("key_art_filter_apply_item")
                    currentPosition = savedInstanceState.getInt("key_current_art_filter_position", 0)
                    adapter?.addItems(dalmeViaList)
                    // For a restored position of 0 this returns at once, because the adapter's
                    // selectedPosition is already 0. Any other position also needs the network
                    // before its preview is requested again.
                    adapter?.selectItem(currentPosition)
                    hasSavedInstanceLoaded = true
                } else {
                    PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "Art filter list size is 0.")
                    loadFilterList()
                    hasSavedInstanceLoaded = true
                }
            }

            if (!hasSavedInstanceLoaded) {
                loadFilterList()
            }

            // The original drawing is shown whenever the restored or default position is 0.
            if (currentPosition == 0) showPreview(drawingUri, false, true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.recycler_loading, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter, which this fragment keeps across views, from the view being
        // destroyed.
        recyclerView?.adapter = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("key_art_filter_apply_item", applyItem)
        outState.putInt("key_current_art_filter_position", currentPosition)
        outState.putParcelableArrayList("key_art_filter_list", adapter?.itemList)
    }

    private fun loadFilterList() {
        // The controller is created only on the first call; later calls do nothing.
        if (controller == null) {
            controller = TypedItemController(activity, Url.appendParameters(DalmeVia.GET_ART_FILTER_LIST_URL), "filterList", 2)
            setController(controller)
        }
    }

    fun showPreview(url: String?, fromCache: Boolean, fitCenter: Boolean) {
        // Original drawings (fitCenter true) skip the disk cache, while filtered previews pass a
        // null strategy.
        val strategy = if(fitCenter) DiskCacheStrategy.NONE else null
        binding.loadingLayout.imageView.loadImage(activity, url, ImageLoadListener(this,1), ImageView.ScaleType.FIT_CENTER, fitCenter, strategy)
        // Storing the URL on the current item lets selectFilter reuse it instead of asking the
        // server again.
        if (fromCache) {
            adapter?.getItem(currentPosition)?.previewUrl = url
        }
    }

    companion object {
        /**
         * canonicalName is null for local and anonymous classes, hence the fallback.
         */
        val TAG: String = DalmeViaFragment::class.java.canonicalName ?: "DalmeViaFragment"
    }
}
