package app.callback

/** The confirm step of a dialog whose positive button sends a request. */
interface ConfirmCallback {
    fun submitRequest()
}
