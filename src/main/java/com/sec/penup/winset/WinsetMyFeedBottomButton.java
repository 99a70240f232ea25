/*
 * Feed variant of the bottom button, with its own layout and its own nested BottomButtonType
 * separate from WinsetBottomButton's enum. An ICON_TEXT button here shows only the icon and hides
 * the text view, while TEXT_ONLY shows only text in a feed style. Background, click, clickable and
 * tag go to the inner bottom_button_layout, and text, description and enabled go to the text view.
 */
package com.sec.penup.winset;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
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
public class WinsetMyFeedBottomButton extends LinearLayout {
    private ImageView iconView;
    private TextView buttonText;
    private BottomButtonType buttonType;

    public WinsetMyFeedBottomButton(Context context, BottomButtonType type) {
        super(context);
        buttonType = type;

        LayoutInflater.from(context).inflate(R.layout.winset_feed_bottom_button, this);

        buttonText = (TextView) findViewById(R.id.button_tv);
        WinsetCompat.applyTypeface(buttonText);

        iconView = (ImageView) findViewById(R.id.icon_bottom_button);
        if (buttonType == BottomButtonType.ICON_TEXT) {
            setTextAppearance(R.style.TextAppearance_BottomButton_IconTextStyle);
            iconView.setVisibility(View.VISIBLE);
            // Icon-only look: the text is hidden even though its appearance and styler are still
            // applied, so setText changes nothing visible for this type.
            buttonText.setVisibility(GONE);
            WinsetTextStyler.apply(context, buttonText);

        } else {
            setTextAppearance(R.style.TextAppearance_BottomButton_FeedTextOnlyStyle);
            iconView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setBackgroundResource(@DrawableRes int res) {
        LinearLayout buttonLayout = (LinearLayout) findViewById(R.id.bottom_button_layout);

        if (buttonLayout != null) {
            buttonLayout.setBackgroundResource(res);
        }
    }

    /**
     * Ties clickable to enabled, so a button that is not clickable also looks disabled.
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
     * Affects only the text view, which an ICON_TEXT button hides.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (buttonText != null) {
            buttonText.setEnabled(enabled);
        }
    }

    /**
     * No-op for TEXT_ONLY, whose icon is hidden.
     */
    public void setIcon(Drawable d) {
        if (iconView != null && buttonType == BottomButtonType.ICON_TEXT) {
            iconView.setImageDrawable(d);
        }
    }

    /**
     * Taps reach the inner layout, so the listener is set there.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        LinearLayout buttonLayout = (LinearLayout) findViewById(R.id.bottom_button_layout);

        if (buttonLayout != null) {
            buttonLayout.setOnClickListener(listener);
        }
    }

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

    public void setTextAppearance(@StyleRes int resId) {
        if (buttonText != null) {
            buttonText.setTextAppearance(resId);
        }
    }

    /**
     * Separate from WinsetBottomButton.BottomButtonType; callers must pass this class's own
     * constants.
     */
    public enum BottomButtonType {
        ICON_TEXT, TEXT_ONLY
    }
}
