/*
 * Supplies a RecyclerView with one tab per brush category in items, followed by one trailing info
 * frame. Binding a tab sets its icons, sizes, color, accessibility label, tooltip and click
 * listeners, then records the holder in holders under its position. setSelectedPosition restyles
 * and relabels only the old and new tabs through announceItem, which can reach a tab only after it
 * has been bound and recorded. setClickListenersEnabled detaches or reattaches the one shared
 * clickListener on every recorded holder. No tab shows as selected until setSelectedPosition has
 * run once and set initialized.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter

import com.sec.penup.common.tools.UiUtils
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.AnimatedVectorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.common.Enums.Category
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategory
import compat.ColorResolver
import app.bitmap.DrawingUtils
import panel.BrushPanelRef
import app.util3.DisplayUtils
import app.util3.PreferenceStores
import app.ui.holder.BrushViewHolder
import viewholder.FrameViewHolder
import java.lang.ref.WeakReference
import java.util.HashMap

class BrushCategoryAdapter2(pContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter keeps only a weak hold on the context, so binding and announceItem return early
     * once it has been cleared.
     */
    private val contextRef: WeakReference<Context> = WeakReference(pContext)
    /**
     * Both heights are read once at construction and are applied again on every bind.
     */
    var itemHeight = pContext.resources.getDimensionPixelSize(R.dimen.left_brush_panel_item_height)
    var iconHeight = pContext.resources.getDimensionPixelSize(R.dimen.left_brush_panel_item_icon_height)

    var listener: BrushPanelRef? = null
    val items = arrayListOf<BrushCategory?>()
    var selectedPosition = 0
        private set
    private var previousPosition = 0
    /**
     * Stays false until the first setSelectedPosition call, so no tab gets selected styling or the
     * "selected" label before then.
     */
    var initialized = false
    /**
     * Maps an adapter position to the BrushViewHolder last bound there; when it is null,
     * announceItem and setClickListenersEnabled do nothing.
     */
    var holders: HashMap<Int, BrushViewHolder>? = HashMap()

    val selectedCategory: Category
        get() {
            val category: Category
            // An out-of-range selectedPosition falls back to the "default" category; for example,
            // with 5 items, position 5 is the frame slot and resolves this way.
            if (selectedPosition in items.indices) {
                // A null item or name is looked up as "", and the !! throws if findCategory finds
                // no match.
                category = Category.findCategory(items[selectedPosition]?.name ?: "")!!
            } else {
                category = Category.findCategory("default")!!
            }
            return category
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(contextRef.get())
        return if (viewType == TYPE_ITEM) {
            val view = inflater.inflate(R.layout.left_panel_brush, parent, false)
            BrushViewHolder(contextRef.get()!!, view)
        } else {
            val view = inflater.inflate(R.layout.image_frame, parent, false)
            FrameViewHolder(view).apply { binding = DataBindingUtil.bind(view) }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Uses the holder's current adapter position, not the position parameter, for every lookup
        // below.
        val pos = holder.bindingAdapterPosition
        val context = contextRef.get() ?: return
        val viewType = getItemViewType(pos)
        if (viewType == TYPE_ITEM) {
            val pHolder = holder as BrushViewHolder
            val binding = pHolder.binding ?: return
            val category = Category.findCategory(items[pos]?.name ?: "")!!
            pHolder.category =  category

            // The holder animates only when both color masks are animated vector drawables
            val holderContext = pHolder.contextRef.get()
            val colorMaskResId = category.getColorMaskId(true)
            // A mask id of 0 or a missing holder context ends the check before getDrawable is
            // called.
            val previousAnimation = colorMaskResId != 0 && holderContext != null &&
                    holderContext.getDrawable(colorMaskResId) is AnimatedVectorDrawable
            pHolder.selected = if (previousAnimation) {
                val currentContext = pHolder.contextRef.get()
                val currentMaskResId = category.getColorMaskId(false)
                currentMaskResId != 0 && currentContext != null &&
                        currentContext.getDrawable(currentMaskResId) is AnimatedVectorDrawable
            } else {
                false
            }
            val drawable = ColorResolver.getDrawable(context, category.imageColor)
            binding.leftContainer.apply {

                // Sizing runs only when the category color drawable resolves; each of the three
                // icons takes that drawable's intrinsic width and the fixed iconHeight.
                if (drawable != null) {
                    val iconWidth = drawable.intrinsicWidth
                    binding.rightIcon.layoutParams.width = iconWidth
                    binding.centerIcon.layoutParams.width = iconWidth
                    binding.leftIcon.layoutParams.width = iconWidth

                    binding.rightIcon.layoutParams.height = iconHeight
                    binding.centerIcon.layoutParams.height = iconHeight
                    binding.leftIcon.layoutParams.height = iconHeight

                    layoutParams.height = itemHeight
                    pHolder.itemView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                }

                // Dark mode swaps in the dark variants of the body and effect images; rightIcon is
                // not set here.
                if (DisplayUtils.isDarkMode()) {
                    binding.leftIcon.setImageResource(category.imageBodyDark)
                    binding.centerIcon.setImageResource(category.imageEffectDark)
                } else {
                    binding.leftIcon.setImageResource(category.imageBody)
                    binding.centerIcon.setImageResource(category.imageEffect)
                }
                // The tab is drawn as selected only when it is the selected position and
                // initialized is true, the same condition used for the label below.
                pHolder.updateLayout(context, pos == selectedPosition && initialized, false)

                // Smudge always uses the eraser display color; otherwise, when the remember-color
                // setting is on, the item's orderNo is used, and when it is off, the stored
                // KEY_REMEMBERED_COLOR, or black if none is stored.
                val defaultColor = when {
                    category.id == R.string.brush_category_smudge -> {
                        context.getColor(R.color.eraser_display_color)
                    }
                    DrawingUtils.isBrushRememberColor() -> {
                        items[pos]?.orderNo
                    }
                    else -> {
                        (PreferenceStores.penUpPrefs.prefs as SharedPreferences)
                            .getInt("KEY_REMEMBERED_COLOR", Color.BLACK)
                    }
                }
                pHolder.applyColor(defaultColor)

                // The container, divider and overlay each carry the adapter position as their tag
                // and share the same clickListener instance.
                tag = pHolder.bindingAdapterPosition
                setOnClickListener(clickListener)
                binding.divider.tag = pHolder.bindingAdapterPosition
                binding.divider.setOnClickListener(clickListener)
                binding.overlay.tag = pHolder.bindingAdapterPosition
                binding.overlay.setOnClickListener(clickListener)

                if (pos == selectedPosition && initialized) {
                    DisplayUtils.setAccessibilityLabel(
                        this,
                        context.getString(R.string.selected) + "," + context.getString(category.id)
                    )
                } else {
                    DisplayUtils.setAccessibilityLabel(this, context.getString(category.id))
                }

                drawable?.run {

                    // For example, a 40px intrinsic width plus the extra dimension gives the width
                    // shared by the divider and the overlay.
                    val divderWidth = intrinsicWidth + context.resources.getDimensionPixelSize(
                        R.dimen.left_panel_divder_additional_width
                    )

                    val tooltipTxt = context.getString(category.id)


                    contextRef.get()?.let {
                        // Narrow layouts, which are neither medium nor wide-but-not-medium, hide
                        // the divider and overlay and put the tooltip on the container. Wider
                        // layouts show both views and move the tooltip onto them.
                        if (!DisplayUtils.isMediumWidth(contextRef.get()) &&
                            !DisplayUtils.isWideButNotMedium(contextRef.get())
                        ) {
                            binding.divider.visibility = View.GONE
                            binding.overlay.visibility = View.GONE
                            UiUtils.setTooltipText(this@apply, tooltipTxt)
                        } else {
                            binding.divider.visibility = View.VISIBLE
                            binding.overlay.visibility = View.VISIBLE

                            binding.divider.layoutParams.width = divderWidth
                            binding.divider.layoutParams.height =
                                it.resources.getDimensionPixelSize(R.dimen.left_brush_panel_item_height) / 2

                            val overlayParams =
                                (binding.overlay.layoutParams as FrameLayout.LayoutParams)
                            overlayParams.width = divderWidth
                            overlayParams.height =
                                it.resources.getDimensionPixelSize(R.dimen.left_brush_panel_item_height) / 2
                            // The overlay is half the item height tall and has an equal bottom
                            // margin.
                            overlayParams.bottomMargin =
                                it.resources.getDimensionPixelSize(R.dimen.left_brush_panel_item_height) / 2
                            binding.overlay.layoutParams = overlayParams

                            UiUtils.setTooltipText(binding.divider, tooltipTxt)
                            UiUtils.setTooltipText(binding.overlay, tooltipTxt)

                            // Clears the container's tooltip so that only the divider and overlay
                            // show one in the wide layout.
                            this@apply.tooltipText = null
                        }
                    }

                }
            }
            // A recycled holder may still be stored under its old position, so every entry
            // pointing to it is removed before it is stored under the new one.
            holders?.entries?.removeAll { it.value === pHolder }
            holders?.put(pos, pHolder)
        } else {
            val pHolder = holder as FrameViewHolder
            val binding = pHolder.binding
            binding?.run {
                frameLayout.setOnClickListener {
                }
                imageView.setImageResource(R.drawable.drawing_panel_left_info)
                DisplayUtils.setAccessibilityLabel(
                    frameLayout,
                    context.getString(R.string.quick_settings_title)
                )
                UiUtils.setTooltipText(
                    frameLayout,
                    context.getString(R.string.quick_settings_title)
                )
                imageView.layoutParams.width =
                    context.resources.getDimensionPixelSize(R.dimen.left_panel_info_button_size)
                imageView.layoutParams.height =
                    context.resources.getDimensionPixelSize(R.dimen.left_panel_info_button_size)
                frameLayout.run {
                    // A hidden frame is shown again only once there is at least one category;
                    // while items is empty it stays gone.
                    if (visibility == View.GONE && items.isNotEmpty()) {
                        visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * The extra slot is the info frame; with 5 items the count is 6, and position 5 maps to
     * TYPE_FRAME.
     */
    override fun getItemCount(): Int = items.size + 1
    override fun getItemViewType(pos: Int): Int = if (pos == items.size) TYPE_FRAME else TYPE_ITEM
    /**
     * A single listener instance serves every tab, so setClickListenersEnabled can reattach the
     * same object it removed.
     */
    private val clickListener = CategoryTabClickListener(this)

    /**
     * Works only on positions already present in holders; a tab that has not been bound yet is
     * skipped and picks up its state on its next bind.
     */
    private fun announceItem(pos: Int) {
        val context = contextRef.get()?: return
        val holder: BrushViewHolder = holders?.get(pos) ?: return
        val binding = holder.binding ?: return
        val layout = binding.leftContainer?: return

        holder.updateLayout(context, pos == selectedPosition, true)

        val category = Category.findCategory(items[pos]?.name ?: "")!!
        // Only the tab that becomes selected announces "selected" aloud; the other tab just has
        // its label reset to the plain category name.
        if (pos == selectedPosition && initialized) {
            layout.announceForAccessibility(context.getString(R.string.selected))

            DisplayUtils.setAccessibilityLabel(
                layout,
                context.getString(R.string.selected) +  "," + context.getString(category.id)
            )
        } else {
            DisplayUtils.setAccessibilityLabel(layout, context.getString(category.id))
        }
    }

    /**
     * For example, with 5 items, selection 2, and a call with 4: tab 4 is announced because the
     * selection changed, then tab 2 is refreshed because it is in range and differs from 4.
     */
    fun setSelectedPosition(pos: Int) {
        previousPosition = selectedPosition
        selectedPosition = pos

        val size = items.size
        // On the first call, for example with 0 while initialized is false, the tab is announced
        // even though the position did not change, and the second check is then skipped.
        if (pos in 0 until size && (selectedPosition != previousPosition || !initialized)) {
            announceItem(selectedPosition)
        }

        if (previousPosition in 0 until size && pos != previousPosition) {
            announceItem(previousPosition)
        }
        // Set last so that the first call's announceItem still sees initialized as false; that
        // call updates the tab's layout as selected but leaves out the spoken "selected" and the
        // selected label.
        initialized = true
    }

    /**
     * DrabeNiaLayout passes true as the panel collapses, which takes the listeners off the hidden
     * tabs, and false as it expands, which puts them back.
     */
    fun setClickListenersEnabled(enabled: Boolean) {
        val holders = holders ?: return
        // A null listener removes the click handler from each view; passing clickListener restores
        // the shared instance.
        val listener: CategoryTabClickListener? = if (enabled) null else clickListener
        // Stale positions are dropped from holders, so its keys need not run from 0.
        for (holder in holders.values) {
            holder.binding?.leftContainer?.setOnClickListener(listener)
            holder.binding?.divider?.setOnClickListener(listener)
            holder.binding?.overlay?.setOnClickListener(listener)
        }
    }

    companion object {
        /**
         * Item tabs and the single trailing frame are told apart only by getItemViewType, where
         * position items.size is the frame.
         */
        const val TYPE_ITEM = 0
        const val TYPE_FRAME = 1
    }
}
