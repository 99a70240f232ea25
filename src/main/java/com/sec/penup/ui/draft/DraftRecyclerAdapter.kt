/*
 * Binds a mixed list of draft folders, drafts and blank padding cells into a staggered grid of
 * checkable rows, and leaves headers to the base adapter. getItemViewType maps each entry to a
 * view type and onCreateViewHolder inflates a row for that type. The payload-aware
 * onBindViewHolder then fills the row, tags it with its model and attaches the shared click
 * listeners before handing on to the base bind. Selection state is kept twice, in each model's
 * isSelected flag and in selectedItems and selectedFolders, and select and unselect keep the two
 * in step. Check boxes and long clicks depend on isGridLayout, fixed at construction, and on
 * isSelectionMode, read at each bind.
 */
package com.sec.penup.ui.draft

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.internal.tool.DrawingUtils
import app.bitmap.ImageUtils
import app.comment.list.StaggeredCommentAdapter
import app.dialog.CallbackDispatcher
import app.util2.AppUtils
import app.util3.DisplayUtils
import app.util3.PLogger
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sec.penup.R
import com.sec.penup.common.Enums.EntryType
import com.sec.penup.common.tools.PLog
import com.sec.penup.model.DraftFolderItem
import com.sec.penup.model.DraftItem
import com.sec.penup.ui.artist.ProfileActivity
import com.sec.penup.ui.common.recyclerview.ExRecyclerView
import com.sec.penup.ui.home.HomeListenerAdapter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ui.viewholder.CheckableImageViewHolder
import ui.viewholder.CheckableViewHolder

/**
 * items, headerCount and context are not declared here but inherited from StaggeredCommentAdapter;
 * this class adds the draft and folder view types and the selection state.
 */
open class DraftRecyclerAdapter(
    activity: FragmentActivity?,
    fragment: DraftRecyclerFragment,
    draftEntryType: EntryType,
) : StaggeredCommentAdapter(activity, fragment) {
    var recyclerView: ExRecyclerView? = null
    /**
     * Read at every bind: true shows check boxes and routes container taps to itemCheckListener.
     * Rows already on screen change only after a rebind, such as one carrying
     * PAYLOAD_SELECTION_MODE_CHANGE.
     */
    var isSelectionMode = false
    /**
     * The folder being browsed, set by DraftRecyclerFragment.openFolder and cleared by
     * closeFolder; null at the top level.
     */
    var currentFolder: DraftFolderItem? = null

    var entryType: EntryType = EntryType.NORMAL
    var selectionListener: CallbackDispatcher? = null
    var homeListener: HomeListenerAdapter? = null
    // The folders and drafts the list shows (the merges of DraftListMerger start from them).
    val folderList: List<DraftFolderItem> get() = draftFolderItems
    val draftList: List<DraftItem> get() = draftItems
    // The drafts and folders checked in selection mode (DraftListActivity fills and reads them).
    val selectedItems = ArrayList<DraftItem>()
    val selectedFolders = ArrayList<DraftFolderItem>()
    /**
     * The last holder bound at each adapter position, header rows included. A rebind at the same
     * position replaces the entry, and nothing here removes entries.
     */
    val boundHolders = HashMap<Int, RecyclerView.ViewHolder>()

    /** Leaving selection mode ends a drag of the selection still in flight (any view of the window can cancel it). */
    fun cancelDragAndDrop() {
        recyclerView?.cancelDragAndDrop()
    }

    /** A row's check box was ticked or cleared: the draft or folder joins or leaves the selection. */
    fun setItemSelected(isSelected: Boolean, holder: RecyclerView.ViewHolder, item: Any) {
        // The model's flag and the selection list change before the row is redrawn, so the rebind
        // reads the new isSelected for its check box.
        if (isSelected) select(item) else unselect(item)
        notifyItemChanged(holder.bindingAdapterPosition)
    }

    /**
     * Marks the item and adds it only once, so a second select of the same item leaves the list
     * unchanged. Items that are neither drafts nor folders are ignored.
     */
    fun select(item: Any) {
        when (item) {
            is DraftItem -> {
                item.setIsSelected(true)
                if (!selectedItems.contains(item)) selectedItems.add(item)
            }
            is DraftFolderItem -> {
                item.isSelected = true
                if (!selectedFolders.contains(item)) selectedFolders.add(item)
            }
        }
    }

    /**
     * Clears the flag and drops the item from its list; unselecting an item that is not in the
     * list only clears the flag.
     */
    fun unselect(item: Any) {
        when (item) {
            is DraftItem -> {
                item.setIsSelected(false)
                selectedItems.remove(item)
            }
            is DraftFolderItem -> {
                item.isSelected = false
                selectedFolders.remove(item)
            }
        }
    }
    /**
     * Assigned once in init. Rows in a grid get check boxes and long clicks, and other layouts get
     * a plain click only.
     */
    val isGridLayout: Boolean
    /**
     * These listeners are created during construction, before init runs, and every bound row
     * shares them. Each one gets this adapter so it can find the clicked model through the view's
     * tag.
     */
    val longClickListener = DraftLongClickListener(this, ACTION_VIEW_LONG_CLICK)
    // Kind 0 opens a folder row, kind 1 opens a draft row in its drawing screen, kind 2 counts taps on a draft's date.
    val itemClickListener = DraftItemClickListener(this, 1)
    val folderClickListener = DraftItemClickListener(this, ACTION_VIEW_CLICK)
    val dateTapListener = DraftItemClickListener(this, 2)
    /**
     * Kind 3 is the handler for the check box and, in selection mode, for the whole row container.
     */
    val itemCheckListener = DraftItemClickListener(this, 3)

    init {
        entryType = draftEntryType
        val fragmentActivity = fragment.activity
        val draftListActivity =
            if (fragmentActivity is DraftListActivity) fragmentActivity else null
        // True only when the fragment sits in a DraftListActivity whose scope is not 1; any other
        // host gives a non-grid list.
        isGridLayout = draftListActivity != null && draftListActivity.scope != 1
    }

    /**
     * Positions below headerCount or past the end of items fall through to the base adapter's
     * types. A null entry is a blank padding cell added by DraftRecyclerFragment.updateAdapter, so
     * it gets the empty type.
     */
    override fun getItemViewType(position: Int): Int {
        val index = position - headerCount
        if (!items.isNullOrEmpty() && index >= 0 && index < items.size) {
            val item = items.getOrNull(index)
            if (item is DraftItem) {
                return TYPE_DRAFT_ITEM
            } else if (item is DraftFolderItem) {
                return TYPE_FOLDER_ITEM
            } else if (item == null) {
                return TYPE_EMPTY_ITEM
            }
        }
        return super.getItemViewType(position)
    }

    /**
     * Both lists are rebuilt by filtering items on every read, so they leave out padding cells and
     * always match the current contents.
     */
    val draftItems: List<DraftItem>
        get() = items?.filterIsInstance<DraftItem>() ?: emptyList()

    val draftFolderItems: List<DraftFolderItem>
        get() = items?.filterIsInstance<DraftFolderItem>() ?: emptyList()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        // The index into items; position still counts header rows, so both values are kept.
        val index = position - headerCount
        if (holder is CheckableImageViewHolder) {
            // Keyed by the adapter position, not by the item index.
            boundHolders[position] = holder
            val listItem = items?.get(index) ?: return
            val draftItem = if (listItem is DraftItem) listItem as DraftItem else return
            PLogger.logDebug(
                TAG,
                PLog.LogCategory.COMMON,
                "onBindViewHolder, draftId = " + draftItem.id
            )
            // A selection-mode change carries only this payload, so the image, texts and tags stay
            // as they are and only the check-box block below runs.
            if (!payloads.contains(PAYLOAD_SELECTION_MODE_CHANGE)) {
                PLogger.logDebug(
                    TAG,
                    PLog.LogCategory.COMMON,
                    "onBindViewHolder, payloads do not contains SELECTION_MODE_CHANGE."
                )
                val context = this.context
                draftFolderItems.size
                val isProfile = this.context is ProfileActivity
                val dateText = holder.title
                val timeText = holder.subtitle
                if (context != null) {
                    val imageLayout = holder.image
                    // Drawing mode 2 is always shown square and stretched to fill the frame; every
                    // other mode keeps its own ratio.
                    if (draftItem.drawingMode == 2) {
                        imageLayout.getRoundedImageView().setArtworkRatio(1.0)
                        imageLayout.imageView.loadImageWithSize(
                            context,
                            null,
                            draftItem.draftPath,
                            null,
                            ImageView.ScaleType.FIT_XY,
                            true,
                            DiskCacheStrategy.NONE,
                            true,
                            1.0
                        )
                    } else {
                        // Clamp the artwork's aspect ratio to the supported range
                        val ratio = Math.max(
                            Math.min(draftItem.height.toDouble() / draftItem.width.toFloat(), ImageUtils.wideScreenRatio),
                            ImageUtils.wideScreenLRatio
                        )
                        // For example, a draft 1000 wide by 1500 high gives 1.5. That value is
                        // kept when it lies between wideScreenLRatio and wideScreenRatio and is
                        // otherwise replaced by the nearer bound. The same ratio sizes both the
                        // frame and the image load.
                        imageLayout.getRoundedImageView().setArtworkRatio(ratio)
                        imageLayout.imageView.loadImageWithSize(
                            context,
                            null,
                            draftItem.draftPath,
                            null,
                            ImageView.ScaleType.FIT_CENTER,
                            true,
                            DiskCacheStrategy.NONE,
                            false,
                            ratio
                        )
                    }
                    val container = holder.container
                    // Profile screens hide the date and time and describe the row as double-tap to
                    // select; elsewhere the row's accessibility reflects its selection state.
                    if (isProfile) {
                        dateText.visibility = View.GONE
                        timeText.visibility = View.GONE
                        container.contentDescription = context.resources.getString(R.string.double_tap_to_select_desc)
                    } else {
                        holder.updateAccessibility(context, draftItem.isSelected, false)
                        val date = Date(draftItem.timeStamp)
                        // Locale.ENGLISH keeps the digits and the year.month.day order fixed
                        // whatever the device language.
                        dateText.text = SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH).format(date)
                        timeText.text = DrawingUtils.formatTime(draftItem.timeStamp)
                    }
                    // The draft is tagged on the row and on each tappable child, so the shared
                    // listeners can read it back from whichever view was clicked.
                    holder.itemView.setTag(R.id.key_draft, draftItem)
                    container.setTag(R.id.key_draft, draftItem)
                    timeText.setTag(R.id.key_draft, draftItem)
                    dateText.setTag(R.id.key_draft, draftItem)
                }
                // Taps on the date or time go to the date listener rather than the row's open
                // action.
                dateText.setOnClickListener(dateTapListener)
                timeText.setOnClickListener(dateTapListener)
            }
            if (isGridLayout) {
                val container = holder.container
                val checkBox = holder.checkBox
                if (isSelectionMode) {
                    checkBox.visibility = View.VISIBLE
                    checkBox.setOnClickListener(itemCheckListener)
                    // The check box and the container carry the item index, headers excluded, not
                    // the adapter position.
                    checkBox.tag = index
                    container.isSoundEffectsEnabled = false
                    container.tag = index
                    checkBox.isChecked = draftItem.isSelected
                } else {
                    checkBox.visibility = View.GONE
                    checkBox.setOnClickListener(null)
                    container.isSoundEffectsEnabled = true
                }
                // Outside selection mode a tap opens the draft; in selection mode the same tap
                // goes to the check listener.
                container.setOnClickListener(if (!isSelectionMode) itemClickListener else itemCheckListener)
                container.setOnLongClickListener(longClickListener)
            } else {
                // Non-grid lists take no long press and always open the draft on tap.
                holder.container.setOnClickListener(itemClickListener)
                holder.container.isLongClickable = false
            }
        } else if (holder is CheckableViewHolder) {
            boundHolders[position] = holder
            val listItem = items?.get(index) ?: return
            val draftFolderItem = if (listItem is DraftFolderItem) listItem as DraftFolderItem else return
            PLogger.logDebug(
                TAG,
                PLog.LogCategory.COMMON,
                "onBindViewHolder, draftFolderName = " + draftFolderItem.folderName
            )
            val viewHolder = holder
            val context: Context = this.context
            val icon =
                if (DisplayUtils.isDarkMode()) R.drawable.s_folder_icon_dark_mtrl_alpha else R.drawable.s_folder_icon_mtrl_alpha
            val container = viewHolder.container
            // The folder icon is drawn as the container's background, picked for dark or light
            // theme.
            container.setBackgroundResource(icon)
            viewHolder.primaryText.text = draftFolderItem.folderName
            val countText = viewHolder.secondaryText
            // draftCount is both the plural quantity and the number shown. It is filled by
            // DraftRecyclerFragment.setDataLists before the list is shown.
            countText.text = context.resources.getQuantityString(R.plurals.number_of_drafts, draftFolderItem.draftCount, draftFolderItem.draftCount)
            container.setTag(R.id.key_draft_folder, draftFolderItem)
            viewHolder.updateAccessibility(context, draftFolderItem.isSelected, false)
            if (isGridLayout) {
                val checkBox = viewHolder.checkBox
                if (isSelectionMode) {
                    checkBox.visibility = View.VISIBLE
                    // In selection mode the check box takes the place of the draft count.
                    countText.visibility = View.GONE
                    checkBox.setOnClickListener(itemCheckListener)
                    checkBox.tag = index
                    container.isSoundEffectsEnabled = false
                    checkBox.setChecked(draftFolderItem.isSelected)
                } else {
                    countText.visibility = View.VISIBLE
                    container.isSoundEffectsEnabled = true
                    checkBox.visibility = View.GONE
                    checkBox.setOnClickListener(null)
                }
                // Outside selection mode a folder tap opens the folder; in it the tap toggles the check.
                container.setOnClickListener(if (!isSelectionMode) folderClickListener else itemCheckListener)
                container.setOnLongClickListener(longClickListener)
            } else {
                container.setOnClickListener(folderClickListener)
                container.isLongClickable = false
            }
        }
        // The base adapter's own binding runs last for every holder type, headers and padding
        // cells included.
        onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Each type constant maps to one layout; any other type, such as a header, comes from
            // the base adapter.
            TYPE_DRAFT_ITEM -> {
                val view = LayoutInflater.from(this.context)
                    .inflate(R.layout.draft_list_item, parent, false)
                CheckableImageViewHolder(view)
            }

            TYPE_FOLDER_ITEM -> {
                val view = LayoutInflater.from(this.context)
                    .inflate(R.layout.draft_list_folder_item, parent, false)
                CheckableViewHolder(view)
            }

            TYPE_EMPTY_ITEM -> {
                val view = LayoutInflater.from(this.context)
                    .inflate(R.layout.grid_list_empty, parent, false)
                // Padding cells are never filled in, so a bare holder is enough.
                val holder = object : RecyclerView.ViewHolder(view) {}
                val internalView: View = view.findViewById(R.id.internal_layout)
                val layout = internalView as FrameLayout
                holder
            }

            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    companion object {
        private const val TAG: String = "com.sec.penup.ui.draft.r"
        const val ACTION_VIEW_CLICK: Int = 0
        const val ACTION_VIEW_LONG_CLICK: Int = 1
        /**
         * A bind payload that limits a rebind to the check-box state.
         */
        const val PAYLOAD_SELECTION_MODE_CHANGE: String = "checkBox"

        /**
         * Returned by getItemViewType and matched in onCreateViewHolder. A clash with one of the
         * base adapter's types would send that type here instead.
         */
        const val TYPE_DRAFT_ITEM: Int = 36
        const val TYPE_FOLDER_ITEM: Int = 37
        const val TYPE_EMPTY_ITEM: Int = 38
    }
}
