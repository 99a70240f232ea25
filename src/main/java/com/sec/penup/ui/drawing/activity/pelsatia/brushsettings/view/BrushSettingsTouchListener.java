package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view;

import android.view.MotionEvent;
import android.view.View;

public final class BrushSettingsTouchListener implements View.OnTouchListener {
    public final BrushSettingsView settingsView;

    public BrushSettingsTouchListener(BrushSettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        settingsView.onPreviewTouched(event);
        // Returns false so the event still reaches the view's own touch handling after onPreviewTouched
        // has seen it.
        return false;
    }
}
