/*
 * Global layout callback for the color swatch view that calls either its layout-ready or its
 * layout-updated static handler, depending on the code fixed at construction.
 */
package com.samsung.android.sdk.pen.setting.colorpicker;

import android.view.ViewTreeObserver;

public final /* synthetic */ class SwatchGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final /* synthetic */ int type;
    public final /* synthetic */ SpenColorSwatchView swatchView;

    public /* synthetic */ SwatchGlobalLayoutListener(SpenColorSwatchView spenColorSwatchView, int i) {
        this.type = i;
        this.swatchView = spenColorSwatchView;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        // Code 0 goes to onLayoutReady and all other codes to onLayoutUpdated; the callback runs
        // on every layout pass for as long as it stays registered.
        switch (this.type) {
            case 0:
                SpenColorSwatchView.onLayoutReady(this.swatchView);
                return;
            default:
                SpenColorSwatchView.onLayoutUpdated(this.swatchView);
                return;
        }
    }
}
