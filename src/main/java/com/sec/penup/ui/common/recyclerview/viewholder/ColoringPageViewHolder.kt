package com.sec.penup.ui.common.recyclerview.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sec.penup.controller.request.db.DraftUtil
import com.sec.penup.model.ColoringPageItem
import com.sec.penup.ui.widget.LoadingImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ColoringPageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Loads the image for the coloring page item.
     * Uses local draft image if available, otherwise falls back to thumbnail URL.
     *
     * @param context The context
     * @param item The coloring page item
     */
    fun loadImage(
        context: Context,
        item: ColoringPageItem,
        imageView: LoadingImageView
    ) {
        // The draft lookup and the image load both run on the main thread, and the load starts
        // only after the lookup returns.
        CoroutineScope(Dispatchers.Main).launch {
            val draftPath = DraftUtil.getColoringDraftImagePath(context, item.id)

            // A saved draft for this item takes priority over the thumbnail, so the cell shows the
            // in-progress coloring.
            if (draftPath != null) {
                // Disk cache is off so each bind reads the draft file as it is now, not a copy
                // cached from an earlier save.
                imageView.loadImageWithStrategy(
                    context = context,
                    imagePath = draftPath,
                    defaultResId = null,
                    scaleType = ImageView.ScaleType.CENTER_CROP,
                    isLoadedInfoRequired = true,
                    diskCacheStrategy = DiskCacheStrategy.NONE
                )
            } else {
                // With no draft, the item's thumbnail URL is shown instead.
                imageView.loadWithRatio(
                    context = context,
                    path = item.thumbnailUrl,
                    defaultResId = null,
                    widthRatio = 1.0,
                    scaleType = ImageView.ScaleType.CENTER_CROP,
                    isLoadedInfoRequired = true
                )
            }
        }
    }
}
