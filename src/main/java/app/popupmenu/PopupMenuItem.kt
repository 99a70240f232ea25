package app.popupmenu

/**
 * One entry of the floating popup menu: the id the click handler switches on, the text shown and
 * the icon drawable beside it.
 */
class PopupMenuItem(val itemId: Int, val title: String?, val iconResId: Int)
