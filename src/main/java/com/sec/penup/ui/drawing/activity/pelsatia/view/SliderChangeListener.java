/*
 * Connects a seek bar to QuickSettingsPanel in three phases: previewSliderValue when a drag
 * starts, applySliderValue on each progress change made by the user, and commitSliderValue when
 * the drag ends. Variant 0 serves the size slider and switches to the FILL type while the fill
 * tool is active; other variants always target OPACITY. The start and stop handlers read
 * seekBar.getProgress(), while changes use the reported value.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import com.sec.penup.ui.drawing.constants.ProDrawingConstants;
import android.widget.SeekBar;

import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE;

import seekbar.SeekBarChangeAdapter;

public final class SliderChangeListener implements SeekBarChangeAdapter {
    // 0 drives the size (or fill) slider, anything else the opacity slider.
    public final int variant;
    public final QuickSettingsPanel controller;

    public SliderChangeListener(QuickSettingsPanel quickSettingsController, int i) {
        this.variant = i;
        this.controller = quickSettingsController;
    }

    @Override // seekbar.SeekBarChangeAdapter
    public final void onProgressChanged(SeekBar seekBar, final int i, boolean z) {
        switch (this.variant) {
            case 0:
                // Applied only when z, the from-user flag, is true, so progress set from code
                // triggers nothing here.
                if (z) {
                    QuickSettingsPanel quickSettingsController = this.controller;
                    ProDrawingConstants.TOOL_TYPE toolType = quickSettingsController.getToolType();
                    SliderType type;
                    // Only FILL maps to the fill slider, and every other tool shares SIZE.
                    // getToolType() must not return null, since switching on a null enum throws
                    // NullPointerException. Example: with the fill tool, dragging to 40 calls
                    // applySliderValue(FILL, 40).
                    switch (toolType) {
                        case FILL:
                            type = SliderType.FILL;
                            break;
                        default:
                            type = SliderType.SIZE;
                            break;
                    }
                    quickSettingsController.applySliderValue(type, i);
                    break;
                }
                break;
            default:
                if (z) {
                    this.controller.applySliderValue(SliderType.OPACITY, i);
                    break;
                }
                break;
        }
    }

    @Override // seekbar.SeekBarChangeAdapter
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.variant) {
            case 0:
                QuickSettingsPanel quickSettingsController = this.controller;
                ProDrawingConstants.TOOL_TYPE toolType = quickSettingsController.getToolType();
                SliderType type;
                switch (toolType) {
                    case FILL:
                        type = SliderType.FILL;
                        break;
                    default:
                        type = SliderType.SIZE;
                        break;
                }
                // The preview starts from the bar's progress before any change.
                quickSettingsController.previewSliderValue(type, seekBar.getProgress());
                break;
            default:
                this.controller.previewSliderValue(SliderType.OPACITY, seekBar.getProgress());
                break;
        }
    }

    @Override // seekbar.SeekBarChangeAdapter
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.variant) {
            case 0:
                QuickSettingsPanel quickSettingsController = this.controller;
                ProDrawingConstants.TOOL_TYPE toolType = quickSettingsController.getToolType();
                SliderType type;
                // The type is looked up again at release, from the tool that is active at that
                // moment.
                switch (toolType) {
                    case FILL:
                        type = SliderType.FILL;
                        break;
                    default:
                        type = SliderType.SIZE;
                        break;
                }
                quickSettingsController.commitSliderValue(type, seekBar.getProgress());
                break;
            default:
                // Commits the final progress; a bar released at 75 gives
                // commitSliderValue(OPACITY, 75).
                this.controller.commitSliderValue(SliderType.OPACITY, seekBar.getProgress());
                break;
        }
    }
}
