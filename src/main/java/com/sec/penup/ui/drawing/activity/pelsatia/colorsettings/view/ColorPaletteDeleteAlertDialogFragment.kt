/*
 * Shows a delete confirmation either for one palette, identified by paletteId, or for a
 * palette-editor selection counted by paletteSize. deleteTypeIndex picks the mode.
 * setupDialogArguments fills it and the matching field from saved state or arguments, and
 * onSaveInstanceState writes them back under the same keys. createAlertDialogBuilder chooses the
 * message, and onClick forwards a confirmation to listener.onDelete, so the fields must be set
 * before the builder reads them.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import com.sec.penup.ui.common.dialog.listener.OnDeleteListener

class ColorPaletteDeleteAlertDialogFragment : WinsetBaseAlertDialogFragment(), DialogInterface.OnClickListener {
    /**
     * Ordinal order matters: deleteTypeIndex and the type key store the position in entries, so 0
     * is PALETTE_DELETE and 1 is PALETTE_EDITOR_DELETE.
     */
    enum class DeleteType {
        PALETTE_DELETE,
        PALETTE_EDITOR_DELETE,
    }

    /**
     * Used only by PALETTE_DELETE, which saves it and passes it to the listener on confirm.
     */
    var paletteId: String? = null
    /**
     * Used only by PALETTE_EDITOR_DELETE, to choose between the single and plural message.
     */
    var paletteSize: Int = 0
    /**
     * Not written to the bundle, so after recreation the owner must set it again, or confirming
     * calls nothing.
     */
    var listener: OnDeleteListener? = null
    /**
     * Must be a valid DeleteType ordinal; any other value makes the entries lookup throw.
     */
    var deleteTypeIndex: Int = 0

    /**
     * Leaves the built dialog unchanged, because all content comes from createAlertDialogBuilder.
     */
    override fun configureDialog(
        bundle: Bundle?,
        builder: AlertDialog,
    ) {
    }

    /**
     * Writes the type plus only the field that type uses, under the same keys setupDialogArguments
     * reads.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("type", deleteTypeIndex)
        when (DeleteType.entries[deleteTypeIndex]) {
            DeleteType.PALETTE_DELETE -> {
                outState.putString("key_palette_id", paletteId)
            }

            DeleteType.PALETTE_EDITOR_DELETE -> {
                outState.putInt("size", paletteSize)
            }
        }
    }

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val message =
            when (DeleteType.entries[deleteTypeIndex]) {
                DeleteType.PALETTE_DELETE -> {
                    getString(R.string.delete_palette)
                }

                DeleteType.PALETTE_EDITOR_DELETE -> {
                    // A size of 1 reuses the single-palette text. Any other size, e.g. 3, takes
                    // the plural form with the count as both quantity and format argument.
                    if (paletteSize == 1) {
                        getString(R.string.delete_palette)
                    } else {
                        resources
                            .getQuantityString(
                                com.sec.penup.R.plurals.delete_d_palette,
                                paletteSize,
                                paletteSize,
                            ).format()
                    }
                }
            }
        val builder = WinsetAlertDialogBuilder(requireActivity(), true)
        builder.setMessage(message)
        builder.setPositiveButton(R.string.delete, this).setNegativeButton(R.string.dialog_cancel, this)
        return builder
    }

    /**
     * Saved state takes priority over arguments so a recreated dialog keeps its values. With
     * neither present, the fields keep their current values.
     */
    override fun setupDialogArguments(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            deleteTypeIndex = savedInstanceState.getInt("type")
            when (DeleteType.entries[deleteTypeIndex]) {
                DeleteType.PALETTE_DELETE -> {
                    paletteId = savedInstanceState.getString("key_palette_id")
                }

                DeleteType.PALETTE_EDITOR_DELETE -> {
                    paletteSize = savedInstanceState.getInt("size")
                }
            }
        } else {
            arguments?.let { args ->
                deleteTypeIndex = args.getInt("type")
                when (DeleteType.entries[deleteTypeIndex]) {
                    DeleteType.PALETTE_DELETE -> {
                        paletteId = args.getString("key_palette_id")
                    }

                    DeleteType.PALETTE_EDITOR_DELETE -> {
                        paletteSize = args.getInt("size")
                    }
                }
            }
        }
    }

    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        // Positive calls the listener without dismissing here; negative dismisses without calling
        // it.
        when (DeleteType.entries[deleteTypeIndex]) {
            DeleteType.PALETTE_DELETE -> {
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    dismissDialog()
                } else if (which == DialogInterface.BUTTON_POSITIVE) {
                    // A null id skips the callback entirely.
                    paletteId?.let {
                        listener?.onDelete(it)
                    }
                }
            }

            DeleteType.PALETTE_EDITOR_DELETE -> {
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    dismissDialog()
                } else if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Editor deletion carries no id, so the listener receives null.
                    listener?.onDelete(null)
                }
            }
        }
    }

    companion object {
        /**
         * Equals the ordinal of PALETTE_DELETE.
         */
        const val DEFAULT_DELETE_TYPE = 0
    }
}
