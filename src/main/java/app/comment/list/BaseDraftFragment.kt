package app.comment.list

import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.ui.common.recyclerview.ExStaggeredGridLayoutManager
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Base of the staggered lists whose items can be selected (drafts, artwork and artist grids): the
 * span count shown, the content switch and the selection hooks that subclasses override.
 */
abstract class BaseDraftFragment<V : RecyclerView.ViewHolder> : StaggeredRecyclerFragment<V>() {

    /** The list's staggered layout manager, the one StaggeredRecyclerFragment sizes. */
    var layoutManager: ExStaggeredGridLayoutManager?
        get() = staggeredLayoutManager
        set(value) {
            staggeredLayoutManager = value
        }

    /** Columns the list shows; refreshSpanCount() keeps it current. */
    @get:JvmName("getShownSpanCount")
    var spanCount = 1

    /** Cleared while a tapped item is being handled, so a second tap waits. */
    val canRefresh = AtomicBoolean(true)

    /** The adapter as its subclass type, kept by subclasses that need its selection state. */
    var baseAdapter: BaseArtworkAdapter? = null

    @set:JvmName("assignEditMode")
    var isEditMode = false

    /** Reads the span count for the current width and applies it to the layout. */
    open fun refreshSpanCount() {
        spanCount = getSpanCount()
        updateSpanCount()
    }

    /** Re-applies padding and decoration for the current span count. */
    fun updateSpanLayout() {
        updateSpanCount()
    }

    /** Pull-to-refresh follows whether there is content to refresh. */
    open fun setContentVisible(visible: Boolean) {
        updateSwipeRefresh(visible)
    }

    open fun setupRefresh() {
        updateSwipeRefresh(swipeEnabled)
    }

    fun setTitle(resId: Int) {
        setTitleRes(resId)
    }

    open fun setEditMode(editMode: Boolean) {
        isEditMode = editMode
    }

    /** A tap on an item's cell while selecting; subclasses toggle the item's checkbox. */
    open fun clickCheckBox(view: android.view.View?) {}

    /** A long press starts selecting; subclasses switch their screen to edit mode. */
    open fun enterSelectionMode() {}
}
