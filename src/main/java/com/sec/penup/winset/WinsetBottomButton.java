/*
 * Bottom-bar button built in code. The constructor inflates a layout into this view, and the type
 * given there decides whether the icon shows and which text appearance applies. Background, click,
 * clickable and tag calls go to the inner bottom_button_layout, while text, content description
 * and enabled state go to the text view, so callers must use these methods rather than the outer
 * view. Icon setters do nothing on a TEXT_ONLY button.
 */
package com.sec.penup.winset;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.penup.winset.util.WinsetCompat;
import com.sec.penup.winset.util.WinsetTextStyler;

/**
 * Winset Bottom Button
 */
public class WinsetBottomButton extends LinearLayout {
    /**
     * ICON_TEXT shows the icon beside the text; TEXT_ONLY hides the icon and turns every icon
     * setter into a no-op.
     */
    public enum BottomButtonType {
        ICON_TEXT, TEXT_ONLY
    }

    private ImageView iconView;
    private TextView buttonText;
    private BottomButtonType buttonType;

    public WinsetBottomButton(Context context, BottomButtonType type) {
        super(context);
        buttonType = type;

        // Inflating with this view as root adds the layout's views as children, so the lookups
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.winset_bottom_button, this);

        buttonText = (TextView) findViewById(R.id.button_tv);
        WinsetCompat.applyTypeface(buttonText);

        iconView = (ImageView) findViewById(R.id.icon_bottom_button);
        if (buttonType == BottomButtonType.ICON_TEXT) {
            setTextAppearance(R.style.TextAppearance_BottomButton_IconTextStyle);
            iconView.setVisibility(View.VISIBLE);
            // The extra text styler is applied only in the icon-and-text style.
            WinsetTextStyler.apply(context, buttonText);
        } else {
            setTextAppearance(R.style.TextAppearance_BottomButton_TextOnlyStyle);
            iconView.setVisibility(View.GONE);
        }
    }

    public void setIconPadding(int left, int top, int right, int bottom) {
        if (iconView != null && buttonType == BottomButtonType.ICON_TEXT) {
            iconView.setPadding(left, top, right, bottom);
        }
    }

    public void setIconColorFilter(@ColorInt int color, @NonNull PorterDuff.Mode mode) {
        if (iconView != null && buttonType == BottomButtonType.ICON_TEXT) {
            iconView.setColorFilter(color, mode);
        }
    }

    /**
     * Only the inner layout receives the background; the outer view keeps its own.
     */
    @Override
    public void setBackgroundResource(@DrawableRes int res) {
        LinearLayout buttonLayout = (LinearLayout) findViewById(R.id.bottom_button_layout);

        if (buttonLayout != null) {
            buttonLayout.setBackgroundResource(res);
        }
    }

    /**
     * Ties clickable and enabled on the inner layout, so false both stops clicks and shows the
     * button disabled.
     */
    @Override
    public void setClickable(boolean clickable) {
        LinearLayout buttonLayout = (LinearLayout) findViewById(R.id.bottom_button_layout);
        if (buttonLayout != null) {
            buttonLayout.setClickable(clickable);
            buttonLayout.setEnabled(clickable);
        }
    }

    public void setContentDescription(String description) {
        if (buttonText != null) {
            buttonText.setContentDescription(description);
        }
    }

    /**
     * Only the text view changes state and the inner layout stays clickable, so use setClickable
     * to block taps.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (buttonText != null) {
            buttonText.setEnabled(enabled);
        }
    }

    public void setIcon(Drawable d) {
        if (iconView != null && buttonType == BottomButtonType.ICON_TEXT) {
            iconView.setImageDrawable(d);
        }
    }

    /**
     * The listener goes on the inner layout, which is the view that receives taps.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        LinearLayout buttonLayout = (LinearLayout) findViewById(R.id.bottom_button_layout);

        if (buttonLayout != null) {
            buttonLayout.setOnClickListener(listener);
        }
    }

    /**
     * The tag sits on the inner layout, so a click handler can read it from the view it is passed.
     */
    @Override
    public void setTag(Object object) {
        LinearLayout buttonLayout = (LinearLayout) findViewById(R.id.bottom_button_layout);

        if (buttonLayout != null) {
            buttonLayout.setTag(object);
        }
    }

    public void setText(CharSequence text) {
        if (buttonText != null) {
            buttonText.setText(text);
        }
    }

    /**
     * The constructor also uses this to pick the style for each type.
     */
    public void setTextAppearance(@StyleRes int resId) {
        if (buttonText != null) {
            buttonText.setTextAppearance(resId);
        }
    }
}
