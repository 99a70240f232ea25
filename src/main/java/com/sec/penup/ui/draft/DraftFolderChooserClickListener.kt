package com.sec.penup.ui.draft

import android.content.DialogInterface

class DraftFolderChooserClickListener(val fragment: DraftFolderChooserAlertDialogFragment, val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, item: Int) {
        when (mode) {
            CHOOSE -> {
                val position = DraftFolderChooserAlertDialogFragment.getCheckedItemPosition(di)
                // Position 0 is the entry without a folder; the folders follow from position 1.
                if (position == 0) {
                    fragment.folderTypeSwitch?.onNameChanged(null)
                }

                // Maps the list position to a folder index. Position 0 gives -1, and any index
                // outside the folder list is skipped.
                val pos = position - 1
                if (pos in 0..(fragment.folders.size - 1)) {
                    fragment.folderTypeSwitch?.onNameChanged(fragment.folders[position - 1].folderName)
                }
                fragment.dismissDialog()
            }
            else -> {
                fragment.positiveButton?.let {
                    val position = DraftFolderChooserAlertDialogFragment.getCheckedItemPosition(di)
                    // In MOVE mode, Save stays disabled while the checked row equals
                    // currentIndex, unless currentIndex is -1. Other dialog types always enable
                    // it.
                    it.isEnabled = (fragment.dialogType != DraftFolderChooserAlertDialogFragment.ChooserDialogType.MOVE || fragment.currentIndex == -1 || position != fragment.currentIndex)
                }
            }
        }
    }

    companion object {
        const val CHOOSE = 0
    }
}
