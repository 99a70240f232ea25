/*
 * Shows an error alert whose title, message and buttons are all chosen from an ErrorType, and
 * passes button presses to an ErrorActionCallback. newInstance puts the type and an integer token
 * into the arguments. setupDialogArguments reads them back, from the saved state when there is
 * one, and onSaveInstanceState writes them again so a recreated fragment keeps them.
 * createAlertDialogBuilder maps the type to texts and buttons, configureDialog restricts dismissal
 * for two types, and onClick turns the negative button into callback.onCancel and the positive one
 * into callback.onRetry with the token.
 */
package com.sec.penup.ui.common.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import callback.ErrorActionCallback
import com.sec.penup.R
import com.sec.penup.common.Enums.ErrorType
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

class ErrorDialogFragment : WinsetBaseAlertDialogFragment(), DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    // Receives the positive and negative button clicks of this dialog
    var callback: ErrorActionCallback? = null

    var errorType: ErrorType? = null
    /**
     * Stays -1 until the arguments or the saved state supply a value; a Bundle without the key
     * gives 0 from getInt.
     */
    var token = -1
    /**
     * The fragment registers itself as the builder's cancel listener only if this is non-null when
     * the builder is created.
     */
    var cancelListener: DialogInterface.OnCancelListener? = null

    /**
     * The base cancel handling runs first, then the optional listener gets the same dialog.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelListener?.onCancel(dialog)
    }

    override fun setupDialogArguments(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // getSerializable gives null when no type was stored, which leaves errorType null and
            // sends every when below to its else branch.
            errorType = savedInstanceState.getSerializable("type") as ErrorType?
            token = savedInstanceState.getInt("token")
        } else {
            arguments?.let {
                errorType = it.getSerializable("type") as ErrorType?
                token = it.getInt("token")
            }
        }
    }

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val activityContext = requireActivity()
        val builder = WinsetAlertDialogBuilder(activityContext, true)

        // The match is on ordinal, so a null type gives a null key and falls to else.
        val titleResId = when (errorType?.ordinal) {
            ErrorType.ARTWORK_LOAD_FAIL.ordinal,
            ErrorType.DATA_LOAD_FAIL.ordinal,
            ErrorType.PROFILE_LOAD_FAIL.ordinal -> {
                // The string array is indexed by the type's own ordinal, so it must have an entry
                // at the ordinal of each of the three load-fail types.
                getString(R.string.error_dialog_could_not_load, resources.getStringArray(R.array.error_dialog_load_type)[errorType!!.ordinal])
            }
            ErrorType.NETWORK_ERROR.ordinal -> {
                getString(R.string.error_dialog_network_issue)
            }
            ErrorType.POST_FAIL.ordinal -> {
                getString(R.string.error_dialog_failure_to_save_changes)
            }
            ErrorType.ALREADY_REPOSTED.ordinal -> {
                getString(R.string.header_unable_use_penup)
            }
            ErrorType.NOT_ENOUGH_SPACE_FOR_COLORING.ordinal,
            ErrorType.NOT_ENOUGH_SPACE_FOR_LIVE_DRAWING.ordinal,
            ErrorType.NOT_ENOUGH_SPACE_FOR_DRAWING.ordinal,
            ErrorType.NOT_ENOUGH_SPACE_FOR_SAVING_AS_DRAFT.ordinal,
            ErrorType.NOT_ENOUGH_SPACE_FOR_LAUNCH_APP.ordinal -> {
                getString(R.string.error_dialog_not_enough_space_header)
            }
            // Server maintenance and server error get a null title, the same as unknown types.
            ErrorType.SERVER_MAINTENANCE.ordinal,
            ErrorType.SERVER_ERROR.ordinal -> {
                null
            }
            else -> {
                null
            }
        }

        // Despite its name, this holds the message text itself and not a resource ID.
        val messageResId = when (errorType?.ordinal) {
            ErrorType.NETWORK_ERROR.ordinal -> {
                getString(R.string.error_dialog_network_error)
            }
            ErrorType.ARTWORK_LOAD_FAIL.ordinal,
            ErrorType.DATA_LOAD_FAIL.ordinal,
            ErrorType.PROFILE_LOAD_FAIL.ordinal,
            ErrorType.POST_FAIL.ordinal -> {
                getString(R.string.try_again)
            }
            ErrorType.ALREADY_REPOSTED.ordinal -> {
                getString(R.string.error_dialog_expired_content)
            }
            ErrorType.NOT_ENOUGH_SPACE_FOR_COLORING.ordinal -> {
                // String.format puts the feature name into the body's placeholder and
                // naturalizeText2 processes the result; the three storage branches differ only in
                // that name.
                CommonUtils.naturalizeText2(String.format(getString(R.string.error_dialog_not_enough_space_body_1), getString(R.string.coloring)))
            }
            ErrorType.NOT_ENOUGH_SPACE_FOR_LIVE_DRAWING.ordinal -> {
                CommonUtils.naturalizeText2(String.format(getString(R.string.error_dialog_not_enough_space_body_1), getString(R.string.live_drawings)))
            }
            ErrorType.NOT_ENOUGH_SPACE_FOR_DRAWING.ordinal -> {
                CommonUtils.naturalizeText2(String.format(getString(R.string.error_dialog_not_enough_space_body_1), getString(R.string.drawing)))
            }
            ErrorType.NOT_ENOUGH_SPACE_FOR_SAVING_AS_DRAFT.ordinal,
            ErrorType.NOT_ENOUGH_SPACE_FOR_LAUNCH_APP.ordinal -> {
                getString(R.string.error_dialog_not_enough_space_body_2)
            }
            ErrorType.SERVER_MAINTENANCE.ordinal -> {
                getString(R.string.error_dialog_server_maintenance)
            }
            ErrorType.SERVER_ERROR.ordinal -> {
                getString(R.string.error_dialog_server_error)
            }
            else -> {
                null
            }
        }

        // Both setters can receive null; a null errorType leaves both title and message null.
        builder
                .setTitle(titleResId)
                .setMessage(messageResId)

        val listener = this

        // Storage errors get a lone OK button. Maintenance and server
        // errors offer the offline-mode jump. Every other type, including a null one, gets Retry
        // and Later.
        when (errorType?.ordinal) {
            ErrorType.NOT_ENOUGH_SPACE_FOR_COLORING.ordinal,
            ErrorType.NOT_ENOUGH_SPACE_FOR_LIVE_DRAWING.ordinal,
            ErrorType.NOT_ENOUGH_SPACE_FOR_DRAWING.ordinal,
            ErrorType.NOT_ENOUGH_SPACE_FOR_SAVING_AS_DRAFT.ordinal,
            ErrorType.NOT_ENOUGH_SPACE_FOR_LAUNCH_APP.ordinal -> {
                builder.setPositiveButton(R.string.dialog_ok, listener)
            }
            // An already reposted item gets OK and Cancel, and both go to this fragment's onClick.
            ErrorType.ALREADY_REPOSTED.ordinal -> {
                builder.setPositiveButton(R.string.dialog_ok, listener)
                        .setNegativeButton(R.string.dialog_cancel, listener)
            }
            ErrorType.SERVER_MAINTENANCE.ordinal -> {
                builder.setPositiveButton(R.string.offline_mode_jump, listener)
                        .setNegativeButton(R.string.dialog_cancel, listener)
            }
            ErrorType.SERVER_ERROR.ordinal -> {
                builder.setPositiveButton(R.string.offline_mode_jump, listener)
                        .setNegativeButton(R.string.dialog_cancel, listener)
            }
            else -> {
                builder.setPositiveButton(R.string.dialog_retry, listener)
                        .setNegativeButton(R.string.later, listener)
            }
        }

        // The builder's cancel hook is set only when there is someone to forward the cancel to.
        if (cancelListener != null) {
            builder.setOnCancelListener(this)
        }

        return builder
    }

    override fun configureDialog(savedInstanceState: Bundle?, dialog: AlertDialog) {
        // A network error only blocks dismissal by an outside touch; it sets no key listener.
        when (errorType) {
            ErrorType.NETWORK_ERROR -> {
                dialog.setCanceledOnTouchOutside(false)
            }
            ErrorType.NOT_ENOUGH_SPACE_FOR_LAUNCH_APP -> {
                dialog.setCanceledOnTouchOutside(false)
                // For this type, keys also go through BackKeyListener(0), and touching outside
                // does not dismiss.
                dialog.setOnKeyListener(BackKeyListener(0))
            }
            else -> {
            }
        }
    }

    /**
     * Any other value of which is ignored, and both calls are skipped while callback is null.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_NEGATIVE -> {
                callback?.onCancel()
            }
            DialogInterface.BUTTON_POSITIVE -> {
                // The stored token is passed back unchanged; for example it is 0 for dialogs made
                // by showNotEnoughSpaceDialog.
                callback?.onRetry(token)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.apply {
            putSerializable("type", errorType)
            putInt("token", token)
        }
    }

    companion object {
        /**
         * The "not enough space" error of the drawing screens. The drawing mode picks the text (1
         * and 4 drawing, 2 coloring, 3 live drawing); kind 3 is the save of a draft, whatever the
         * mode.
         */
        @JvmStatic
        fun showNotEnoughSpaceDialog(activity: androidx.fragment.app.FragmentActivity?, drawingMode: Int, kind: Int) {
            // kind is tested first, so drawingMode 2 with kind 3 gives the draft type; drawingMode
            // 1 or 4 with any other kind gives the drawing type.
            val type =
                when {
                    kind == 3 -> ErrorType.NOT_ENOUGH_SPACE_FOR_SAVING_AS_DRAFT
                    drawingMode == 2 -> ErrorType.NOT_ENOUGH_SPACE_FOR_COLORING
                    drawingMode == 3 -> ErrorType.NOT_ENOUGH_SPACE_FOR_LIVE_DRAWING
                    else -> ErrorType.NOT_ENOUGH_SPACE_FOR_DRAWING
                }
            // Token 0, no callback and no cancel listener, so the OK button only closes the
            // dialog.
            WinsetBaseAlertDialogFragment.showDialog(activity, newInstance(type, 0, null, null))
        }

        /**
         * The type and token go into the arguments, so they survive recreation; the callback and
         * the cancel listener are held by the instance only.
         */
        @JvmStatic
        fun newInstance(
            errorType: ErrorType,
            token: Int,
            callback: ErrorActionCallback?,
            cancelListener: DialogInterface.OnCancelListener?,
        ): ErrorDialogFragment {
            // The callback and cancel listener are assigned after the arguments; a fragment
            // restored by the system has neither.
            val dialog = ErrorDialogFragment()
            dialog.arguments = Bundle().apply {
                putSerializable("type", errorType)
                putInt("token", token)
            }
            dialog.callback = callback
            dialog.cancelListener = cancelListener
            return dialog
        }
    }
}
