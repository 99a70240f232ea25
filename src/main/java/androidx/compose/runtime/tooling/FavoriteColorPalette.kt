package androidx.compose.runtime.tooling

import android.view.View
import com.sec.penup.databinding.FavoriteColorPaletteLayoutBinding
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteManager
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteAdapter2
import com.sec.penup.common.tools.DeviceUtils
import com.sec.penup.ui.drawing.activity.pelsatia.common.PelsaTiaUtils
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity

/**
 * The favourite colour palette of the pro drawing screen (ProDrawingViewController.favoritePalette):
 * [shown] tells whether it is shown, [activity] is the activity, [layoutBinding] its FavoriteColorPaletteLayoutBinding and
 * [adapter] the palette pager's adapter, built the first time the palette shows.
 */
class FavoriteColorPalette(@JvmField val activity: Any?, @JvmField val layoutBinding: Any?) {
    @JvmField
    var shown: Boolean = false

    @JvmField
    var adapter: Any? = null

    /**
     * Places the palette at position (x, y), as ColorPopup.setPosition does for the colour popup:
     * in RTL a layout still at x 0 waits for its layout pass first.
     */
    fun setPosition(position: Pair<Float, Float>) {
        val layout = (layoutBinding as FavoriteColorPaletteLayoutBinding).paletteLayout
        if (DeviceUtils.isRtlLayout() && layout.x == 0f) {
            layout.post { setPosition(position) }
        } else {
            layout.x = position.first
            layout.y = position.second
        }
    }

    /**
     * Shows the palette, its pages filled from the favourite palettes; the empty text shows while
     * there is none.
     */
    fun show() {
        shown = true
        val activity = this.activity as SpenProDrawingActivity
        val binding = layoutBinding as FavoriteColorPaletteLayoutBinding
        val adapter = this.adapter as ColorPaletteAdapter2? ?: ColorPaletteAdapter2(activity).also {
            this.adapter = it
            binding.favoriteColorPaletteViewPager.adapter = it
        }
        val manager = ColorPaletteManager(activity)
        manager.disposables.add(
            manager.loadPalettes().subscribe(
                {
                    adapter.items.clear()
                    adapter.items.addAll(manager.paletteList.history)
                    adapter.notifyDataSetChanged()
                    binding.emptyLayout.visibility = if (adapter.items.isEmpty()) View.VISIBLE else View.GONE
                },
                io.reactivex.internal.functions.Functions.ON_ERROR_MISSING,
            ),
        )
        PelsaTiaUtils.showLayout(binding.paletteContainer, binding.paletteLayout, true)
    }
}
