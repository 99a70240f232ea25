/*
 * Handles a button click for an email dialog based on the type fixed at construction, and ignores
 * which button was reported. Type 0 dismisses the owner dialog. Any other type calls onConfirm on
 * the owner's EmailCallback, or does nothing if no callback is set.
 */
package app.dialog

import android.content.DialogInterface
import app.callback.EmailCallback

class DialogButtonListener(owner: AbstractEmailDialog, type: Int) :
    DialogInterface.OnClickListener {
    private val owner: AbstractEmailDialog
    private val type: Int
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            0 -> owner.dismissDialog()
            else -> {
                val listener: EmailCallback? = owner.listener
                listener?.onConfirm()
            }
        }
    }

    init {
        this.owner = owner
        this.type = type
    }
}
