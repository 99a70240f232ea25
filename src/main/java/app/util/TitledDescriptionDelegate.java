package app.util;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

/**
 * Screen readers announce the title as the view's description and the description as its hint;
 * mode 0 also reports the view as a Button.
 */
public final class TitledDescriptionDelegate extends View.AccessibilityDelegate {
    public final String title;
    public final String description;
    public final int mode;

    public TitledDescriptionDelegate(final String title, final String description, final int mode) {
        super();
        this.title = title;
        this.description = description;
        this.mode = mode;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(final View view, final AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        if (mode == 0) {
            accessibilityNodeInfo.setClassName(Button.class.getName());
        }
        accessibilityNodeInfo.setContentDescription(title);
        accessibilityNodeInfo.setHintText(description);
    }
}
