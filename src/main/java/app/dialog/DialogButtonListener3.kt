/*
 * Forwards a press on one of the quantity dialog's buttons to that dialog's callback, passing the
 * DialogInterface button id such as BUTTON_POSITIVE (-1) or BUTTON_NEGATIVE (-2).
 */
package app.dialog

import android.content.DialogInterface
import android.content.DialogInterface.OnClickListener
import app.dialogs.ResultCallback2

class DialogButtonListener3(
    private val mResultCallback: QuantityDialogFragment,
    private val action: Int
) : OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Both action values take the same path. The callback is read at the moment of the press,
        // so one set after the dialog was built is still used.
        when (action) {
            0 -> {
                val resultCallback: ResultCallback2? = mResultCallback.callback
                if (resultCallback != null) {
                    resultCallback.onResult(which)
                }
            }

            else -> {
                val resultCallback: ResultCallback2? = mResultCallback.callback
                if (resultCallback != null) {
                    resultCallback.onResult(which)
                }
            }
        }
    }
}
