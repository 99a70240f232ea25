/*
 * Shows a list of things to post, built from one of four string arrays picked by canAddFilter and
 * timelapsePostState. Both values come from fragment arguments on a fresh start or from saved
 * state after recreation, under the same keys onSaveInstanceState writes. When the timelapse is
 * too short, onStart wraps the dialog's list adapter in DisabledItemListAdapter and installs
 * PostActionListTouchListener, both built with this fragment. Taps go to itemClickListener, which
 * is not saved.
 */
package com.sec.penup.ui.common.dialog

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

class PostActionAlertDialogFragment : WinsetBaseAlertDialogFragment() {
    var itemClickListener: android.content.DialogInterface.OnClickListener? = null
    var canAddFilter = false
    var timelapsePostState = TimelapsePostState.NONE

    enum class TimelapsePostState {
        NONE, TOO_SHORT, POSTABLE
    }

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val activity = requireActivity()
        val dialog = WinsetAlertDialogBuilder(activity, true)
        dialog.setTitle(R.string.select_what_to_post)
        // Any state but NONE counts as using a timelapse; for example, canAddFilter true with
        // TOO_SHORT picks the filter-and-timelapse array, and false with NONE picks the
        // artwork-only one.
        val isUseTimelapse = timelapsePostState != TimelapsePostState.NONE
        val arrayId: Int = if (canAddFilter && !isUseTimelapse) {
            R.array.post_actions_with_filter
        } else if (!canAddFilter && isUseTimelapse) {
            R.array.post_actions_with_timelapse
        } else if (canAddFilter && isUseTimelapse) {
            R.array.post_actions_with_filter_and_timelapse
        } else {
            R.array.post_actions_artwork_only
        }
        val items = this.activity?.resources?.getStringArray(arrayId)
        dialog.setItems(items, itemClickListener)
        return dialog
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("can_add_filter", canAddFilter)
        outState.putSerializable("timelapse_state", timelapsePostState)
    }

    override fun onStart() {
        super.onStart()
        // Only TOO_SHORT gets this treatment; POSTABLE shows the same timelapse items with none
        // wrapped.
        if (timelapsePostState == TimelapsePostState.TOO_SHORT) {
            (dialog as? AlertDialog)?.listView?.run {
                adapter?.let {
                    // Wrap the list adapter only once
                    if (it !is DisabledItemListAdapter) {
                        adapter = DisabledItemListAdapter(
                            this@PostActionAlertDialogFragment,
                            it
                        )
                    }

                }
                // The touch listener is set on every start, replacing the one set before.
                setOnTouchListener(PostActionListTouchListener(this@PostActionAlertDialogFragment))
            }
        }
    }

    /**
     * Saved state takes precedence over arguments; a missing flag reads as false and a missing or
     * unreadable state falls back to NONE.
     */
    override fun setupDialogArguments(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            canAddFilter = savedInstanceState.getBoolean("can_add_filter")
            timelapsePostState =
                savedInstanceState.getSerializable("timelapse_state") as? TimelapsePostState
                    ?: TimelapsePostState.NONE
        } else {
            arguments?.let {
                canAddFilter = it.getBoolean("can_add_filter")
                timelapsePostState =
                    it.getSerializable("timelapse_state") as? TimelapsePostState
                        ?: TimelapsePostState.NONE
            }
        }
    }

    override fun configureDialog(savedInstanceState: Bundle?, dialog: AlertDialog) {
        // System UI is hidden on the dialog window only when the two-pane layout is in use.
        dialog.window?.let {
            if (UiUtils.shouldUseTwoPane(activity)) {
                UiUtils.hideSystemUi(it)
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
