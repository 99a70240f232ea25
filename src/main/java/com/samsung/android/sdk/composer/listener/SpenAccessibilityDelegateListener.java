package com.samsung.android.sdk.composer.listener;

import com.samsung.android.sdk.composer.accessibility.AccessibilityDelegateImpl;

import java.util.List;

/**
 * Listener that invoke actions triggered by Accessibility service.
 */
public interface SpenAccessibilityDelegateListener {

    /**
     * Get spenAccessibilityNodeInfo list that define content's descendants for accessibility.
     * @return spenAccessibilityNodeInfo list.
     */
    List<AccessibilityDelegateImpl.SpenAccessibilityNodeInfo> getNodeList();
    /**
     * Move screen forward or backward
     * @param action AccessibilityNodeInfo.ACTION_SCROLL_FORWARD or AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD
     */
    void moveScreen(int action);

    /**
     * Click content
     * @param x x position for click
     * @param y y position for click
     */
    void onClick(float x, float y);
}
