/*
 * Routes a view's touch events to one of four behaviours chosen by kind, casting owner and payload
 * to the types that behaviour needs. Kind 0 hands press and release to recoil animators through
 * SpenSettingUtilViewEffect.handleRecoilTouch. Kind 1 blocks collection list touches while offline
 * and otherwise starts a drag. Kind 2 and every other value start a drag of a draft folder or
 * colour palette holder through the fragment's item touch helper. An owner or payload of the wrong
 * type throws at the cast.
 */
package com.samsung.android.sdk.pen.setting.util

import android.view.MotionEvent
import android.view.View
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.ui.collection.CollectionListAdapter
import com.sec.penup.ui.common.recyclerview.viewholder.CollectionListViewHolder
import com.sec.penup.ui.draft.DraftFolderSelectionListener
import com.sec.penup.ui.draft.DraftFolderViewHolder
import com.sec.penup.ui.draft.DraftManageFoldersListRecyclerFragment
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteAdapter
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteViewHolder

// Touch listener shared by several callers; kind selects which behaviour runs.
class DispatchingTouchListener(val kind: Int, val owner: Any?, val payload: Any?) : View.OnTouchListener {
    /**
     * Returning true consumes the event; false lets the view go on handling it.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (kind) {
            0 -> {
                // Kind 0 also forces v and event to be non-null, so a null view or event throws
                // here.
                val owner = owner as SpenRecoilAnimator
                val payload = payload as SpenRecoilAnimator?
                return SpenSettingUtilViewEffect.handleRecoilTouch(owner, payload, v!!, event!!)
            }
            1 -> {
                val owner = owner as CollectionListAdapter
                val payload = payload as CollectionListViewHolder
                // While offline every event is consumed, and the toast shows only on ACTION_UP, so
                // it appears once per gesture rather than on each move event.
                if (!NetworkUtil.isNetworkAvailable()) {
                    if (event?.action == MotionEvent.ACTION_UP) {
                        NetworkUtil.showNetworkErrorToast()
                    }
                    return true
                } else {
                    owner.run {
                        // When the list is null, the drag starts without the intercept check.
                        fragment?.recyclerView?.run {
                            // With interception switched off, the touch is consumed and no drag
                            // starts.
                            if (!interceptTouchEnabled.get()) {
                                return true
                            }
                        }
                        dragHelper.startDrag(payload)
                    }
                    // Returns false after starting the drag, so the row still gets the event.
                    return false
                }
            }
            2 -> {
                val owner = owner as DraftFolderSelectionListener?
                val payload = payload as DraftFolderViewHolder
                owner?.run {
                    // This throws if chooserFragment is not a
                    // DraftManageFoldersListRecyclerFragment; a null owner skips the drag.
                    val f = this.chooserFragment as DraftManageFoldersListRecyclerFragment
                    f.itemTouchHelper?.startDrag(payload)
                }
                return false
            }
            else -> {
                // This branch takes any kind other than 0, 1 or 2. The drag starts only when both
                // paletteListener and the view holder are non-null.
                val owner = owner as ColorPaletteAdapter
                val payload = payload as ColorPaletteViewHolder?
                owner.paletteListener?.let {
                    payload?.let { viewHolder ->
                        it.fragment.itemTouchHelper?.startDrag(viewHolder)
                    }
                }
                return false
            }
        }
    }
}
