/*
 * Shows an error prompt whose title, message and buttons are chosen from an ErrorType, and reports
 * presses to an ErrorCallback: negative calls onCancel, and positive calls onRetry with the stored
 * token. newInstance puts type and token in the arguments. setupDialog reads them back, preferring
 * saved state, which onSaveInstanceState writes under the same keys, so a recreated dialog keeps
 * them. onCreateDialog runs setupDialog and createBuilder itself, then stops touches outside from
 * dismissing two error types, one of which also ignores the back key.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import callback.ErrorCallback
import com.sec.penup.R
import com.sec.penup.common.Enums.ErrorType
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment

class ErrorDialog() : WinsetDialogFragment(), DialogInterface.OnClickListener,
        DialogInterface.OnCancelListener {
    /**
     * Its ordinal selects the case in createBuilder, so reordering ErrorType's constants changes
     * which text and buttons each error gets.
     */
    var errorType: ErrorType? = null
    var callback: ErrorCallback? = null
    /**
     * createBuilder registers this dialog as the builder's cancel listener only when this is set.
     */
    var cancelListener: DialogInterface.OnCancelListener? = null
    /**
     * Stays -1 only when neither saved state nor arguments exist; a bundle that lacks the key
     * yields 0 through getInt's default.
     */
    var token: Int = -1

    public override fun onCancel(dialogInterface: DialogInterface) {
        // The base handling runs first, then the optional external listener.
        super.onCancel(dialogInterface)
        val listener = cancelListener
        if (listener != null) {
            listener.onCancel(dialogInterface)
        }
    }

    public override fun onClick(dialog: DialogInterface, which: Int) {
        // createBuilder never adds a neutral button, so only these two values are handled.
        when (which) {
            DialogInterface.BUTTON_NEGATIVE -> {
                val callback = callback
                if (callback != null) {
                    callback.onCancel()
                }
            }

            DialogInterface.BUTTON_POSITIVE -> {
                val callback = callback
                if (callback != null) {
                    // token tells the caller what to retry; for example, newInstance(type, 5, cb)
                    // leads to onRetry(5) on a positive tap.
                    callback.onRetry(token)
                }
            }
        }
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same keys as newInstance, so setupDialog reads either bundle the same way.
        outState.putSerializable("type", errorType)
        outState.putInt("token", token)
    }

    override fun setupDialog(savedInstanceState: Bundle?) {
        // Saved state takes priority over arguments, so a recreated dialog restores the values it
        // held before.
        if (savedInstanceState != null) {
            errorType = savedInstanceState.getSerializable("type") as ErrorType?
            token = savedInstanceState.getInt("token")
        } else {
            val arguments = arguments
            if (arguments != null) {
                errorType = arguments.getSerializable("type") as ErrorType?
                token = arguments.getInt("token")
            }
        }
    }

    override fun createBuilder(): WinsetAlertBuilder {
        val context = requireActivity()
        val builder = WinsetAlertBuilder(context)
        val res = resources
        var message: String? = null
        var title: String? = null
        // errorType is mapped by ordinal to a case number (ErrorType's declaration order, from 1). Null gives -1, which leaves the title
        // and message null and falls to Launch/Not now.
        val type = if ((errorType == null)) -1 else (errorType!!.ordinal + 1)

        when (type) {
            1 -> {
                // errorType.ordinal is 0 in this case, so this takes the first entry of
                // application_names, while case 3 takes index 2.
                title = getString(R.string.activity_must_install,
                        res.getStringArray(R.array.application_names)[errorType!!.ordinal])
                message = getString(R.string.download_setup_guide)
            }
            2 -> {
                title = getString(R.string.common_location_off)
                message = getString(R.string.turn_on_location_to_use_google_maps)
            }
            3 -> {
                title = getString(R.string.activity_must_install,
                        res.getStringArray(R.array.application_names)[2])
                message = getString(R.string.download_setup_guide)
            }
            4 -> {
                title = getString(R.string.common_no_speaker)
                message = getString(R.string.download_setup_guide)
            }
            // Cases that share a body show the same text but get different buttons below: 6 gets
            // OK only, while 5 falls to Launch/Not now; 12 and 13 both get OK.
            5, 6 -> {
                title = String.format(getString(R.string.activity_must_install),
                        getString(R.string.common_google_play))
                message = getString(R.string.this_app_cannot_be_downloaded_on_your_device3)
            }
            7 -> {
                title = getString(R.string.member_signing_problem)
                message = getString(R.string.please_try_again_a_little_while_later)
            }
            // Cases 8, 15 and 16 set only a message and leave the title null.
            8 -> message = getString(R.string.comment_message_communality_policy)
            9 -> {
                title = getString(R.string.j_save_error)
                message = String.format(getString(R.string.check_your_s_and_try_again),
                        getString(R.string.common_storage))
            }
            10 -> {
                title = getString(R.string.j_save_error)
                message = String.format(getString(R.string.check_your_s_and_try_again),
                        getString(R.string.network_connection))
            }
            11 -> {
                title = getString(R.string.j_save_error)
                message = String.format(getString(R.string.check_your_s_and_try_again),
                        getString(R.string.drawing_layer))
            }
            12, 13 -> {
                title = getString(R.string.j_save_error)
                message = getString(R.string.check_the_settings_and_try_again)
            }
            14 -> {
                title = getString(R.string.dialog_problem)
                message = getString(R.string.this_file_does_not_have_info_related_to_this_app)
            }
            15 -> message = getString(R.string.drawing_notify_sns_error_message)
            16 -> message = getString(R.string.drawing_notify_upload_error_message)
            else -> {}
        }

        builder.setTitle(title).setMessage(message)
        val dialogType = if ((errorType == null))
            -1
        else
            (errorType!!.ordinal + 1)

        // Types 1 to 5, type 8 and a null type all fall to Launch/Not now; for example, the
        // location-off case (2) offers Launch.
        when (dialogType) {
            6, 9, 10, 11, 12, 13, 14 -> builder.setPositiveButton(R.string.common_ok, this)
            7 -> builder.setPositiveButton(R.string.common_ok, this)
                    .setNegativeButton(R.string.common_cancel, this)
            15 -> builder.setPositiveButton(R.string.drawing_save_as_draft_2, this)
                    .setNegativeButton(R.string.common_discard, this)
            16 -> builder.setPositiveButton(R.string.drawing_save_as_draft_2, this)
                    .setNegativeButton(R.string.common_discard, this)
            else -> builder.setPositiveButton(R.string.common_launch, this)
                    .setNegativeButton(R.string.common_not_now, this)
        }

        // Registering this dialog rather than cancelListener directly routes cancels through
        // onCancel above, which also runs the base handling.
        if (cancelListener != null) {
            builder.setOnCancelListener(this)
        }

        return builder
    }

    public override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        this.setupDialog(savedInstanceState)
        mAlertDialog = this.createBuilder().create()
        // For network errors, touching outside does not dismiss the dialog, but the back key still
        // cancels it.
        if (errorType === ErrorType.NETWORK_ERROR) {
            mAlertDialog.setCanceledOnTouchOutside(false)
        } else if (errorType === ErrorType.NOT_ENOUGH_SPACE_FOR_LAUNCH_APP) {
            mAlertDialog.setCanceledOnTouchOutside(false)
            // Swallow the back key so the dialog stays open
            mAlertDialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
                public override fun onKey(dialog: DialogInterface, keyCode: Int,
                                          event: KeyEvent): Boolean {
                    // For KEYCODE_BACK, returning true consumes both its down and up
                    // events, and every other key passes through.
                    return (keyCode == KeyEvent.KEYCODE_BACK)
                }
            })
        }

        return mAlertDialog
    }

    companion object {
        const val requestCode: Int = 0

        @JvmStatic
        fun newInstance(type: ErrorType?, token: Int, callback: ErrorCallback?): ErrorDialog {
            val dialog = ErrorDialog()
            dialog.arguments = Bundle().apply {
                putSerializable("type", type)
                putInt("token", token)
            }
            dialog.callback = callback
            return dialog
        }
    }
}
