/*
 * Shows brush categories as selectable slots in a RecyclerView, each with a localized title, body
 * and effect icons, a tinted color layer, and star, badge and lock views. The constructor copies
 * the given list and reads the remembered color and the remember-color flag once, so later
 * preference changes reach only a newly built adapter. Each bind records the holder in holders,
 * tracks the expanded category in selectedPosition on medium-width screens, and attaches listeners
 * that receive this adapter and the holder. The context is held weakly and must still be alive
 * whenever views are bound or created.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter

import com.sec.penup.common.tools.UiUtils
import androidx.appcompat.content.res.AppCompatResources
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.sdk.pen.setting.common.KeyDispatchListener
import com.sec.penup.R
import com.sec.penup.common.Enums
import com.sec.penup.ui.collection.CollectionTouchListener
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategory
import com.sec.penup.ui.setup.AgreementCallback
import app.bitmap.DrawingUtils
import app.util3.DisplayUtils
import app.util3.PreferenceStores
import app.ui.holder.ThumbnailViewHolder
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap

class BrushCategoryAdapter(
    context: Context,
    list: ArrayList<BrushCategory>?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    val items: ArrayList<BrushCategory> = ArrayList()
    val contextRef: WeakReference<Context>
    @JvmField
    var listener: AgreementCallback? = null
    @JvmField
    var showBadge: Boolean = false
    @JvmField
    val holders = HashMap<Int, ThumbnailViewHolder>()
    /**
     * Starts at 0 and changes only when a bind meets an expanded item on a medium-width screen.
     */
    var selectedPosition: Int = 0
    val rememberedColor: Int
    val useItemColor: Boolean

    init {
        contextRef = WeakReference(context)
        // A null list leaves the adapter empty.
        items.clear()
        if (list != null) {
            items.addAll(list)
        }
        // Falls back to black when no color has been stored.
        rememberedColor =
            (PreferenceStores.penUpPrefs.prefs as SharedPreferences).getInt(
                "KEY_REMEMBERED_COLOR",
                Color.BLACK,
            )
        useItemColor = DrawingUtils.isBrushRememberColor()
    }

    override fun getItemCount(): Int = items.size

    /**
     * There is a single view type, so every slot is inflated from brush_library_category_item.
     */
    override fun getItemViewType(position: Int): Int = 0

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        holder as ThumbnailViewHolder
        val pos = holder.getBindingAdapterPosition()
        // Skips binds whose position is -1 or past the end of items.
        if (pos >= 0) {
            if (items.size > pos && items[pos] != null) {
                val item = items[pos]
                holders[pos] = holder
                val context = contextRef.get()!!
                // The !! throws if the item name matches no Enums.Category.
                val text = context.resources.getString(Enums.Category.getCategory(item.name)!!.id)
                val title = holder.label
                title.text = text
                title.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimensionPixelSize(R.dimen.brush_category_item_text_size)
                        .toFloat(),
                )

                // On narrow screens no slot is drawn as selected, even when its category is
                // expanded.
                if (item.expanded && DisplayUtils.isMediumWidth(context)) {
                    this.selectedPosition = pos
                    holder.itemView.isSelected = true
                    title.setTextAppearance(R.style.PenUp_TextAppearance_Selected)
                } else {
                    holder.itemView.isSelected = false
                    title.setTextAppearance(R.style.PenUp_TextAppearance)
                }

                // The icon follows the selected brush's original category, or the first brush's.
                val category =
                    if (item.brushes.isNotEmpty()) {
                        var name = item.brushes[0].originalCategoryName
                        for (brush in item.brushes) {
                            if (brush.isSelected) {
                                name = brush.originalCategoryName
                                break
                            }
                        }
                        // The !! calls throw if the chosen brush has no original category name or
                        // if that name is unknown.
                        Enums.Category.getCategory(name!!)!!
                    } else {
                        Enums.Category.getCategory(item.name)!!
                    }

                val isDarkTheme = DisplayUtils.isDarkMode()
                val imageView = holder.thumbnail
                val thumbnail = holder.check
                // Dark mode picks the dark variants of both the body and the effect icons.
                if (isDarkTheme) {
                    imageView.setImageResource(category.imageBodyDark)
                    thumbnail.setImageResource(category.imageEffectDark)
                } else {
                    imageView.setImageResource(category.imageBody)
                    thumbnail.setImageResource(category.imageEffect)
                }

                val isMediumWidth = DisplayUtils.isMediumWidth(context)
                val container = holder.infoLayout
                if (isMediumWidth) {
                    container.background = AppCompatResources.getDrawable(context, R.drawable.brsh_library_slot_selector_l)
                } else {
                    container.background = AppCompatResources.getDrawable(context, R.drawable.brsh_library_slot_selector)
                }

                val card = holder.card
                val categoryLayoutParams = card.layoutParams as LinearLayout.LayoutParams
                categoryLayoutParams.marginStart = context.resources.getDimensionPixelOffset(R.dimen.brush_item_info_layout_margin_start)
                card.layoutParams = categoryLayoutParams

                val resourceId = category.id

                val background = holder.frame
                // The tool category gets no color image; every other category shows its
                // imageColor.
                if (resourceId != R.string.preference_tool_title) {
                    background.setImageResource(category.imageColor)
                } else {
                    background.setImageDrawable(null)
                }

                val categoryName = item.name
                val libraries = PreferenceStores.brushRedDotPrefs.getStringSet(categoryName)
                val star = holder.star
                // The star shows when the red-dot store holds a non-empty set under this category
                // name.
                if (libraries != null && !libraries.isEmpty()) {
                    star.visibility = View.VISIBLE
                } else {
                    star.visibility = View.GONE
                }

                // The tool category gets a fixed tint; others use the category's own color or the remembered one.
                val color: Int =
                    if (category.id == R.string.preference_tool_title) {
                        context.getColor(R.color.drawing_brush_history_default_color)
                    } else if (this.useItemColor) {
                        items[position].orderNo
                    } else {
                        // For example, with useItemColor false and no stored color, a non-tool
                        // slot is tinted black.
                        rememberedColor
                    }
                background.setColorFilter(color)

                val badge = holder.badge
                // The badge is shown or hidden on every slot together, following showBadge.
                badge.visibility = if ((this.showBadge)) View.VISIBLE else View.GONE
                val drawableId =
                    if (DisplayUtils.isDarkMode()) R.drawable.artist_select_tag_dark else R.drawable.artist_select_tag_light
                badge.setBackgroundResource(drawableId)
                badge.contentDescription = context.resources.getString(R.string.common_new_line)
                UiUtils.setTooltipText(badge, context.getString(R.string.common_new_line))
                // The click listener is given the category name as it was at this bind.
                container.setOnClickListener(LibraryItemClickListener(this, 6, holder, categoryName))
                holder.itemView.setOnKeyListener(KeyDispatchListener(holder, 1))
                container.setOnLongClickListener(BrushItemLongClickListener(this, holder, 0))
                badge.setOnTouchListener(CollectionTouchListener(this, holder, 2))
                // The lock is hidden first and then shown on every row except the last, and only
                // on narrow screens; with 3 items, rows 0 and 1 show it.
                holder.lock.visibility = View.GONE
                if (position < items.size - 1 && !isMediumWidth) {
                    holder.lock.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // The !! throws if the context has already been collected.
        val context = contextRef.get()!!
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.brush_library_category_item, parent, false)
        return ThumbnailViewHolder(view)
    }
}
