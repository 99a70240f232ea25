/*
 * Handles a compound button's checked change by dispatching on the mode set at construction,
 * casting target to the type that mode expects. Modes 0 to 2 forward to static handlers on a
 * switch view, a dynamic pen size layout and a straighten layout. Any other mode treats target as
 * a coloring sub-menu controller. Turning the switch on prepares the page bitmap, then the state
 * is stored in setting preferences under the smart coloring key and the controller applies it.
 */
package com.samsung.android.sdk.pen.setting.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.CompoundButton;

import com.samsung.android.sdk.pen.document.SpenPaintingDoc;
import com.samsung.android.sdk.pen.setting.handwriting.SpenDynamicPenSizeLayout;
import com.samsung.android.sdk.pen.setting.handwriting.SpenStraightenLayout;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.ui.drawing.activity.basicpainting.ColoringSubMenuController;
import com.sec.penup.ui.drawing.activity.basicpainting.coloring.ColoringPageImageLoader;

public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    // Selects which target handler this listener dispatches to.
    public final int mode;
    public final Object target;

    public SwitchCheckedListener(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int mode = this.mode;
        Object obj = this.target;
        switch (mode) {
            case 0:
                SpenSwitchView.onSwitchCheckedChanged((SpenSwitchView) obj, compoundButton, isChecked);
                return;
            case 1:
                SpenDynamicPenSizeLayout.onAutoThicknessChecked((SpenDynamicPenSizeLayout) obj, compoundButton, isChecked);
                return;
            case 2:
                SpenStraightenLayout.handleCheckedChanged((SpenStraightenLayout) obj, compoundButton, isChecked);
                return;
            default:
                // A target of another type throws ClassCastException here.
                ColoringSubMenuController coloringSubMenuController = (ColoringSubMenuController) obj;
                if (isChecked) {
                    ColoringPageImageLoader coloringPageImageLoader = coloringSubMenuController.pageImageLoader;
                    SpenPaintingDoc spenPaintingDoc = coloringSubMenuController.activity.paintingDoc;
                    // Without a painting document there is no size to scale to, so no bitmap work
                    // is done, but the preference write below still happens.
                    if (spenPaintingDoc == null) {
                        coloringPageImageLoader.getClass();
                    } else if (coloringPageImageLoader.bitmap == null) {
                        // Load and scale the page bitmap only when none is cached yet.
                        if (coloringPageImageLoader.generatedPageId != null && coloringPageImageLoader.bitmap == null) {
                            coloringPageImageLoader.bitmap = BitmapFactory.decodeFile(coloringPageImageLoader.generatedPageId);
                        }
                        Bitmap bitmap = coloringPageImageLoader.bitmap;
                        // Scales to the painting document's exact width and height with filtering
                        // off. If no bitmap was obtained, null stays and createScaledBitmap is
                        // never called.
                        coloringPageImageLoader.bitmap = bitmap != null ? Bitmap.createScaledBitmap(bitmap, spenPaintingDoc.getWidth(), spenPaintingDoc.getHeight(), false) : null;
                    }
                }
                PreferenceRegistry preferenceRegistry = PreferenceRegistry.INSTANCE;
                // Written for both on and off, and always before applySmartColoringSetting runs.
                PreferenceRegistry.getSettingPreferences().putBoolean("key_smart_coloring_switch", isChecked);
                coloringSubMenuController.applySmartColoringSetting();
                return;
        }
    }
}
