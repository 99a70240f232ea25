/*
 * On each system UI visibility change, slides the layout's content back to the end it belongs at:
 * the lower position if isOpen, otherwise the top.
 */
package com.sec.penup.ui.artwork.social;

import android.view.View;

public final class SystemUiChangeListener implements View.OnSystemUiVisibilityChangeListener {

    public final SlidingLayout layout;

    public SystemUiChangeListener(SlidingLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        if (!layout.isOpen) {
            layout.smoothSlideTo(0.0f);
        } else {
            layout.smoothSlideTo(1.0f);
        }
    }
}
