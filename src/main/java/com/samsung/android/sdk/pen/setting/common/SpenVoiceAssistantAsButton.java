/*
 * Reports its host view to accessibility services as a Button, whatever the view's real class is,
 * so the host is announced as a button.
 */
package com.samsung.android.sdk.pen.setting.common;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

public class SpenVoiceAssistantAsButton extends View.AccessibilityDelegate {

    private static final String TAG = "SpenVoiceAssistantAsButton";

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        // The base call fills in the default event data first; the class name set afterwards
        // overrides the one it wrote.
        event.setClassName(Button.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // Same override for node info, which services query when exploring the view.
        info.setClassName(Button.class.getName());
    }

}
