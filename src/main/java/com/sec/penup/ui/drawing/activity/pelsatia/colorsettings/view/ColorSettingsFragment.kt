/*
 * Shows the favourite colour palettes in a pager with a dot page indicator, and serves as the
 * palette callback for an ArtworkSocialHandler that it creates once its view exists. Loaded
 * palettes replace the adapter's list, and colour changes reach the adapter as a hex string.
 * Loads, configuration changes and becoming visible again each refresh the indicator. onCreateView
 * must run before onViewCreated, which builds the presenter and adapter and then requests the
 * favourite palettes.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.f_2
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.b_2
import colorutil.ColorPaletteCallback
import app.listeners.ColorUtils
import com.sec.penup.ui.artwork.social.ArtworkSocialHandler
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import app.databinding.PagerBinding
import palette.OnPaletteActionListener
import app.util3.DisplayUtils

class ColorSettingsFragment : Fragment(), ColorPaletteCallback {
    lateinit var binding: PagerBinding
    var presenter: ArtworkSocialHandler? = null
    var adapter: ColorPaletteAdapter2? = null
    /**
     * Read only once, in onViewCreated, and copied to the adapter there, so a later assignment is
     * not passed on by this class.
     */
    var colorSelectListener: OnPaletteActionListener? = null
    /**
     * Created once per fragment and attached to the indicator only while the indicator has no
     * listener.
     */
    val pageChangeListener = PaletteCallbackAdapter(this, 1)

    override fun onColorChanged(color: Int) {
        adapter?.colorHex = ColorUtils.colorToHex(color, true)
    }

    override fun onFavoritePalettesLoaded(favoritePaletteList: ArrayList<ColorPaletteItem>) {
        val adapter = this.adapter
        if (adapter != null) {
            adapter.presenter = presenter
            // Clearing before addAll swaps the whole list, so a repeated load does not duplicate
            // palettes.
            adapter.palettes.clear()
            adapter.palettes.addAll(favoritePaletteList)
            adapter.notifyDataSetChanged()
        }
        updatePageIndicator()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updatePageIndicator()
        adapter?.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = f_2.c(inflater, 2131624040, container, false) as PagerBinding
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            presenter?.notifyColorListeners()
            updatePageIndicator()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = ArtworkSocialHandler(this)
        val context: Context? = context
        // Without a context the adapter stays null, and the palette callbacks and
        // updatePageIndicator then leave the pager alone.
        adapter = if (context != null) ColorPaletteAdapter2(context, 0) else null

        binding.pager.setAdapter(adapter)
        binding.pager.a(b_2(this, 3))
        presenter?.getFavoriteColorPalettes()
        val listener = colorSelectListener
        adapter?.colorSelectListener = listener
        updatePageIndicator()
    }

    fun updatePageIndicator() {
        val context: Context? = context
        if (isDetached || context == null) {
            return
        }
        // The adapter is only set in onViewCreated, after binding exists, so this return also
        // keeps the lateinit binding from being read too early.
        val adapter = this.adapter ?: return
        val palettes = adapter.palettes

        // With zero or one palette there is nothing to page through, and INVISIBLE hides the dots
        // while keeping their layout space.
        if (palettes.size <= 1) {
            binding.pageIndicator.setVisibility(View.INVISIBLE)
            return
        }

        binding.pageIndicator.setVisibility(View.VISIBLE)

        val isPopOver: Boolean = DisplayUtils.isPopOverWindow(getActivity())
        val topPadding = getResources().getDimensionPixelOffset(if (isPopOver) 2131165600 else 2131165599)
        val bottomPadding = getResources().getDimensionPixelOffset(if (isPopOver) 2131165598 else 2131165597)
        // Half of the dimension goes to each side, using integer division, so a 25px size gives
        // 12px left and 12px right.
        val horizontalPadding = getResources().getDimensionPixelSize(2131167048) / 2

        val pageIndicator = binding.pageIndicator
        pageIndicator.dotPaddingLeft = horizontalPadding
        pageIndicator.dotPaddingTop = topPadding
        pageIndicator.dotPaddingRight = horizontalPadding
        pageIndicator.dotPaddingBottom = bottomPadding

        val chipSize = getResources().getDimensionPixelOffset(2131165596)
        binding.pageIndicator.rebuildPages(chipSize, palettes.size)

        val currentItem = binding.pager.currentItem
        binding.pageIndicator.setCurrentPage(currentItem)

        if (binding.pageIndicator.listener == null) {
            binding.pageIndicator.listener = pageChangeListener
        }
    }

}
