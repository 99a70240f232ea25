/*
 * Shows a trending tag and a grid of its artworks. onViewCreated creates a SearchTrendController
 * with a RequestCallback, sizes the grid and registers two observers. A layout update, an artwork
 * deletion or an artist block change each request the trends again. The static bindTrends fills
 * the tag title, the thumbnails and their click handlers from trend items. onDestroyView removes
 * the observers and releases the controller, so the controller exists only while the view does.
 */
package com.sec.penup.ui.search

import android.animation.AnimatorInflater
import android.content.res.Configuration
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.SearchTrendController
import com.sec.penup.internal.observer.ArtistBlockObserver
import com.sec.penup.internal.observer.ArtworkDataObserver
import com.sec.penup.model.ArtistItem
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.SearchTrendItem
import com.sec.penup.ui.home.ItemClickListener
import com.sec.penup.ui.post.RequestCallback
import com.sec.penup.ui.search.constants.SearchAreaType
import databinding.SearchTrendBinding
import listener.SearchActivityListener
import observer.ObserverHub

open class SearchTrendFragment : Fragment() {
    /**
     * bindTrends hides or shows this holder's container; when the holder is null, that step is
     * skipped.
     */
    var trendViewHolder: SearchTrendViewHolder? = null
    var binding: SearchTrendBinding? = null
    var fragmentListener: SearchActivityListener? = null
    var trendController: SearchTrendController? = null
    /**
     * Recomputes the item width and column count for the new configuration and requests the trends
     * again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayout()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate<SearchTrendBinding>(
            inflater,
            R.layout.fragment_search_trend,
            container,
            false
        )
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the observers added in onViewCreated, so deletions and block changes no longer
        // trigger requests after the view is gone.
        ObserverHub.getObserverRegistry().removeObserver(artworkObserver)
        ObserverHub.getObserverRegistry().removeObserver(artistObserver)
        trendController?.let {
            it.release()
            trendController = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is set only when the host activity implements SearchActivityListener.
        if (activity is SearchActivityListener) {
            fragmentListener = activity as SearchActivityListener?
        }
        trendController = SearchTrendController(context)
        // The request listener is set before updateLayout issues the first trend request.
        trendController!!.setRequestListener(RequestCallback(this, 2))
        updateLayout()
        ObserverHub.getObserverRegistry().addObserver(artworkObserver)
        ObserverHub.getObserverRegistry().addObserver(artistObserver)
    }

    /**
     * Item width is (screen width − 2 × the kotlin.io.b_2.p value − 2 × search_trend_margin − (n −
     * 1) × the vertical space) / n, where n is numColumns. Example: 1080 − 2×24 − 2×16 − 2×8 with
     * n = 3 gives 984 / 3 = 328. When n is 0 or less the width is 0, which avoids a division by
     * zero.
     */
    fun updateLayout() {
        val numColumns = kotlin.io.b_2.t(context)
        binding!!.trendArtworkList.setItemWidth((if (numColumns <= 0) 0 else (UiUtils.getScreenWidth(context)
                - kotlin.io.b_2.p(
            activity,
            SearchAreaType.INITIAL_FRAGMENT
        ) * 2
                - this.resources.getDimensionPixelSize(R.dimen.search_trend_margin) * 2
                - (numColumns - 1) * this.resources.getDimensionPixelSize(
            R.dimen.search_trend_artwork_base_vertical_space
        )) / numColumns))
        binding!!.trendArtworkList.setNumColumns(kotlin.io.b_2.t(context))
        trendController?.requestTrends()
    }

    /**
     * Any artwork deletion requests the trends again, so the list is rebuilt from the server.
     */
    private val artworkObserver: ArtworkDataObserver = object : ArtworkDataObserver() {
        override fun onArtworkDelete(artworkItem: ArtworkItem) {
            trendController?.requestTrends()
        }
    }
    /**
     * Blocking or unblocking an artist also requests the trends again.
     */
    private val artistObserver: ArtistBlockObserver = object : ArtistBlockObserver() {
        override fun onArtistUpdated(artist: ArtistItem, isBlock: Boolean): Unit {
            trendController?.requestTrends()
        }
    }

    companion object {
        const val DEFAULT_TREND = 0

        /**
         * Only the first trend item is used. A null or empty list hides the container and returns
         * before the binding is touched. The tag click listener is set before the activity check,
         * while the title and thumbnails need the activity.
         */
        @JvmStatic
        fun bindTrends(fragment: SearchTrendFragment, trendItems: ArrayList<SearchTrendItem>?) {
            // List is empty or Trend tags are not exist.
            if (trendItems.isNullOrEmpty()) {
                fragment.trendViewHolder?.let { it.itemBinding.container?.visibility = View.GONE }
                return
            } else fragment.trendViewHolder?.let { it.itemBinding.container?.visibility = View.VISIBLE }

            val trendTagName = trendItems[0].trendTag
            fragment.binding!!.trendTagLayout.setOnClickListener(ItemClickListener(fragment, trendTagName, 9))

            if (fragment.activity == null) {
                return
            }

            // Title of trend tag
            fragment.binding!!.trendTagTitle.text =
                fragment.activity!!.getString(R.string.in_trend_tag, trendTagName)

            // Thumbnail slot i takes artwork i; a null entry leaves its slot as it was.
            trendItems[0].artworkList?.let { artworkList ->
                for (i in artworkList.indices) {
                    artworkList[i]?.let { item ->
                        val fileUrl = kotlin.io.b_2.q(item.fileUrl)
                        fragment.binding!!.trendArtworkList.setThumbnailWhiteBg(i, fileUrl, 0.0)
                        fragment.binding!!.trendArtworkList.getThumbnailView(i)?.let { artwork ->
                            artwork.contentDescription =
                                fragment.activity!!.getString(
                                    R.string.accessibility_artwork_by_user,
                                    item.userName
                                )
                            artwork.setOnClickListener(ItemClickListener(fragment, item, 10))
                            artwork.foreground =
                                fragment.context!!.getDrawable(R.drawable.home_trend_tag_item_foreground)

                            // Resolves the hover-pressed theme attribute to a resource id
                            // (following references) and loads it as the thumbnail's state list
                            // animator.
                            val outValue = TypedValue()
                            fragment.context!!.theme.resolveAttribute(
                                R.attr.seslHoverPressedAttribute,
                                outValue,
                                true
                            )
                            artwork.stateListAnimator =
                                AnimatorInflater.loadStateListAnimator(fragment.context, outValue.resourceId)
                        }
                    }
                }
            }
        }
    }
}
