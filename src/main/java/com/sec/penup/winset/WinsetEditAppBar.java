/*
 * App bar with a negative and a positive button, each a FrameLayout holding a TextView. The
 * constructor inflates the layout into itself, finds and styles both texts, then applies the XML
 * attributes for enabled state (default true) and button text. The setters check their views for
 * null and set frame and text together, so the text shows the same enabled or disabled look as its
 * frame. Click listeners go on the frames, so the whole button area responds.
 */
package com.sec.penup.winset;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.penup.winset.util.AppUtils;

/**
 * Winset Edit Application Bar.
 */
public class WinsetEditAppBar extends RelativeLayout {

    /**
     * With null attrs, obtainStyledAttributes gives only defaults, so both buttons start enabled
     * with empty text.
     */
    public WinsetEditAppBar(Context context) {
        this(context, null /* attrs */);
    }

    public WinsetEditAppBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0 /* defStyleAttr */);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the content, which is why findViewById on this view
        // finds the buttons below.
        inflater.inflate(R.layout.winset_edit_app_bar_layout, this);

        negativeButton = (FrameLayout) findViewById(R.id.edit_app_bar_negative_button);
        negativeButtonText = (TextView) findViewById(R.id.edit_app_bar_negative_button_text);
        AppUtils.setTextStyle(negativeButtonText);

        positiveButton = (FrameLayout) findViewById(R.id.edit_app_bar_positive_button);
        positiveButtonText = (TextView) findViewById(R.id.edit_app_bar_positive_button_text);
        AppUtils.setTextStyle(positiveButtonText);

        // Attributes are read only after the views are found, because the setters they feed need
        // those views.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WinsetEditAppBar);

        boolean enabled_pos = a.getBoolean(R.styleable.WinsetEditAppBar_enabledPositiveButton, true);
        boolean enabled_neg = a.getBoolean(R.styleable.WinsetEditAppBar_enabledNegativeButton, true);

        setPositiveButtonEnabled(enabled_pos);
        setNegativeButtonEnabled(enabled_neg);

        // getString returns null for an attribute not set in XML, and TextView shows a null text
        // as empty.
        String positiveText = a.getString(R.styleable.WinsetEditAppBar_positiveButtonText);
        String negativeText = a.getString(R.styleable.WinsetEditAppBar_negativeButtonText);

        setPositiveButtonText(positiveText);
        setNegativeButtonText(negativeText);

        a.recycle();
    }

    /**
     * Reports the frame's state; setPositiveButtonEnabled keeps it the same as the text's state.
     */
    public boolean isPositiveButtonEnabled() {
        return positiveButton.isEnabled();
    }

    public void setNegativeButtonBackgroundResource(@DrawableRes int resId) {
        if (negativeButton != null) {
            negativeButton.setBackgroundResource(resId);
        }
    }

    public void setNegativeButtonEnabled(boolean enabled) {
        if (negativeButton != null && negativeButtonText != null) {
            negativeButton.setEnabled(enabled);
            negativeButtonText.setEnabled(enabled);
        }
    }

    public void setNegativeButtonOnClickListener(final View.OnClickListener listener) {
        if (negativeButton != null) {
            negativeButton.setOnClickListener(listener);
        }
    }

    public void setNegativeButtonText(String text) {
        if (negativeButtonText != null) {
            negativeButtonText.setText(text);
        }
    }

    public void setPositiveButtonBackgroundResource(@DrawableRes int resId) {
        if (positiveButton != null) {
            positiveButton.setBackgroundResource(resId);
        }
    }

    public void setPositiveButtonEnabled(boolean enabled) {
        if (positiveButton != null && positiveButtonText != null) {
            positiveButton.setEnabled(enabled);
            positiveButtonText.setEnabled(enabled);
        }
    }

    public void setPositiveButtonText(String text) {
        if (positiveButtonText != null) {
            positiveButtonText.setText(text);
        }
    }

    /**
     * The listener is attached to the frame, not the text view, so taps anywhere on the button
     * trigger it.
     */
    public void setPostiveButtonOnClickListener(final View.OnClickListener listener) {
        if (positiveButton != null) {
            positiveButton.setOnClickListener(listener);
        }
    }

    private FrameLayout negativeButton;
    private TextView negativeButtonText;
    private FrameLayout positiveButton;
    private TextView positiveButtonText;
}
