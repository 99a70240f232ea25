package app.popupmenu

/**
 * The floating popup menu's click target (FabMenuListener): PositionClickListener reads the
 * screen and menu it holds when an item is tapped.
 */
interface PopupMenuCallback
