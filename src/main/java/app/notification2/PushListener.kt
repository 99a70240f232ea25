package app.notification2

/**
 * Told when a push registration ends (onComplete) and when the push token is taken off the
 * server at sign-out (onUnregisterSuccess, onUnregisterFailure).
 */
interface PushListener {
    fun onComplete()

    fun onUnregisterSuccess()

    fun onUnregisterFailure()
}
