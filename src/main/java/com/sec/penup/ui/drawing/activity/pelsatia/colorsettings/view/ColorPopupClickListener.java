/*
 * Handles the color popup's buttons, picked by the action code given at construction. Action 0
 * dismisses the popup and forwards its current color to PelsaTiaPaletteView.onMoreClicked. Action
 * 1 hides the popup and puts the drawing presenter into eyedropper mode. Any other action only
 * dismisses. When the popup's listener is set, it must be a PaletteChangeListener, since both
 * listener paths cast it.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import android.view.View;
import android.view.animation.Animation;

import app.analytics.AnalyticsTracker;

import contract.ProDrawingPresenter;

import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl;
import com.sec.penup.ui.drawing.activity.pelsatia.view.PaletteChangeListener;
import com.sec.penup.ui.drawing.activity.pelsatia.view.PelsaTiaPaletteView;

public final class ColorPopupClickListener implements View.OnClickListener {
    /**
     * 0 opens more colors, 1 starts the eyedropper, any other value dismisses.
     */
    public final int action;
    public final ColorPopup popup;

    public ColorPopupClickListener(ColorPopup colorPopup, int action) {
        this.action = action;
        this.popup = colorPopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                int defaultValue = ColorPopup.DEFAULT_VALUE;
                this.popup.dismiss(false);
                ColorPopupCallback colorPopupCallback = this.popup.listener;
                if (colorPopupCallback != null) {
                    PelsaTiaPaletteView.onMoreClicked(this.popup.currentColor, ((PaletteChangeListener) colorPopupCallback).paletteView);
                    return;
                }
                return;
            }
            case 1: {
                int defaultValue = ColorPopup.DEFAULT_VALUE;
                Animation animation = this.popup.getAnimation();
                if (animation != null) {
                    animation.cancel();
                }
                if (this.popup.hideAnimation != null) {
                    this.popup.startAnimation(this.popup.hideAnimation);
                }
                // The popup is hidden here directly rather than through dismiss; 8 is View.GONE,
                // so the popup takes no layout space once the hide animation has been started.
                this.popup.setVisibility(8);
                ColorPopupCallback colorPopupCallback = this.popup.listener;
                if (colorPopupCallback != null) {
                    // Eyedropper mode is turned on first and then marked selected; a missing
                    // listener or a null presenter skips both, and the analytics event is still
                    // sent.
                    ProDrawingPresenter presenter = ((PaletteChangeListener) colorPopupCallback).paletteView.presenter;
                    if (presenter != null) {
                        ((ProDrawingPresenterImpl) presenter).setEyedropperMode(true);
                    }
                    if (presenter != null) {
                        ((ProDrawingPresenterImpl) presenter).setEyedropperSelected(true);
                    }
                }
                AnalyticsTracker.sendEvent("DrawingTool", "EYEDROPPER_IN_MINIMIZED_COLOR_SETTINGS", null);
                return;
            }
            default: {
                int defaultValue = ColorPopup.DEFAULT_VALUE;
                this.popup.dismiss(true);
                return;
            }
        }
    }
}
