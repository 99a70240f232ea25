/*
 * Binds a list of coloring pages and artworks into square home-card thumbnails sized by screen
 * width. In artwork mode, rows after the first are drawn directly as artwork thumbnails. Every
 * other row that holds a ColoringPageItem starts a main-thread coroutine that runs
 * HomeColoringPageViewHolderInitViewForColoringPage1. Each holder keeps that coroutine in its job
 * field, and a rebind or a detach cancels it, so a recycled view stops work started for an earlier
 * item.
 */
package com.sec.penup.ui.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.HomeColoringPageItemLayoutBinding
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.ColoringPageItem
import com.sec.penup.ui.widget.RoundedCornerImageLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeColoringPageAdapter(
    private val context: Context,
    private val coloringPageItemList: List<*>,
    private val cardType: String,
    private val cardNo: String,
    private val isArtworkMode: Boolean,
) : RecyclerView.Adapter<HomeColoringPageViewHolder>() {
    /**
     * Derived from this adapter's identity hash, so each adapter instance passes its own key to
     * the coloring-page setup.
     */
    private val listKey: String = this.hashCode().toString()

    override fun onViewDetachedFromWindow(holder: HomeColoringPageViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Detaching cancels the pending coroutine, so the work stops once the card leaves the
        // window.
        val viewHolder = holder as? HomeColoringPageViewHolder
        viewHolder?.job?.cancel()
        viewHolder?.job = null
    }

    override fun getItemCount(): Int = coloringPageItemList.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): HomeColoringPageViewHolder {
        // The binding is built by hand; a missing coloring_page child throws with its resource
        // name instead of failing later during binding.
        val view = LayoutInflater.from(context).inflate(R.layout.home_coloring_page_item_layout, parent, false)
        val coloringPage =
            ViewBindings.findChildViewById<RoundedCornerImageLayout>(view, R.id.coloring_page)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.coloring_page),
                )
        val binding = HomeColoringPageItemLayoutBinding(view as ConstraintLayout, coloringPage)
        return HomeColoringPageViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: HomeColoringPageViewHolder,
        position: Int,
    ) {
        // Cancelling first stops the previous item's coroutine before this holder is reused for a
        // new position.
        holder.job?.cancel()
        holder.job = null
        with(holder.binding) {
            // Screen width in dp picks the size: above 900 uses the tablet dimension, above 523
            // the fold one, and anything else the phone one. For example, 600 dp gives the fold
            // size, and exactly 900 also gives the fold size.
            val size =
                UiUtils.getScreenWidthDp(context).let { screenSize ->
                    when {
                        screenSize > 900 ->
                            context.resources.getDimensionPixelSize(R.dimen.home_coloring_page_width_height_tablet)

                        screenSize > 523 ->
                            context.resources.getDimensionPixelSize(R.dimen.home_coloring_page_width_height_fold)

                        else -> context.resources.getDimensionPixelSize(R.dimen.home_coloring_page_width_height_phone)
                    }
                }
            pageImage.layoutParams.width = size
            pageImage.layoutParams.height = size
            // In artwork mode, position 0 falls to the else branch, where it is drawn only if it
            // is a ColoringPageItem.
            if (isArtworkMode && position > 0) {
                val artwork = coloringPageItemList[position] as? ArtworkItem
                artwork?.let {
                    // Loaded at ratio 1.0 with center crop; multi-posting artwork passes a "_part"
                    // suffix along with its thumbnail URL.
                    pageImage.imageView.loadWithRatio(
                        context,
                        androidx.compose.foundation.draganddrop.InlineHelpers.concat2(
                            artwork.thumbnailUrl,
                            if (it.isMultiPosting()) {
                                "_part"
                            } else {
                                ""
                            },
                        ),
                        null,
                        1.0,
                        ImageView.ScaleType.CENTER_CROP,
                        true,
                    )
                    pageImage.imageView.foreground =
                        context.getDrawable(R.drawable.home_coloring_item_recoil_ripple)
                    pageImage.setOnClickListener {
                    }
                }
            } else {
                val pageItem = coloringPageItemList[position]
                (pageItem as? ColoringPageItem)?.let { item ->
                    val pageList = ArrayList(coloringPageItemList.filterIsInstance<ColoringPageItem>())
                    // A new main-dispatcher scope is made per bind. It is cancelled through
                    // holder.job on the next bind or in onViewDetachedFromWindow.
                    holder.job =
                        CoroutineScope(Dispatchers.Main).launch {
                            HomeColoringPageViewHolderInitViewForColoringPage1(
                                context,
                                item,
                                holder,
                                cardNo,
                                cardType,
                                isArtworkMode,
                                listKey,
                                pageList,
                            )()
                        }
                }
            }
        }
    }
}
