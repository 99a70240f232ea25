/*
 * Binds one posted generated coloring page into a rounded, square image tile. Each loadImage call
 * cancels the previous load Job before it starts a new one on a fresh Main-scope coroutine. The
 * draft-path lookup runs on the IO dispatcher, and the image is then loaded on Main from the
 * draft, or from the item's thumbnailUrl when no draft exists.
 */
package com.sec.penup.ui.common.recyclerview.viewholder

import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.databinding.ItemGeneratedPostedBinding
import com.sec.penup.model.ColoringPageItem
import com.sec.penup.ui.widget.RoundedCornerImageLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GeneratedPostedViewHolder(
    binding: ItemGeneratedPostedBinding
) : RecyclerView.ViewHolder(binding.rootLayout) {
    val roundedImageLayout: RoundedCornerImageLayout = binding.pageImage
    var loadJob: Job? = null

    /**
     * Loads the image for the coloring page item.
     * Uses local draft image if available, otherwise falls back to thumbnail URL.
     *
     * @param context The context
     * @param item The coloring page item
     */
    fun loadImage(
        context: Context,
        item: ColoringPageItem
    ) {
        val imageView = roundedImageLayout.imageView
        imageView.square = true
        imageView.glideFadeInAnimation = true

        // Cancelling first stops a coroutine from an earlier bind that is still waiting on the IO
        // lookup. Without this, it could later load the previous item's image into this recycled
        // tile.
        loadJob?.cancel()
        loadJob =
            CoroutineScope(Dispatchers.Main).launch {
                val draftPath =
                    withContext(Dispatchers.IO) {
                        DraftManager.getColoringDraftImagePath(context, item.id)
                    }

                if (draftPath != null) {
                    // The draft file is loaded with Glide's disk cache turned off.
                    imageView.loadImageWithStrategy(context, draftPath, null, ImageView.ScaleType.CENTER_CROP, true, DiskCacheStrategy.NONE)
                } else {
                    imageView.loadWithRatio(context, item.thumbnailUrl, null, 1.0, ImageView.ScaleType.CENTER_CROP, true)
                }
            }
    }
}
