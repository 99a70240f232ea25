package com.sec.penup.ui.drawing.activity.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.UiUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.lang.ref.WeakReference

class IntroTipsAdapter(
    val activity: DrawingTipsActivity,
    context: DrawingTipsActivity,
    val lifecycleScope: LifecycleCoroutineScope,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var assetsTip: Array<String>
    /**
     * The adapter inflates views from this reference, while `activity` is held directly for the
     * asset lists.
     */
    private val contextRef = WeakReference(context)

    init {
        // The light or dark list is picked once, at construction, so a later night-mode change
        // needs a new adapter.
        assetsTip = if (UiUtils.isNightMode()) activity.darkTipAssets else activity.lightTipAssets
        notifyDataSetChanged()
    }

    private suspend fun readAssetJson(
        context: Context,
        fileName: String,
    ): String? =
        try {
            // Asset reads run off the main thread. An IOException is logged and gives null, so
            // that item shows no animation.
            withContext(Dispatchers.IO) {
                context.assets.open(fileName).bufferedReader().use { it.readText() }
            }
        } catch (e: IOException) {
            CommonUtils.logError("DrawingTipsActivity", e)
            null
        }

    override fun getItemCount(): Int = assetsTip.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val view =
            LayoutInflater
                .from(contextRef.get())
                .inflate(R.layout.intro_item_view, parent, false)
        return AnimationViewHolder(view).apply {
            animationView = view.findViewById(R.id.animate_view)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        (holder as AnimationViewHolder).apply {
            val animationView = this.animationView
            val assetsJsonFilePath = assetsTip[position]
            // If the context has been cleared, the bind does nothing and the view keeps its
            // previous state.
            val context = contextRef.get() ?: return
            lifecycleScope.launch {
                val json = readAssetJson(context, assetsJsonFilePath) ?: return@launch
                animationView.setAnimationFromJson(json, assetsJsonFilePath)
            }
        }
    }
}
