/*
 * Forwards a boolean callback result, together with the held activity, to the activity's static
 * handleBackSaveResult.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import callback.ArtworkActionCallback;

public final class ActivityBooleanConsumer implements ArtworkActionCallback {
    public final SpenProDrawingActivity activity;

    public ActivityBooleanConsumer(SpenProDrawingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object object) {
        // Unboxing throws on a null or non-Boolean value.
        boolean isTrue = (Boolean) object;
        SpenProDrawingActivity.handleBackSaveResult(this.activity, isTrue);
    }
}
