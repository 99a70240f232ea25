/*
 * Accessibility delegate that replaces the node's content description with a fixed string; mode 0
 * also reports the view as a Button, and any other mode keeps the class name from the default
 * setup.
 */
package app.util3;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

public final class LabelAccessibilityDelegate extends View.AccessibilityDelegate {
    /**
     * 0 selects Button reporting; every other value, such as the 1 used by setAccessibilityLabel,
     * only sets the description.
     */
    public final int mode;
    public final String description;

    public LabelAccessibilityDelegate(String description, int mode) {
        super();
        this.mode = mode;
        this.description = description;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(final View view, final AccessibilityNodeInfo accessibilityNodeInfo) {
        // Both branches run the default initialization first, so the values set afterwards win
        // over what the view reported.
        switch (mode) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                accessibilityNodeInfo.setClassName(Button.class.getName());
                accessibilityNodeInfo.setContentDescription(description);
                break;
            default:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                accessibilityNodeInfo.setContentDescription(description);
                break;
        }
    }
}
