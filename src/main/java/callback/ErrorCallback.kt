package callback

/**
 * The error dialogs' listener (ErrorDialog, the request error handlers): a retry with the token of
 * the request that failed, or a cancel. It is an [ErrorActionCallback] under the name those
 * screens use.
 */
fun interface ErrorCallback : ErrorActionCallback
