/*
 * Shows a yes/cancel confirmation whose wording and positive action depend on an int type. The
 * type comes from the arguments set by `newInstance`, or from the saved state after recreation.
 * `createBuilder` maps it to title, message and button strings. `onClick` forwards a positive
 * press to the listener's first or second action. The listener is only a field and is not saved,
 * so after recreation it is null until set again, and clicks then do nothing.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import app.listener.ActionConfirmListener
import com.sec.penup.R
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment

class ActionConfirmDialog : WinsetDialogFragment(), DialogInterface.OnClickListener {
    private var type: Int = 0
    var listener: ActionConfirmListener? = null

    /**
     * Both buttons are routed here, but only the positive button triggers a listener call. The
     * negative press and any unknown type are ignored.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (type == FIRST_ACTION) {
                val l = listener
                l?.onFirstAction()
            } else if (type == SECOND_ACTION) {
                val l = listener
                l?.onSecondAction()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The type is saved so the recreated dialog keeps the same wording and action.
        outState.putInt(ARG_TYPE, type)
    }

    override fun setupDialog(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // Saved state takes precedence over the arguments. With neither present, type stays 0
            // (`NONE`).
            type = savedInstanceState.getInt(ARG_TYPE)
        } else {
            val args = arguments
            if (args != null) {
                type = args.getInt(ARG_TYPE)
            }
        }
    }

    override fun createBuilder(): WinsetAlertBuilder {
        val titleId: Int
        val messageId: Int
        val positiveId: Int

        // For example, type 2 gives the clear title, the clear message and an apply button. Type 1
        // gives the delete title, the delete message and a yes button.
        if (type == SECOND_ACTION) {
            titleId = R.string.posting_clear_dialog_title
            messageId = R.string.clear_dialog_content
            positiveId = R.string.apply_btn
        } else if (type == FIRST_ACTION) {
            titleId = R.string.action_delete
            messageId = R.string.delete_dialog_content
            positiveId = R.string.yes_btn
        } else {
            // Any other type leaves all three ids at 0.
            titleId = NONE
            messageId = NONE
            positiveId = NONE
        }

        val builder = WinsetAlertBuilder(requireActivity())
        builder.setTitle(titleId)
        builder.setMessage(messageId)
        builder
                .setPositiveButton(positiveId, this)
                .setNegativeButton(R.string.cancel_btn, this)
        return builder
    }

    companion object {
        const val NONE = 0
        const val FIRST_ACTION = 1
        const val SECOND_ACTION = 2

        private const val ARG_TYPE = "type"

        /** A confirm dialog of [type] (FIRST_ACTION, SECOND_ACTION) that reports to [listener]. */
        @JvmStatic
        fun newInstance(type: Int, listener: ActionConfirmListener?): ActionConfirmDialog =
            ActionConfirmDialog().apply {
                // The type goes into the arguments so `setupDialog` can read it on the first show.
                // The listener is set directly on the instance.
                arguments = Bundle().apply { putInt(ARG_TYPE, type) }
                this.listener = listener
            }
    }
}
