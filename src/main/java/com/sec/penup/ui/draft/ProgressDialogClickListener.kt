/*
 * Routes the progress dialog's button presses to the export/import handler that the fragment's
 * holder points at.
 */
package com.sec.penup.ui.draft

import android.content.DialogInterface

class ProgressDialogClickListener(
    val dialogFragment: DraftExportImportProgressDialogFragment,
    val buttonType: Int
) : DialogInterface.OnClickListener {

    override fun onClick(
        dialog: DialogInterface?,
        which: Int
    ) {
        // 0 is the "hide pop-up" button, any other value the cancel button
        when (buttonType) {
            0 -> {
                // If the holder is null the press does nothing; if its target is not a
                // DraftExportImportHandler, the cast throws.
                dialogFragment.holder?.let {
                    val activity = it.target as DraftExportImportHandler
                    activity.cancelled = true
                    activity.cancelOperation()
                }
            }

            else -> {
                dialogFragment.holder?.let {
                    val type = dialogFragment.actionType
                    val activity = it.target as DraftExportImportHandler

                    // The action started is chosen from the fragment's actionType as it stands
                    // when the button is pressed.
                    when (type) {
                        DraftExportImportEnums.ActionType.EXPORT -> {
                            activity.startExport()
                        }

                        DraftExportImportEnums.ActionType.IMPORT -> {
                            activity.startImport()
                        }
                    }
                }
            }
        }
    }
}
