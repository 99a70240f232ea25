package state

/**
 * The detail screen the app keeps as current; a detail activity clears it when it finishes.
 */
object AccountSignOut {
    @JvmStatic
    var current: Any? = null
}
