/*
 * Value listener for an hour picker. When the hour crosses between 11 and its wrap value, it locks
 * the AM/PM spinner and schedules a follow-up task 500 ms later. It is ignored while
 * ignoreHourChange is set or the picker is in text-entry mode.
 */
package androidx.picker.widget;

import android.os.Handler;

public final class PickerValueChangeListener implements NumberPickerChangeListener {
    public final DatePickerState owner;

    public PickerValueChangeListener(DatePickerState datePickerState) {
        this.owner = datePickerState;
    }

    @Override
    public final void onValueChanged(SeslNumberPicker seslNumberPicker, int oldValue, int newValue) {
        DatePickerState datePickerState = this.owner;
        SeslNumberPicker amPmPicker = datePickerState.amPmSpinner;
        if (!datePickerState.ignoreHourChange && !datePickerState.isEditTextMode) {
            char c = datePickerState.hourFormatChar;
            // Hour pattern K counts 0 to 11, so 11 wraps to 0; any other pattern char is taken to
            // wrap to 12.
            int wrapHour = c == 'K' ? 0 : 12;
            // Crossing between 11 and the wrap hour switches the AM/PM spinner.
            if ((oldValue == 11 && newValue == wrapHour) || (oldValue == wrapHour && newValue == 11)) {
                // Records whether the AM/PM spinner showed a nonzero value before the crossing.
                datePickerState.isPmBeforeChange = amPmPicker.getValue() != 0;
                amPmPicker.setEnabled(false);
                // Wrapping is kept only when preferred and the AM/PM range holds more than one
                // value.
                amPmPicker.delegate.setWrapSelectorWheel(amPmPicker.delegate.wrapPreferred && amPmPicker.delegate.maxValue != amPmPicker.delegate.minValue);
                datePickerState.hourWrapPending = true;
                new Handler().postDelayed(new ScreenModeSwitchMap(this, 7), 500L);
            }
        }
    }
}
