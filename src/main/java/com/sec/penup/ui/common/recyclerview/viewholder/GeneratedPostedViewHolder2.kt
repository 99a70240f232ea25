package com.sec.penup.ui.common.recyclerview.viewholder

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.sec.penup.databinding.ItemGeneratedPostedBinding
import com.sec.penup.model.coloring.UDColoringPageItem
import com.sec.penup.ui.widget.LoadingImageView
import com.sec.penup.ui.widget.RoundedCornerImageLayout
import com.sec.penup.winset.WinsetAnimatedCheckBox

import kotlinx.coroutines.k1_2
import kotlinx.coroutines.s1_2

/**
 * Holder for a posted generated page item: a rounded image layout plus a selection checkbox taken
 * from the binding.
 */
class GeneratedPostedViewHolder2(binding: ItemGeneratedPostedBinding) : RecyclerView.ViewHolder(binding.rootLayout) {
    val imageLayout: RoundedCornerImageLayout = binding.pageImage
    var loadJob: s1_2? = null
    val checkBox: WinsetAnimatedCheckBox = binding.checkBox

    fun loadImage(
        context: Context,
        item: UDColoringPageItem,
    ) {
        // Cancel the load still running for a previously bound item
        val previousJob: k1_2? = this.loadJob
        if (previousJob != null) {
            previousJob.a(null)
        }
        val imageView: LoadingImageView = imageLayout.imageView
        // -1 as an ARGB colour int is opaque white, drawn behind the square image.
        imageView.setBackgroundColor(-1)
        imageView.square = true
        imageView.setGlideFadeInAnimation(true)
        // Stored so the next loadImage call can cancel this load before starting another.
        loadJob = kotlinx.coroutines.c0_2.y(
            kotlinx.coroutines.c0_2.a(kotlinx.coroutines.internal.l_2.a),
            null,
            null,
            `GeneratedSavedViewHolder$loadImage$1`(imageView, context, item, null),
            3)
    }
}
