/*
 * Binds one coloring page card in a home list: it chooses the image source, sets a ripple
 * foreground, wires a click that opens the page detail screen, and sets an accessibility
 * description. A locally saved draft image for the page is shown instead of the server thumbnail.
 * On click, unless the card shows pages together with artworks, a controller and the current item
 * list are stored in ColoringCache under the list key, which travels in the intent so the detail
 * screen can find them.
 */
package com.sec.penup.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.controller.ColoringControllerFactory
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.model.ColoringPageItem
import com.sec.penup.ui.coloring.ColoringCache
import com.sec.penup.ui.coloring.ColoringPageDetailActivity
import tracking.HomeCardTracker

suspend fun bindColoringPageItem(
    context: Context,
    item: ColoringPageItem,
    holder: HomeColoringPageViewHolder,
    cardNo: String,
    cardType: String,
    isPageAndArtworks: Boolean,
    coloringPageListKey: String,
    coloringPageList: ArrayList<ColoringPageItem>
) {
    // A null path means the page has no draft, so the server thumbnail is used.
    val imagePath = DraftManager.getColoringDraftImagePath(context, item.id)
    if (imagePath != null) {
        // Disk caching is off so each bind reads the draft file as it is now, not a cached copy
        // stored under the same path.
        holder.binding.coloringItemView.imageView.loadImageWithCacheStrategy(
            context,
            imagePath,
            null,
            ImageView.ScaleType.CENTER_CROP,
            true,
            DiskCacheStrategy.NONE
        )
    } else {
        holder.binding.coloringItemView.imageView.loadImage(
            context,
            item.thumbnailUrl, null,
            1.0, ImageView.ScaleType.CENTER_CROP, true
        )
    }
    holder.binding.coloringItemView.imageView.foreground =
        context.getDrawable(R.drawable.home_coloring_item_recoil_ripple)

    holder.binding.coloringItemView.setOnClickListener {
        // cardNo must be a decimal integer string, otherwise toInt throws inside the click
        // handler.
        HomeCardTracker.onCardClicked(cardNo.toInt())
        val intent = Intent(context, ColoringPageDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable("coloringPageItemInfo", item)
        intent.putExtra("coloringPage", bundle)

        intent.putExtra("coloringPageId", item.id)
        // The position is read when the card is clicked, not when it was bound.
        intent.putExtra("coloring_page_position", holder.position)
        intent.putExtra("extra_referrer", cardType)

        // The cache entries are written before startActivity, so they exist by the time the detail
        // screen looks up the key.
        if (!isPageAndArtworks) {
            intent.putExtra("coloring_page_list_key", coloringPageListKey)
            ColoringCache.putController(
                coloringPageListKey,
                ColoringControllerFactory.newestColoringPageList(context)
            )
            ColoringCache.putItemList(coloringPageListKey, coloringPageList)
        }
        // With CLEAR_TOP and SINGLE_TOP, an existing detail activity in the task is brought
        // forward and the activities above it are removed.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
    }
    // The spoken label is the page description followed by the localized "coloring page" string.
    AccessibilityUtils.setAccessibilityDescription(
        holder.binding.coloringItemView,
        "${item.description}, ${context.getString(R.string.coloring_page)}",
        context.getString(R.string.double_tap_to_view_details)
    )
}
