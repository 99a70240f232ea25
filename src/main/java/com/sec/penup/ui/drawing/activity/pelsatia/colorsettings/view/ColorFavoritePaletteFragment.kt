/*
 * Shows the saved favourite colour palettes as swipeable pages in a ViewPager2, with a dot page
 * indicator kept in step with the pager in both directions. onCreateView binds the layout, and
 * onViewCreated wires the adapter, the page-change callback and the first load. reloadPalettes
 * reads every palette from the palette database and passes the list to onItemsChanged, which
 * refills the adapter and rebuilds the indicator. The adapter's item list is the shared state:
 * updatePageIndicator draws one dot per item, and syncAdapterWidth hands the pager's measured
 * width to the adapter once layout has run.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.model.MultiStateHolder
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.ColorFavoritePaletteFragmentLayoutBinding
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteDatabase
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsModel
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import app.listeners.ColorUtils
import app.listeners.ItemListener
import app.util.AppUtils

class ColorFavoritePaletteFragment : Fragment(), ItemListener {
    /**
     * Set in onCreateView and cleared in onDestroyView; while it is null there is no view, and
     * updatePageIndicator returns early.
     */
    private var binding: ColorFavoritePaletteFragmentLayoutBinding? = null

    /**
     * Created in onViewCreated before the first reload, and handed to the adapter as its
     * dispatchHolder each time onItemsChanged refills the list.
     */
    private var presenter: MultiStateHolder? = null
    private var adapter: FavoritePaletteAdapter? = null
    /**
     * Copied into the adapter only in onViewCreated, so it has to be assigned before then to reach
     * the adapter.
     */
    var tabsFragment: ColorSettingsTabsFragment? = null
    /**
     * Dot tap to pager: scrolls with animation to the tapped dot's page, and skips the call when
     * that page is already current.
     */
    private val indicatorListener = ColorSelectionListener { position ->
        binding?.viewPager?.apply {
            val currentItem = currentItem
            if (currentItem != position) {
                setCurrentItem(position, true)
            }
        }
    }

    /**
     * Stores the selected colour as a hex string on the adapter's title; no notify call is made
     * here.
     */
    override fun onItemSelected(layerId: Int) {
        adapter?.let {
            it.title = ColorUtils.toHexString(layerId, true)
        }
    }

    /**
     * Clears and refills the adapter's existing list rather than replacing it, then rebinds every
     * page because palettes may have been added, removed or reordered. The elements must be
     * ColorPaletteItem. The indicator is rebuilt afterwards because the page count may have
     * changed.
     */
    override fun onItemsChanged(favoritePaletteList: ArrayList<*>?) {
        adapter?.let {
            it.dispatchHolder = presenter
            val items = it.items
            items.clear()
            @Suppress("UNCHECKED_CAST")
            items.addAll(favoritePaletteList as ArrayList<ColorPaletteItem>)
            it.notifyDataSetChanged()
        }
        updatePageIndicator()
    }

    /**
     * A configuration change can alter pop-over mode, dimension values and pager width, so the
     * indicator padding is recomputed, the width is re-synced and all pages are rebound.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updatePageIndicator()
        syncAdapterWidth()
        adapter?.notifyDataSetChanged()
    }

    /**
     * Inflates without attaching to the container, then searches the tree for the pager and the
     * indicator. The binding is built and the view returned only when both are found, and the root
     * must be a LinearLayout. Otherwise it throws, naming the pager's ID when the pager is missing
     * and the indicator's ID if not.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.color_favorite_palette_fragment_layout,
            container,
            false
        )
        val viewPager =
            AppUtils.findViewByIdDeep(R.id.favorite_color_palette_view_pager, view) as ViewPager2?
        viewPager?.let { pager ->
            val pageIndicator =
                AppUtils.findViewByIdDeep(R.id.page_indicator, view) as PageIndicator?
            pageIndicator?.let { indicator ->
                binding = ColorFavoritePaletteFragmentLayoutBinding(
                    view as LinearLayout,
                    pager,
                    indicator
                )
                return view
            }
        }
        val resourceId =
            if (viewPager == null) R.id.favorite_color_palette_view_pager else R.id.page_indicator

        val missingId = view.resources.getResourceName(resourceId)
        throw NullPointerException(
            "Missing required view with ID: $missingId"
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy; later updatePageIndicator calls see null and return early.
        binding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Becoming visible re-reads the palettes, so changes saved while the fragment was hidden
        // are shown.
        if (!hidden) {
            reloadPalettes()
            updatePageIndicator()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created before the adapter and the reload below, so onItemsChanged passes a non-null
        // holder to the adapter.
        presenter = MultiStateHolder(this)

        // With no context there is no adapter, and the pager is left without one.
        adapter = context?.let { FavoritePaletteAdapter(it) }
        binding!!.viewPager.adapter = adapter
        // Pager to dots: each page selection re-runs updatePageIndicator, which marks the pager's
        // current page.
        binding!!.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updatePageIndicator()
            }
        })
        presenter?.let { p ->
            (p.b as ItemListener).onItemSelected(ColorSettingsModel.getInstance().color)
            reloadPalettes()
        }

        adapter?.fragment = tabsFragment
        updatePageIndicator()
        // Synced last; if the pager has not been laid out yet, the call defers itself to the next
        // layout pass.
        syncAdapterWidth()
    }

    /** The favourite palettes are read again and shown. */
    fun reloadPalettes() {
        onItemsChanged(ColorPaletteDatabase.getInstance().getAllPalettes().paletteList)
    }

    /**
     * Rebuilds the dots from scratch on each call. It returns early with no binding, once
     * detached, or without a context. With zero or one palette the indicator is made INVISIBLE, so
     * it keeps its space in the layout. Otherwise it gets top and bottom padding that depends on
     * pop-over mode, horizontal padding on each side, one dot per palette and the current page
     * selected.
     */
    fun updatePageIndicator() {
        val binding = binding ?: return
        val indicator = binding.pageIndicator
        val context = context
        if (isDetached || context == null) {
            return
        }
        adapter?.let { a ->
            val paletteList = a.items
            if (paletteList.size <= 1) {
                indicator.visibility = View.INVISIBLE
                return
            } else {
                indicator.visibility = View.VISIBLE
            }

            val isPopoverMode = UiUtils.isPopOverMode(activity)

            val paddingTop = resources.getDimensionPixelOffset(
                if (isPopoverMode) {
                    R.dimen.color_palette_favorite_page_indicator_margin_top_pop_over
                } else {
                    R.dimen.color_palette_favorite_page_indicator_margin_top
                }
            )

            val paddingBottom = if (isPopoverMode) {
                resources.getDimensionPixelOffset(R.dimen.color_palette_favorite_page_indicator_margin_bottom_pop_over)
            } else {
                resources.getDimensionPixelOffset(R.dimen.color_palette_favorite_page_indicator_margin_bottom)
            }

            val resources = this.resources
            // Half the dot spacing on each side; for example, a spacing of 10 px gives 5 px left
            // and 5 px right.
            val paddingHorizontal = resources.getDimensionPixelSize(R.dimen.page_indicator_dot_space) / 2

            indicator.paddingLeft = paddingHorizontal
            indicator.paddingTop = paddingTop
            indicator.paddingRight = paddingHorizontal
            indicator.paddingBottom = paddingBottom

            indicator.buildDots(
                resources.getDimensionPixelOffset(R.dimen.color_palette_favorite_page_indicator_dot_size),
                paletteList.size
            )
            indicator.selectPage(binding.viewPager.currentItem)

            // Installed once; later rebuilds keep the same listener.
            if (indicator.listener == null) {
                indicator.listener = indicatorListener
            }
        }
    }

    /**
     * Width is only meaningful after layout. If the pager has not been laid out, or has a layout
     * pending, a one-shot listener removes itself on the next layout change and retries, and the
     * retry may register again.
     */
    fun syncAdapterWidth() {
        val viewPager = binding!!.viewPager
        if (!viewPager.isLaidOut || viewPager.isLayoutRequested) {
            viewPager.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    syncAdapterWidth()
                }
            })
            return
        }

        adapter?.let { a ->
            val width = viewPager.width
            // Only a positive width that differs from the stored one is written, so a zero width
            // never overwrites a known width.
            if (width > 0 && a.viewWidth != width) {
                a.viewWidth = width
            }
        }
    }
}
