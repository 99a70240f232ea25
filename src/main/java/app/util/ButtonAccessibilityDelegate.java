package app.util;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

/**
 * Mode 0 reports the view as a Button so that screen readers announce it as one; every other mode
 * keeps the view's own node data.
 */
public final class ButtonAccessibilityDelegate extends View.AccessibilityDelegate {
    public final int mode;

    public ButtonAccessibilityDelegate(final int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(final View view, final AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        if (mode == 0) {
            accessibilityNodeInfo.setClassName(Button.class.getName());
        }
    }
}
