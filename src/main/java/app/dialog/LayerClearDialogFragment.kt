/*
 * Asks before clearing all layers. Only the positive button acts: it calls finishLayerAdd on the
 * layer presenter of the LayerListLayout held in layerListHolder. Cancel just dismisses.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListLayout
import com.sec.penup.ui.home.CallbackDispatcher
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment

class LayerClearDialogFragment(): WinsetDialogFragment(), DialogInterface.OnClickListener {
	var layerListHolder: CallbackDispatcher? = null

	override fun onClick(dialog: DialogInterface, which: Int) {
		when (which) {
			-1 -> layerListHolder?.run {
				(target as LayerListLayout).run {
					layerPresenter?.run {
						finishLayerAdd()
					}
				}
			}
		}
	}

	override fun setupDialog(savedInstanceState: Bundle?) {

	}

	override fun createBuilder(): WinsetAlertBuilder {
		val activity = requireActivity()
		return WinsetAlertBuilder(activity).apply {
			setTitle(R.string.CLEAR_ALL_LAYERS)
			setMessage(R.string.CLEAR_LAYERS_MESSAGE)
			setPositiveButton(R.string.PEN_ACTION_CLEAR, this@LayerClearDialogFragment)
			setNegativeButton(R.string.CANCEL_SUBMIT_OPTION, null)
		}
	}
}
