/*
 * Handles taps on the collection list, with the action fixed at construction choosing what a tap
 * does. Action 0 opens CollectionActivity for the tapped collection, reading its index from the
 * view's tag and starting the activity through the adapter's fragment. Any other action replaces a
 * showing CollectionNameDialog with a new one that keeps the name already typed. Both branches
 * first check the network and stop with an error toast when it is unavailable.
 */
package com.sec.penup.ui.collection

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.model.CollectionItem
import com.sec.penup.ui.common.dialog.CollectionNameDialog
import com.sec.penup.ui.common.recyclerview.ExRecyclerView

class CollectionClickListener(@JvmField val adapter: CollectionListAdapter, @JvmField val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // 0 opens the clicked collection, any other action shows the collection name dialog.
        when (action) {
            0 -> {
                val recyclerView: ExRecyclerView? = adapter.fragment!!.recyclerView
                // Taps are ignored while the list's touch interception is switched off, which
                // CollectionDragCallback.clearView does right after a reorder is saved.
                if (recyclerView != null && !recyclerView.interceptTouchEnabled.get()) {
                    return
                }
                if (!NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.showNetworkErrorToast()
                    return
                }
                // The view's tag must hold the item index as an Int, or the cast throws.
                var position: Int = view.getTag() as Int
                // An out-of-range index is ignored, e.g. 5 in a list of 5 items.
                if (position >= adapter.getItemCount() || position < 0) {
                    return
                }
                val items = adapter.items
                if (items == null || items.size == 0) {
                    return
                }
                val item: CollectionItem = items.get(position) as CollectionItem
                val intent = Intent(adapter.context, CollectionActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable(
                    "collectionItemInfo",
                    item,
                )
                intent.putExtra("collection", bundle)
                // The position is sent one-based because of the pre-increment: tapping index 0
                // sends 1.
                intent.putExtra("collection_position", ++position)
                // The result comes back to the fragment with request code 3.
                adapter.fragment!!
                    .startActivityForResult(intent, 3)
            }

            else -> {
                if (!NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.showNetworkErrorToast()
                    return
                }

                val fm: FragmentManager? = adapter.fragmentManager
                if (fm != null) {
                    // The dialog is found by the same tag it is shown with below, so a second open
                    // replaces the first and does not stack on it. Only a dialog that is currently
                    // shown hands over its typed name; otherwise oldName stays null.
                    val oldDialog: Fragment? =
                        fm.findFragmentByTag("com.sec.penup.ui.common.dialog.z")
                    var oldName: String? = null
                    if (oldDialog is CollectionNameDialog) {
                        if (oldDialog.getShowsDialog()) {
                            oldName = oldDialog.collectionName
                            val transaction = fm.beginTransaction()
                            transaction.remove(oldDialog)
                            transaction.commit()
                        }
                    }

                    // The dialog reads the name to start with from "edited_collection_name".
                    val newDialog = CollectionNameDialog().apply {
                        arguments = android.os.Bundle().apply { putString("edited_collection_name", oldName) }
                    }
                    newDialog.show(fm, "com.sec.penup.ui.common.dialog.z")
                    // The adapter's collectionCallback receives the name the dialog produces.
                    newDialog.collectionListener = adapter.collectionCallback
                }
            }
        }
    }
}
