/*
 * Asks the user to confirm one of two deletions and reports the confirmation to a DeleteListener.
 * setupDialogArguments reads typeIndex from the saved state when there is one, otherwise from the
 * arguments. It then reads either the collection item or the artwork count, depending on the type.
 * onSaveInstanceState writes back the same keys, so a recreated dialog shows the same message.
 * createAlertDialogBuilder picks the message from the type, and onClick acts only on the positive
 * button.
 */
package com.sec.penup.ui.common.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.model.CollectionItem
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import listener.DeleteListener

class CollectionDeleteAlertDialogFragment :
    WinsetBaseAlertDialogFragment(),
    DialogInterface.OnClickListener {
    /**
     * Ordinal of DeleteType, so it must be 0 or 1; any other value makes DeleteType.entries throw.
     * The default 0 selects COLLECTION_DELETE, so with no arguments the dialog acts as a
     * collection deletion with no item.
     */
    private var typeIndex: Int = defaultValue
    private var item: CollectionItem? = null
    private var artworkCount: Int = defaultValue
    /**
     * Set by the caller after creation; while it is null, confirming does nothing.
     */
    var listener: DeleteListener? = null

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val type = DeleteType.entries[typeIndex]

        var text = ""

        when (type) {
            DeleteType.COLLECTION_DELETE -> {
                text = getString(R.string.dialog_delete_collection_confirmation_12)
            }
            DeleteType.COLLECTION_EDITOR_ARTWORKS_DELETE -> {
                // The count both chooses the plural form and is formatted into the text: in
                // English, 1 gives the singular form and 3 gives the plural form with "3" in it.
                val resource =
                    resources
                        .getQuantityString(
                            R.plurals.selected_artwork_delete,
                            artworkCount,
                            artworkCount,
                        )
                text = resource
            }
        }
        val builder = WinsetAlertDialogBuilder(requireActivity(), true)
        builder.setMessage(text)
        // Both buttons route to onClick, which ignores everything but the positive button, so
        // Cancel reports nothing.
        builder.setPositiveButton(R.string.delete, this).setNegativeButton(R.string.dialog_cancel, this)
        return builder
    }

    override fun getHighlightedButton(): Int = DialogInterface.BUTTON_POSITIVE

    override fun configureDialog(
        savedInstanceState: Bundle?,
        dialog: AlertDialog,
    ) {
    }

    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            val type = DeleteType.entries[typeIndex]
            when (type) {
                DeleteType.COLLECTION_DELETE -> {
                    // The item id is sent only when an item was restored; with a null item,
                    // confirming sends nothing.
                    item?.let { listener?.onDeleteConfirmed(it.id) }
                }
                DeleteType.COLLECTION_EDITOR_ARTWORKS_DELETE -> {
                    // No id is passed for the artwork case, only the fact that deletion was
                    // confirmed.
                    listener?.onDeleteConfirmed(null)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The type is saved first because restoring reads it to decide which of the other two keys
        // to read.
        outState.putInt("type", typeIndex)
        val type = DeleteType.entries[typeIndex]
        when (type) {
            DeleteType.COLLECTION_DELETE -> {
                outState.putParcelable("item", item)
            }
            DeleteType.COLLECTION_EDITOR_ARTWORKS_DELETE -> outState.putInt("size", artworkCount)
        }
    }

    /**
     * Saved state takes precedence over arguments. Only the key that matches the type is read, so
     * the other field keeps its default of 0 or null.
     */
    override fun setupDialogArguments(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            typeIndex = savedInstanceState.getInt("type")
            val type = DeleteType.entries[typeIndex]
            when (type) {
                DeleteType.COLLECTION_DELETE -> {
                    item = savedInstanceState.getParcelable("item")
                }
                DeleteType.COLLECTION_EDITOR_ARTWORKS_DELETE -> {
                    artworkCount = savedInstanceState.getInt("size")
                }
            }
        } else if (arguments != null) {
            typeIndex = arguments!!.getInt("type")
            val type = DeleteType.entries[typeIndex]

            when (type) {
                DeleteType.COLLECTION_DELETE -> {
                    item = arguments!!.getParcelable("item")
                }
                DeleteType.COLLECTION_EDITOR_ARTWORKS_DELETE -> {
                    artworkCount = arguments!!.getInt("size")
                }
            }
        }
    }

    enum class DeleteType {
        COLLECTION_DELETE,
        COLLECTION_EDITOR_ARTWORKS_DELETE,
    }

    companion object {
        private const val defaultValue = 0
    }
}
