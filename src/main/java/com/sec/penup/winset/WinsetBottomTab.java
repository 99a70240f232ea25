/*
 * Builds one bottom navigation tab by inflating one of two layouts into a LinearLayout and keeping
 * references to its label, icon, selection indicator and inner clickable container. Callers set
 * text, icon and colors through the setters, then call applyStatus to color the icon and label and
 * to show or hide the indicator. Several View overrides forward click, tag, background and
 * clickability to the inner container rather than the outer tab. The setters that touch a child
 * view do nothing when that child is absent from the inflated layout.
 */
package com.sec.penup.winset;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.winset.util.LayoutDirectionUtil;

import compat.ColorResolver;

public class WinsetBottomTab extends LinearLayout {

    public enum TabStatus {
        NORMAL,
        SELECTED,
        NOT_SELECTED
    }

    public enum BottomTabType {
        ICON_TEXT,
        FEED_SOCIAL_VIEW
    }

    public TextView label;
    public ImageView icon;
    public View indicator;
    public View clickTarget;

    /**
     * Color resource for the icon and label in the NORMAL and SELECTED states.
     */
    public int defaultColorRes;

    public WinsetBottomTab(Context context, BottomTabType bottomTabType) {
        super(context);
        // ICON_TEXT picks winset_bottom_tab and FEED_SOCIAL_VIEW picks the feed social layout; the
        // children are looked up only after inflation into this view.
        LayoutInflater.from(context).inflate(bottomTabType == BottomTabType.ICON_TEXT ? R.layout.winset_bottom_tab : R.layout.winset_feed_social_view, this);
        label = findViewById(R.id.text);
        icon = findViewById(R.id.icon);
        indicator = findViewById(R.id.bottom_tab_bg_area);
        clickTarget = findViewById(R.id.bottom_tab_layout);
        // clickTarget is used here without a null check, so the inflated layout needs a
        // bottom_tab_layout view.
        clickTarget.setLayoutDirection(LayoutDirectionUtil.isRtl() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        defaultColorRes = R.color.bottom_tab_color_deep;
    }

    /**
     * NOT_SELECTED gets the dim color, while NORMAL and SELECTED both get defaultColorRes; only
     * SELECTED shows the indicator, and INVISIBLE keeps its space so the layout does not shift.
     * Icon, label and indicator are used unchecked here.
     */
    public void applyStatus(TabStatus status) {
        int colorRes = status.equals(TabStatus.NOT_SELECTED) ? R.color.bottom_tab_color_dim : defaultColorRes;
        int color = ColorResolver.getColor(getContext(), colorRes);
        icon.setColorFilter(color);
        label.setTextColor(color);
        indicator.setVisibility(status.equals(TabStatus.SELECTED) ? View.VISIBLE : View.INVISIBLE);
    }

    public void setIconColorFilter(int color, PorterDuff.Mode mode) {
        if (icon == null) {
            return;
        }
        icon.setColorFilter(color, mode);
    }

    public void setIconPadding(int left, int top, int right, int bottom) {
        if (icon == null) {
            return;
        }
        icon.setPadding(left, top, right, bottom);
    }

    @Override
    public void setBackgroundResource(int resid) {
        LinearLayout view = findViewById(R.id.bottom_tab_layout);
        if (view != null) {
            view.setBackgroundResource(resid);
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        LinearLayout view = findViewById(R.id.bottom_tab_layout);
        if (view != null) {
            view.setClickable(clickable);
            view.setEnabled(clickable);
        }
    }

    public void setContentDescription(String contentDescription) {
        if (clickTarget != null) {
            clickTarget.setContentDescription(contentDescription);
        }
    }

    /**
     * Takes effect at the next applyStatus call; colors already applied are unchanged.
     */
    public void setDefaultColorRes(int colorRes) {
        defaultColorRes = colorRes;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (label != null) {
            label.setEnabled(enabled);
        }
    }

    public void setIcon(Drawable drawable) {
        if (icon == null) {
            return;
        }
        icon.setImageDrawable(drawable);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        LinearLayout view = findViewById(R.id.bottom_tab_layout);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    @Override
    public void setTag(Object tag) {
        LinearLayout view = findViewById(R.id.bottom_tab_layout);
        if (view != null) {
            view.setTag(tag);
        }
    }

    public void setText(CharSequence text) {
        if (label != null) {
            label.setText(text);
        }
    }

    public void setTextAppearance(int resid) {
        if (label != null) {
            label.setTextAppearance(resid);
        }
    }

    public void setTextViewVisibility(int visibility) {
        if (label != null) {
            label.setVisibility(visibility);
        }
    }
}
