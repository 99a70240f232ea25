package callback

import android.app.Activity

/**
 * The blocked-account dialog's holder: target is the screen behind the dialog (built with kind 29
 * there). Logging out signs the account out and closes that screen.
 */
class ActivityCallback(@JvmField val target: Any?, @JvmField val kind: Int) {

    fun onCancel() {
        org.bouncycastle.i18n.SharedHelpers.resetAppState()
        (target as Activity).finish()
    }
}
