package navigation

import android.view.View
import app.shared.TaggedHolder
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout

/**
 * One-shot layout listener of TaggedHolder's floating bottom bar. Kind 0 (on the bar) finishes
 * showLayout once the pending layout pass is done; kind 1 (on the navigation bar) lays the bar's
 * capsule slots out again after applyMenuItems changed the items.
 */
class NavigationLayoutListener(private val holder: TaggedHolder, private val kind: Int) :
  View.OnLayoutChangeListener {

  override fun onLayoutChange(
    v: View,
    left: Int,
    top: Int,
    right: Int,
    bottom: Int,
    oldLeft: Int,
    oldTop: Int,
    oldRight: Int,
    oldBottom: Int,
  ) {
    v.removeOnLayoutChangeListener(this)
    val layout = holder.first as FloatingBottomLayout
    layout.invalidateFloatingCapsuleSlots()
    if (kind == 0) {
      layout.setLayoutVisibility(true, true, true)
    }
  }
}
