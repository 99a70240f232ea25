/*
 * Shows the signed-in account's draft folders for selecting and drag-reordering. When the view is
 * created, it sets the list padding, builds the adapter and hands it the selection listener. It
 * also registers a folder observer, attaches an ItemTouchHelper, loads the folders from the draft
 * database and passes them through updateFolders. updateFolders diffs them against what is shown.
 * Taps toggle membership in the adapter's selected set through onViewReady. When a reorder is
 * pending, onPause writes each folder's index as its stored position and posts the new order to a
 * handler. The observer registered in onViewCreated is unregistered in onDestroyView.
 */
package com.sec.penup.ui.draft

import app.web.SignInManager
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.comment.list.BaseListFragment2
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.LogUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.request.db.DraftDatabaseHelper
import com.sec.penup.controller.request.db.DraftDBHelper
import com.sec.penup.databinding.DraftManageFoldersListRecyclerViewBinding
import com.sec.penup.model.DraftFolderItem
import com.sec.penup.ui.common.recyclerview.ExListLayoutManager
import com.sec.penup.winset.WinsetAnimatedCheckBox
import compat.ColorResolver
import kotlin.reflect.ScreenHelpers

class DraftManageFoldersListRecyclerFragment : BaseListFragment2<DraftFolderViewHolder>() {

    /**
     * Created and attached in onViewCreated; it drives dragging through touchHelperCallback.
     */
    var itemTouchHelper: ItemTouchHelper? = null

    val touchHelperCallback: DraftTouchCallback = DraftTouchCallback(this, 0)

    /**
     * updateFolderPositions writes to the database only while this is true, and clears it
     * afterwards.
     */
    var hasPendingPositionChange = false

    var scrollListener: RecyclerView.OnScrollListener? = null

    var foldersAdapter: DraftFolderAdapter? = null

    var observer: DraftFoldersObserver? = null

    var itemClickListener: DraftManageFoldersListener? = null

    override fun onViewReady(view: View?) {
        // The folder comes from the R.id.key_draft_folder tag on the tapped row. Without an
        // adapter or without that tag, the tap does nothing.
        if (view == null) {
            return
        }
        foldersAdapter?.run {
            val selectedItem = selectedFolders
            val item = view.getTag(R.id.key_draft_folder) as? DraftFolderItem ?: return
            // Selection flips first and the check box follows. For example, a folder already in
            // the set is removed and the wanted state becomes false.
            var checked = if (selectedItem.contains(item)) {
                selectedItem.remove(item)
                false
            } else {
                selectedItem.add(item)
                true
            }
            view.findViewById<WinsetAnimatedCheckBox>(R.id.checkbox)?.run {
                // The box is clicked only when it disagrees with the wanted state, so it animates
                // once and a box that already matches isn't flipped back.
                if (checked != isChecked) {
                    performClick()
                }
            }
        }
    }

    /** The screen's selection listener; the folder rows' check boxes report the selected count through it. */
    fun setOnSelectionChangedListener(listener: DraftManageFoldersListener) {
        itemClickListener = listener
        // The listener is also kept in itemClickListener, because the adapter may not exist yet.
        // onViewCreated hands it to the adapter it builds.
        foldersAdapter?.selectionListener = listener
    }

    /** The list leaves selection mode: the rows' check boxes hide. */
    fun finishSelectionMode() {
        foldersAdapter?.let { adapter ->
            if (adapter.isSelectionMode) {
                adapter.isSelectionMode = false
                // The "checkBox" payload lets each row rebind only its check box instead of the
                // whole row.
                adapter.notifyItemRangeChanged(0, adapter.itemCount, "checkBox")
            }
        }
    }

    override fun showLoadingPopup() {
        super.showLoadingPopup()
        loadingPopup?.setRoundedCornerColor(15, CommonUtils.getApplication().applicationContext.getColor(R.color.light_theme_color))
    }

    fun updateFolderPositions() {
        if (!hasPendingPositionChange) {
            return
        }

        // Nothing is written without an adapter, but the pending flag is still cleared below.
        foldersAdapter?.let { folderAdapter ->
            val folders = folderAdapter.getFolderItems()
            val helper = DraftDBHelper.getInstance(requireContext())
            LogUtils.log(DraftDBHelper.TAG, PLog.LogCategory.IO, "updateFolderPosition // list size = " + folders.size)
            // Each folder takes its list index as its position (the list reads them ascending),
            // written in one transaction.
            folders.forEachIndexed { index, folder -> folder.folderPosition = index }
            DraftDatabaseHelper.getInstance(requireContext()).updateFolderPosition(ArrayList(folders))
            val handler = ScreenHelpers.draftFolderObservers().f
            val message = handler.obtainMessage(3)
            // toList() copies the list, so later changes to the adapter's list don't alter what
            // the handler receives.
            message.obj = folders.toList()
            handler.sendMessage(message)
        }
        hasPendingPositionChange = false
    }

    fun getFolderCount(): Int {
        // Returns 0 when no adapter exists yet.
        return foldersAdapter?.items?.size ?: 0
    }

    fun updateFolders(folders: List<DraftFolderItem>) {
        // The old rows must be read before the new ones replace them, since they feed the diff
        // below.
        val oldFolders = (adapter?.items ?: emptyList()).filterIsInstance<DraftFolderItem>()
        items = ArrayList(folders)
        adapter?.let { folderAdapter ->
            folderAdapter.clearItems()
            folderAdapter.addItems(folders)

            val recyclerView = recyclerView
            if (folders.isEmpty()) {
                folderAdapter.setShowingEmpty(true)
                setGoToTopEnabled(false)
                recyclerView?.isVerticalScrollBarEnabled = false
            } else {
                setGoToTopEnabled(true)
                recyclerView?.isVerticalScrollBarEnabled = true
            }

            // A switch between empty and non-empty shows or hides the empty view, so the whole
            // list is refreshed. For example, 0 folders becoming 3 takes this path, while 3
            // becoming 4 goes through DiffUtil.
            if (oldFolders.isEmpty() != folders.isEmpty()) {
                folderAdapter.notifyDataSetChanged()
                return
            }

            val diffResult = DiffUtil.calculateDiff(FolderDiffCallback(oldFolders, folders))
            diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(folderAdapter))
            // DiffUtil only flags rows whose content or place changed, so every row is rebound
            // afterwards with the "listItemsChange" payload.
            folderAdapter.notifyItemRangeChanged(0, folderAdapter.itemCount, "listItemsChange")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
        = DraftManageFoldersListRecyclerViewBinding.inflate(layoutInflater).root

    override fun onDestroyView() {
        super.onDestroyView()
        // Balances the registration in onViewCreated.
        ScreenHelpers.observerRegistry().unregisterObserver(observer)
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen saves any reorder made while it was shown.
        updateFolderPositions()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ctx = context ?: return
        val recyclerView = recyclerView ?: return

        recyclerView.setHasFixedSize(false)

        // Bottom padding clears the navigation bar and the floating bottom bar with its margin
        // above and below. For example, 48 + 56 + 2 × 8 gives 120 px.
        val bottomNavigationHeight = UiUtils.getNavigationBarHeight(activity) +
                recyclerView.resources.getDimensionPixelSize(R.dimen.edit_bottom_bar_height) +
                (recyclerView.resources.getDimensionPixelOffset(R.dimen.edit_bottom_bar_margin_vertical) * 2)
        recyclerView.setPadding(recyclerView.paddingLeft, recyclerView.paddingTop,
                recyclerView.paddingRight, bottomNavigationHeight)
        // Rows can scroll under the padded area instead of being clipped at it.
        recyclerView.clipToPadding = false

        val backgroundColor = ColorResolver.getColor(ctx, R.color.transparent)
        recyclerView.background = ColorDrawable(backgroundColor)

        (recyclerView.layoutManager as ExListLayoutManager?)?.scrollAccumulator?.callback = this
        // A listener given through setOnSelectionChangedListener before the view existed is passed
        // on here.
        DraftFolderAdapter(ctx, this).apply {
            foldersAdapter = this
            this.recyclerView = recyclerView
            selectionListener = itemClickListener
            recyclerView.adapter = this
        }
        // The base class's adapter and foldersAdapter are the same instance, which is why
        // updateFolders can work through either.
        adapter = foldersAdapter
        val isEditMode = foldersAdapter?.isSelectionMode

        if (isEditMode == true) {
            recyclerView.setOnClickListener(null)
            recyclerView.setOnLongClickListener(null)
        }

        scrollListener?.let { recyclerView.addOnScrollListener(it) }

        setTitleRes(R.string.no_folders)
        observer = DraftFoldersObserver(this)
        ScreenHelpers.observerRegistry().registerObserver(observer)
        foldersAdapter?.dragState = DraftFolderSelectionListener(this)

        itemTouchHelper = ItemTouchHelper(touchHelperCallback)
        // The helper is attached only after the adapter is set on the RecyclerView.
        itemTouchHelper?.attachToRecyclerView(recyclerView)

        disableSwipeRefresh()
        val folderContext = context
        // The list starts empty when there is no context or no signed-in account.
        val folders = if (folderContext == null) {
            emptyList()
        } else {
            val helper = DraftDBHelper.getInstance(folderContext)
            val artistId = SignInManager.getInstance(folderContext).getAccountId()
            if (artistId == null) emptyList() else helper.queryGetFolderList(0, artistId, true)
        }
        updateFolders(folders)
        // (the SESL RecyclerView's multi-selection listeners were set here: the androidx RecyclerView has none)
        UiUtils.applyHorizontalMargin(ctx, recyclerView)
    }

    companion object {

        @JvmStatic
        fun isLastPosition(data: DraftManageFoldersListRecyclerFragment, position: Int): Boolean {
            // True only for the last row. With no adapter the count is 0, so only position -1
            // would match.
            return position == (data.adapter?.itemCount ?: 0) - 1
        }
    }
}
