/*
 * Tells the user that a storage permission is required and offers to go to settings or cancel.
 * Both buttons share one DialogClickListener built with code 9, which receives the id of the
 * pressed button.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.dialogs.DialogClickListener
import app.util3.DisplayUtils
import com.sec.penup.R
import com.sec.penup.winset.WinsetAlertBuilder

class PermissionRequiredDialog : SignInDialogBase() {

    /**
     * Default button listener
     */
    private val buttonListener: DialogClickListener = DialogClickListener(this, 9)

    override fun setupDialog(savedInstanceState: Bundle?) {}

    override fun createBuilder(): WinsetAlertBuilder {
        val builder = WinsetAlertBuilder(requireActivity())
        builder.setTitle(R.string.invalid_degree_btn)
        val dialogBuilder = builder.setPositiveButton(R.string.permission_required_go_settings, buttonListener)
            .setNegativeButton(R.string.cancel, buttonListener)
        // The message is placed in an inflated body view rather than set with setMessage. When no
        // activity is attached, the dialog has no body text at all.
        dialogBuilder.setView(if(activity == null) null else {
            val view = LayoutInflater.from(requireActivity())
                    .inflate(R.layout.dialog_content_body, DisplayUtils.getContentRoot(requireActivity()), false)
            (view.findViewById<View>(R.id.body) as TextView).setText(R.string.notification_require_storage_permission_message)
            view
        })
        return builder
    }

    companion object {
        const val DEFAULT_ID: Int = 0
    }
}
