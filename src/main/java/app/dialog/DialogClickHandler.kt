/*
 * Routes a dialog button press either to a permission dialog or to an activity helper, depending
 * on kind, and passes value along as the request code.
 */
package app.dialog

import android.content.DialogInterface
import androidx.databinding.SharedUtils
import com.sec.penup.ui.drawing.activity.pelsatia.common.ActivityHelper

/**
 * kind picks the action: 0 and 1 act on a PermissionDialog, anything else on an ActivityHelper.
 */
class DialogClickHandler(val value: Int, val kind: Int, val target: Any): DialogInterface.OnClickListener {
	/**
	 * A PermissionDialog target always uses kind 1.
	 */
	constructor(value: Int, target: PermissionDialog) : this(value, 1, target)

	override fun onClick(dialog: DialogInterface?, which: Int) {
		val requestCode = value
		target.run {
			when (kind) {
				0 -> {
					SharedUtils.b0((target as PermissionDialog).activity, requestCode)
				}
				1 -> {
					val fragment = target as PermissionDialog
					if (requestCode == 5004 && fragment.activity != null) {
						val activity = fragment.activity
						if (activity != null) {
							activity.finish()
						}
					}
				}
				else -> {
					// Only 4 and 11 pass through unchanged; any other value collapses to 8. For
					// example, value 7 reaches onDialogButton as 8, together with the pressed
					// button's which.
					val code = when (requestCode) {
						4, 11 -> requestCode
						else -> 8
					}
					(target as ActivityHelper).onDialogButton(which, code)
				}
			}
		}
	}
}
