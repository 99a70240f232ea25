/*
 * Runs one cleanup step when a Compose disposable effect ends, with the step chosen by kind. The
 * steps are: reset a View's vertical translation, clear blur from a View, or cancel a scrollbar
 * drag.
 */
package com.samsung.sesl.compose.component;

import android.view.View;

import app.blur.BlurCompat;

public final class DisposableAction implements androidx.compose.runtime.a0_2 {

    public final Object target;

    public final int kind;

    public DisposableAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void dispose() {
        // The kind decides how target is cast. Kinds 0 and 1 need a View and any other kind needs
        // a SeslScrollbarState; a mismatch throws ClassCastException.
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((View) obj).setTranslationY(0.0f);
                return;
            case 1:
                {
                    String key = BlurCompat.reduceTransparencyKey;
                    BlurCompat.clearBlur((View) obj);
                    return;
                }
            default:
                {
                    // The handler is marked cancelled and its generation counter incremented, so
                    // any generation value captured earlier no longer matches the current one.
                    ScrollbarDragHandler dragHandler = ((SeslScrollbarState) obj).dragHandler;
                    dragHandler.cancelled = true;
                    dragHandler.generation += 1L;
                    ScrollbarDragJob job = dragHandler.job;
                    // The job may be null when no drag is running, so cancel is only called on an
                    // existing job.
                    if (job != null) {
                        job.cancel();
                    }
                    return;
                }
        }
    }
}
