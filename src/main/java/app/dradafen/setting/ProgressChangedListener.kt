package app.dradafen.setting

/**
 * Hears SeekBarSettingView's value: [notify] is set where the change should be announced (a
 * snackbar), [force] where the value is applied even if unchanged (a reset).
 */
interface ProgressChangedListener {
    fun onProgressChanged(progress: Int, notify: Boolean, force: Boolean)
}
