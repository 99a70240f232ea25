package layerlist

import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout
import com.sec.penup.winset.WinsetMultipleSelection

/**
 * The select-all / edit-mode helper of a screen's floating toolbar. startSelection() opens an
 * action mode whose custom view is a WinsetMultipleSelection (the select-all box). A click on the
 * box passes its checked state to callback; onSelectionModeChanged hears true when the mode opens
 * and false when it closes; onEditModeStateChanged runs when the mode is closed from outside
 * (back, close button), not while the owner finishes it itself with suppressCallback set.
 */
class SelectionCallbackHolder @JvmOverloads constructor(
    val activity: AppCompatActivity,
    val holder: FloatingToolbarLayout,
    var callback: ((Boolean) -> Any?)?,
    val onEditModeStateChanged: (() -> Any?)?,
    val onSelectionModeChanged: ((Boolean) -> Any?)? = null,
    val flags: Int = 0,
) {
    var selection: WinsetMultipleSelection? = null
    var actionMode: ActionMode? = null
    var suppressCallback = false

    /** The select-all box's click: its state goes to callback (null after the owner is destroyed). */
    val onCheckChanged: (Boolean) -> Unit = { checked -> callback?.invoke(checked) }

    private val modeCallback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            val view = selection ?: WinsetMultipleSelection(activity, null).also { selection = it }
            view.setOnClickListener(View.OnClickListener { onCheckChanged(view.checkBox.isChecked) })
            (view.parent as? android.view.ViewGroup)?.removeView(view)
            mode.customView = view
            onSelectionModeChanged?.invoke(true)
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem) = false

        override fun onDestroyActionMode(mode: ActionMode) {
            actionMode = null
            onSelectionModeChanged?.invoke(false)
            if (!suppressCallback) onEditModeStateChanged?.invoke()
        }
    }

    /** Opens the selection action mode unless it is already open. */
    fun startSelection() {
        if (actionMode == null) actionMode = activity.startSupportActionMode(modeCallback)
    }

    /** Re-reads the selection view's dimensions after a configuration change. */
    fun updateDimensionValues() {
        selection?.requestLayout()
    }
}
