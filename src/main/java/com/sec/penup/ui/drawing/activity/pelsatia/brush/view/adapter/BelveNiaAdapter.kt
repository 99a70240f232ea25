/*
 * Shows a list of brushes as tiles in a RecyclerView, and gives each tile a size, a label and a
 * preview image read from the brush's folder on disk. The adapter holds the activity only through
 * a weak reference and reads it back on every bind and view creation, so the activity must still
 * be alive while the list is shown. Each bind records the holder in holders, may update
 * selectedPosition, and attaches click, long-click and touch listeners that receive this adapter
 * and the holder. viewMode decides whether tiles show their delete button and whether the selected
 * brush is highlighted.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter

import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.sdk.pen.view.gesture.detector.GestureTaskRunnable
import com.sec.penup.R
import com.sec.penup.model.brush.BrushEnums
import com.sec.penup.ui.collection.CollectionTouchListener
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushFilter
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.BelveVelActivity
import com.sec.penup.ui.setup.RefreshTokenCallback
import com.sec.penup.ui.setup.SetupEventHandler
import compat.ColorResolver
import app.util3.DisplayUtils
import app.util3.PreferenceStores
import app.ui.holder.ToolItemViewHolder
import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap

class BelveNiaAdapter(
    activity: FragmentActivity,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list that every bind reads by position; getItemCount reports its size.
     */
    val items: ArrayList<BrushItem> = ArrayList()
    @JvmField
    val activityRef: WeakReference<FragmentActivity>
    /**
     * Maps each adapter position to the holder most recently bound there; entries are written in
     * onBindViewHolder and are not removed here.
     */
    val holders = HashMap<Int, ToolItemViewHolder>()
    /**
     * Stays -1 until a bind meets a selected item while viewMode is 0; a later unselected bind
     * does not reset it.
     */
    var selectedPosition = -1
    /**
     * At 1 each bound tile shows its delete button; at 0 the selected brush's tile is drawn as
     * selected.
     */
    var viewMode = 0
    /**
     * Lets the preview runnable be posted once; after the first bind sets it, later binds skip the
     * post while it stays true.
     */
    var previewPosted = false
    @JvmField
    var callback: SetupEventHandler? = null
    @JvmField
    var settings: RefreshTokenCallback? = null
    /**
     * When false, the check icon stays hidden on every row.
     */
    var showDivider = true

    init {
        activityRef = WeakReference(activity)
    }

    /**
     * Picks one of four ripple selectors from two checks: medium width chooses the _l variants,
     * and dark mode chooses black over white. For example, a medium-width screen in light mode
     * gets common_artist_ripple_selector_white_l.
     */
    fun getBackgroundDrawable(): Drawable? {
        val activity = activityRef.get()
        return if (DisplayUtils.isMediumWidth(activity)) {
            if (DisplayUtils.isDarkMode()) {
                ColorResolver.getDrawable(activity, R.drawable.common_artist_ripple_selector_black_l)
            } else {
                ColorResolver.getDrawable(activity, R.drawable.common_artist_ripple_selector_white_l)
            }
        } else {
            if (DisplayUtils.isDarkMode()) {
                ColorResolver.getDrawable(activity, R.drawable.common_artist_ripple_selector_black)
            } else {
                ColorResolver.getDrawable(activity, R.drawable.common_artist_ripple_selector_white)
            }
        }
    }

    /**
     * Returns the first item that passes BrushFilter(0), or null only when the list is empty.
     */
    fun getSelectedItem(): BrushItem? {
        var item =
            items.stream()
                .filter(BrushFilter(0))
                .findFirst().orElse(null)
        // Falls back to selecting the first brush when none is selected.
        if (item == null && items.isNotEmpty()) {
            item = items[0]
            // Marking the fallback changes the data itself, so the next bind of position 0 draws
            // that tile as selected.
            item.isSelected = true
        }
        return item
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        holder as ToolItemViewHolder
        // The index comes from the holder's binding position, not from the position argument.
        val adapterPosition = holder.getBindingAdapterPosition()
        val item = items[adapterPosition]
        if (item != null) {
            this.holders[adapterPosition] = holder
            val frame = holder.layout
            val layoutParams = frame.layoutParams as FrameLayout.LayoutParams
            val thumbnail = holder.previewIcon
            val thumbnailParams = thumbnail.layoutParams as RelativeLayout.LayoutParams
            // The !! throws if the activity has already been collected.
            val activity = activityRef.get()!!
            // In BelveVelActivity the tile uses the library height and the thumbnail fills it;
            // elsewhere the thumbnail gets a fixed preview height inside a shorter tile.
            if (activity is BelveVelActivity) {
                layoutParams.height = activity.resources.getDimensionPixelSize(R.dimen.brush_library_item_height)
                thumbnailParams.height = FrameLayout.LayoutParams.MATCH_PARENT
            } else {
                layoutParams.height = activity.resources.getDimensionPixelSize(R.dimen.brush_item_height)
                thumbnailParams.height = activity.resources.getDimensionPixelSize(R.dimen.brush_item_preview_height)
            }
            // Assigning layoutParams back makes the views apply the changed heights.
            frame.layoutParams = layoutParams
            thumbnail.layoutParams = thumbnailParams
            val isCustom = items[adapterPosition].isCustom
            val lockIcon = holder.lockIcon
            lockIcon.visibility = if (isCustom) View.VISIBLE else View.GONE
            val drawableId =
                if (DisplayUtils.isDarkMode()) R.drawable.artist_select_tag_dark else R.drawable.artist_select_tag_light
            val deleteButton = holder.deleteButton
            deleteButton.setBackgroundResource(drawableId)
            deleteButton.visibility = if (this.viewMode == 1) View.VISIBLE else View.GONE

            // For example, an item path of dir with a / separator gives dir/large_preview.png in
            // BelveVelActivity and dir/preview.png elsewhere.
            val previewPath =
                item.path +
                    File.separator +
                    (
                        if (activity is BelveVelActivity) {
                            "large_preview.png"
                        } else {
                            "preview.png"
                        }
                    )
            val exists = File(previewPath).exists()
            if (exists) {
                // The file is decoded synchronously on the thread that binds the view.
                val preview = BitmapFactory.decodeFile(previewPath)
                thumbnail.setImageBitmap(preview)
            } else {
                // Clearing the bitmap keeps a recycled tile from showing the previous brush's
                // preview.
                thumbnail.setImageBitmap(null)
            }
            thumbnail.setColorFilter(ColorResolver.getColor(activity, R.color.white))
            if (!this.previewPosted) {
                previewPosted = true
                // The runnable receives the adapter, the holder and whether the preview file was
                // found.
                thumbnail.post(GestureTaskRunnable(this, holder, exists))
            }
            val name = item.brushName
            val brushEnum = BrushEnums.getBrushEnum(name)
            // Names that BrushEnums knows are shown translated; any other name is shown as stored.
            val label = if (brushEnum != null) brushEnum.getTranslatedBrushName(activity) else name
            val textView = holder.name
            textView.text = label
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.resources.getDimensionPixelSize(R.dimen.brush_item_text_size).toFloat())
            textView.setTextColor(ColorResolver.getColor(activity, R.color.brush_item_text_color))
            textView.setStrokeColor(ColorResolver.getColor(activity, R.color.brush_item_text_stroke_color))
            // Selection shows only in viewMode 0, so in mode 1 every tile is drawn unselected even
            // when its item is selected.
            if (item.isSelected && this.viewMode == 0) {
                holder.itemView.isSelected = true
                this.selectedPosition = adapterPosition
            } else {
                holder.itemView.isSelected = false
            }
            val checkDrawableId =
                if (DisplayUtils.isDarkMode()) {
                    R.drawable.brush_selection_check_dark
                } else {
                    R.drawable.brush_selection_check_light
                }
            val checkIcon = holder.checkIcon
            val checkDrawable =
                ColorResolver.getDrawable(
                    activity,
                    checkDrawableId,
                )
            checkIcon.setImageDrawable(checkDrawable)
            checkIcon.visibility = View.GONE
            // The check icon shows on every row except the last; with 4 items, rows 0 to 2 show it
            // and row 3 does not.
            if (adapterPosition < items.size - 1 && this.showDivider) {
                checkIcon.visibility = View.VISIBLE
            }
            val brushName = item.brushName
            // The red-dot preferences decide, by brush name, whether the new icon shows.
            val isNeedNewIcon = PreferenceStores.brushRedDotPrefs.isNewBrush(brushName)
            val icon = holder.icon
            icon.visibility = if (isNeedNewIcon) View.VISIBLE else View.GONE
            deleteButton.contentDescription = activity.resources.getString(R.string.common_new_line)
            frame.background = getBackgroundDrawable()
            // The listeners are rebuilt on every bind, so each one captures the current holder and
            // item.
            frame.setOnClickListener(LibraryItemClickListener(this, 7, holder, item))
            frame.setOnLongClickListener(BrushItemLongClickListener(this, holder, 1))
            deleteButton.setOnTouchListener(CollectionTouchListener(this, holder, 3))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val context = activityRef.get()!!
        val inflater = LayoutInflater.from(context)
        val view =
            inflater.inflate(
                R.layout.brush_library_item,
                parent,
                false,
            )
        val holder = ToolItemViewHolder(view)
        return holder
    }
}
