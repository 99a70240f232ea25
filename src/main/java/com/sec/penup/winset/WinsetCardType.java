/*
 * Card view that reads a cardtype attribute and inflates its title, description and close-button
 * layout only when that value matches the type2 integer resource. For any other value nothing is
 * inflated, so the child fields stay null and every setter below silently does nothing. On tablets
 * the card content gets a layout weight of 3, and the close button's icon is tinted.
 */
package com.sec.penup.winset;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.penup.winset.util.AppUtils;

public class WinsetCardType extends CardView {
    private RelativeLayout cardLayout;
    private int cardType = 0;
    private TextView titleText;
    private TextView descriptionText;
    private ImageButton closeButton;

    public WinsetCardType(final Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WinsetCardType);

        // A missing attribute defaults to 2, which selects the type2 layout only if
        // R.integer.winset_cardtype_type2 also resolves to 2.
        cardType = a.getInt(R.styleable.WinsetCardType_cardtype, 2 /* type2 default */);

        // The TypedArray is recycled right after the single read, before any layout work.
        a.recycle();

        initLayout(context);
    }

    public void initLayout(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        if (cardType == context.getResources().getInteger(R.integer.winset_cardtype_type2)) {
            // Attaching to this card makes inflate return the card itself, so the lookups below
            // search everything under it.
            View layout = inflater.inflate(R.layout.winset_cardtype_type2_detail, this, true);

            cardLayout = (RelativeLayout) layout.findViewById(R.id.cardtype_layout);

            // The cast assumes cardLayout sits inside a LinearLayout in the inflated layout;
            // weight 3 applies only on tablets.
            if (AppUtils.isTablet(context)) {
                ((LinearLayout.LayoutParams) cardLayout.getLayoutParams()).weight = 3.0F;
            }

            titleText = (TextView) layout.findViewById(R.id.cardtype_title);
            descriptionText = (TextView) layout.findViewById(R.id.cardtype_description);
            closeButton = (ImageButton) layout.findViewById(R.id.cardtype_close_button);

            setCloseButtonColor(context);
        }
    }

    public ImageButton getCloseButton() {
        return closeButton;
    }

    public void setCloseButtonColor(Context context) {
        if (closeButton != null) {
            // CloseButton Change Color
            int color = ContextCompat.getColor(context, R.color.winset_cardtype_close_button_color);
            // The filter is set on the button's current drawable, so it must run after inflation
            // and has no effect when closeButton was never found.
            closeButton.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public void setCloseButtonOnClickListener(final View.OnClickListener listener) {

        if (closeButton != null) {
            closeButton.setOnClickListener(listener);
        }
    }

    public void setDescription(String description) {
        if (descriptionText != null) {
            descriptionText.setText(description);
        }
    }

    public void setTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }
}
