/*
 * Runnable that draws and clears the pressed highlight of a picker's top or bottom increment
 * strip. Mode 0 serves the spinning date spinner and any other mode the number picker. direction
 * and region are public and only reset to 0 here, so they must be set before the runnable is
 * posted. Direction 1 holds the highlight on and direction 2 flashes it once. resetAndInvalidate
 * cancels any pending run and clears both highlights.
 */
package androidx.picker.widget;

import android.view.ViewConfiguration;

public final class InvalidateRunnable implements Runnable {
    /**
     * 1 keeps the region pressed and 2 flashes it; any other value makes run do nothing.
     */
    public int direction;
    /**
     * 1 selects the bottom strip and 2 the top strip; other values make run do nothing.
     */
    public int region;

    /**
     * 0 means host is a SpinnerState over a SeslSpinningDatePickerSpinner; any other value means a
     * NumberPickerState over a SeslNumberPicker. A host of the wrong type fails its cast.
     */
    public final int mode;

    public final Object host;

    public InvalidateRunnable(Object obj, int mode) {

        this.mode = mode;
        this.host = obj;
    }

    /**
     * Clears both pressed flags and invalidates only the strips that were pressed, so unchanged
     * areas are not redrawn. The bottom strip spans bottomButtonTop to the view's bottom and the
     * top strip 0 to topButtonBottom, both as wide as the view's right edge.
     */
    public final void resetAndInvalidate() {

        switch (this.mode) {
            case 0:
                SpinnerState spinnerState = (SpinnerState) this.host;
                int right = ((SeslSpinningDatePickerSpinner) spinnerState.spinnerView).getRight();
                int bottom = ((SeslSpinningDatePickerSpinner) spinnerState.spinnerView).getBottom();
                this.direction = 0;
                this.region = 0;
                ((SeslSpinningDatePickerSpinner) spinnerState.spinnerView).removeCallbacks(this);
                if (spinnerState.bottomButtonPressed) {
                    spinnerState.bottomButtonPressed = false;
                    ((SeslSpinningDatePickerSpinner) spinnerState.spinnerView).invalidate(0, spinnerState.bottomButtonTop, right, bottom);
                }
                if (spinnerState.topButtonPressed) {
                    spinnerState.topButtonPressed = false;
                    ((SeslSpinningDatePickerSpinner) spinnerState.spinnerView).invalidate(0, 0, right, spinnerState.topButtonBottom);
                    break;
                }
                break;
            default:
                NumberPickerState numberPickerState = (NumberPickerState) this.host;
                int pickerRight = ((SeslNumberPicker) numberPickerState.pickerView).getRight();
                int pickerBottom = ((SeslNumberPicker) numberPickerState.pickerView).getBottom();
                this.direction = 0;
                this.region = 0;
                ((SeslNumberPicker) numberPickerState.pickerView).removeCallbacks(this);
                if (numberPickerState.bottomButtonPressed) {
                    numberPickerState.bottomButtonPressed = false;
                    ((SeslNumberPicker) numberPickerState.pickerView).invalidate(0, numberPickerState.bottomButtonTop, pickerRight, pickerBottom);
                }
                if (numberPickerState.topButtonPressed) {
                    numberPickerState.topButtonPressed = false;
                    ((SeslNumberPicker) numberPickerState.pickerView).invalidate(0, 0, pickerRight, numberPickerState.topButtonBottom);
                    break;
                }
                break;
        }
    }

    /**
     * Flash trace for direction 2 on the top strip: the first run finds the flag false, reposts
     * itself after the pressed-state duration, sets the flag and redraws. The second run finds it
     * true, does not repost, clears it and redraws, which ends the flash.
     */
    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                SpinnerState spinnerState = (SpinnerState) this.host;
                SeslSpinningDatePickerSpinner seslSpinningDatePickerSpinner = (SeslSpinningDatePickerSpinner) spinnerState.spinnerView;
                int right = seslSpinningDatePickerSpinner.getRight();
                int bottom = seslSpinningDatePickerSpinner.getBottom();
                int spinnerDirection = this.direction;
                if (spinnerDirection != 1) {
                    if (spinnerDirection == 2) {
                        int currentRegion = this.region;
                        if (currentRegion != 1) {
                            if (currentRegion == 2) {
                                if (!spinnerState.topButtonPressed) {
                                    seslSpinningDatePickerSpinner.postDelayed(this, ViewConfiguration.getPressedStateDuration());
                                }
                                // The byte cast and comparison evaluate to the negated flag, the
                                // same as the number-picker branch.
                                spinnerState.topButtonPressed = (byte) (!spinnerState.topButtonPressed ? 1 : 0) != 0;
                                seslSpinningDatePickerSpinner.invalidate(0, 0, right, spinnerState.topButtonBottom);
                                break;
                            }
                        } else {
                            if (!spinnerState.bottomButtonPressed) {
                                seslSpinningDatePickerSpinner.postDelayed(this, ViewConfiguration.getPressedStateDuration());
                            }
                            spinnerState.bottomButtonPressed = (byte) (!spinnerState.bottomButtonPressed ? 1 : 0) != 0;
                            seslSpinningDatePickerSpinner.invalidate(0, spinnerState.bottomButtonTop, right, bottom);
                            break;
                        }
                    }
                } else {
                    // Direction 1 only sets the flag; clearing it is left to resetAndInvalidate.
                    int currentRegion = this.region;
                    if (currentRegion != 1) {
                        if (currentRegion == 2) {
                            spinnerState.topButtonPressed = true;
                            seslSpinningDatePickerSpinner.invalidate(0, 0, right, spinnerState.topButtonBottom);
                            break;
                        }
                    } else {
                        spinnerState.bottomButtonPressed = true;
                        seslSpinningDatePickerSpinner.invalidate(0, spinnerState.bottomButtonTop, right, bottom);
                        break;
                    }
                }
                break;
            default:
                // Same logic as mode 0, applied to a NumberPickerState and its SeslNumberPicker.
                NumberPickerState numberPickerState = (NumberPickerState) this.host;
                SeslNumberPicker seslNumberPicker = (SeslNumberPicker) numberPickerState.pickerView;
                int pickerRight = seslNumberPicker.getRight();
                int pickerBottom = seslNumberPicker.getBottom();
                int pickerDirection = this.direction;
                if (pickerDirection != 1) {
                    if (pickerDirection == 2) {
                        int currentRegion = this.region;
                        if (currentRegion != 1) {
                            if (currentRegion == 2) {
                                if (!numberPickerState.topButtonPressed) {
                                    seslNumberPicker.postDelayed(this, ViewConfiguration.getPressedStateDuration());
                                }
                                numberPickerState.topButtonPressed = !numberPickerState.topButtonPressed;
                                seslNumberPicker.invalidate(0, 0, pickerRight, numberPickerState.topButtonBottom);
                                break;
                            }
                        } else {
                            if (!numberPickerState.bottomButtonPressed) {
                                seslNumberPicker.postDelayed(this, ViewConfiguration.getPressedStateDuration());
                            }
                            numberPickerState.bottomButtonPressed = !numberPickerState.bottomButtonPressed;
                            seslNumberPicker.invalidate(0, numberPickerState.bottomButtonTop, pickerRight, pickerBottom);
                            break;
                        }
                    }
                } else {
                    int currentRegion = this.region;
                    if (currentRegion != 1) {
                        if (currentRegion == 2) {
                            numberPickerState.topButtonPressed = true;
                            seslNumberPicker.invalidate(0, 0, pickerRight, numberPickerState.topButtonBottom);
                            break;
                        }
                    } else {
                        numberPickerState.bottomButtonPressed = true;
                        seslNumberPicker.invalidate(0, numberPickerState.bottomButtonTop, pickerRight, pickerBottom);
                        break;
                    }
                }
                break;
        }
    }
}
