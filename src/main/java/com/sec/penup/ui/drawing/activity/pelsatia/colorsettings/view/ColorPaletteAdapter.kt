/*
 * Binds a RecyclerView list of colour palettes, each row showing a name, either a favourite button
 * or an edit-mode checkbox, and a grid of sixteen colour chips. onCreateViewHolder builds
 * ColorItemViewHolder rows for view type 0, and onBindViewHolder fills them from ColorPaletteItem
 * entries that sit after the base adapter's header rows. In edit mode, the checkbox and label
 * carry the palette id as a tag, and their listeners feed toggleSelection. toggleSelection updates
 * selectedItems and the items' isSelected flags, then puts the fragment into selection mode. Chip
 * views and bound holders are kept in shared fields that each bind overwrites.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import com.sec.penup.common.tools.UiUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.comment.list.BaseListAdapter
import app.comment.list.ScrollableFragment
import compat.ColorResolver as ColorResources
import app.util3.DisplayUtils
import app.util3.PLogger
import com.sec.penup.R
import com.sec.penup.common.tools.PLog
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter.ActionClickListener
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPalettePresenter
import java.util.Optional
import kotlin.math.min

class ColorPaletteAdapter(
    activity: FragmentActivity?,
    fragment: ScrollableFragment<*>
) : BaseListAdapter(
    activity, fragment, 1
) {
    /**
     * Nullable until assigned from outside; toggleSelection does nothing without it, and
     * optionalPresenter wraps it.
     */
    var presenter: ColorPalettePresenter? = null
    var editMode: Boolean = false
    /**
     * Palettes ticked in edit mode, keyed by palette id; onBindViewHolder checks a row's box when
     * its id is a key here.
     */
    var selectedItems: HashMap<Int, ColorPaletteItem> = HashMap<Int, ColorPaletteItem>()
    /**
     * Last holder bound at each adapter position (header rows included), replaced on rebind.
     */
    val viewHolders: HashMap<Int, RecyclerView.ViewHolder> = HashMap<Int, RecyclerView.ViewHolder>()
    /**
     * One shared set of sixteen slots, refilled on every bind, so it holds the chips of the row
     * bound most recently.
     */
    val chipViews: Array<ColorChipView?> = arrayOfNulls<ColorChipView?>(16)
    var query: String? = null
    /** The picked chip's colour as hex text (DispatchFunction container 3, a chip click). */
    var title: String? = null
    val pageListener: PaletteCallbackAdapter = PaletteCallbackAdapter(this, 0)
    var paletteListener: PaletteDeleteListener? = null
    var callback: ColorCallbackAdapter? = null
    val chipClickListener: PaletteDataConsumer
    val chipLongClickListener: PaletteDataConsumer

    /**
     * Builds a fresh Optional on each read, so it follows later changes to presenter.
     */
    val optionalPresenter: Optional<ColorPalettePresenter>
        get() = Optional.ofNullable(this.presenter)


    init {
        // Casts to ColorPaletteFragment2, so constructing with any other fragment type throws
        // ClassCastException.
        this.fragment = fragment as ColorPaletteFragment2
        this.chipClickListener = PaletteDataConsumer(this)
        this.chipLongClickListener = PaletteDataConsumer(this)
    }

    /**
     * isSelected is the row's state before the tap: true deselects and false selects. The palette
     * id comes from the R.id.selected_item_position tag, which onBindViewHolder sets on the
     * checkbox and label only in edit mode. A view without an Int tag, a missing presenter or an
     * unknown id makes the call a no-op.
     */
    fun toggleSelection(v: View?, position: Int, isSelected: Boolean) {
        val tag =
            if (v != null) v.getTag(R.id.selected_item_position) else null
        val paletteId = tag as? Int
        if (paletteId != null) {
            val presenter = this.presenter
            if (presenter != null) {
                // The model's copy and the adapter's list entry are both flagged, so either source
                // reports the same selection.
                val paletteItem2 = (presenter as ColorPalettePresenter).model.findPaletteById(paletteId)
                if (paletteItem2 != null) {
                    if (isSelected) {
                        this.selectedItems.remove(paletteId)
                        paletteItem2.isSelected = false
                        if (this.items.get(position) != null) {
                            (items.get(position) as ColorPaletteItem).isSelected = false
                        }
                    } else {
                        this.selectedItems.put(paletteId, paletteItem2)
                        paletteItem2.isSelected = true
                        if (this.items.get(position) != null) {
                            (items.get(position) as ColorPaletteItem).isSelected = true
                        }
                    }

                    (this.fragment as ColorPaletteFragment2).setSelectionMode(true)
                }
            }
        }
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if ((holder is ColorItemViewHolder)) {
            // Adapter positions include header rows; for example, with headerCount 1, position 1
            // maps to item 0, and position 0 or headerCount + items.size falls outside and is only
            // logged.
            if (position - this.headerCount < 0 || position - this.headerCount >= items.size) {
                PLogger.logError(
                    "com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.F",
                    PLog.LogCategory.COMMON,
                    " Invalid position = " + position
                )
                return
            }
            val item = items.get(position - this.headerCount) as ColorPaletteItem
            this.viewHolders.put(position, holder)
            val b = holder.binding
            if (b != null) {
                // The bottom layout and thumb carry the item index, the action button carries the
                // adapter position and the icon carries the palette id, so each listener reads the
                // index kind it needs.
                b.bottomLayout.setTag(position - headerCount)
                val layout = b.actionButton
                layout.setTag(R.id.color_palette_position, position)
                layout.setColorFilter(
                    ColorResources.getColor(
                        this.context, (if (DisplayUtils.isDarkMode()) R.color.sui_color_icon_normal_dark else R.color.sui_color_icon_normal_light)
                    )
                )
                val thumbView = b.thumbView
                thumbView.setTag(position - this.headerCount)
                thumbView.setColorFilter(
                    ColorResources.getColor(
                        this.context, (if (DisplayUtils.isDarkMode()) R.color.sui_color_icon_normal_dark else R.color.sui_color_icon_normal_light)
                    )
                )
                val paletteName = item.name
                val tv = b.labelView
                tv.setText(paletteName)
                val paletteId = item.paletteId
                val btn = b.iconView
                btn.setTag(paletteId)
                b.container.setBackground(null)
                val checkBox = b.checkBox
                // Edit mode swaps the favourite icon and thumb for the checkbox and action button;
                // the else branch restores them.
                if (this.editMode) {
                    btn.setVisibility(View.GONE)
                    checkBox.setVisibility(View.VISIBLE)
                    checkBox.setTag(R.id.selected_item_position, item.paletteId)
                    tv.setTag(R.id.selected_item_position, item.paletteId)
                    checkBox.setChecked(this.selectedItems.containsKey(item.paletteId))
                    thumbView.setVisibility(View.GONE)
                    layout.setVisibility(View.VISIBLE)
                    // The listener kind is fixed at bind time from the current check state (0 and
                    // 1 when checked, 2 and 3 when not), so it matches the box only until the row
                    // is rebound.
                    if (checkBox.isChecked()) {
                        checkBox.setOnClickListener(
                            PaletteClickListener(
                                this,
                                holder,
                                0
                            )
                        )
                        tv.setOnClickListener(PaletteClickListener(this, holder, 1))
                    } else {
                        checkBox.setOnClickListener(
                            PaletteClickListener(
                                this,
                                holder,
                                2
                            )
                        )
                        tv.setOnClickListener(PaletteClickListener(this, holder, 3))
                    }

                    if (layout != null) {
                        layout.setOnTouchListener(PaletteTouchListener(this, holder))
                    }
                } else {
                    checkBox.setVisibility(View.GONE)
                    btn.setVisibility(View.VISIBLE)
                    thumbView.setVisibility(View.VISIBLE)
                    thumbView.setContentDescription(
                        this.context.getString(
                            R.string.drawing_accessibility_color_setting_options_tts
                        )
                    )
                    UiUtils.setTooltipText(
                        thumbView,
                        this.context.getString(R.string.drawing_accessibility_color_setting_options_tts)
                    )
                    layout.setVisibility(View.GONE)
                    // Favourites show a checked icon labelled as remove; others show a dark- or
                    // light-theme add icon labelled add.
                    if (item.isFavorite) {
                        btn.setImageResource(R.drawable.ic_ab_checked)
                    } else {
                        btn.setImageResource(if (DisplayUtils.isDarkMode()) R.drawable.ic_ab_add_dark else R.drawable.ic_ab_add)
                    }

                    btn.setContentDescription(
                        this.context.getString(if (item.isFavorite) R.string.accessibility_remove_button else R.string.add)
                    )
                    UiUtils.setTooltipText(
                        btn,
                        this.context.getString(if (item.isFavorite) R.string.accessibility_remove_button else R.string.add)
                    )
                    btn.setOnClickListener(ColorPaletteClickListener(1, this))
                }

                if (b.thumbView != null) {
                    b.thumbView.setOnClickListener(ColorSettingsClickListener2(1, this, holder))
                }
            }

            // A palette with no chips keeps its name row but skips chip binding, padding and
            // sizing.
            val chipList = item.colorChipList
            if (chipList.isEmpty()) return

            val chips = this.chipViews
            if (b != null) {
                val include = b.paletteInclude
                if (include != null) {
                    // Chip list index i does not follow the view names in order: index 0 is
                    // colorChip1, indices 1 to 8 are colorChip9 to colorChip16, and indices 9 to
                    // 15 are colorChip2 to colorChip8.
                    chips[0] = include.colorChip1
                    chips[1] = include.colorChip9
                    chips[2] = include.colorChip10
                    chips[3] = include.colorChip11
                    chips[4] = include.colorChip12
                    chips[5] = include.colorChip13
                    chips[6] = include.colorChip14
                    chips[7] = include.colorChip15
                    chips[8] = include.colorChip16
                    chips[9] = include.colorChip2
                    chips[10] = include.colorChip3
                    chips[11] = include.colorChip4
                    chips[12] = include.colorChip5
                    chips[13] = include.colorChip6
                    chips[14] = include.colorChip7
                    chips[15] = include.colorChip8
                }
            }
            var i = 0

            // Reads chipList entries 0 to 15, so a non-empty list must hold at least sixteen. A
            // null slot ends the whole bind early, skipping the padding and size steps below.
            while (i < 16) {
                val view = chips[i] ?: return

                view.colorChipEnabled = chipList.get(i).isEnabled
                view.color = chipList.get(i).color
                // The grid's corner chips (0, 7, 8 and 15) round their corner; the rest are square.
                view.setBackground(if (i == 0 || i == 7 || i == 8 || i == 15) i else -1)
                view.setTag((chipList.get(i)))
                view.setContentDescription(
                    this.context.getString(
                        R.string.drawing_accessibility_recommended_and_recent_color,
                        (i + 1)
                    )
                )
                UiUtils.setTooltipText(
                    chips[i],
                    this.context.getString(
                        R.string.drawing_accessibility_recommended_and_recent_color,
                        (i + 1)
                    )
                )
                // Kind 0 forwards touches to ColorUtils.handleTouch only outside edit mode, and
                // returns false so click listeners still fire.
                view.setOnTouchListener(PanelTouchListener(this, 0))
                // Enabled chips get a click and a long-click handler. Disabled chips replace the
                // background set above with the recommended_color drawable, drop long-click and
                // use an ActionClickListener of kind 3 instead.
                if (view.colorChipEnabled) {
                    view.setOnClickListener(ColorPaletteClickListener(0, this))
                    view.setOnLongClickListener(
                        ColorPaletteLongClickListener(
                            this,
                            item,
                            i,
                            1
                        )
                    )
                } else {
                    view.setBackgroundResource(R.drawable.recommended_color)
                    view.setOnLongClickListener(null)
                    view.setOnClickListener(
                        ActionClickListener(
                            this,
                            item,
                            i,
                            3
                        )
                    )
                }

                ++i
            }
            // In edit mode, only start and top padding are applied to leave room for the checkbox.
            // Otherwise, equal horizontal padding and a top padding are applied.
            if (this.editMode) {
                if (b != null) {
                    val layout = b.container
                    if (layout != null) {
                        layout.setPadding(
                            this.context.getResources()
                                .getDimensionPixelSize(R.dimen.drawing_color_setting_palette_name_first_item_padding_margin_start),
                            this.context.getResources()
                                .getDimensionPixelSize(R.dimen.drawing_color_setting_palette_name_first_item_padding_margin_top),
                            0,
                            0
                        )
                    }
                }
            } else {
                if (b != null) {
                    val layout = b.container
                    if (layout != null) {
                        layout.setPadding(
                            this.context.getResources()
                                .getDimensionPixelSize(R.dimen.drawing_color_setting_palette_padding_margin_horizontal),
                            this.context.getResources()
                                .getDimensionPixelSize(R.dimen.drawing_color_setting_palette_name_padding_margin_top),
                            this.context.getResources()
                                .getDimensionPixelSize(R.dimen.drawing_color_setting_palette_padding_margin_horizontal),
                            0
                        )
                    }
                }
            }

            val ctx =
                this.context
            if (ctx == null) {
                return
            }
            // Chips fill eight columns of the space left beside the side panel, up to a maximum size
            var width = DisplayUtils.getScreenWidth(ctx)
            width -= this.context.getResources()
                .getDimensionPixelSize(R.dimen.color_setting_right_layout_margin_horizontal)
            width -= this.context.getResources()
                .getDimensionPixelSize(R.dimen.drawing_color_setting_panel_container_width)
            width /= 8
            val minSize =
                min(
                    this.context.getResources()
                        .getDimensionPixelSize(R.dimen.drawing_color_setting_lib_layout_height2),
                    width
                )
            // Sizes only the shared slots, which at this point hold this row's chips; each chip's
            // layout params must be GridLayout.LayoutParams or the cast throws.
            for (chip in chips) {
                if (chip != null) {
                    val lp = chip.getLayoutParams() as GridLayout.LayoutParams
                    lp.height = minSize
                    lp.width = minSize
                }
            }
        }
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 inflates the palette row layout into a ColorItemViewHolder; all other types come
        // from the base adapter, which onBindViewHolder leaves to super.
        if (viewType == 0) {
            val view = LayoutInflater.from(this.context)
                .inflate(R.layout.color_palette_item_header, parent, false)
            return ColorItemViewHolder(view)
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    companion object {
        /**
         * Matches the view type that onCreateViewHolder tests for palette rows.
         */
        const val VIEW_TYPE_ITEM = 0
    }
}

/** The palette list adapter under the name its listeners use. */
typealias ColorPaletteListAdapter = ColorPaletteAdapter
