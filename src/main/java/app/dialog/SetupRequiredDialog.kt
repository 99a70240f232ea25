/*
 * Tells the user that setup is required, with an OK button and a setup button. Both buttons share
 * one DialogClickListener built with code 8. setupManager is exposed for callers to set.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.dialogs.DialogClickListener
import app.util3.DisplayUtils
import com.sec.penup.R
import com.sec.penup.ui.setup.SetupEventHandler
import com.sec.penup.winset.WinsetAlertBuilder

class SetupRequiredDialog : SignInDialogBase() {
    var setupManager: SetupEventHandler? = null

    /**
     * A single listener serves both buttons and receives the id of whichever button was pressed.
     */
    private val buttonListener: DialogClickListener = DialogClickListener(this, 8)

    override fun setupDialog(savedInstanceState: Bundle?) {
    }


    override fun createBuilder(): WinsetAlertBuilder {

        val builder = WinsetAlertBuilder(requireActivity())
        builder.setTitle(R.string.invalid_degree_btn)
        val dialogBuilder = builder.setPositiveButton(R.string.common_ok, buttonListener)
            .setNegativeButton(R.string.sign_in_setup_btn, buttonListener)
        dialogBuilder.setView(
                if(activity == null) null else {
                    val view = LayoutInflater.from(requireActivity())
                            .inflate(R.layout.dialog_content_body, DisplayUtils.getContentRoot(requireActivity()), false)
                    (view.findViewById<View>(R.id.body) as TextView).setText(R.string.degree_setup_require_msg)
                    view
                })
        return builder
    }

    companion object {
        const val DEFAULT_ID: Int = 0
    }
}
