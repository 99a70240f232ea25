/*
 * Shows the first trending tag and its artwork thumbnails on the initial search screen.
 * onCreateView checks the required views and builds the binding. onViewCreated creates the trend
 * controller, whose success callback parses each response and passes it to bindTrendList. It also
 * registers two observers that request fresh trends when an artwork is deleted or an artist's
 * block state changes. onDestroyView undoes these steps and clears the binding, so a response
 * arriving afterwards draws nothing.
 */
package com.sec.penup.ui.search.initial

import android.animation.AnimatorInflater
import android.content.res.Configuration
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import app.util.AppUtils
import com.sec.penup.R
import com.sec.penup.controller.TrendSearchController
import com.sec.penup.databinding.SearchTrendFragmentBinding
import com.sec.penup.internal.observer.ArtistBlockObserver
import com.sec.penup.internal.observer.ArtworkDataObserver
import com.sec.penup.model.ArtistItem
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.SearchTrendItem
import android.content.Intent
import com.sec.penup.ui.artwork.ArtworkDetailActivity
import com.sec.penup.ui.search.TagActivity
import app.cache.ApiResponse
import com.sec.penup.common.server.Url
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.ControllerListener
import com.sec.penup.ui.widget.ArtworkThumbnailListView
import kotlin.reflect.ScreenHelpers

class SearchTrendFragment : Fragment() {
    var binding: SearchTrendFragmentBinding? = null
    var trendController: TrendSearchController? = null
    private val startIndex = -1
    private val endIndex = -1
    var mDispatcher: MultiTargetHandler? = null
    var helper: SearchHistoryHolder? = null

    /**
     * The controller is null before onViewCreated and after onDestroyView, so a change in those
     * periods requests nothing. Otherwise the result redraws through bindTrendList.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        trendController?.requestTrends()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflate = inflater.inflate(R.layout.search_trend_fragment, container, false)
        val keywordLabel = inflate.findViewById<TextView>(R.id.keyword_label)
        val moreText = inflate.findViewById<ImageView>(R.id.more_text)
        val thumbnailList = inflate.findViewById<ArtworkThumbnailListView>(R.id.thumbnail_list)
        // Fails fast if any of the four views is missing. The check order (keyword_label,
        // more_text, thumbnail_list, trend_label) decides which one the message names. trend_label
        // is checked but not passed to the binding.
        if (keywordLabel == null || moreText == null || thumbnailList == null || inflate.findViewById<TextView>(R.id.trend_label) == null) {
            // Report the first required view that could not be found
            val missingId = when {
                keywordLabel == null -> R.id.keyword_label
                moreText == null -> R.id.more_text
                thumbnailList == null -> R.id.thumbnail_list
                else -> R.id.trend_label
            }
            val resName = inflate.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resName")
        }
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        val searchTrendFragmentBinding = SearchTrendFragmentBinding(inflate as LinearLayout, keywordLabel, moreText, thumbnailList)
        this.binding = searchTrendFragmentBinding
        return inflate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val controller = TrendSearchController(context)
        trendController = controller
        controller.setRequestListener(
            object : ControllerListener {
                override fun onSuccess2(token: Int, extra: Any?, url: Url, response: ApiResponse) {
                    // A parse failure or a null result is dropped silently, leaving whatever the
                    // section last showed.
                    val trendValue = runCatching { TrendSearchController.parseTrendTags(response) }.getOrNull() ?: return
                    bindTrendList(trendValue)
                }

                // Request errors are ignored as well, so the section keeps its current content.
                override fun onError2(token: Int, extra: Any?, error: BaseController.Error, message: String?) {
                }
            }
        )
        trendController?.requestTrends()
        // Consumes the system window insets at this root so the views below it do not receive
        // them. The two observers registered next must stay paired with the unregister calls in
        // onDestroyView.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            insets.consumeSystemWindowInsets()
        }
        (app.observer.EventRouter.getInstance().target as com.sec.penup.ui.main.DataObserverAdapter).registerObserver(artworkObserver)
        (app.observer.EventRouter.getInstance().target as com.sec.penup.ui.main.DataObserverAdapter).registerObserver(artistBlockObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Mirrors onViewCreated step by step: the insets listener is cleared and both observers
        // leave the same adapter, so no event reaches this fragment once its view is gone.
        view?.let { ViewCompat.setOnApplyWindowInsetsListener(it, null) }
        (app.observer.EventRouter.getInstance().target as com.sec.penup.ui.main.DataObserverAdapter).unregisterObserver(artworkObserver)
        (app.observer.EventRouter.getInstance().target as com.sec.penup.ui.main.DataObserverAdapter).unregisterObserver(artistBlockObserver)
        // Releasing and then nulling the controller turns later observer or configuration
        // callbacks into no-ops.
        trendController?.release()
        trendController = null
        mDispatcher = null
        // With the binding cleared, a late trend response stops at the first line of
        // bindTrendList.
        this.binding = null
    }

    fun bindTrendList(trendValue: ArrayList<*>) {
        val binding2 = this@SearchTrendFragment.binding ?: return
        val thumbnailList = binding2.artworkList
        // Only the first trend item is used, and an empty list is ignored. Its tag drives the
        // label and the "more" search.
        if (trendValue.isEmpty()) return
        // The click listener below captures this tag and opens the tag screen with it under
        // "tag_name".
        val trendTag = (trendValue[0] as SearchTrendItem).getTrendTag()
        binding2.iconImage.setOnClickListener { view: View? -> startActivity(Intent(context, TagActivity::class.java).putExtra("tag_name", trendTag)) }
        // Without an activity the method stops here, after the tag click is set but before the
        // label and thumbnails.
        val activity = getActivity() ?: return
        binding2.titleText.setText(activity.getString(R.string.search_trending_tag_label, trendTag))
        val artworkList = (trendValue[0] as SearchTrendItem).getArtworkList()
        // A trend item with no artwork list leaves the thumbnails as they were.
        if (artworkList == null) {
            return
        }
        var i = 0
        val size = artworkList.size
        while (i < size) {
            val artworkItem = artworkList[i]
            // Null entries are skipped, but i still advances, so each artwork keeps its list
            // position as its slot. For [a, null, c], slots 0 and 2 are loaded and slot 1 is left
            // alone.
            if (artworkItem != null) {
                val fileUrl = AppUtils.appendSmallSuffix(artworkItem.getFileUrl())
                thumbnailList.loadThumbnail(i, fileUrl, 0.0)
                // A slot the list view cannot provide still gets its image load, but no
                // description, click handler or touch effects.
                val thumbnailView = thumbnailList.getThumbnailView(i)
                if (thumbnailView != null) {
                    thumbnailView.setContentDescription(activity.getString(R.string.artwork_by_artist_name, artworkItem.getUserName()))
                    // Captures this artwork's id, so each thumbnail opens its own detail screen.
                    thumbnailView.setOnClickListener { view: View? ->
                        startActivity(Intent(context, ArtworkDetailActivity::class.java).putExtra("artworkId", artworkItem.id))
                    }
                    val context2 = getContext()
                    if (context2 != null) {
                        thumbnailView.setForeground(context2.getDrawable(R.drawable.artwork_item_bg))
                        val typedValue = TypedValue()
                        // The touch animator comes from a theme attribute, so it follows the
                        // current theme. The resolved resource id is what gets inflated.
                        context2.getTheme().resolveAttribute(R.attr.seslSmallTouchAnimator, typedValue, true)
                        thumbnailView.setStateListAnimator(
                            AnimatorInflater.loadStateListAnimator(
                                context2,
                                typedValue.resourceId
                            )
                        )
                    }
                }
            }
            i++
        }
    }

    private val artworkObserver: ArtworkDataObserver = object : ArtworkDataObserver() {
        // Any deleted artwork triggers a refresh, whether or not it is among the shown thumbnails.
        override fun onArtworkDelete(artworkItem: ArtworkItem) {
            trendController?.requestTrends()
        }
    }

    private val artistBlockObserver: ArtistBlockObserver = object : ArtistBlockObserver() {
        // Every block or unblock of any artist triggers a refresh, whatever the value of
        // isBlocked.
        override fun onArtistUpdated(artistItem: ArtistItem, isBlocked: Boolean) {
            trendController?.requestTrends()
        }
    }

    companion object {
        private const val INITIAL_VALUE = 0
    }
}
