/*
 * Shows a brush-download filter dialog whose list holds an all-brushes entry followed by ten
 * category ids. Pressing OK reports the chosen index and its value to a parcelable listener. The
 * adapter is created by either setupDialogArguments or createAlertDialogBuilder, whichever finds
 * it null first. setupDialogArguments also restores the selection and the listener from the
 * arguments. configureDialog pushes the last confirmed selectedPosition into the adapter on first
 * creation. onSaveInstanceState writes the selection and the listener under the same key names
 * that setupDialogArguments reads.
 */
package com.sec.penup.ui.drawing.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.common.Enums
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.common.recyclerview.ExRecyclerView
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

class BrushDownloadFilterDialogFragment :
    WinsetBaseAlertDialogFragment(),
    DialogInterface.OnClickListener {
    /**
     * Holds the in-dialog selection, which may not be confirmed yet, while the dialog is open.
     */
    var adapter: GestureSpinnerAdapter? = null
    /**
     * Within this class only onClick writes it, when OK succeeds. It starts at 0, the all-brushes
     * entry.
     */
    var selectedPosition: Int = DEFAULT_POSITION
    var selectListener: BrushDownloadFilterSelectListener? = null

    /**
     * Parcelable so the listener can travel in the arguments and state bundles.
     */
    interface BrushDownloadFilterSelectListener : Parcelable {
        fun onFilterSelected(
            position: Int,
            filter: Int,
        )

        fun onCancel()
    }

    /**
     * Index 0 is the all-brushes string resource and indexes 1 to 10 are category ids in the
     * listed order. For example, position 2 yields OIL_PAINT's id.
     */
    private fun getFilterItems(): List<Int> =
        listOf(
            R.string.all_brushes,
            *listOf(
                Enums.Category.WATERCOLOR,
                Enums.Category.OIL_PAINT,
                Enums.Category.CALLIGRAPHY,
                Enums.Category.PENCIL,
                Enums.Category.AIR_BRUSH,
                Enums.Category.MARKER,
                Enums.Category.CRAYON,
                Enums.Category.PEN,
                Enums.Category.PATTERN,
                Enums.Category.STAMP,
            ).map { it.id }.toTypedArray(),
        )

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val activity = requireActivity()
        val builder =
            WinsetAlertDialogBuilder(activity, true).apply {
                setTitle(R.string.filter_brushes)
                setPositiveButton(R.string.dialog_ok, this@BrushDownloadFilterDialogFragment)
                setNegativeButton(R.string.dialog_cancel, this@BrushDownloadFilterDialogFragment)
            }
        val inflater = LayoutInflater.from(this.activity)
        val dialogView = inflater.inflate(R.layout.brush_download_filter_dialog, null)
        if (adapter == null) {
            adapter =
                GestureSpinnerAdapter().apply {
                    items = getFilterItems()
                }
        }
        val recyclerView = dialogView.findViewById<ExRecyclerView>(R.id.brush_download_filter_list)
        recyclerView?.apply {
            adapter = this@BrushDownloadFilterDialogFragment.adapter
            isFocusable = false
        }

        builder.setView(dialogView)
        builder.setOnDismissListener(this)
        return builder
    }

    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                // With no network, OK shows a toast and returns early: selectedPosition stays
                // unchanged and the listener is not called.
                if (!NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.showNetworkErrorToast()
                    return
                }

                // The adapter's selectedPosition holds the selected index. With no
                // adapter, DEFAULT_POSITION (all brushes) is used.
                val position = adapter?.selectedPosition ?: DEFAULT_POSITION
                selectedPosition = position
                selectListener?.let {
                    val filterList = getFilterItems()
                    // getOrNull falls back to entry 0 when the position is out of range, such as
                    // -1 or 11. The raw position is still the one reported.
                    val filterById = filterList.getOrNull(position) ?: filterList[DEFAULT_POSITION]
                    it.onFilterSelected(position, filterById)
                }
            }

            DialogInterface.BUTTON_NEGATIVE -> dismissDialog()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        adapter?.let {
            // The value saved here may be unconfirmed, since it comes from the adapter rather than
            // from selectedPosition.
            outState.putInt("KEY_SELECTED_POSITION", it.selectedPosition)
        }

        selectListener?.let {
            outState.putParcelable("KEY_BRUSH_DOWNLOAD_FILTER_SELECT_LISTENER", it)
        }
    }

    override fun setupDialogArguments(arguments: Bundle?) {
        // With null arguments nothing is restored, and the adapter is left for
        // createAlertDialogBuilder to create.
        arguments ?: return

        if (adapter == null) {
            adapter =
                GestureSpinnerAdapter().apply {
                    items = getFilterItems()
                }
        }

        // getInt returns 0 when the key is absent, which selects the all-brushes row.
        val selectedPosition = arguments.getInt("KEY_SELECTED_POSITION")
        adapter?.selectedPosition = selectedPosition
        selectListener = arguments.getParcelable("KEY_BRUSH_DOWNLOAD_FILTER_SELECT_LISTENER")
    }

    override fun configureDialog(
        savedInstanceState: Bundle?,
        dialog: AlertDialog,
    ) {
        dialog.window?.apply {
            if (UiUtils.shouldUseTwoPane(activity)) {
                UiUtils.hideSystemUi(this)
            }
        }
        dialog.setCanceledOnTouchOutside(true)

        // On first creation, show the last confirmed selection
        if (savedInstanceState == null) {
            adapter?.selectedPosition = selectedPosition
        }
    }

    companion object {
        /**
         * The all-brushes index, used as the fallback wherever no valid position is available.
         */
        private const val DEFAULT_POSITION = 0
    }
}
