/*
 * Shared base for reason-picking dialogs. The selected row lives in the adapter, and the dialog's
 * buttons lead either to the onReasonConfirmed callback or to a cleared selection. The positive
 * button is enabled only while a row is selected, and the selection is saved across recreation.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import app.dialogs.ListOptionAdapter
import app.listener.FlagCommentListener
import com.sec.penup.winset.WinsetDialogFragment

abstract class FlagReasonDialogBase : WinsetDialogFragment(),
    AdapterView.OnItemClickListener, DialogInterface.OnClickListener {
    var listView: ListView? = null
    var adapter: ListOptionAdapter? = null
    var pendingRequest: FlagCommentListener? = null
    var reasonCodes: IntArray? = null

	/**
	 * Declared final, so every subclass gets the same button handling. The negative button resets
	 * the selection to -1, and any other button does nothing.
	 */
	final override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                onReasonConfirmed()
            }
            DialogInterface.BUTTON_NEGATIVE -> adapter?.selectedPosition = -1
        }
    }

    abstract fun onReasonConfirmed()

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
		var index = position
		val listView = listView ?: return

		if (index < listView.headerViewsCount)
			return

		index -= listView.headerViewsCount

		adapter ?: return
		(parent as? ListView)?.setItemChecked(index, true)
        adapter?.run {
            selectedPosition = index
            notifyDataSetChanged()
        }

        positiveButton?.isEnabled = !(index == -1)
    }

    override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)

		adapter?.run {
			outState.putInt("selected_position", selectedPosition)
		}
    }

	override fun onStart() {
		super.onStart()
		positiveButton?.isEnabled = (getSelectedReason() != -1)
    }

    /**
     * Maps the selected row to its code from reasonCodes: for example, row 2 with codes [7, 9, 12]
     * gives 12. A selection of -1, and rows past the array's end, come back unchanged. A missing
     * adapter reads as row 0.
     */
    fun getSelectedReason(): Int {
        var reason = adapter?.selectedPosition ?: 0
		if (reasonCodes == null)
        	return reason

        if (reason != -1) {
			(reasonCodes ?: return reason).let {
				if (reason < it.size)
                	reason = it[reason]
			}
        }

        return reason
    }
}
