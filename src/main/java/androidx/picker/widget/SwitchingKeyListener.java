/*
 * Key listener shared by three owners, chosen by mode: 0 is a SeslDatePickerSpinnerLayout, 1 a
 * SeslDatePicker and any other value a DatePickerState. The layout and state modes act on key-up
 * in the date text fields: they consume Tab and Enter, and move focus or end text entry through
 * the field's IME action. Mode 1 only records non-touch input and stops repeating, and never
 * consumes the key.
 */
package androidx.picker.widget;

import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public final class SwitchingKeyListener implements View.OnKeyListener {
    public final int mode;
    public final Object owner;

    public SwitchingKeyListener(Object obj, int mode) {
        this.mode = mode;
        this.owner = obj;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        switch (this.mode) {
            case 0:
                SeslDatePickerSpinnerLayout seslDatePickerSpinnerLayout = (SeslDatePickerSpinnerLayout) this.owner;
                keyEvent.toString();
                int debugLevel = SeslDatePickerSpinnerLayout.DEBUG_LEVEL;
                seslDatePickerSpinnerLayout.getClass();
                // Only key-up (action 1) is acted on; key-down events fall through unconsumed.
                if (keyEvent.getAction() == 1) {
                    // DPAD_CENTER is consumed unless the device has a 12-key keyboard
                    // (configuration value 3), in which case it falls through to return false.
                    if (keyCode == 23) {
                        int keyboard = seslDatePickerSpinnerLayout.getResources().getConfiguration().keyboard;
                        if (keyboard != 3) {
                            return true;
                        }
                    } else {
                        // Tab is consumed outright.
                        if (keyCode == 61) {
                            return true;
                        }
                        // Enter and numpad Enter are always consumed, but they act only in
                        // edit-text mode. The view must be an EditText or the cast fails.
                        if (keyCode == 66 || keyCode == 160) {
                            if (seslDatePickerSpinnerLayout.isEditTextMode) {
                                // IME "next" moves to the following field, IME "done" leaves text input.
                                if ((((EditText) view).getImeOptions() & 5) == 5) {
                                    // Direction 2 is View.FOCUS_FORWARD, searched within the date
                                    // picker layout; when no further field exists, the key is
                                    // still consumed.
                                    View nextFocus = FocusFinder.getInstance().findNextFocus(seslDatePickerSpinnerLayout.datePickerLayout, view, 2);
                                    if (nextFocus == null) {
                                        return true;
                                    }
                                    nextFocus.requestFocus();
                                    return true;
                                }
                                if ((((EditText) view).getImeOptions() & 6) == 6) {
                                    seslDatePickerSpinnerLayout.hideKeyboard();
                                    seslDatePickerSpinnerLayout.setEditTextMode(false);
                                    return true;
                                }
                            }
                            return true;
                        }
                    }
                }
                return false;
            case 1:
                SeslDatePicker seslDatePicker = (SeslDatePicker) this.owner;
                // Any key marks the latest input as non-touch when the picker tracks its input
                // source.
                if (seslDatePicker.trackInputSource) {
                    seslDatePicker.isTouchInput = false;
                }
                // The picker's repeat is stopped on key-up and on action 3, and the key is always
                // passed on.
                if (keyEvent.getAction() == 1 || keyEvent.getAction() == 3) {
                    seslDatePicker.stopRepeat();
                }
                return false;
            default:
                // Same key-up handling as mode 0, for a DatePickerState whose pickerLayout bounds
                // the focus search.
                DatePickerState datePickerState = (DatePickerState) this.owner;
                if (keyEvent.getAction() == 1) {
                    if (keyCode == 23) {
                        if (datePickerState.pickerLayout.getResources().getConfiguration().keyboard != 3) {
                            return true;
                        }
                    } else {
                        if (keyCode == 61) {
                            return true;
                        }
                        if (keyCode == 66 || keyCode == 160) {
                            if (datePickerState.isEditTextMode) {
                                if ((((EditText) view).getImeOptions() & 5) == 5) {
                                    View nextFocus = FocusFinder.getInstance().findNextFocus(datePickerState.pickerLayout, view, 2);
                                    if (nextFocus == null) {
                                        return true;
                                    }
                                    nextFocus.requestFocus();
                                    return true;
                                }
                                if ((((EditText) view).getImeOptions() & 6) == 6) {
                                    DatePickerState.hideKeyboard(datePickerState);
                                    datePickerState.setEditTextMode(false);
                                    return true;
                                }
                            }
                            return true;
                        }
                    }
                }
                return false;
        }
    }
}
