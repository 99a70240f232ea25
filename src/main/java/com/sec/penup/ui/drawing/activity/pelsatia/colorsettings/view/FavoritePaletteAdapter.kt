/*
 * Shows each favorite ColorPaletteItem as a row with its translated name above a grid of color
 * chips. onCreateViewHolder inflates the row and attaches its view binding. onBindViewHolder
 * collects the row's chip views into the shared chipViews array, sizes them from viewWidth, and
 * then gives each chip its color, enabled state, label and handlers. chipViews is rebuilt on every
 * bind, so it holds the chips of the row bound most recently. The context is held weakly, and a
 * cleared reference skips chip sizing.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.ColorFavoritePaletteLayoutBinding
import com.sec.penup.ui.common.dialog.ItemClickListener
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import java.lang.ref.WeakReference
import com.sec.penup.winset.tools.WinsetUtils
import app.listeners.ColorUtils
import app.listeners.ColorUtils.isTwoPaneLayout

class FavoritePaletteAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var fragment: ColorSettingsTabsFragment? = null
    var title: String? = null
    val items: ArrayList<ColorPaletteItem> = ArrayList<ColorPaletteItem>()
    /**
     * Row width in pixels read by initColorChipWidth; a negative value leaves chip sizes and
     * padding untouched.
     */
    var viewWidth: Int = 0
    /**
     * Weak, so the adapter does not keep the context alive; each use reads it through get(), which
     * can return null.
     */
    val contextRef: WeakReference<Context>
    /**
     * Assigned by fillColorPaletteItem on each bind; reading it before the first bind throws
     * because it is lateinit.
     */
    lateinit var chipViews: Array<ColorChipView?>
    var dispatchHolder: androidx.work.impl.model.MultiStateHolder? = null

    init {
        contextRef = WeakReference(context)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        var holder = holder
        holder = holder as FavoritePaletteViewHolder
        val item = items[position]
        var colorChipList = item.colorChipList
        holder.binding.favoritePaletteName
            .setText(item.getTranslatedName(contextRef.get()))
        // The chip lookup must come first, since initColorChipWidth sizes whatever chipViews
        // currently holds.
        fillColorPaletteItem(holder.binding.paletteLayout.root)
        initColorChipWidth(holder.binding)
        // colorChipList needs at least 16 entries or colorChipList[i] throws, while a missing chip
        // view ends the loop early.
        val colorChipSupposedCount = 16
        for (i in 0 until colorChipSupposedCount) {
            val colorChipView = chipViews[i]
            if (colorChipView != null) {
                colorChipView.color = colorChipList[i].color
                colorChipView.colorChipEnabled = colorChipList[i].isEnabled
                // The first and last chip of each row get their own background shape
                when (i) {
                    // Indices 0 and 7 close the first row of eight, and 8 and 15 close the second.
                    0 -> colorChipView.setBackground(0)
                    7 -> colorChipView.setBackground(7)
                    8 -> colorChipView.setBackground(8)
                    15 -> colorChipView.setBackground(15)
                    else -> colorChipView.setBackground(-1)
                }
                val context = contextRef.get()
                // The label is the numbered custom color string for i + 1 followed by the color
                // description, so the chip at index 3 is announced as number 4.
                colorChipView.contentDescription = (if (context != null) context.getString(
                    R.string.custom_color,
                    i + 1
                ) else null) + colorChipView.getColorDescription(colorChipView.color)
                colorChipView.setOnTouchListener(ColorUtils.colorItemTouchListener)
                UiUtils.setTooltipFromContentDescription(colorChipView)
                // Disabled chips get a click handler over the item and have their long-click
                // handler cleared, so a recycled view keeps none from an earlier bind.
                if (colorChipList[i].isEnabled) {
                    colorChipView.setOnClickListener(
                        ItemClickListener(
                            this,
                            colorChipList,
                            i,
                            1
                        )
                    )
                    colorChipView.setOnLongClickListener(
                        PaletteChipLongClickListener(
                            this,
                            item,
                            i,
                            0
                        )
                    )
                } else {
                    colorChipView.setOnClickListener(
                        ItemClickListener(
                            this,
                            item,
                            i,
                            2
                        )
                    )
                    colorChipView.setOnLongClickListener(null)
                }
            } else {
                // A null chip view stops binding, and the remaining chips keep their old state.
                break
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(contextRef.get()).inflate(
                R.layout.color_favorite_palette_layout,
                parent,
                false,
            )
        val holder = FavoritePaletteViewHolder(view)
        holder.binding = ColorFavoritePaletteLayoutBinding.bind(view)
        WinsetUtils.setGravityRTL(holder.binding.favoritePaletteName, Gravity.END, Gravity.START)
        return holder
    }

    private fun fillColorPaletteItem(parent: View) {
        // A fresh array sized by COLOR_IDS replaces the old one, and any id not found in the row
        // leaves a null entry.
        chipViews = Array<ColorChipView?>(ColorPaletteIds.COLOR_IDS.size) { null }
        for (i in ColorPaletteIds.COLOR_IDS.indices) {
            chipViews[i] = parent.findViewById(ColorPaletteIds.COLOR_IDS[i])
        }
    }

    private fun initColorChipWidth(binding: ColorFavoritePaletteLayoutBinding) {
        val context = contextRef.get()
        if (context == null || viewWidth < 0) return

        val twoPaneLayout = context.isTwoPaneLayout
        val margin = if (twoPaneLayout) 0 else context.getResources().getDimensionPixelSize(
            R.dimen.color_settings_layout_margin_horizontal
        )
        // Each chip gets an eighth of the width left after both margins, in integer pixels, capped
        // by the dimension. Example: viewWidth 1000 and margin 24 give (1000 - 48) / 8 = 119, and
        // a cap of 100 gives 100.
        val colorWidth = (viewWidth - margin * 2) / 8
        val colorMaxWidth = context.getResources()
            .getDimensionPixelSize(R.dimen.color_chip_view_size_in_history_and_favorite)
        val width = if (colorWidth >= colorMaxWidth) colorMaxWidth else colorWidth

        chipViews.forEach {
            it?.let {
                var layoutParams = it.layoutParams
                // Existing GridLayout params are changed in place, and any other kind is swapped
                // for fresh GridLayout params.
                if (layoutParams !is GridLayout.LayoutParams) {
                    layoutParams = GridLayout.LayoutParams()
                }
                layoutParams.width = width
                layoutParams.height = width
                it.setLayoutParams(layoutParams)
            }
        }
        val nameLayout = binding.nameLayout
        // The space the eight chips leave free is split between both sides of the name. With width
        // 100 and viewWidth 1000, each side gets (1000 - 800) / 2 = 100. In two-pane layouts the
        // padding is 0.
        val paddingHorizontal = if (twoPaneLayout) 0 else (viewWidth - width * 8) / 2
        nameLayout.setPadding(
            paddingHorizontal,
            0,
            paddingHorizontal,
            0,
        )
    }
}
