/*
 * Routes a touch on a list row to the drag helper of the list that owns the row, with the integer
 * mode choosing the branch. Each branch casts owner and holder to the types that branch expects,
 * so the caller must pass a matching owner. Mode 2 and the default branch may switch their screen
 * into another mode before the drag starts.
 */
package com.sec.penup.ui.collection

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import belvevel.BelveVelFragment
import belvevel.DrabeNiaState
import com.sec.penup.ui.draft.DraftFolderViewHolder
import com.sec.penup.ui.draft.DraftManageFoldersListRecyclerFragment
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.BelveVelActivity
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter.BrushCategoryAdapter
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter.BelveNiaAdapter
import app.observer.EventRouter
import app.util3.NetworkUtils
import com.sec.penup.ui.common.recyclerview.viewholder.CollectionListViewHolder

// Starts dragging the holder in the list that belongs to the given mode.
class CollectionTouchListener(val owner: Any?, val holder: RecyclerView.ViewHolder, val mode: Int) : View.OnTouchListener {
    /**
     * Returning false, as modes 0 and 1 do on a drag, lets the event carry on to the view;
     * returning true consumes it.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when(mode) {
            0 -> {
                val listAdapter = owner as CollectionListAdapter
                val itemHolder = holder as CollectionListViewHolder
                // While offline every event is consumed, but the toast is shown only on ACTION_UP,
                // so one tap gives one toast rather than one per move.
                if(!NetworkUtils.isNetworkAvailable()) {
                    if(event.getAction() == MotionEvent.ACTION_UP) NetworkUtils.showNetworkErrorToast()
                    return true
                }
                // A null fragment, recycler view or flag counts as disabled, so the touch is
                // consumed and no drag starts.
                if(listAdapter.fragment?.recyclerView?.interceptTouchEnabled?.get() != true) {
                    return true
                }
                listAdapter.dragHelper.startDrag(itemHolder)
                return false
            }
            1 -> {
                val draftHolder = holder as DraftFolderViewHolder
                // The cast here is nullable, so a null owner skips the drag and still returns
                // false.
                val router = owner as EventRouter?
                if(router != null) {
                    val draftFragment = router.target as DraftManageFoldersListRecyclerFragment
                    val touchHelper = draftFragment.itemTouchHelper
                    if(touchHelper != null) touchHelper.startDrag(draftHolder)
                }
                return false
            }
            2 -> {
                val listener = (owner as BrushCategoryAdapter).listener
                if(listener != null) {
                    val libraryFragment = listener.target as BelveVelFragment
                    // The check skips setCategoryMode(true) when category mode is already on.
                    if(!libraryFragment.categoryMode) {
                        libraryFragment.setCategoryMode(true)
                    }
                    libraryFragment.touchHelper.startDrag(holder)
                }
                return true
            }
            else -> {
                // Any mode other than 0, 1 or 2 ends up in this branch.
                val listener = (owner as BelveNiaAdapter).callback
                if(listener != null) {
                    val panel = listener.host as DrabeNiaState
                    // Edit mode is turned on only inside BelveVelActivity; elsewhere the drag
                    // starts in the current mode.
                    if (panel.mode == 0 && panel.activity is BelveVelActivity) {
                        panel.setMode(1)
                    }
                    panel.touchHelper.startDrag(holder)
                }
                return true
            }
        }
    }
}
