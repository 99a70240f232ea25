/*
 * Click handler for the colour panel's buttons that forwards each click to the panel's listener
 * and does nothing when that listener is null. classId 0 and 1 import a new colour, and 2 shows
 * panel 0 through ProDrawingViewController. Classid 3 or any other value locks the tools and
 * starts the eyedropper on the owner's presenter.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import android.view.View;

import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl;
import com.sec.penup.ui.drawing.activity.pelsatia.view.PaletteChangeListener;
import com.sec.penup.ui.drawing.activity.pelsatia.view.ProDrawingViewController;

import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter;

public final class ColorPanelClickListener implements View.OnClickListener {
    public final int classId;
    public final ColorPanel this$0;

    /**
     * The listener is read from this panel at click time, not at construction, so a listener set
     * or cleared later still takes effect.
     */
    public ColorPanelClickListener(ColorPanel colorPanel, int i) {
        this.classId = i;
        this.this$0 = colorPanel;
    }

    @Override
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                {
                    // The listener is cast to PaletteChangeListener without a check, so any other
                    // ColorSettingsListener implementation throws ClassCastException.
                    ColorSettingsListener listener = this.this$0.listener;
                    if (listener != null) {
                        ((PaletteChangeListener) listener).onNewColorImport();
                    }
                    return;
                }
            case 1:
                {
                    ColorSettingsListener listener = this.this$0.listener;
                    if (listener != null) {
                        ((PaletteChangeListener) listener).onNewColorImport();
                    }
                    return;
                }
            case 2:
                {
                    ColorSettingsListener listener = this.this$0.listener;
                    if (listener != null) {
                        // Uses the listener's owner as the target for showing panel 0.
                        ProDrawingViewController.showPanel(0, ((PaletteChangeListener) listener).owner);
                    }
                    return;
                }
            case 3:
                {
                    ColorSettingsListener listener = this.this$0.listener;
                    if (listener != null) {
                        // The presenter can be null. Each call below has its own null check, so
                        // with no presenter neither call runs.
                        DrawingPresenter presenter = ((PaletteChangeListener) listener).owner.presenter;
                        if (presenter != null) {
                            ((ProDrawingPresenterImpl) presenter).lockTools(true);
                        }
                        // lockTools(true) is issued before startEyedropper(true), and both go to
                        // the same presenter instance.
                        if (presenter != null) {
                            ((ProDrawingPresenterImpl) presenter).startEyedropper(true);
                        }
                    }
                    return;
                }
            default:
                {
                    ColorSettingsListener listener = this.this$0.listener;
                    if (listener != null) {
                        DrawingPresenter presenter = ((PaletteChangeListener) listener).owner.presenter;
                        if (presenter != null) {
                            ((ProDrawingPresenterImpl) presenter).lockTools(true);
                        }
                        if (presenter != null) {
                            ((ProDrawingPresenterImpl) presenter).startEyedropper(true);
                        }
                    }
                    return;
                }
        }
    }
}
