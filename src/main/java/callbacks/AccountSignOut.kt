package callbacks

import androidx.recyclerview.widget.RecyclerView

/**
 * The detail pages' RecyclerView hook: the last detail page to create its view registers here, and
 * whoever inflates the detail RecyclerView calls it.
 */
object AccountSignOut {
    @JvmStatic
    var onRecyclerViewInflated: ((RecyclerView) -> Unit)? = null
}
