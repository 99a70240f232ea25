/*
 * Binds one home coloring-page card: it shows the saved draft image when DraftManager has a path
 * for the item, otherwise the remote thumbnail, then sets the tap handler and the accessibility
 * label. All card data comes in through the constructor, and invoke() does the work once; it is
 * suspend, so it must run in a coroutine. A tap opens ColoringPageDetailActivity. Unless the card
 * is page-and-artworks, the tap also stores a new controller and the current list in ColoringCache
 * under coloringPageListKey, and the same key goes into the intent.
 */
package com.sec.penup.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.controller.ColoringPageListController
import com.sec.penup.controller.ColoringControllerFactory
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.model.ColoringPageItem
import com.sec.penup.ui.coloring.ColoringPageDetailActivity
import com.sec.penup.ui.coloring.ColoringCache
import permission.PermissionUtils

class HomeColoringPageViewHolderInitViewForColoringPage1(private val context: Context, private val item: ColoringPageItem, private val holder: HomeColoringPageViewHolder, private val cardNo: String, private val cardType: String, private val isPageAndArtworks: Boolean, private val coloringPageListKey: String, private val coloringPageList: ArrayList<ColoringPageItem>) {

    suspend operator fun invoke() {
        val localPath = DraftManager.getColoringDraftImagePath(context, item.id)
        // A local draft loads with DiskCacheStrategy.NONE, which skips Glide's disk cache for that
        // file; a null path falls back to item.thumbnailUrl.
        if (localPath != null) {
            // locally stored coloring page image
            holder.binding.pageImage.getRoundedImageView().loadImageWithStrategy(context, localPath, null, ImageView.ScaleType.CENTER_CROP, true, DiskCacheStrategy.NONE)
        } else { // remote thumbnail
            holder.binding.pageImage.getRoundedImageView().loadWithRatio(context, item.thumbnailUrl, null, 1.0, ImageView.ScaleType.CENTER_CROP, true)
        }
        holder.binding.pageImage.getRoundedImageView().foreground = context.getDrawable(R.drawable.home_thema_card_foreground)
        holder.binding.pageImage.run {
            setOnClickListener {
                // toInt() throws NumberFormatException if cardNo is not a decimal integer, so the
                // tap then fails before any intent is built.
                PermissionUtils.onCardClicked(cardNo.toInt())
                val intent = Intent(context, ColoringPageDetailActivity::class.java)
                val bundle = Bundle()
                // The whole item is parcelled into a nested bundle under "coloringPage", while its
                // id, the holder position and the referrer are also added as top-level extras.
                bundle.putParcelable("coloringPageItemInfo", item)
                intent.putExtra("coloringPage", bundle)
                intent.putExtra("coloringPageId", item.id)
                intent.putExtra("coloring_page_position", holder.position)
                intent.putExtra("extra_referrer", cardType)
                // Cache entries are written just before launch, so they always hold the list as it
                // is at tap time, keyed by the key sent in the intent.
                if (!isPageAndArtworks) {
                    intent.putExtra("coloring_page_list_key", coloringPageListKey)
                    val controller: ColoringPageListController = ColoringControllerFactory.newestColoringPageList(context)
                    ColoringCache.putController(coloringPageListKey, controller)
                    ColoringCache.putItemList(coloringPageListKey, coloringPageList)
                }
                // With CLEAR_TOP and SINGLE_TOP, an existing detail activity in the task has the
                // activities above it cleared and receives this intent instead of a new instance
                // being created.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                context.startActivity(intent)
            }
            // The spoken label is the item description, a comma, then the coloring-page string;
            // the second string is passed as the action hint.
            AccessibilityUtils.setAccessibilityDescription(this,
                    item.description + ", " + context.getString(R.string.coloring_page), context.getString(R.string.double_tap_to_open_doodle_quote_box))
        }
    }
}
