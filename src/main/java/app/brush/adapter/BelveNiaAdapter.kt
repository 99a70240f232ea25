/*
 * Binds the shared BrushCategories.brushCategoryCache list as brush rows in a RecyclerView and
 * keeps each row's selection, badges and preview in step with the current tool's category.
 * onBindViewHolder fills a row's badges, translated name, accessibility text, selection state and
 * click listener, then calls bindPreview. bindPreview shows the row's preview image and, on the
 * first bind only, posts a PreviewSizeRunnable. That runnable stores the measured preview size in
 * preferences and asks the brush model to redraw the category's previews. The two holder maps tie
 * brush ids to the rows on screen, so selection can change without a full rebind.
 */
package app.brush.adapter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.util.TypedValue
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.belvenia.BelveNiaFragment
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCache
import com.sec.penup.ui.artist.generated.ClickDispatchListener
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategories
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategoryRegistry
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.main.DataObserverAdapter
import com.sec.penup.model.brush.BrushEnums
import compat.ColorResolver
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.StrokeTextView
import app.brush.adapter.BrushViewHolder
import java.io.File
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.HashMap

/**
 * Keeps the activity only through a weak reference, so most styling steps below check for null and
 * skip themselves once the activity is gone.
 */
class BelveNiaAdapter(activity: FragmentActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), BelveNiaCallbacks {

    /**
     * Set from outside; while it is null, scrollToBrush does nothing, and its target is cast to
     * BelveNiaFragment.
     */
    var host: DataObserverAdapter? = null
    val activityRef: WeakReference<FragmentActivity> = WeakReference(activity)

    /**
     * This map and idsByHolder are kept as inverses of each other, so a recycled holder can be
     * removed from the entry of the brush it showed before.
     */
    val holdersById = HashMap<Long, BrushViewHolder>()
    val idsByHolder = HashMap<BrushViewHolder, Long>()

    /**
     * Holds -1 until a selected row has been bound; bind and moveItem update it.
     */
    var selectedPosition = -1
    var previewPending = false

    override val listSize: Int
        get() = BrushCategories.brushCategoryCache.size

    override val indices: IntRange
        get() = BrushCategories.brushCategoryCache.indices

    override val dragFlags: Int
        get() = -1

    override fun getItemCount(): Int {
        return BrushCategories.brushCategoryCache.size
    }

    /**
     * Keeps selectedPosition on the same item. With 2 selected, moving 2 to 5 gives 5; with 5
     * selected, moving 2 to 5 swaps the old item 5 into slot 2, so the selection becomes 2.
     */
    override fun moveItem(from: Int, to: Int) {
        if (selectedPosition == from) selectedPosition = to
        else if (selectedPosition == to) selectedPosition = from

        // A swap equals a move only for adjacent slots, which is the case for drag steps of one
        // row.
        Collections.swap(BrushCategories.brushCategoryCache, from, to)
        notifyItemMoved(from, to)
    }

    override fun onRangeChanged(start: Int, count: Int) {
        notifyItemRangeChanged(start, count)
    }

    /**
     * The list scrolls only when scroll is true, but the fragment's selection is refreshed in both
     * cases.
     */
    override fun scrollToBrush(position: Int, scroll: Boolean) {
        val adapter = host ?: return
        val parent = adapter.target as BelveNiaFragment
        if (scroll) {
            parent.binding?.list?.scrollToPosition(position)
        }
        BelveNiaFragment.refreshSelection(parent)
    }

    /**
     * Out-of-range positions are ignored. If a holder is on screen for the brush id, its
     * isSelected flag is changed directly; otherwise the row is rebound, and bind then reads the
     * selection from the category.
     */
    fun setItemSelected(position: Int, selected: Boolean) {
        val cacheSize = BrushCategories.brushCategoryCache.size
        if (position < 0 || position >= cacheSize) return

        val id = BrushCategories.brushCategoryCache[position].id
        val holder = holdersById[id]

        if (holder != null) holder.itemView.isSelected = selected
        else notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = activityRef.get()
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.brush_item, parent, false)
        return BrushViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as BrushViewHolder

        val redDotIcon = holder.redDotBadge
        val customBadge = holder.customBadge
        val bindingAdapterPosition = holder.bindingAdapterPosition

        val brushItem = BrushCategories.brushCategoryCache[bindingAdapterPosition]

        val brushId = brushItem.id
        // For example, a holder that showed id 7 and now shows id 9 loses the 7 entry, but only
        // while 7 still maps to this holder, and then 9 maps to it.
        idsByHolder[holder]?.let { oldId -> if (holdersById[oldId] === holder) holdersById.remove(oldId) }
        holdersById[brushId] = holder
        idsByHolder[holder] = brushItem.id

        val root = holder.itemFrame
        val frameLayoutParam = root.layoutParams as FrameLayout.LayoutParams

        val previewView = holder.previewImage
        val imageLayoutParam = previewView.layoutParams as RelativeLayout.LayoutParams

        val activity = activityRef.get()
        if (activity != null) {
            // If the activity is gone, the row keeps the height it was inflated with.
            frameLayoutParam.height = activity.resources
                .getDimensionPixelSize(R.dimen.brush_item_layout_height)
        }

        // Assigning the params back makes the views take up the changed height.
        root.layoutParams = frameLayoutParam
        previewView.layoutParams = imageLayoutParam

        val isDuplicated = BrushCategories.brushCategoryCache[bindingAdapterPosition].isCustom
        if (isDuplicated) {
            customBadge.visibility = View.VISIBLE
        } else {
            customBadge.visibility = View.GONE
        }

        bindPreview(holder, brushItem, null)

        val nameText = holder.nameText
        val brushName = brushItem.brushName
        val brushEnum = BrushEnums.getBrushEnum(brushName)
        // Brush names without an enum entry are shown as they are stored.
        val translatedName = if (brushEnum != null) brushEnum.getTranslatedBrushName(nameText.context) else brushName
        nameText.text = translatedName
        nameText.updateStroke()

        // The description is the name, then the separator and the duplicated text for custom
        // brushes, then the separator and the favorited text for favorites. It falls back to the
        // bare name if the activity is gone.
        val customBrushDesc = activityRef.get()?.run {
            val sb = StringBuilder(translatedName ?: "")
            val separator = getString(R.string.comma)
            if (brushItem.isCustom) {
                val duplicated = getString(R.string.duplicated)
                sb.append("$separator $duplicated")
            }
            val favorite = BrushCategoryRegistry.getCategoryForTool(BrushCategories.currentToolType).isFavorite(brushItem)
            if (favorite) {
                val favorited = getString(R.string.favorited)
                sb.append("$separator $favorited")
            }
            sb.toString()
        } ?: translatedName

        root.contentDescription = customBrushDesc
        UiUtils.setTooltipText(root, customBrushDesc)

        val currentCategory = BrushCategoryRegistry.getCategoryForTool(BrushCategories.currentToolType)
        // Selection comes from the current tool's category; selectedPosition is set to the last
        // selected row bound and is left unchanged for unselected rows.
        if (currentCategory.isSelected(brushItem)) {
            holder.itemView.isSelected = true
            selectedPosition = bindingAdapterPosition
        } else {
            holder.itemView.isSelected = false
        }

        val redDotName = brushItem.brushName
        if (redDotName == null) {
            redDotIcon.visibility = View.GONE
        } else {
            // Each brush name has its own flag, and a missing flag means no red dot.
            val showRedDot = PreferenceRegistry.brushRedDotPreferences.getBoolean("brush_red_dot_$redDotName", false)
            if (showRedDot) redDotIcon.visibility = View.VISIBLE
            else redDotIcon.visibility = View.GONE
        }

        val isFavorite = BrushCategoryRegistry.getCategoryForTool(BrushCategories.currentToolType).isFavorite(brushItem)
        if (isFavorite) holder.favoriteIcon.visibility = View.VISIBLE
        else holder.favoriteIcon.visibility = View.GONE

        // The background becomes null when the activity is gone.
        root.background = activityRef.get()?.run {
            val useDarkBg = UiUtils.isNightMode()
            if (useDarkBg) ColorResolver.getDrawable(this, R.drawable.brush_item_ripple_dark)
            else ColorResolver.getDrawable(this, R.drawable.brush_item_ripple)
        }

        root.setOnClickListener(ClickDispatchListener(holder, 11, this, brushItem))
    }

    /**
     * A preloaded bitmap takes priority; otherwise preview.png under the item's path is decoded,
     * and a missing file clears the image. Whether an image was found goes to the runnable, which
     * forces a redraw when none was found.
     */
    fun bindPreview(holder: BrushViewHolder, brushItem: BrushItem, preloadedBitmap: Bitmap?) {
        var atLeastOneImageLoaded = false
        if (preloadedBitmap == null) {
            val bitmapPath = brushItem.path + File.separator + "preview.png"
            atLeastOneImageLoaded = File(bitmapPath).exists()
            if (!atLeastOneImageLoaded) {
                holder.previewImage.setImageBitmap(null)
            } else {
                val bitmap = BitmapFactory.decodeFile(bitmapPath)
                holder.previewImage.setImageBitmap(bitmap)
            }
        } else {
            holder.previewImage.setImageBitmap(preloadedBitmap)
            atLeastOneImageLoaded = true
        }

        // The tint is applied every time, whichever source supplied the bitmap.
        activityRef.get()?.let { ctx ->
            val tintColor = ColorResolver.getColor(ctx, R.color.brush_item_preview_color)
            holder.previewImage.setColorFilter(tintColor)
        }

        if (previewPending) return

        // Only the first bound preview posts this task
        previewPending = true
        holder.previewImage.post(PreviewSizeRunnable(holder, this, atLeastOneImageLoaded))
    }

    /**
     * Styles the brush name as the list draws it: its size and colour, and the outline colour when
     * the name is a StrokeTextView.
     */
    private fun TextView.updateStroke() {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.brush_item_text_size).toFloat())
        setTextColor(ColorResolver.getColor(context, R.color.brush_item_text_color))
        (this as? StrokeTextView)?.setStrokeColor(ColorResolver.getColor(context, R.color.brush_item_text_stroke_color))
    }

    companion object {
        /**
         * Returns the first item the current category marks as selected. If none is selected and
         * the list is not empty, this getter marks the first item as selected in the category and
         * returns it. An empty list gives null.
         */
        val initialBrush: BrushItem?
            get() {
                val currentCategory = BrushCategoryRegistry.getCategoryForTool(BrushCategories.currentToolType)

                val currentBrushItem = BrushCategories.brushCategoryCache.firstOrNull { item ->
                    currentCategory.isSelected(item)
                }

                if (currentBrushItem == null && BrushCategories.brushCategoryCache.isNotEmpty()) {
                    val firstBrush = BrushCategories.brushCategoryCache[0]
                    currentCategory.setSelected(firstBrush, true)
                    return firstBrush
                } else
                    return currentBrushItem
            }
    }
}

/**
 * Posted once by BelveNiaAdapter.bindPreview on the first bound preview (the list's twin of the
 * drawing screen's GestureTaskRunnable kind 1). Once the preview image is laid out, its size is
 * stored as the brush preview size that BrushCache.updateBelveNiaPreview draws the previews at;
 * when the size changed, or the row had no preview file, the previews of the row's category are
 * drawn again.
 */
class PreviewSizeRunnable(
    @JvmField val holder: BrushViewHolder,
    @JvmField val adapter: BelveNiaAdapter,
    @JvmField val imageLoaded: Boolean,
) : Runnable {
    override fun run() {
        val width = holder.previewImage.width
        val height = holder.previewImage.height
        // A preview not laid out yet (width 0) stores nothing.
        if (width <= 0) return
        val prefs = PreferenceRegistry.defaultPreferences
        val storedWidth = prefs.prefs.getInt("KEY_BRUSH_LIBRARY_PREVIEW_WIDTH", 0)
        val storedHeight = prefs.prefs.getInt("KEY_BRUSH_LIBRARY_PREVIEW_HEIGHT", 0)
        // For example, with 120x80 stored, 120x80 measured and an image loaded, it stops here. A
        // different size or a missing preview file stores the new size and triggers a redraw.
        if (imageLoaded && storedWidth == width && storedHeight == height) return
        prefs.putInt(width, "KEY_BRUSH_LIBRARY_PREVIEW_WIDTH")
        prefs.putInt(height, "KEY_BRUSH_LIBRARY_PREVIEW_HEIGHT")
        val position = holder.bindingAdapterPosition
        // A holder no longer in the adapter has position -1, so getOrNull gives null and the run
        // stops after the size is stored.
        val category = BrushCategories.brushCategoryCache.getOrNull(position)?.categoryName ?: return
        val brushModel = BrushCache.executor.brushModel
        // The preview index is reset to 0 before the category's previews are redrawn.
        brushModel.setPreviewIndex(0, category)
        brushModel.updateBelveNiaPreview(category)
    }
}
