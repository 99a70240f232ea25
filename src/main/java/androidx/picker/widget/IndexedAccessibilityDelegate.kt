/*
 * Supplies accessibility node information for a view according to kind. Kind 1 replaces the
 * content description with target, and kind 2 builds a state description from an edit field's
 * text, or the view's tag, plus a pixel unit string. Every other kind keeps what the platform
 * fills in. performAccessibilityAction always defers to the platform, because its when has only an
 * else branch. target must be a String for kind 1 and a CanvasSizeViewHolder for kind 2, or the
 * cast throws ClassCastException.
 */
package androidx.picker.widget

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.EditText
import com.sec.penup.R
import com.sec.penup.ui.drawing.dialog.CanvasSizeViewHolder

/**
 * Accessibility delegate chosen by kind, with target cast per branch.
 */
class IndexedAccessibilityDelegate(
    val target: Any,
    val kind: Int
) : View.AccessibilityDelegate() {
    override fun performAccessibilityAction(
        view: View,
        i: Int,
        bundle: Bundle?
    ): Boolean =
        when (kind) {
            // Number 0 was the maker's number picker's own delegate, which this tree lacks.
            else -> super.performAccessibilityAction(view, i, bundle)
    }

    override fun onInitializeAccessibilityNodeInfo(
        view: View,
        accessibilityNodeInfo: AccessibilityNodeInfo
    ) {


        when (kind) {
            1 -> {
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo)
                // Replaces whatever content description super set with target.
                accessibilityNodeInfo.setContentDescription(target as String)
                return
            }

            2 -> {
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo)
                // A state description can only be set from API 30 (R) on, so on older devices the
                // node keeps whatever super filled in.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    var stateDescription = ""
                    if (view is EditText) {
                        stateDescription = view.text.toString()
                    }
                    val unit = (target as CanvasSizeViewHolder).context.getString(R.string.pixel)
                    val hint = view.tag as? String

                    // An empty field, or a view that is not an EditText, is described by its tag
                    // hint plus the unit, so a tag "Width" reads "Width" followed by the pixel
                    // string. Otherwise the node's own text is used with the unit.
                    if (stateDescription.length == 0) {
                        accessibilityNodeInfo.stateDescription = hint + " " + unit
                    } else {
                        accessibilityNodeInfo.stateDescription =
                            "${accessibilityNodeInfo.text} $unit"
                    }
                }
                return
            }

            else -> {
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo)
                return
            }
        }
    }
}
