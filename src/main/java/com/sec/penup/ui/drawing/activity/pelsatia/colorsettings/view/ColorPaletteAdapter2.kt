/*
 * Serves two kinds of rows, fixed by the constructor used. With an activity it shows favorite
 * palettes, each row a grid of 16 color chips filled from a ColorPaletteItem; with a context, a
 * list and a MultiTargetHandler it shows search keywords with a delete button. The viewType field,
 * not the viewType argument, picks the layout in onCreateViewHolder and the binding in
 * onBindViewHolder, so one adapter serves one kind only. In palette mode onCreateViewHolder checks
 * all 16 chip views and throws, naming the first one missing; onBindViewHolder then finds them by
 * ColorPaletteIds.COLOR_IDS and sets color, enabled state, background, listeners, description and
 * size.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.listeners.ColorUtils
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.ColorPanelFavoritePaletteLayoutBinding
import com.sec.penup.ui.common.dialog.ItemClickListener
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.search.initial.KeywordViewHolder
import com.sec.penup.ui.search.initial.MultiTargetHandler
import com.sec.penup.ui.search.initial.SearchHistoryClickListener
import kotlin.math.min
import app.view.ViewUtils

class ColorPaletteAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 0 for the palette constructor and 1 for the keyword constructor; it never changes after
     * construction.
     */
    val viewType: Int
    var context: Context
    var items: ArrayList<Any?>
    /**
     * Set only by the keyword constructor; it stays null in palette mode.
     */
    var keywordClickListener: Any? = null

    /**
     * Palette mode starts with an empty list, so getItemCount is 0 until items gets entries.
     */
    constructor(context: SpenProDrawingActivity) : super() {
        viewType = 0
        this.context = context
        this.items = ArrayList<Any?>()
    }

    /**
     * The given list is stored as is, not copied, so the caller and the adapter share it.
     */
    constructor(context: Context, items: ArrayList<Any?>, keywordClickListener: MultiTargetHandler) : super() {
        this.viewType = 1
        this.context = context
        this.items = items
        this.keywordClickListener = keywordClickListener
    }

    override fun getItemCount(): Int {
        // Both modes count the rows the same way.
        return when (this.viewType) {
            0 -> items.size
            else -> items.size
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        when (this.viewType) {
            0 -> {
                // These casts hold only for holders and context from palette mode; a mismatch
                // throws ClassCastException.
                val favoritePaletteViewHolder = holder as FavoritePaletteViewHolder2
                val context = context as SpenProDrawingActivity
                val binding = favoritePaletteViewHolder.mBinding

                // Without a binding every slot is null, so the loop below skips all 16 chips.
                val filteredChipViews = if (binding != null) {
                    val grid: View = binding.gridLayout
                    val size: Int = ColorPaletteIds.COLOR_IDS.size
                    // At most 16 chips are looked up by their COLOR_IDS entry; a chip that
                    // findViewById cannot find leaves its slot null.
                    val min = min(16, size)
                    val arrayOfNulls = arrayOfNulls<ColorChipView>(min)
                    var i: Int = 0
                    while (i < min) {
                        arrayOfNulls[i] = grid.findViewById(ColorPaletteIds.COLOR_IDS[i])
                        ++i
                    }
                    arrayOfNulls
                } else {
                    val colorPaletteAdapter2 = arrayOfNulls<ColorChipView>(16)
                    colorPaletteAdapter2
                }
                val colorChipList = (this.items[position] as ColorPaletteItem).colorChipList

                // A null chip is skipped, but a null chip list or a null entry ends the whole
                // bind: if entry 5 is null, chips 0 to 4 are updated and chips 5 to 15 keep
                // whatever they showed from an earlier bind.
                for (index in 0 until 16) {
                    val chip = filteredChipViews[index]
                    if (chip == null) continue
                    if (colorChipList == null) return
                    val item = colorChipList.get(index) ?: return
                    chip.color = item.color
                    chip.colorChipEnabled = item.isEnabled


                    // Positions 0, 7, 8 and 15 pass their own index as the background code; every
                    // other position passes -1.
                    when (index) {
                        0 -> {
                            chip.setBackground(0)
                        }
                        7 -> {
                            chip.setBackground(7)
                        }
                        8 -> {
                            chip.setBackground(8)
                        }
                        15 -> {
                            chip.setBackground(15)
                        }
                        else -> {
                            chip.setBackground(-1)
                        }
                    }

                    // A disabled chip has its click listener removed, so a recycled holder does
                    // not keep the listener of an earlier item.
                    if (item.isEnabled) {
                        chip.setOnClickListener(ItemClickListener(this, colorChipList, index, 4))
                        chip.colorChipEnabled = true
                    } else {
                        chip.setOnClickListener(null)
                        chip.colorChipEnabled = false
                    }
                    // The description starts with the 1-based position, so index 0 reads as number
                    // 1, followed by the chip's description of its color; the tooltip is then
                    // copied from it.
                    chip.setContentDescription((context.getString(R.string.custom_color, index + 1)) + chip.getColorDescription(chip.color))
                    UiUtils.setTooltipFromContentDescription(chip)
                    // The existing layout params are changed in place to a square of
                    // color_chip_round_size, so requestLayout is needed for the new size to apply.
                    chip.layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.color_chip_round_size)

                    chip.layoutParams.width = chip.layoutParams.height
                    chip.requestLayout()
                    chip.setOnTouchListener(ColorUtils.touchListener)
                }
            }

            else -> {
                // Keyword mode: the item at this position must be a CharSequence, or the cast
                // throws.
                val viewHolder = holder as KeywordViewHolder
                val keyword = viewHolder.keywordView
                keyword.setText(this.items[position] as CharSequence)
                ViewUtils.setGravityByDirection(keyword, Gravity.END, Gravity.START)
                // The row and its delete button get listeners of the same class, told apart by the
                // last argument: 0 for the row, 1 for the button.
                viewHolder.rootView.setOnClickListener(SearchHistoryClickListener(viewHolder, this, 0))
                val removeButton = viewHolder.deleteButton
                removeButton.setOnClickListener(SearchHistoryClickListener(viewHolder, this, 1))
                // The delete button's label joins the keyword with the button's own description,
                // so a keyword sky reads as sky, followed by that description.
                AccessibilityUtils.setAccessibilityLabel(removeButton, keyword.text.toString() + ", " + removeButton.contentDescription)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {

        // Branches on the adapter's own viewType; the viewType argument is not read.
        when (this.viewType) {
            0 -> {
                val inflate: View =
                    LayoutInflater.from(this.context as SpenProDrawingActivity).inflate(R.layout.color_panel_favorite_palette_layout, parent, false)

                // The holder gets its binding only after all 16 chips are found; otherwise the
                // exception below is thrown and no holder is returned.
                val favoritePaletteViewHolder = FavoritePaletteViewHolder2(inflate)

                var binding: ColorPanelFavoritePaletteLayoutBinding? = null
                // id names the chip being looked up, in the order 1, 10 to 16, then 2 to 9, so the
                // exception names the first missing one in that order: with chips 12 and 3 both
                // missing, it names color_chip_view_12.
                var id: Int = R.id.color_chip_view_1
                if (ViewBindings.findChildViewById<ColorChipView>(inflate, R.id.color_chip_view_1) != null) {
                    id = R.id.color_chip_view_10
                    if (ViewBindings.findChildViewById<ColorChipView>(inflate, R.id.color_chip_view_10) != null) {
                        id = R.id.color_chip_view_11
                        if (ViewBindings.findChildViewById<ColorChipView>(inflate, R.id.color_chip_view_11) != null) {
                            id = R.id.color_chip_view_12
                            if (ViewBindings.findChildViewById<ColorChipView>(inflate, R.id.color_chip_view_12) != null) {
                                id = R.id.color_chip_view_13
                                if (ViewBindings.findChildViewById<ColorChipView>(inflate, R.id.color_chip_view_13) != null) {
                                    id = R.id.color_chip_view_14
                                    if (ViewBindings.findChildViewById<ColorChipView>(inflate, R.id.color_chip_view_14) != null) {
                                        id = R.id.color_chip_view_15
                                        if (ViewBindings.findChildViewById<ColorChipView>(inflate, R.id.color_chip_view_15) != null) {
                                            id = R.id.color_chip_view_16
                                            if (ViewBindings.findChildViewById<ColorChipView>(inflate, R.id.color_chip_view_16) != null) {
                                                id = R.id.color_chip_view_2
                                                if (ViewBindings.findChildViewById<ColorChipView>(inflate, R.id.color_chip_view_2) != null) {
                                                    id = R.id.color_chip_view_3
                                                    if (ViewBindings.findChildViewById<ColorChipView>(inflate, R.id.color_chip_view_3) != null) {
                                                        id = R.id.color_chip_view_4
                                                        if (ViewBindings.findChildViewById<ColorChipView>(inflate, R.id.color_chip_view_4) != null) {
                                                            id = R.id.color_chip_view_5
                                                            if (ViewBindings.findChildViewById<ColorChipView>(inflate, R.id.color_chip_view_5) != null) {
                                                                id = R.id.color_chip_view_6
                                                                if (ViewBindings.findChildViewById<ColorChipView>(inflate, R.id.color_chip_view_6) != null) {
                                                                    id = R.id.color_chip_view_7
                                                                    if (ViewBindings.findChildViewById<ColorChipView>(inflate, R.id.color_chip_view_7) != null) {
                                                                        id = R.id.color_chip_view_8
                                                                        if (ViewBindings.findChildViewById<ColorChipView>(inflate, R.id.color_chip_view_8) != null) {
                                                                            id = R.id.color_chip_view_9
                                                                            if (ViewBindings.findChildViewById<ColorChipView>(inflate, R.id.color_chip_view_9) != null) {
                                                                                // The inflated root must be a GridLayout, or this
                                                                                // cast throws.
                                                                                binding = ColorPanelFavoritePaletteLayoutBinding(inflate as GridLayout)
                                                                                favoritePaletteViewHolder.mBinding = binding
                                                                                return favoritePaletteViewHolder
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(id))
            }

            else -> {
                // The row is inflated without attaching it to parent, since RecyclerView adds it
                // itself.
                val inflate = LayoutInflater.from(this.context)
                    .inflate(R.layout.search_row_item, parent, false)
                return KeywordViewHolder(inflate)
            }
        }
    }
}
