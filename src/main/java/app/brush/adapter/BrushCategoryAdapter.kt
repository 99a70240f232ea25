/*
 * Shows the brush categories of the current tool as a reorderable list, with a fixed favourites
 * row at position 0 and each later row n showing `BrushCategories.categories[n - 1]`. Binding
 * takes the icon from the category's selected brush, tints the colour icon, sets the title, the
 * selection state and the red dot, and attaches the click and key listeners. `indexOfCategory`
 * gives one category the registry's favourite flag and records its row in `highlightPosition`.
 * `onItemMoved` swaps entries in the shared category list, and `highlightPosition` follows the
 * flagged category. `selectCategory` scrolls the host fragment's list and refreshes `BrushCache`.
 */
package app.brush.adapter

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.belvenia.BrushCategoryFragment
import com.samsung.android.sdk.pen.setting.common.KeyDispatchListener
import com.sec.penup.R
import com.sec.penup.common.Enums
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.ui.artist.generated.ClickDispatchListener
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCache
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategories
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategoryRegistry
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItemData
import com.sec.penup.ui.drawing.constants.ProDrawingConstants
import com.sec.penup.ui.search.initial.MultiTargetHandler
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger

/**
 * Row positions are one more than list indices everywhere, because of the favourites row at 0.
 */
class BrushCategoryAdapter(context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    BelveNiaCallbacks {
    /**
     * Held weakly, so every use calls `get()` and may see null; view creation uses `!!` and needs
     * the context to still exist.
     */
    val contextRef: WeakReference<Context?>?
    val pendingAnimations = AtomicInteger(2)
    /**
     * Row position compared during binding; -1 matches no row.
     */
    var lastPosition = -1
    /**
     * Row position (list index + 1) of the category holding the favourite flag; set by
     * `indexOfCategory` and `onItemMoved`, -1 when none.
     */
    var highlightPosition = -1
    /**
     * Supplies the fragment used by `selectCategory`; while null, `selectCategory` does nothing.
     */
    var host: MultiTargetHandler? = null

    init {
        contextRef = WeakReference<Context?>(context)
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(contextRef!!.get())
            .inflate(R.layout.brush_category_item, parent, false)
        val context = contextRef.get()
        return BrushCategoryViewHolder(context!!, view)
    }

    override fun getItemCount(): Int {
        // One extra row for favourites, so 5 categories give 6 rows.
        return BrushCategories.categories.size + 1
    }

    override fun getHeaderCount(): Int {
        return 0
    }

    /**
     * Position 0 maps to the current tool's favourites category and position n to `categories[n -
     * 1]`; negative positions return null.
     */
    fun getItemAt(position: Int): BrushItemData? {
        var item: BrushItemData? = null
        if (position < 0 || position > itemCount) {
            return item
        }

        if (position == 0) {
            item = BrushCategoryRegistry
                .getCategoryForTool(BrushCategories.currentToolType)
                .favoritesCategory
        } else {
            item = BrushCategories.categories.get(position - 1)
        }

        return item
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val category = holder as BrushCategoryViewHolder
        val title = category.title
        val pinView = category.selectedIcon
        val transparentView = category.background
        val favoriteIcon = category.favoriteIcon
        val adapterPosition = category.bindingAdapterPosition
        val item = this.getItemAt(position)
        // Skips binds whose holder position is no longer inside the list.
        if (adapterPosition < 0 || this.itemCount <= adapterPosition) return
        if (item == null) return

        // The favourites row is recognised only by its category string.
        val isFavorites = TextUtils.equals(item.category, "Favorites")

        var mainCategory: Enums.Category? = null
        val items = item.items
        // With brushes [A, B] where B is selected, B's original category gives the icon; with none
        // selected, A's is kept.
        if (items != null && items.isNotEmpty()) {
            // The category name may represent sub-categories, so the selected brush's
            // original category is used
            var categoryName = (items.get(0) as BrushItem).originalCategoryName

            for (o in items) {
                val brushItem = o as BrushItem
                if (BrushCategoryRegistry
                        .getCategoryForTool(BrushCategories.currentToolType).isSelected(brushItem)
                ) {
                    categoryName = brushItem.originalCategoryName
                    break
                }
            }
            // `!!` requires the chosen brush to have an original category name.
            mainCategory = Enums.Category.findCategory(categoryName!!)
        } else {
            mainCategory = Enums.Category.findCategory(item.category)
        }

        category.itemView.setTag(item.category)

        val context = contextRef!!.get()
        if (context != null) {
            category.background2
                .setColorFilter(context.getColor(R.color.brush_category_item_background))
        }
        // On versions above P the row gets the theme's selectable background; if the context is
        // gone, `resourceId` stays 0 and the background is cleared.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            val outValue = TypedValue()
            val context1 = contextRef.get()
            if (context1 != null) {
                val theme: Resources.Theme? = context1.theme
                theme?.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            }
            transparentView.setBackgroundResource(outValue.resourceId)
        }
        // The favourites row shows its own icon instead of the pin. Other rows need `mainCategory`
        // to be found, because of the `!!` below.
        if (isFavorites) {
            favoriteIcon.visibility = View.VISIBLE
            pinView.visibility = View.GONE
            val context1 = contextRef.get()
            if (context1 != null) {
                favoriteIcon.setColorFilter(
                    context1.getColor(R.color.brush_category_item_icon_color)
                )
            }
        } else {
            val effectView = category.effectIcon
            val bodyView = category.bodyIcon
            favoriteIcon.visibility = View.GONE
            pinView.visibility = View.VISIBLE
            if (UiUtils.isNightMode()) {
                bodyView.setImageResource(mainCategory!!.imageBodyDark)
                effectView.setImageResource(mainCategory.imageEffectDark)
            } else {
                bodyView.setImageResource(mainCategory!!.imageBody)
                effectView.setImageResource(mainCategory.imageEffect)
            }
        }

        // Black unless the tool is BRUSH; then the category's own colour is used when brushes
        // remember colour, otherwise the saved selected colour, which defaults to black.
        var defaultColor = Color.BLACK
        if (BrushCategories.currentToolType == ProDrawingConstants.TOOL_TYPE.BRUSH) {
            if (DrawingUtils.isBrushRemembersColor()) {
                defaultColor = item.color
            } else {
                defaultColor = PreferenceRegistry
                    .defaultPreferences.prefs.getInt("key_color_settings_selected_color", Color.BLACK)
            }
        }
        val colorView = category.colorIcon
        // The favourites row without favourite brushes has no category to show the colour of.
        if (mainCategory != null) colorView.setImageResource(mainCategory.imageColor)
        colorView.setColorFilter(defaultColor)
        var resources: Resources? = null
        val context2 = contextRef.get()
        if (context2 != null) {
            resources = context2.resources
        }
        // The title and selection state are set only while the context, and so its resources, are
        // available.
        if (resources != null) {
            val name: String
            if (isFavorites) {
                name = resources.getString(R.string.favorites)
            } else {
                // `findCategory` must know this category name, or `!!` throws.
                name = resources.getString(Enums.Category.findCategory(item.category)!!.id)
            }
            title.text = name
            UiUtils.setTooltipText(category.itemContainer, title.text)
            val current = category.bindingAdapterPosition
            // The flagged row at `highlightPosition` gets the selected state and the row at
            // `lastPosition` the unselected one; either animates only while `pendingAnimations` is
            // above 0. Every other row is set unselected without animation.
            if (BrushCategoryRegistry
                    .getCategoryForTool(BrushCategories.currentToolType)
                    .isCategoryFavorite(item) && current == this.highlightPosition
            ) {
                category.setState(pendingAnimations.getAndDecrement() > 0, true)
            } else if (current == lastPosition) {
                category.setState(pendingAnimations.getAndDecrement() > 0, false)
            } else {
                category.setState(false, false)
            }
        }

        // the red dot
        val itemId: String? = item.category
        // The dot is visible only when the saved string set under "category_red_dot_" plus the
        // category name is not empty.
        if (itemId != null) {
            category
                .redDot
                .setVisibility(
                    if ((PreferenceRegistry.brushRedDotPreferences.getStringSet("category_red_dot_" + itemId) as Collection<*>)
                            .isEmpty()
                    ) View.GONE else View.VISIBLE
                )
        }

        val finalItemId: String? = item.category
        if (finalItemId != null) {
            // The listener carries the holder, this adapter and the category name.
            transparentView.setOnClickListener(
                ClickDispatchListener(
                    category,
                    10,
                    this,
                    finalItemId
                )
            )
        }

        // keyboard
        category.itemView
            .setOnKeyListener(KeyDispatchListener(category, 1))
    }

    /**
     * Scrolling needs a non-null host target, because of `fragment!!`. The cache reset and the
     * category refresh run on every call that has a host, whether or not it scrolls.
     */
    override fun selectCategory(position: Int, scroll: Boolean) {
        if (host == null) return

        val fragment = host!!.target as BrushCategoryFragment?
        if (scroll) {
            val binding = fragment!!.binding
            if (binding != null) {
                binding.belveNia.smoothScrollToPosition(position)
            }
        }

        BrushCache.executor.reset()
        BrushCache.refreshCategories(BrushCategories.categories)
    }

    /**
     * Returns -1 for an unknown name and leaves all state unchanged. Otherwise it clears the
     * favourite flag on every category and on the favourites category, then sets it on the found
     * one, so that one holds the flag. For example, a match at index 2 returns row 3.
     */
    fun indexOfCategory(categoryName: String): Int {
        val newCategory = BrushCategories.findCategoryByName(categoryName) ?: return -1

        val registry = BrushCategoryRegistry
            .getCategoryForTool(BrushCategories.currentToolType)
        for (category in BrushCategories.categories) {
            registry.setCategoryFavorite(category, false)
        }
        registry.setCategoryFavorite(
            BrushCategoryRegistry
                .getCategoryForTool(BrushCategories.currentToolType).favoritesCategory, false
        )
        registry.setCategoryFavorite(newCategory, true)

        val previousHighlight = highlightPosition
        highlightPosition = BrushCategories.categories.indexOf(newCategory) + 1
        // Redraws the old row so it loses its highlight; when the row is unchanged, only one
        // notify is sent.
        if (previousHighlight >= 0 && previousHighlight != highlightPosition) notifyItemChanged(previousHighlight)
        notifyItemChanged(highlightPosition)
        return highlightPosition
    }

    /**
     * Moves the row on screen only; the list is changed in `onItemMoved`.
     */
    override fun onItemMovePreview(from: Int, to: Int) {
        notifyItemMoved(from, to)
    }

    /**
     * Positions are row numbers. For example, `from` = 2 and `to` = 3 swap list entries 1 and 2.
     * Afterwards `highlightPosition` follows the flagged category if it is at either swapped
     * index.
     */
    override fun onItemMoved(from: Int, to: Int) {
        val categories = BrushCategories.categories

        val fromIndex = from - 1
        val toIndex = to - 1

        java.util.Collections.swap(categories, fromIndex, toIndex)

        if (BrushCategoryRegistry
                .getCategoryForTool(BrushCategories.currentToolType)
                .isCategoryFavorite(categories.get(fromIndex))
        ) {
            highlightPosition = from
        }
        if (BrushCategoryRegistry
                .getCategoryForTool(BrushCategories.currentToolType)
                .isCategoryFavorite(categories.get(toIndex))
        ) {
            highlightPosition = to
        }

        notifyItemMoved(from, to)
    }

    /**
     * Starts at 1, so the favourites row can never be dragged or displaced; with 5 categories the
     * range is 1..5.
     */
    override fun getMovableRange(): IntRange {
        return 1 until this.itemCount
    }
}
