/*
 * Adapter for the manage-folders list. View type 0 rows are DraftFolderViewHolder rows bound from
 * folder items, and other view types fall back to BaseListAdapter. Binding reads isSelectionMode
 * to show or hide each row's check box. In that mode the check box and the row container share one
 * click listener and carry the row position as a tag. Long presses go to a shared
 * DraftLongClickListener, which fills selectedFolders and starts edit mode, and reorder-button
 * touches go to a CollectionTouchListener built with eventRouter.
 */
package com.sec.penup.ui.draft

import app.comment.list.BaseListAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.model.DraftFolderItem
import com.sec.penup.ui.collection.CollectionTouchListener
import com.sec.penup.ui.common.recyclerview.ExRecyclerView
import compat.ColorResolver
import app.observer.EventRouter
import util.ActionDispatcher
import app.util3.DisplayUtils
import java.util.ArrayList
import java.util.HashMap

class DraftFolderAdapter(context: Context, fragment: DraftManageFoldersListRecyclerFragment) : BaseListAdapter(context, fragment, 1) {

    var recyclerView : ExRecyclerView? = null
    var actionDispatcher :ActionDispatcher? = null
    var eventRouter : EventRouter? = null

    /**
     * Read only when a row binds, so rows already on screen keep their old check box state until
     * they are rebound.
     */
    var isSelectionMode: Boolean = false
    /**
     * Keyed by adapter position (headers included) and only ever overwritten here, so an entry
     * holds the last holder bound at that position.
     */
    val holderMap = HashMap<Int, RecyclerView.ViewHolder>()
    val selectedFolders = ArrayList<DraftFolderItem>()
    /** The manage-folders screen's listener; a row's check box reports the selected count to its activity. */
    var selectionListener: DraftManageFoldersListener? = null
    /** The drag state of the manage-folders list (its fragment starts row drags). */
    var dragState: DraftFolderSelectionListener? = null
    /** True while removed folder rows are still animating out (DraftAnimationTask clears it). */
    var isAnimating = false

    /** The list shows its empty state once the last folder is gone. */
    fun updateEmptyState(isEmpty: Boolean) = setShowingEmpty(isEmpty)

    init {
        // Stored on the base class field; DraftLongClickListener reads fragment.activity to decide
        // whether a long press is handled.
        this.fragment = fragment
    }

    fun formatFolderTitle(folderName: String, isTempFolder: Boolean): String {
        // The folder name is appended right after the chosen prefix string, with no separator
        // added.
        return context.resources.getString(if (isTempFolder) R.string.draft_all_artwork else R.string.draft_all_the_artworks) + folderName
    }

    fun getFolderItems(): List<DraftFolderItem> {
        return items?.filterIsInstance(DraftFolderItem::class.java) as List<DraftFolderItem>
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when(holder) {
            is DraftFolderViewHolder -> {

                holderMap[position] = holder
                // items excludes headers, so the index drops headerCount: with one header,
                // position 3 reads items[2]. A non-folder item returns before
                // super.onBindViewHolder runs.
                val folderItem :DraftFolderItem = items!![position - headerCount] as? DraftFolderItem ?: return

                holder.apply {

                    folderNameView.text = folderItem.folderName
                    draftCountView.text = folderItem.draftCount.toString()

                    itemView.setTag(R.id.draft_folder_item, folderItem)
                    val isSelectionMode = isSelectionMode
                    val isSelected = folderItem.isSelected

                    holder.run{
                        if (isSelectionMode) {
                            checkBox.visibility = View.VISIBLE
                            checkBox.setOnClickListener(checkClickListener)
                            // The tag holds this row's adapter position and is refreshed on every
                            // bind, since rows are recycled.
                            checkBox.tag = position

                            container.isSoundEffectsEnabled = false
                            container.setOnClickListener(checkClickListener)
                            container.tag = position

                            checkBox.isChecked = isSelected
                        } else {
                            checkBox.visibility = View.GONE
                            checkBox.setOnClickListener(null)
                            container.setOnClickListener(null)
                        }
                    }

                    (folderNameView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        marginStart = PenUpApp.instance.applicationContext.resources.getDimensionPixelOffset(if (isSelectionMode) R.dimen.draft_folder_text_margin_start else R.dimen.draft_folder_text_margin_start_normal)
                    }.run { folderNameView.layoutParams = this }

                    // set colored more button
                    val color = ColorResolver.getColor(PenUpApp.instance.applicationContext, if (DisplayUtils.isDarkMode()) R.color.winset_icon_tint_color_dark else R.color.winset_icon_tint_color_light)
                    reorderButton.setColorFilter(color)

                    // Compares the item index with the last index: with 5 items and no header,
                    // position 4 gives 4 >= 4, so only the last row hides its divider.
                    val isLastPosition = (position - headerCount) >= (items!!.size - 1)
                    setDividerVisible(!isLastPosition)
                    container.setOnLongClickListener(longClickListener)

                    reorderButton.setOnTouchListener(CollectionTouchListener(eventRouter, holder,1))
                }
            }
        }

        super.onBindViewHolder(holder, position)
    }

    /**
     * Declared after the init block, so it is built after fragment is set; one instance serves
     * every row.
     */
    private val checkClickListener = DraftClickListener(this, 3)

    private val longClickListener = DraftLongClickListener(this,0)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        when (viewType) {
            0 -> {
                return DraftFolderViewHolder(LayoutInflater.from(context).inflate(R.layout.draft_folder_list_item_view, parent, false))
            }
            else -> {
                return super.onCreateViewHolder(parent, viewType)
            }
        }
    }
}
