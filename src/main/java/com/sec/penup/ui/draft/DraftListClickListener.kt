/*
 * Handles two clicks chosen by type: type 0 calls selectAll with the selection view's check box
 * state, or false when there is no selection view; other types hide the loading view.
 */
package com.sec.penup.ui.draft

import android.view.View
import com.sec.penup.winset.WinsetMultipleSelection

class DraftListClickListener(private val activity : DraftListActivity, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type){
            0 ->{
                activity.run {
                    val selection: WinsetMultipleSelection? = selectionView
                    selectAll(selection != null && selection.checkBox.isChecked)
                }
            }
            else ->
                activity.run { setLoadingVisible(false) }
        }

    }
}
