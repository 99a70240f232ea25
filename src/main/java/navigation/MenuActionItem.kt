package navigation

import android.view.MenuItem

/**
 * One entry of a bottom bar menu update: the item, whether it shows, and its new title (null keeps
 * the current one).
 */
data class MenuActionItem(val item: MenuItem, val visible: Boolean, val titleRes: Int?)
