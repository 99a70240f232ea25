package callback

/**
 * Hears how an error dialog ended: a retry, with the token of the request that failed, or a
 * cancel (ignored unless the listener cares).
 */
fun interface ErrorActionCallback {
    fun onRetry(id: Int)

    fun onCancel() {}
}
