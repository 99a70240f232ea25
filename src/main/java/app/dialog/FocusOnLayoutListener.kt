/*
 * Each branch casts target to the dialog class its mode selects, so a target of any other class
 * throws. The branches then run the same measurement and differ only in which boolean flag they
 * write on that class.
 */
package app.dialog

import android.util.DisplayMetrics
import android.view.ViewTreeObserver
import androidx.fragment.app.DialogFragment
import com.sec.penup.ui.draft.NewDraftFolderDialogFragment
import com.sec.penup.ui.draft.RenameDraftFolderDialog
import com.sec.penup.winset.WinsetEditTextLayout

/**
 * Marks the owning dialog's soft keyboard state once the edit text layout has been laid out:
 * the keyboard counts as shown when the layout fits in the upper half of the screen or takes focus.
 */
class FocusOnLayoutListener(
    @JvmField val mode: Int,
    @JvmField val target: DialogFragment,
    @JvmField val editTextLayout: WinsetEditTextLayout
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        when (mode) {
            // Mode 0 expects a CollectionNameDialog and writes its softKeyboardShown flag.
            0 -> {
                val displayMetrics = DisplayMetrics()
                // If the dialog has no window or display, the metrics stay at zero, so the half
                // height is 0 and the fit test passes only for a field ending at or above the
                // screen top.
                val display = (target as CollectionNameDialog).requireDialog().window?.windowManager?.defaultDisplay
                display?.getMetrics(displayMetrics)
                val height = displayMetrics.heightPixels / 2

                val locations = IntArray(2)
                editTextLayout.getLocationOnScreen(locations)
                var on = false
                // Compares the field's bottom edge in screen pixels with half the screen height.
                // On a 2000-pixel screen a field at y 700 and 200 tall ends at 900, giving true,
                // while one at y 900 ends at 1100, giving false.
                if (height >= locations[1] + editTextLayout.height) {
                    on = true
                }
                target.softKeyboardShown = on
                // A successful focus request sets the flag to true whatever the fit test gave.
                if (editTextLayout.requestFocus()) {
                    target.softKeyboardShown = true
                }
            }
            1 -> {
                val displayMetrics = DisplayMetrics()
                // Mode 1 runs the same steps on a CollectionNameDialog2 and writes softKeyboardOn.
                val display = (target as CollectionNameDialog2).requireDialog().window?.windowManager?.defaultDisplay
                display?.getMetrics(displayMetrics)
                val height = displayMetrics.heightPixels / 2

                val locations = IntArray(2)
                editTextLayout.getLocationOnScreen(locations)
                var on = false
                if (height >= locations[1] + editTextLayout.height) {
                    on = true
                }
                target.softKeyboardOn = on
                if (editTextLayout.requestFocus()) {
                    target.softKeyboardOn = true
                }
            }
            2 -> {
                val displayMetrics = DisplayMetrics()
                // Mode 2 runs the same steps on a NewDraftFolderDialogFragment and writes
                // softKeyboardVisible.
                val display = (target as NewDraftFolderDialogFragment).requireDialog().window?.windowManager?.defaultDisplay
                display?.getMetrics(displayMetrics)
                val height = displayMetrics.heightPixels / 2

                val locations = IntArray(2)
                editTextLayout.getLocationOnScreen(locations)
                var on = false
                if (height >= locations[1] + editTextLayout.height) {
                    on = true
                }
                target.softKeyboardVisible = on
                if (editTextLayout.requestFocus()) {
                    target.softKeyboardVisible = true
                }
            }
            else -> {
                // Same check as the other branches, but it writes isSoftKeyboardShown on the rename
                // dialog.
                val displayMetrics = DisplayMetrics()
                val display = (target as RenameDraftFolderDialog).requireDialog().window?.windowManager?.defaultDisplay
                display?.getMetrics(displayMetrics)
                val height = displayMetrics.heightPixels / 2
                val locations = IntArray(2)
                editTextLayout.getLocationOnScreen(locations)
                var on = false
                if (height >= locations[1] + editTextLayout.height) {
                    on = true
                }
                target.isSoftKeyboardShown = on
                if (editTextLayout.requestFocus()) {
                    target.isSoftKeyboardShown = true
                }
            }

        }

    }
}
