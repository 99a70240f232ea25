/*
 * Forwards a dialog click and its dialog mode to the controller: 0 loads labels, 1 shows the mode
 * message, and any other value does nothing.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import android.content.DialogInterface
import com.sec.penup.ui.common.dialog.ImageChooserDialogFragment

class ImageChooserClickListener @JvmOverloads constructor(
        @JvmField val owner: ImageChooserController, @JvmField val dialogMode: ImageChooserDialogFragment.DIALOG_MODE): DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (which) {
            0 -> owner.loadLabels(dialogMode)

            1 -> owner.showModeMessage(dialogMode)
        }
    }

}
