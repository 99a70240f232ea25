package com.sec.penup.ui.drawing.activity.settings

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable

import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.UiUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.IOException

/**
 * Each page is a looping Lottie animation, loaded from the asset named at that position in
 * assetsTip.
 */
class IntroTipsAdapter(
    val activity: DrawingTipsActivity,
    private val contextRef: Context,
    private val lifecycleScope: CoroutineScope,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * If this is replaced, call notifyDataSetChanged so the pages load the new files. The light or
     * dark list is picked at construction, so a later night-mode change needs a new adapter.
     */
    var assetsTip: Array<String> = if (UiUtils.isNightMode()) activity.darkTipAssets else activity.lightTipAssets

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // ViewPager2 pages must fill the pager
        val animationView =
            LottieAnimationView(parent.context).apply {
                layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                    )
            }
        return object : RecyclerView.ViewHolder(animationView) {}
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // The cast holds because onCreateViewHolder only ever creates LottieAnimationView items.
        setImageDrawableForLottieAnimation(contextRef, assetsTip[position], holder.itemView as LottieAnimationView)
    }

    override fun getItemCount(): Int = assetsTip.size

    private fun setImageDrawableForLottieAnimation(
        context: Context,
        jsonAssetName: String,
        animationView: LottieAnimationView,
    ) {
        // The work runs in the given scope, so cancelling that scope stops loads still waiting on
        // the file read.
        animationView.tag = jsonAssetName
        lifecycleScope.launch {
            val jsonString = readAssetJson(context, jsonAssetName) ?: return@launch

            // A null cache key means the composition is not cached by key.
            val deferredResult = LottieCompositionFactory.fromJsonString(jsonString, null)

            deferredResult.addListener { result ->
                // The view may have been rebound to another page while this load was running.
                if (animationView.tag != jsonAssetName) return@addListener
                val lottieDrawable = LottieDrawable()
                lottieDrawable.setComposition(result)
                // Animations loop until the drawable is replaced.
                lottieDrawable.repeatCount = LottieDrawable.INFINITE
                lottieDrawable.playAnimation()
                animationView.setImageDrawable(lottieDrawable)
            }
        }
    }

    private suspend fun readAssetJson(
        context: Context,
        fileName: String,
    ): String? =
        try {
            withContext(Dispatchers.IO) {
                // The whole file is read into memory on the IO dispatcher, off the main thread.
                context.assets
                    .open(fileName)
                    .bufferedReader()
                    .use { it.readText() }
            }
        } catch (e: IOException) {
            // An unreadable asset is logged and that page shows no animation.
            CommonUtils.logError("DrawingTipsActivity", e)
            null
        }
}
