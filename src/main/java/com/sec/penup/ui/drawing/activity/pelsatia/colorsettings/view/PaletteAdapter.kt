/*
 * Lists color palettes as rows with a name, action buttons and a grid of color chips, on top of
 * ExtraItemAdapter, whose extra rows shift every palette position by the header count. The payload
 * bind first runs the plain bind and then fills palette rows. editMode picks between a checkbox
 * and drag handle, with checks kept by palette id in checkedIds, and a star and more button. A
 * PALETTE_FAVORITE_VISIBILITY payload animates the checkbox change instead of switching it at
 * once. Chip views go into the single chipViews array, which is overwritten on every bind and
 * sized from availableWidth.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import androidx.appcompat.widget.l4_2
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import colorpalette.callbacks.ColorPaletteManager
import com.sec.penup.R
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.artist.generated.ClickDispatchListener
import com.sec.penup.ui.common.dialog.ItemClickListener
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import java.util.Optional
import app.comment.list.ExtraItemAdapter
import app.navigation.ActionHandler
import palette.AdapterCallback
import palette.PaletteController

class PaletteAdapter(
    val activity: FragmentActivity,
    val paletteList: PaletteColorSettingsFragment
) :
    ExtraItemAdapter(activity, paletteList, 1) {
    var controller: PaletteController? = null
    var title: String? = null
    var availableWidth: Int = 0
    var listener: ColorPaletteManager? = null
    var menuHandler: PaletteMenuHandler? = null
    var editMode: Boolean = false
    /**
     * Palette ids of rows checked in edit mode; only the presence of a key is read.
     */
    var checkedIds: HashMap<Int, Any> = HashMap()
    /**
     * Holders are stored by adapter position, headers included, not by index into items.
     */
    val holders: HashMap<Int, RecyclerView.ViewHolder> = HashMap()
    /**
     * Shared across rows and refilled by each fillColorPaletteItem call, so it holds the chips of
     * the palette bound last.
     */
    val chipViews: Array<ColorChipView?> = arrayOfNulls(16)
    val adapterCallback: AdapterCallback = AdapterCallback(this, 28)
    val listCallback: PaletteListCallback = PaletteListCallback(this)
    val moveCallback: PaletteListCallback = PaletteListCallback(this)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 is a palette row, and every other type is built by the base adapter.
        if (viewType == 0) {
            val v = LayoutInflater.from(context)
                .inflate(R.layout.color_palette_list_item, parent, false)
            return PaletteViewHolder(v)
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The two-argument bind runs first, and the palette fields below are set after it.
        onBindViewHolder(holder, position)
        val favoriteVisibilityChanged = payloads.contains(PALETTE_FAVORITE_VISIBILITY)
        if (holder is PaletteViewHolder) {
            // With one header, position 3 maps to items[2]. Positions outside items are logged,
            // and the row is left unbound.
            val realPosition = position - headerCount
            if (realPosition < 0 || realPosition >= items.size) {
                PLog.e(TAG, PLog.LogCategory.COMMON, " Invalid position = $position")
                return
            }
            val item = items[realPosition] as ColorPaletteItem

            // Keyed by the raw adapter position rather than realPosition.
            holders[position] = holder
            val binding = holder.binding
            if (binding != null) {
                // The container and the more button carry the index into items, the drag handle
                // carries the adapter position, and the star button carries the palette id.
                binding.container.tag = realPosition
                binding.dragHandle.setTag(R.id.key_position, position)
                binding.moreButton.tag = realPosition
                val paletteName = item.getTranslatedName(context)
                binding.nameText.text = paletteName
                binding.starButton.tag = item.paletteId
                // Clears any background left on a recycled row view.
                binding.root.background = null
                if (favoriteVisibilityChanged) {
                    val actionHandler = ActionHandler(activity, binding.checkBox)
                    // The animation may be null, and then no listener is attached.
                    var animation = if (editMode) actionHandler.showCheckbox() else actionHandler.hideCheckbox()
                    animation?.setAnimationListener(
                        CheckBoxAnimationListener(
                            editMode,
                            binding.checkBox,
                            holder,
                        )
                    )
                } else {
                    // Without the payload, visibilities switch at once: the checkbox shows only in
                    // edit mode and the star only outside it.
                    binding.checkBox.visibility = if (editMode) View.VISIBLE else View.GONE
                    binding.starButton.visibility =
                        if (!editMode) View.VISIBLE else View.GONE
                }
                if (editMode) {
                    // Hidden again here because the animated branch above leaves the star's
                    // visibility alone.
                    binding.starButton.visibility = View.GONE
                    binding.checkBox.setTag(R.id.key_id, item.paletteId)
                    binding.nameText.setTag(R.id.key_id, item.paletteId)
                    // Checked state is read from checkedIds, so it survives the rebinding of
                    // recycled rows.
                    val checked = checkedIds.containsKey(item.paletteId)
                    binding.moreButton.visibility = View.GONE
                    // The drag handle appears only when there is more than one palette.
                    binding.dragHandle
                        .setVisibility(if (items.size > 1) View.VISIBLE else View.GONE)
                    binding.checkBox.setChecked(checked)
                    binding.checkBox.setOnClickListener(
                        ClickDispatchListener(
                            this,
                            holder,
                            binding
                        )
                    )
                    binding.dragHandle.setOnTouchListener(
                        com.samsung.android.sdk.pen.setting.util.b_2(
                            3, this, holder
                        )
                    )
                } else {
                    // Outside edit mode, the more button is announced as the palette name plus the
                    // more option text, and the same text serves as its tooltip.
                    binding.moreButton.visibility = View.VISIBLE
                    val contentDescription: String =
                        "${paletteName}, ${context.getString(R.string.more_option)}"
                    binding.moreButton.contentDescription =
                        contentDescription
                    UiUtils.setTooltipText(binding.moreButton, contentDescription)
                    binding.dragHandle.setVisibility(View.GONE)
                    // Favorites get the filled star. Others get an outline star picked for night
                    // or day mode, and the description offers removal or addition to match.
                    val drawableRes =
                        if (item.isFavorite) R.drawable.color_palette_star_on else if (UiUtils.isNightMode()) R.drawable.color_palette_star_off_night else R.drawable.color_palette_star_off
                    binding.starButton.setImageResource(drawableRes)
                    val resId =
                        if (item.isFavorite) R.string.remove_from_favorites else R.string.add_to_favorites
                    val starContentDescription: String = "${paletteName}, ${context.getString(resId)}"
                    binding.starButton.contentDescription = starContentDescription
                    UiUtils.setTooltipFromContentDescription(binding.starButton)

                    binding.starButton.setOnClickListener(
                        PaletteClickListener(
                            this,
                            0
                        )
                    )
                }
            }
            if (binding != null) {
                // This handler is set in both modes, even while the button is hidden in edit mode.
                binding.moreButton.setOnClickListener(
                    l4_2(
                        14,
                        this,
                        holder,
                    )
                )
            }

            fillColorPaletteItem(binding?.paletteLayout?.root, item)
        }
    }

    private fun fillColorPaletteItem(parent: View?, item: ColorPaletteItem) {
        val colorList = item.colorChipList
        // An empty color list leaves the chips and their sizes untouched.
        if (colorList.isNotEmpty()) {
            // At most 16 views are looked up, bounded by both COLOR_IDS and chipViews. copyInto
            // writes them over the start of chipViews, and parent must be non-null here.
            val size = minOf(ColorPaletteIds.COLOR_IDS.size, chipViews.size)
            val views = arrayOfNulls<ColorChipView>(size)
            for (i in 0 until size) {
                views[i] = parent!!.findViewById(ColorPaletteIds.COLOR_IDS[i])
            }
            views.copyInto(chipViews)

            for (i in chipViews.indices) {
                // The first missing chip view returns from the whole method, so
                // updateColorPaletteItemWidth is skipped as well.
                val chipView = chipViews[i] ?: return
                // colorList needs an entry for every chip index reached, otherwise colorList[i]
                // throws.
                chipView.colorChipEnabled = colorList[i].isEnabled
                chipView.color = colorList[i].getColor()
                // The first and last chip of each row get their own background shape
                when (i) {
                    0 -> chipView.setBackground(0)
                    7 -> chipView.setBackground(7)
                    8 -> chipView.setBackground(8)
                    15 -> chipView.setBackground(15)
                    else -> chipView.setBackground(-1)
                }
                // Each chip carries its own color entry as its tag.
                chipView.tag = colorList[i]
                chipView.setContentDescription(
                    context.getString(
                        R.string.custom_color,
                        i + 1
                    ) + chipView.getColorDescription(chipView.color)
                )
                UiUtils.setTooltipFromContentDescription(chipView)
                chipView.setOnTouchListener(ColorChipTouchListener(this, 1))

                // Disabled chips get LongClickConsumer and a click handler over the item, which
                // replaces any long-click handler left from an earlier bind.
                if (chipView.colorChipEnabled) {
                    chipView.setOnClickListener(
                        PaletteClickListener(
                            this,
                            1
                        )
                    )
                    chipView.setOnLongClickListener(
                        PaletteChipLongClickListener(
                            this,
                            item,
                            i,
                            1
                        )
                    )
                } else {
                    chipView.setOnLongClickListener(LongClickConsumer())
                    chipView.setOnClickListener(
                        ItemClickListener(
                            this,
                            item,
                            i,
                            3
                        )
                    )
                }
            }
            // Sizing runs after the lookup because it resizes whatever chipViews holds.
            updateColorPaletteItemWidth(context)
        }
    }

    /**
     * Width is an eighth of availableWidth minus the action width and the more button's end
     * margin, capped at the chip size. Example: 900 - 100 - 20 = 780, 780 / 8 = 97, and a cap of
     * 80 gives 80. A null context or an availableWidth of 0 or less changes nothing, because the
     * return inside the inline let leaves the whole method.
     */
    private fun updateColorPaletteItemWidth(context: Context?) {
        context?.let { ctx ->
            if (availableWidth <= 0) return
            val colorWidth = (availableWidth -
                    ctx.getResources().getDimensionPixelSize(R.dimen.color_palette_action_width) -
                    ctx.getResources()
                        .getDimensionPixelSize(R.dimen.color_palette_item_more_btn_margin_end)) / 8
            val colorMaxWidth = ctx.getResources().getDimensionPixelSize(R.dimen.color_chip_view_size)
            val width = colorWidth.coerceAtMost(colorMaxWidth)

            chipViews.forEach {
                it?.let {
                    var layoutParams = it.layoutParams
                    // Existing GridLayout params are changed in place, and other kinds are
                    // replaced.
                    if (layoutParams !is GridLayout.LayoutParams) {
                        layoutParams = GridLayout.LayoutParams()
                    }
                    layoutParams.width = width
                    layoutParams.height = width
                    it.layoutParams = layoutParams
                }
            }
        }
    }

    /**
     * Returns an empty Optional while no listener is set.
     */
    fun getListenerOptional(): Optional<ColorPaletteManager?> {
        return Optional.ofNullable(listener)
    }

    companion object {
        /**
         * Log tag for the invalid-position error.
         */
        private const val TAG: String = "com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.d0"
        /**
         * Payload value that onBindViewHolder looks for before animating the checkbox change.
         */
        const val PALETTE_FAVORITE_VISIBILITY: String = "checkBox"
    }
}
