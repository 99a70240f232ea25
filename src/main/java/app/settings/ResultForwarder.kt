/*
 * Forwards each activity result to SettingsFragment's static handler together with an
 * SsoAuthHandler built for owner.
 */
package app.settings

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class ResultForwarder(
    val owner: SettingsFragment,
    val kind: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Kind 0 passes mode 0 to the SsoAuthHandler; every other kind, such as 3, passes mode 1.
        when (kind) {
            0 -> SettingsFragment.handleSamsungAccountResult(result, SsoAuthHandler(owner, 0))
            else -> SettingsFragment.handleSamsungAccountResult(result, SsoAuthHandler(owner, 1))
        }
    }
}
