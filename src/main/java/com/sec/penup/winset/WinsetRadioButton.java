/*
 * Radio button that sets its own button drawable, layout params, background and padding while it
 * is built, using two custom attributes. The shorter constructors chain to the three-argument one
 * with the radioButtonStyle theme attribute, and that constructor calls applyAttributes.
 */
package com.sec.penup.winset;

import com.sec.penup.R;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RadioButton;

public class WinsetRadioButton extends RadioButton {

    public WinsetRadioButton(Context context) {
        this(context, null);
    }

    public WinsetRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.radioButtonStyle);
    }

    public WinsetRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    public void applyAttributes(Context context, AttributeSet attrs) {
        setButtonDrawable(R.drawable.radio_btn);
        // Replaces any existing layout params, so the button wraps its content and is centred
        // vertically inside a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        this.setLayoutParams(params);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WinsetRadioButton);
        boolean isRadioGroup = ta.getBoolean(R.styleable.WinsetRadioButton_isRadioGroup, false);
        // When the attributes are absent, ripple defaults to on and group padding to off. This
        // includes a null attrs from the one-argument constructor.
        boolean needRipple = ta.getBoolean(R.styleable.WinsetRadioButton_radiobutton_needRipple, true);
        ta.recycle();

        TypedValue outValue = new TypedValue();
        if (needRipple) {
            // Resolves the theme's borderless selectable background to a resource id, so the
            // ripple follows the current theme.
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
            this.setBackgroundResource(outValue.resourceId);
        } else {
            this.setBackgroundColor(getResources().getColor(R.color.transparent));
        }

        Resources resources = getResources();
        // Only group members get start padding. Both cases get the same end padding, and top and
        // bottom padding are always zero.
        if (isRadioGroup) {
            this.setPadding(resources.getDimensionPixelOffset(R.dimen.radio_group_padding_start), 0, getResources().getDimensionPixelOffset(R.dimen.radio_padding_end), 0);
        } else {
            this.setPadding(0, 0, resources.getDimensionPixelOffset(R.dimen.radio_padding_end), 0);
        }
    }
}
