/*
 * Generic motion listener that marks the fragment as needing a scroll check whenever a
 * pointer-class device scrolls the view. It always returns false, so the event is never consumed
 * and normal scrolling still runs.
 */
package com.sec.penup.ui.artwork;

import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

public final class ArtworkMotionListener implements View.OnGenericMotionListener {
    public final BaseArtworkFragment fragment;

    public ArtworkMotionListener(BaseArtworkFragment baseArtworkFragment) {
        this.fragment = baseArtworkFragment;
    }

    @Override // android.view.View.OnGenericMotionListener
    public final boolean onGenericMotion(View view, MotionEvent motionEvent) {
        int defaultIndex = BaseArtworkFragment.DEFAULT_INDEX;
        // Scroll action coming from a pointer device
        if (motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_SCROLL && (motionEvent.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            this.fragment.setScrollCheckPending(true);
        }
        return false;
    }
}
