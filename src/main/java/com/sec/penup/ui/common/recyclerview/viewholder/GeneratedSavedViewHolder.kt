/*
 * Binds one saved generated coloring page into a rounded image tile. It follows the same
 * cancel-then-launch pattern as the posted variant, with the lookup on IO and the load on Main. It
 * differs in three ways: it falls back to the item's filePath, it leaves square and fade-in unset,
 * and it keeps its layout and Job private.
 */
package com.sec.penup.ui.common.recyclerview.viewholder

import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.model.coloring.UDColoringPageItem
import com.sec.penup.ui.widget.RoundedCornerImageLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GeneratedSavedViewHolder(
    roundedImageLayout: RoundedCornerImageLayout
) : RecyclerView.ViewHolder(roundedImageLayout) {
    private val roundedImageLayout: RoundedCornerImageLayout = roundedImageLayout
    /**
     * This is private, so only loadImage replaces or cancels it.
     */
    private var loadJob: Job? = null

    fun loadImage(
        context: Context,
        item: UDColoringPageItem
    ) {
        val imageView = roundedImageLayout.imageView

        // This keeps a load still pending from an earlier bind from later filling this recycled
        // tile.
        loadJob?.cancel()
        loadJob =
            CoroutineScope(Dispatchers.Main).launch {
                val draftPath =
                    withContext(Dispatchers.IO) {
                        DraftManager.getColoringDraftImagePath(context, item.id)
                    }

                if (draftPath != null) {
                    imageView.loadImageWithStrategy(context, draftPath, null, ImageView.ScaleType.CENTER_CROP, true, DiskCacheStrategy.NONE)
                } else {
                    // With no draft, the item's filePath is loaded instead, at ratio 1.0.
                    imageView.loadWithRatio(context, item.filePath, null, 1.0, ImageView.ScaleType.CENTER_CROP, true)
                }
            }
    }
}
