package app.settings

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button

/**
 * Accessibility delegates of the settings screens; the kind picks the role. Kind 0 (the app info
 * action button) is announced as a button; other kinds keep the view's own description.
 */
class AccessibilityDelegateFactory(val kind: Int) : View.AccessibilityDelegate() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        if (kind == 0) {
            info.className = Button::class.java.name
        }
    }
}
