/*
 * Shows a message prompting the user to grant a system permission, with a settings button and a
 * cancel button. The host context becomes the listener on attach when it implements
 * `WriteSettingsListener` and is cleared on detach. The settings press goes through
 * `DialogClickListener` with this fragment and the code 10.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import app.dialogs.DialogClickListener
import app.listener.WriteSettingsListener
import com.sec.penup.R
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment

class PromptDialog : WinsetDialogFragment() {
    var listener: WriteSettingsListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is WriteSettingsListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun setupDialog(savedInstanceState: Bundle?) {}

    override fun createBuilder(): WinsetAlertBuilder {
        val builder = WinsetAlertBuilder(requireActivity())
        builder.setMessage(R.string.system_permission_modify_desc)
        builder
                .setPositiveButton(R.string.settings, DialogClickListener(this, 10))
                .setNegativeButton(R.string.cancel_btn, null)
        return builder
    }

    companion object {
        const val NONE = 0
    }
}
