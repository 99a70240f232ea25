/*
 * Shows a non-cancellable progress dialog for draft export or import, with a count, a percentage
 * and a progress bar. The caller sets actionType and totalCount before the dialog is built,
 * because the title is chosen from them. onViewCreated draws the starting 0/total state. Later
 * updateProgress calls refresh the view and dismiss the dialog once current reaches total. The
 * click listeners read holder and actionType from this fragment when a button is pressed.
 */
package com.sec.penup.ui.draft

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.databinding.DraftExportImportProgressDialogBinding
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import app.dispatch2.TaggedDelegate

class DraftExportImportProgressDialogFragment : WinsetBaseAlertDialogFragment() {
    var holder: TaggedDelegate? = null
    var actionType = DraftExportImportEnums.ActionType.EXPORT
    /**
     * Decides the title: 2 or more uses the plural title, while 0 or 1 uses the singular.
     */
    var totalCount = 0
    /**
     * Non-null only between createAlertDialogBuilder and onDestroyView; updateProgress does
     * nothing while it is null.
     */
    var binding: DraftExportImportProgressDialogBinding? = null

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val builder = WinsetAlertDialogBuilder(requireActivity(), true)
        val dialogView = layoutInflater.inflate(
            R.layout.draft_export_import_progress_dialog,
            null,
            false,
        )
        // Throws a NullPointerException naming the missing view if a required child is absent
        val binding = DraftExportImportProgressDialogBinding.bind(dialogView)
        this.binding = binding

        builder.setView(binding.root)
            .setTitle(
                getString(
                    if (totalCount >= 2)
                        actionType.pluralProgressTitleRes
                    else
                        actionType.singularProgressTitleRes,
                ),
            )
            .setPositiveButton(R.string.hide_pop_up, ProgressDialogClickListener(this, 0))
            .setNegativeButton(R.string.dialog_cancel, ProgressDialogClickListener(this, 1))

        return builder
    }

    override fun configureDialog(
        savedInstanceState: Bundle?,
        dialog: AlertDialog,
    ) {
        // Combined with the dialog style, this keeps a tap outside the dialog from closing it
        // while work is running.
        dialog.setCanceledOnTouchOutside(false)
    }

    override fun setupDialogArguments(savedInstanceState: Bundle?) {
    }

    /**
     * Example: current 3, total 4 gives the title "3/4", 3 / 4f × 100 = 75, and the message "75%".
     * With total 0 and current 0 the float division yields NaN, which toInt() turns into 0.
     */
    fun updateProgress(
        current: Int,
        total: Int,
    ) {
        val titleString = current.toString() + "/" + total.toString()
        val percent: Int = (current / total.toFloat() * 100).toInt()
        val messageString = percent.toString() + "%"

        binding?.let { binding ->
            binding.progressBar.progress = percent
            binding.titleText.text = titleString
            binding.messageText.text = messageString

            // The dismiss happens only while a binding exists, so an update after the view is
            // destroyed neither redraws nor dismisses.
            if (total == current) {
                dismissDialog()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Draws the 0/total state; with totalCount 0 this call already sees current equal to total
        // and dismisses the dialog.
        updateProgress(0, totalCount)
    }

    companion object {
        @JvmField
        val CANONICAL_CLASS_NAME: String = DraftExportImportProgressDialogFragment::class.java.canonicalName ?: "DraftExportImportProgressDialogFragment"
    }
}
