package androidx.appcompat.widget

import android.widget.PopupWindow
import com.sec.penup.ui.drawing.dialog.CurvesView

/**
 * A popup's dismiss listener that its callers name under a short name; [kind] picks what a
 * dismissal does. Kind 2: the curves graph's delete-point popup closed, so no point awaits
 * deletion any more and the graph drops its highlight.
 */
class IndexedDismissListener(private val target: Any?, private val kind: Int) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        when (kind) {
            2 -> {
                val view = target as CurvesView
                view.pendingDeleteIndex = -1
                view.popupWindow = null
                view.invalidate()
            }
        }
    }
}
