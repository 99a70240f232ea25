/*
 * Shows an OK-only message dialog that dismisses itself after a configuration change that does not
 * report a secondary display.
 */
package app.dialog

import android.content.res.Configuration
import android.os.Bundle
import app.util3.DisplayUtils
import com.sec.penup.R
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment

class ConfigDismissDialog : WinsetDialogFragment() {
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any configuration change checks the new display state; when `isSecondaryDisplay` is
        // false, the dialog is dismissed.
        if (!DisplayUtils.isSecondaryDisplay(newConfig)) {
            dismiss()
        }
    }

    override fun setupDialog(savedInstanceState: Bundle?) {}

    override fun createBuilder(): WinsetAlertBuilder {
        val builder = WinsetAlertBuilder(requireActivity())
        builder.setMessage(R.string.pinpoint_destroy_for_illust_only)
        // OK only closes the dialog.
        builder.setPositiveButton(R.string.ok_btn, null)
        return builder
    }

    companion object {
        const val NONE = 0
    }
}
