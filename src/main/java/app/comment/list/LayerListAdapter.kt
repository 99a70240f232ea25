/*
 * Shows a drawing's layers as RecyclerView rows, and can show an optional header row built from
 * the first layer. RecyclerView asks getItemViewType for the row kind, then onCreateViewHolder for
 * the matching holder, then onBindViewHolder, which sends regular rows to bindItemHolder. Every
 * row is drawn from the shared layers list, and selectedLayerIndex picks the highlighted row.
 * updateLayer writes into that list and rebinds everything. Taps are handed to LayerClickListener
 * with one kind number per target. toggleLock and toggleVisibility flip a flag on a layer and pass
 * it to the presenter of the LayerListLayout behind layerListContainer.
 */
package app.comment.list

import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.dialog.CallbackDispatcher
import app.util3.DisplayUtils
import app.util3.PLogger
import com.sec.penup.R
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import com.sec.penup.ui.drawing.activity.pelsatia.view.DrawingCallbackAdapter
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListLayout
import com.sec.penup.ui.widget.RoundedCornerImageLayout
import compat.ColorResolver
import com.sec.penup.winset.util.LayoutDirectionUtil
import com.sec.penup.model.LayerItem
import ui.swipe.LayerSwipeDragCallback
import ui.viewholder.DrawingItemViewHolder
import ui.viewholder.MultiImageViewHolder

class LayerListAdapter(
    @JvmField val context: Context?,
    @JvmField val layerListContainer: CallbackDispatcher?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The rows' data. When this is null the item count is 0 and binding does nothing, so the list
     * shows empty.
     */
    @JvmField
    var layers: ArrayList<LayerItem>?
    @JvmField
    val itemTouchHelper: ItemTouchHelper
    /**
     * When true, adapter position 0 is bound as a header from layers[0]. Positions are not
     * shifted, so the header takes that layer's slot and does not add an extra row.
     */
    @JvmField
    var hasHeader: Boolean
    /**
     * Holds two meanings in this file. bindItemHolder compares it with each item's layerIndex to
     * pick the highlighted row, while getSelectedLayer uses it as a list position.
     */
    @JvmField
    var selectedLayerIndex: Int
    // LayerSelectTask clears this before it moves the selection.
    @JvmField
    var actionPending: Boolean = false
    // Lock/mask rows by position. This adapter binds none, so LayerSelectTask skips their
    // background step and the row highlight comes from the rebind.
    @JvmField
    val viewHolders = HashMap<Int, RecyclerView.ViewHolder>()
    // The layer list's change notifier (onLayerListChanged), set by LayerListLayout.
    @JvmField
    var layerListView: DrawingCallbackAdapter? = null
    // The list this adapter is attached to (MultiActionRunnable kind 6 resumes its layout).
    @JvmField
    var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Keeps the attached list so other code can reach it through this field.
        this.recyclerView = recyclerView
    }
    init {
        selectedLayerIndex = 0
        hasHeader = false
        layers = ArrayList<LayerItem>()
        // The swipe/drag callback gets this adapter. The adapter never attaches the helper itself,
        // so it does nothing until it is attached to a RecyclerView.
        itemTouchHelper = ItemTouchHelper(LayerSwipeDragCallback(this))
    }

    /**
     * Binds one regular layer row from layers[position]: layout sizes, thumbnail and preview
     * images, the visibility icon, the lock badge, the selection highlight, accessibility text and
     * the five click targets. The layout and image steps run only when context is non-null.
     */
    fun bindItemHolder(position: Int, itemHolder: DrawingItemViewHolder) {
        val layerItems: ArrayList<LayerItem>? = this.layers
        if (layerItems == null) {
            return
        }

        if (this.context != null) {
            itemHolder.previewLayout?.setLayoutDirection(if (LayoutDirectionUtil.isRtl()) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR)
        }
        if (this.context != null) {
            // These casts assume the row layout puts its views in parents that use margin layout
            // params. Any other kind throws ClassCastException here.
            val containerParams = itemHolder.containerLayout.layoutParams as ViewGroup.MarginLayoutParams
            val iconParams = itemHolder.iconImage.layoutParams as ViewGroup.MarginLayoutParams
            val badgeParams = itemHolder.badgeImage.layoutParams as ViewGroup.MarginLayoutParams

            containerParams.width = this.context.resources.getDimensionPixelSize(R.dimen.x5_5)
            containerParams.height = this.context.resources.getDimensionPixelSize(R.dimen.x5_5)
            // The first row has no bottom margin.
            containerParams.bottomMargin =if (position == 0) 0 else this.context.resources.getDimensionPixelSize(R.dimen.x5)
            containerParams.marginStart = this.context.resources.getDimensionPixelSize(R.dimen.x6)

            val iconSize = this.context.resources.getDimensionPixelSize(R.dimen.layer_icon_size)
            iconParams.width = iconSize
            iconParams.height = iconSize
            badgeParams.width = iconSize
            badgeParams.height = iconSize

            val iconMargin = this.context.resources.getDimensionPixelSize(R.dimen.x4)
            iconParams.setMargins(iconMargin, iconMargin, iconMargin, iconMargin)
            badgeParams.setMargins(iconMargin, iconMargin, iconMargin, iconMargin)

        }

        // This throws IndexOutOfBoundsException when position is at or beyond layers.size. Nothing
        // in this method catches it.
        val layerItem: LayerItem = layerItems.get(position)
        if (this.context != null) {
            // Layers with layerType below 100 get the img_transparenct drawable behind the
            // thumbnail. Any other type gets the solid layer_thumbnail_background color.
            if (layerItem.layerType < 100) {
                itemHolder.thumbnailLayout.imageView.setBackgroundResource(R.drawable.img_transparenct)
            } else {
                itemHolder.thumbnailLayout.imageView.setBackgroundColor(
                    ColorResolver.getColor(
                        this.context,
                        R.color.layer_thumbnail_background
                    )
                )
            }
            // Clears the thumbnail image so a recycled holder does not keep the previous row's
            // picture.
            itemHolder.thumbnailLayout.imageView.setImageDrawable(null)
            val cornerRadius = PenUpApp.instance.getApplicationContext().getResources()
                .getDimension(R.dimen.r3_5)
            itemHolder.thumbnailLayout.setRadius(cornerRadius)

            val previewLayout: RoundedCornerImageLayout = itemHolder.previewLayout
            previewLayout.imageView.viewScaleType = ImageView.ScaleType.FIT_CENTER
            previewLayout.imageView.setImageDrawable(layerItem.thumbnail)
            previewLayout.imageView.setBackgroundColor(
                ColorResolver.getColor(
                    this.context,
                    R.color.layer_item_background
                )
            )
            previewLayout.setRadius(PenUpApp.instance.getApplicationContext().getResources().getDimension(R.dimen.r3_5))

            // The icon and the badge are chosen on every bind, so a recycled row always matches
            // the current item's visible and locked flags.
            val iconResId = if (layerItem.visible) R.drawable.eye_open else R.drawable.shift_off
            itemHolder.iconImage.setImageResource(iconResId)

            val badgeResId = if (layerItem.locked) R.drawable.lock_on else R.drawable.lock_off
            itemHolder.badgeImage.setImageResource(badgeResId)

            // Highlight the row of the selected layer.
            val idx = this.selectedLayerIndex
            val index = layerItem.layerIndex
            val cornerLayout: RoundedCornerImageLayout = itemHolder.cornerLayout
            // The match is by the item's layerIndex, not by row position. With selectedLayerIndex
            // 2, only the row whose item has layerIndex 2 gets shape_effects_bg.
            if (idx == index) {
                cornerLayout.setImageResource(R.drawable.shape_effects_bg)
            } else {
                // Clearing the image on non-matching rows removes a highlight left on a recycled
                // holder.
                cornerLayout.setImageBitmap(null)
            }
            cornerLayout.setBackgroundResource(R.color.layer_item_background)
            val res = PenUpApp.instance.getApplicationContext().getResources()
            cornerLayout.setRadius(res.getDimension(R.dimen.r3_5))
        }


        // Accessibility and tooltip text are set even when context is null, because they use the
        // application's resources.
        val desc = PenUpApp.instance.getApplicationContext().getResources().getString(R.string.double_tap)
        DisplayUtils.setAccessibilityButtonLabel(itemHolder.containerLayout, desc)

        val visibilityText = if (layerItem.visible) PenUpApp.instance.getApplicationContext().getResources().getString(R.string.visible) else PenUpApp.instance.getApplicationContext().getResources().getString(R.string.invisible)
        val lockText = if (layerItem.locked) PenUpApp.instance.getApplicationContext().getResources().getString(R.string.locked) else PenUpApp.instance.getApplicationContext().getResources().getString(R.string.unlocked)

        itemHolder.iconImage.setContentDescription(visibilityText)
        itemHolder.badgeImage.setContentDescription(lockText)

        DisplayUtils.setTooltipTextCompat(itemHolder.iconImage, visibilityText)
        DisplayUtils.setTooltipTextCompat(itemHolder.badgeImage, lockText)

        // Each tap target gets its own listener carrying the same item: 0 for the container, 1 for
        // the icon, 2 for the left panel, 3 for the badge and 4 for the right panel. The header
        // uses 5 and 6.
        itemHolder.containerLayout.setOnClickListener(LayerClickListener(this, layerItem, 0))
        itemHolder.iconImage.setOnClickListener(LayerClickListener(this, layerItem, 1))
        itemHolder.leftPanel.setOnClickListener(LayerClickListener(this, layerItem, 2))
        itemHolder.badgeImage.setOnClickListener(LayerClickListener(this, layerItem, 3))
        itemHolder.rightPanel.setOnClickListener(LayerClickListener(this, layerItem, 4))
    }

    /**
     * Returns layers[selectedLayerIndex], or null when layers is null. An out-of-range index is
     * also caught and gives null: with 3 layers and selectedLayerIndex 5, the exception is printed
     * and null is returned.
     */
    public fun getSelectedLayer(): LayerItem? {
        var layerItem: LayerItem? = null
        try {
            val layerItems: ArrayList<LayerItem>? = this.layers
            if (layerItems != null) {
                layerItem = layerItems.get(this.selectedLayerIndex)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return layerItem
    }

    /**
     * Flips the item's locked flag and closes selection mode on the drawing presenter. It then
     * passes the item to the layer presenter. With no layerListContainer it returns before
     * changing anything. A null item throws here, because the exception is not caught.
     */
    fun toggleLock(item: LayerItem?) {
        val dispatcher = layerListContainer ?: return
        item!!.locked = !item.locked
        // Assumes the dispatcher's target is a LayerListLayout. Any other target throws
        // ClassCastException, after the flag has already been flipped.
        val layerList = dispatcher.target as LayerListLayout
        val contract = layerList.presenter
        if (contract != null) {
            (contract as DrawingPresenter).closeSelectionMode()
        }
        // The layout's layer presenter (ProDrawingPresenterImpl.layerPresenter): F stores the lock.
        (layerList.presenter as? ProDrawingPresenterImpl)?.layerPresenter?.applyLayerLock(item)
    }

    /**
     * Same steps as toggleLock, but for the visible flag and applyLayerVisibility.
     */
    fun toggleVisibility(item: LayerItem?) {
        val dispatcher = layerListContainer ?: return
        item!!.visible = !item.visible
        val layerList = dispatcher.target as LayerListLayout
        val contract = layerList.presenter
        if (contract != null) {
            (contract as DrawingPresenter).closeSelectionMode()
        }
        // H stores the visibility.
        (layerList.presenter as? ProDrawingPresenterImpl)?.layerPresenter?.applyLayerVisibility(item)
    }

    /**
     * Replaces the list entry at item.layerIndex, so this relies on each item's layerIndex
     * equaling its position in layers. A null item or an out-of-range layerIndex throws, and the
     * catch below prints the exception and skips the refresh.
     */
    fun updateLayer(item: LayerItem?) {
        try {
            val layerItems = this.layers
            if (layerItems != null) {
                val logMsg: String = "updateLayer // layerIndex = " + item!!.layerIndex + ", layerId = " + item.layerId
                PLogger.logDebug("g2.l", LogCategory.COMMON, logMsg)
                layerItems.set(item.layerIndex, item)
                // Rebinds every row, which also refreshes the selection highlight, not just the
                // changed row.
                notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    public override fun getItemCount(): Int {
        val layerItems = this.layers
        return if (layerItems != null) layerItems.size else 0
    }

    // View type 1 is the header row, 2 a regular layer row.
    public override fun getItemViewType(position: Int): Int {
        // Only position 0 can be a header, and only while hasHeader is set.
        return if (this.hasHeader && position == 0) 1 else 2
    }

    /**
     * With a header, position 0 gets a MultiImageViewHolder bound from layers[0], and later rows
     * go to bindItemHolder. Without a header, only DrawingItemViewHolder rows are bound, and any
     * other holder type is left untouched.
     */
    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (this.hasHeader) {
            if (holder is MultiImageViewHolder) {
                val items = this.layers ?: return
                if (this.context != null) {
                    // The header repeats the row sizing from bindItemHolder, but it has no lock
                    // badge to size.
                    holder.image2?.layoutDirection = if (LayoutDirectionUtil.isRtl()) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR

                    val frameParams = holder.frame.layoutParams as ViewGroup.MarginLayoutParams
                    val iconParams = holder.icon.layoutParams as ViewGroup.MarginLayoutParams

                    frameParams.width = this.context.resources.getDimensionPixelSize(R.dimen.x5_5)
                    frameParams.height = this.context.resources.getDimensionPixelSize(R.dimen.x5_5)

                    frameParams.bottomMargin = if (position == 0) 0 else this.context.resources.getDimensionPixelSize(R.dimen.x5)
                    frameParams.marginStart = this.context.resources.getDimensionPixelSize(R.dimen.x6)

                    iconParams.width = this.context.resources.getDimensionPixelSize(R.dimen.layer_icon_size)
                    iconParams.height = iconParams.width

                    val margin = this.context.resources.getDimensionPixelSize(R.dimen.x4)
                    iconParams.setMargins(margin, margin, margin, margin)
                }

                // Header rows read layers[position], which is layers[0] when this is the header.
                val item: LayerItem = items.get(position)
                if (this.context != null) {
                    holder.image1.imageView.setBackgroundColor(
                        ColorResolver.getColor(
                            this.context,
                            R.color.layer_thumbnail_background
                        )
                    )
                    holder.image1.imageView.viewScaleType = ImageView.ScaleType.FIT_CENTER
                    holder.image1.setRadius(PenUpApp.instance.getApplicationContext().getResources().getDimension(R.dimen.r3_5))

                    val imageRef = holder.image2
                    imageRef.imageView.viewScaleType = ImageView.ScaleType.FIT_CENTER
                    imageRef.imageView.setImageDrawable(item.thumbnail)
                    imageRef.imageView.setBackgroundColor(
                        ColorResolver.getColor(
                            this.context,
                            R.color.layer_item_background
                        )
                    )
                    imageRef.setRadius(PenUpApp.instance.getApplicationContext().getResources().getDimension(R.dimen.r3_5))

                    // The header shows only the visibility icon. It has no lock badge and no
                    // selection highlight.
                    holder.icon.setImageResource(if (item.visible) R.drawable.eye_open else R.drawable.shift_off)

                    val image3 = holder.image3
                    image3.setBackgroundResource(R.color.layer_item_background)
                    image3.setRadius(PenUpApp.instance.getApplicationContext().getResources().getDimension(R.dimen.r3_5))
                }

                val desc = PenUpApp.instance.getApplicationContext().getResources().getString(R.string.double_tap)
                DisplayUtils.setAccessibilityButtonLabel(holder.frame, desc)

                val contentDesc = if (item.visible) PenUpApp.instance.getApplicationContext().getResources().getString(R.string.visible) else PenUpApp.instance.getApplicationContext().getResources().getString(R.string.invisible)
                holder.icon.setContentDescription(contentDesc)
                DisplayUtils.setTooltipTextCompat(holder.icon, contentDesc)

                // Header taps use kinds 5 (icon) and 6 (whole layout), so listeners can tell them
                // apart from regular rows.
                holder.icon.setOnClickListener(LayerClickListener(this, item, 5))
                holder.layout.setOnClickListener(LayerClickListener(this, item, 6))
            } else if (holder is DrawingItemViewHolder) {
                bindItemHolder(position, holder)
            }
        } else if (holder is DrawingItemViewHolder) {
            bindItemHolder(position, holder)
        }
    }

    /**
     * Only view type 1 inflates the header layout. Every other type falls through to a regular
     * layer row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.text_edit_layer_item, parent, false)
            return MultiImageViewHolder(view)
        }
        val view = LayoutInflater.from(parent.context).inflate(R.layout.drawing_item_list_item, parent, false)
        return DrawingItemViewHolder(view)
    }
}
