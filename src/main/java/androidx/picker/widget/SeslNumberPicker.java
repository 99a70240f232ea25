package androidx.picker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * The maker's number picker: a wheel of the values minValue..maxValue. It holds a platform
 * {@link NumberPicker} and reports changes with itself as the picker.
 */
public class SeslNumberPicker extends LinearLayout {

    /** Told when the picked value changes. */
    public interface OnValueChangeListener {
        void onValueChange(SeslNumberPicker picker, int oldVal, int newVal);
    }

    /** Gives the text that accessibility speaks for a value. */
    public interface CustomTalkBackFormatter {
        String format(int value);
    }

    private final NumberPicker mPicker;
    private CustomTalkBackFormatter mTalkBackFormatter;

    public SeslNumberPicker(Context context) {
        this(context, null);
    }

    public SeslNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mPicker = new NumberPicker(context);
        addView(mPicker, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public int getMinValue() {
        return mPicker.getMinValue();
    }

    public void setMinValue(int minValue) {
        mPicker.setMinValue(minValue);
        updateTalkBack();
    }

    public int getMaxValue() {
        return mPicker.getMaxValue();
    }

    public void setMaxValue(int maxValue) {
        mPicker.setMaxValue(maxValue);
        updateTalkBack();
    }

    public int getValue() {
        return mPicker.getValue();
    }

    public void setValue(int value) {
        mPicker.setValue(value);
        updateTalkBack();
    }

    public void setWrapSelectorWheel(boolean wrapSelectorWheel) {
        mPicker.setWrapSelectorWheel(wrapSelectorWheel);
    }

    /** With edit text mode off, a tap can't open the value for typing. */
    public void setEditTextModeEnabled(boolean enabled) {
        mPicker.setDescendantFocusability(enabled ? FOCUS_AFTER_DESCENDANTS : FOCUS_BLOCK_DESCENDANTS);
    }

    public void setCustomTalkbackFormatter(CustomTalkBackFormatter formatter) {
        mTalkBackFormatter = formatter;
        updateTalkBack();
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        mPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            updateTalkBack();
            if (listener != null) {
                listener.onValueChange(SeslNumberPicker.this, oldVal, newVal);
            }
        });
    }

    private void updateTalkBack() {
        if (mTalkBackFormatter != null) {
            mPicker.setContentDescription(mTalkBackFormatter.format(mPicker.getValue()));
        }
    }
}
