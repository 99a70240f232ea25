/*
 * Sub app bar with an optional badge image and a title. Both are read from styled attributes and
 * applied through the same public setters that callers use later.
 */
package com.sec.penup.winset;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.winset.tools.WinsetTextUtils;

public class WinsetSubAppBarView extends LinearLayout {
    public final ImageView badgeView;
    public final TextView titleView;

    public final Drawable badgeDrawable;

    public WinsetSubAppBarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, WinsetStyleables.attrsSubAppBar);
        String titleText = typedArray.getString(WinsetStyleables.SUB_APP_BAR_TITLE);
        badgeDrawable = typedArray.getDrawable(WinsetStyleables.SUB_APP_BAR_BADGE);
        typedArray.recycle();

        LayoutInflater.from(getContext()).inflate(R.layout.winset_sub_app_bar, this);
        badgeView = (ImageView) this.findViewById(R.id.sub_app_bar_badge);
        titleView = (TextView) this.findViewById(R.id.sub_app_bar_title);
        // When the attribute gives no drawable, the badge is hidden.
        setBadgeDrawable(badgeDrawable);
        setTitle(titleText);
    }

    public void setTitle(CharSequence charSequence) {
        // Only the literal empty string is skipped, which keeps the old title; null still reaches
        // setText, as happens in the constructor when the title attribute is absent.
        if (!"".equals(charSequence)) {
            titleView.setText(charSequence);
            // Font scaling is applied again every time a title is set.
            WinsetTextUtils.setFontScaleLarge(getContext(), titleView);
        }
    }

    public void setBadgeDrawable(Drawable drawable) {
        if (drawable != null) {
            badgeView.setVisibility(VISIBLE);
            badgeView.setImageDrawable(drawable);
        } else {
            badgeView.setVisibility(GONE);
        }
    }
}
