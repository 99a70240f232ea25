/*
 * Shows coloring pages in a staggered grid, with an optional full-width "create design" card at
 * position 0 and, for user designs, an artist row and a like button on each card. Binding maps
 * adapter positions to `items` by subtracting `headerCount`, and hands other view types to
 * `BaseGridAdapter`. `openDetail` launches the detail screen and, when a controller is set, caches
 * it with a snapshot of the page list under `listKey`. `toggleFavorite` updates the item and the
 * UI first, then sends the request, and lets only one favourite request run at a time through
 * `favoriteInProgress`.
 */
package com.sec.penup.ui.coloring

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.samsung.android.sdk.pen.setting.quicktool.IndexedOnClickListener
import com.sec.penup.R
import com.sec.penup.common.Enums.MessageType
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.AppRatingUtil
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.controller.ColoringPageListController
import com.sec.penup.controller.CommentController
import com.sec.penup.model.ColoringPageItem
import com.sec.penup.model.content.coloring.Coloring
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.DetailUiCallback
import com.sec.penup.ui.common.recyclerview.viewholder.ColoringPageCreateDesignViewHolder
import com.sec.penup.ui.common.recyclerview.viewholder.ColoringPageViewHolder
import favorite.FavoriteRequestListener
import app.comment.list.BaseGridAdapter
import app.web.SignInManager
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

class ColoringPageAdapter2 : BaseGridAdapter {
    /**
     * Passed unchanged to the detail screen as the "extra_referrer" extra.
     */
    var referrer: String? = null
    /**
     * Passed unchanged to the detail screen as the "extra_search_keyword" extra.
     */
    var searchKeyword: String? = null
    /**
     * Read when view holders are created and bound: it picks the user-design layout and turns on
     * the artist row and like button for each card.
     */
    @JvmField var isUserDesign = false
    @JvmField var header: ColoringCallback? = null
    var itemPosition = 0
    /** Taps counted on a user design card: one opens it after the delay, a second toggles favourite. */
    @JvmField var spanCount3 = 0

    /**
     * Computed once at construction, so every openDetail call from this adapter writes to the same
     * ColoringCache entries.
     */
    val listKey: String = hashCode().toString()

    constructor(context: FragmentActivity, fragment: ColoringPageBaseRecyclerFragment) : super(context, fragment)

    /**
     * Single-flight gate for favourite requests: toggleFavorite claims it, and
     * onDetachedFromRecyclerView releases it.
     */
    val favoriteInProgress = AtomicBoolean(false)
    // true when a ColoringPageCreateDesignViewHolder needs to be shown at position 0
    var hasGenerateItem = false

    /**
     * Only position 0 is remapped, and only while hasGenerateItem is set; every other position
     * keeps the base adapter's type.
     */
    override fun getItemViewType(position: Int): Int {
        if (hasGenerateItem && position == 0) return ART_COLORING_GENERATE
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // With no context nothing is bound, not even by the base adapter.
        context?.let { context ->
            if (viewHolder is ColoringPageCreateDesignViewHolder) {
                // Full-span layout params stretch the create card across every column of the
                // staggered grid instead of one cell.
                viewHolder.itemView.layoutParams = StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { isFullSpan = true }
                viewHolder.createDesignButton.setOnClickListener(ColoringClickListener(this, 3))
                super.onBindViewHolder(viewHolder, position)
                return
            }
            if (viewHolder is ColoringPageViewHolder) {
                // Skips header rows, e.g. with headerCount 1, position 3 reads items[2]; an entry
                // that is not a ColoringPageItem returns before the base bind.
                val item = items[position - headerCount] as? ColoringPageItem ?: return
                viewHolder.updateAccessibility(context, item)

                if (isUserDesign) {
                    val artistClick = ColoringArtistClick(this, context, item)
                    viewHolder.artistInfo?.let { artistInfo ->
                        val avatarImage = viewHolder.artistAvatar ?: return@let
                        val artistName = viewHolder.artistName ?: return@let
                        val user = item.artist
                        avatarImage.showPlaceholder()
                        avatarImage.loadAvatar(context, user?.avatarThumbnailUrl)
                        artistName.text = user?.name ?: ""
                        artistInfo.setOnClickListener(IndexedOnClickListener(artistClick, 14))
                        AccessibilityUtils.setAccessibilityDelegateWithAction(
                            artistInfo,
                            user?.name,
                            context.getString(R.string.double_tap_to_view_profile)
                        )
                    }

                    // Hides any animation left visible by toggleFavorite on a recycled holder
                    // before the like state is shown.
                    viewHolder.lottieView?.visibility = View.GONE
                    viewHolder.setLiked(context, item.isFavorite)
                    val likeButton = viewHolder.likeButton
                    likeButton?.setOnClickListener(ColoringItemClickListener(this, context, item, viewHolder, 0))
                }

                viewHolder.itemView.setOnClickListener(ColoringItemClickListener(this, context, item, viewHolder, 1))
                // True for the first spanCount positions, e.g. positions 0 and 1 with 2 columns;
                // with no layout manager the count is 0, so no position qualifies.
                val isFirstLineGrid = position < (staggeredLayoutManager?.spanCount ?: 0)

                // First-row items of a grid without a header are not recycled.
                if (headerCount == 0 && isFirstLineGrid) {
                    viewHolder.setIsRecyclable(false)
                }

                viewHolder.loadImage(context, item)
            }
            // Every holder that reaches this point, including types this adapter does not handle,
            // also gets the base bind.
            super.onBindViewHolder(viewHolder, position)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == ART_COLORING_GENERATE) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.coloring_page_generate_item_layout, viewGroup, false)
            return ColoringPageCreateDesignViewHolder(view)
        }

        // Type 0 is the page card; its layout is fixed by isUserDesign when the holder is created,
        // so changing the flag later does not affect existing holders.
        if (viewType == 0) {
            val layoutId = if (isUserDesign) {
                R.layout.coloring_user_design_item_layout
            } else {
                R.layout.coloring_page_item_layout
            }

            val view = LayoutInflater.from(this.context).inflate(layoutId, viewGroup, false)
            return ColoringPageViewHolder(view)
        }

        return super.onCreateViewHolder(viewGroup, viewType)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Releases the gate so that a request still pending when the list detached cannot block
        // favourites in a later attachment.
        favoriteInProgress.set(false)
    }

    /**
     * Builds a new list on each call with only ColoringPageItem entries, in order; it is empty
     * when items is null.
     */
    fun getColoringPageItems(): ArrayList<ColoringPageItem> {
        val coloringPageItems = arrayListOf<ColoringPageItem>()
        items?.let {
            coloringPageItems.addAll(it.filterIsInstance<ColoringPageItem>())
        }
        return coloringPageItems
    }

    fun openDetail(holder: ColoringPageViewHolder, item: ColoringPageItem) {
        // A holder that is no longer bound reports a negative adapter position, so the range check
        // below stops the launch; the position is only sent as an extra.
        val position = holder.adapterPosition - headerCount
        val items = items
        if (position < 0 || items == null || position >= items.size) return

        val intent = Intent(context, ColoringPageDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable("coloringPageItemInfo", item)
        intent.putExtra("coloringPage", bundle)
        intent.putExtra("coloringPageId", item.id)
        intent.putExtra("coloring_page_position", position)
        intent.putExtra("extra_referrer", referrer)
        intent.putExtra("extra_search_keyword", searchKeyword)
        // The controller and a snapshot of the page items are cached under this adapter's listKey
        // only when controller is set. The key is derived from hashCode, so each adapter instance
        // gets its own entry.
        controller?.let {
            intent.putExtra("coloring_page_list_key", listKey)
            // A controller that is not a ColoringPageListController is stored as null.
            ColoringCache.putController(listKey, controller as? ColoringPageListController)
            ColoringCache.putItemList(listKey, getColoringPageItems())
        }

        // If the detail activity is already in the task, it is brought to the front and reused
        // rather than a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        (context as? BaseActivity)?.startActivityForResult(intent, 3004)
    }

    /**
     * Checks run in this order: network, sign-in, then the single-flight gate, so failing the
     * first two never takes the gate.
     */
    fun toggleFavorite(context: Context, item: ColoringPageItem, viewHolder: ColoringPageViewHolder) {
        if (!NetworkUtil.isNetworkAvailable()) {
            NetworkUtil.showNetworkErrorToast()
            return
        }

        if (!SignInManager.getInstance(context).hasAccountInfo()) {
            (context as? DetailUiCallback)?.let {
                (it as BaseActivity).startSignInIfActive(MessageType.FAVORITES)
            }
            return
        }

        val isFavorite = item.isFavorite

        val updatedFavorite = !isFavorite
        // A second tap while a request is pending returns here with no change to the item or the
        // UI.
        if (!favoriteInProgress.compareAndSet(false, true)) {
            return
        }

        if (item.isFavorite != updatedFavorite) {
            item.setIsFavorite(updatedFavorite)
            // Optimistic count change, e.g. 5 becomes 6 when adding a favourite and 4 when
            // removing one.
            item.favoriteCount += if (isFavorite) -1 else 1
        }

        viewHolder.setLiked(context, updatedFavorite)

        // The listener gets the item and its target state, so it can act on the server result.
        val controller = CommentController(context, item.id, true)
        controller.setRequestListener(FavoriteRequestListener(this, item, updatedFavorite))
        // Adding sends an insert; removing sends a delete. Both go to the page favourite URL built
        // with the controller's id, and only adding asks for an app rating.
        if (!isFavorite) {
            val uri = Url.withAppendedId(Coloring.PAGE_FAVORITE_URL, controller.id)
            controller.startInsert(1, uri, null)
            CommonUtils.requestAppRating(AppRatingUtil.ActionType.FAVORITES)

            val pageImage = viewHolder.imageLayout
            var lottieView = viewHolder.lottieView
            // The animation view is inflated from its stub on first use and kept on the holder; if
            // it is not found, the method returns after the request has already started.
            if (lottieView == null) {
                val viewStub = viewHolder.itemView.findViewById<ViewStub>(R.id.favorite_view_stub)
                val view = viewStub?.inflate()
                lottieView = view?.findViewById(R.id.quick_panel_favorite_ic)
                viewHolder.lottieView = lottieView
                if (lottieView == null) return
            }

            // Square overlay sized to the shorter side of the image, e.g. a 300×420 image gives a
            // 300×300 animation.
            val size = minOf(pageImage.width, pageImage.height)
            val layoutParams = lottieView.layoutParams
            layoutParams.width = size
            layoutParams.height = size
            lottieView.layoutParams = layoutParams
            lottieView.visibility = View.VISIBLE
            lottieView.playAnimation()
        } else {
            val uri = Url.withAppendedId(Coloring.PAGE_FAVORITE_URL, controller.id)
            controller.startDelete(2, uri)
        }
    }

    companion object {
        /**
         * View type checked in onCreateViewHolder before type 0 and the base adapter's types.
         */
        private const val ART_COLORING_GENERATE = 61
    }
}
