/*
 * Shows a coloring page's image in the detail scroll view, preferring a saved draft image over the
 * server thumbnails. When DraftManager returns a draft path, the image is loaded from that path
 * with center crop and Glide disk caching turned off. Otherwise the image layout loads the
 * thumbnail and large thumbnail URLs. Both loads are posted to the image view, so they run on its
 * UI thread.
 */
package com.sec.penup.ui.coloring

import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.databinding.ColoringPageDetailScrollviewBinding
import com.sec.penup.model.ColoringPageItem

suspend fun loadColoringImage(
    fragment: ColoringPageDetailPagerFragment,
    pageItem: ColoringPageItem,
    binding: ColoringPageDetailScrollviewBinding
) {
    val context = fragment.context
    // A null path selects the server-thumbnail branch.
    val draftPath = DraftManager.getColoringDraftImagePath(context, pageItem.id)

    if (draftPath != null) {
        binding.artwork.imageView.post {
            binding.artwork.imageView.loadImage(
                fragment.context,
                draftPath,
                null,
                ImageView.ScaleType.CENTER_CROP,
                true,
                DiskCacheStrategy.NONE
            )
        }
    } else {
        val imageLayout = binding.artwork
        // These values are read before posting, so the posted block uses what the item held when
        // this function was called.
        val activity = fragment.activity
        val thumbnailUrl = pageItem.thumbnailUrl
        val largeThumbnailUrl = pageItem.largeThumbnailUrl
        imageLayout.imageView.post {
            imageLayout.loadImage(activity, thumbnailUrl, largeThumbnailUrl)
        }
    }
}
