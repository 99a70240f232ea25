package com.sec.penup.ui.common.recyclerview.viewholder

import android.content.Context
import android.graphics.Color
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.databinding.ItemGeneratedPostedBinding
import com.sec.penup.model.coloring.UDColoringPageItem
import com.sec.penup.ui.widget.LoadingImageView
import com.sec.penup.ui.widget.RoundedCornerImageLayout
import com.sec.penup.winset.WinsetAnimatedCheckBox

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holder for a posted generated page item: a rounded image layout plus a selection checkbox taken
 * from the binding.
 */
class GeneratedPostedViewHolder2(binding: ItemGeneratedPostedBinding) : RecyclerView.ViewHolder(binding.rootLayout) {
    val imageLayout: RoundedCornerImageLayout = binding.pageImage
    var loadJob: Job? = null
    val checkBox: WinsetAnimatedCheckBox = binding.checkBox

    fun loadImage(
        context: Context,
        item: UDColoringPageItem,
    ) {
        // Cancel the load still running for a previously bound item
        loadJob?.cancel(null)
        val imageView: LoadingImageView = imageLayout.imageView
        // Opaque white is drawn behind the square image.
        imageView.setBackgroundColor(Color.WHITE)
        imageView.square = true
        imageView.glideFadeInAnimation = true
        // Stored so the next loadImage call can cancel this load before starting another. The
        // body is the saved holder's load (GeneratedSavedViewHolder.loadImage runs the same
        // coroutine): a draft image wins, loaded without disk cache; else the item's file.
        loadJob =
            CoroutineScope(Dispatchers.Main).launch {
                val draftPath =
                    withContext(Dispatchers.IO) {
                        DraftManager.getColoringDraftImagePath(context, item.id)
                    }
                if (draftPath != null) {
                    imageView.loadImageWithStrategy(context, draftPath, null, ImageView.ScaleType.CENTER_CROP, true, DiskCacheStrategy.NONE)
                } else {
                    imageView.loadWithRatio(context, item.filePath, null, 1.0, ImageView.ScaleType.CENTER_CROP, true)
                }
            }
    }
}
