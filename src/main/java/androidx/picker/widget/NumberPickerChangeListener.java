/*
 * Callback receiving a SeslNumberPicker together with its old and new values.
 */
package androidx.picker.widget;

public interface NumberPickerChangeListener {
    void onValueChanged(SeslNumberPicker seslNumberPicker, int oldValue, int newValue);
}
