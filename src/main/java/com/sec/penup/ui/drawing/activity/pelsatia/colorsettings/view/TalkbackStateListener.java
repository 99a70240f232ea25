/*
 * Accessibility listener that removes the picker's talkback view when touch exploration is turned
 * off; turning it on does nothing.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import android.view.accessibility.AccessibilityManager;

public final class TalkbackStateListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final CustomColorPickerView this$0;

    /**
     * Keeps the picker whose talkback view is removed.
     */
    public TalkbackStateListener(CustomColorPickerView customColorPickerView) {
        this.this$0 = customColorPickerView;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        CustomColorPickerView.Companion i = CustomColorPickerView.Companion;
        if (!enabled) {
            this.this$0.removeTalkbackView();
        }
    }
}
