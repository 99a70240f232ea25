/*
 * Shows one bottom-navigation tab, inflated from one of two layouts chosen by tab type, with a
 * label, an icon, a selection indicator and a touch target. updateTabStatus recolors the icon and
 * label and toggles the indicator, and it takes the color for any status other than NOT_SELECTED
 * from defaultColorRes, which callers may replace through setDefaultColorRes. Clicks, tags,
 * backgrounds, clickability and content descriptions go to the touch target instead of this outer
 * layout. Each of these calls does nothing when the inflated layout has no touch target.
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
import com.sec.penup.winset.WinsetBottomTab.BottomTabType;
import com.sec.penup.winset.WinsetBottomTab.TabStatus;

import compat.ColorResolver;
import util.ButtonAccessibilityDelegate;

final public class WinsetBottomTabView extends LinearLayout {

    public final TextView label;
    public final ImageView icon;
    public final View selectedIndicator;
    public final View touchTarget;

    /**
     * Color resource for every status except NOT_SELECTED; it starts as the selected tab color.
     */
    public int defaultColorRes;

    public WinsetBottomTabView(Context context, BottomTabType tabType) {
        super(context);
        // Only ICON_TEXT uses the text layout; any other type inflates
        // winset_bottom_tab_view_icon, and the label null checks below cover a missing label.
        if (tabType == WinsetBottomTab.BottomTabType.ICON_TEXT) {
            LayoutInflater.from(context).inflate(R.layout.winset_bottom_tab_view, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.winset_bottom_tab_view_icon, this);
        }

        this.label = (TextView) findViewById(R.id.bottom_tab_label);
        this.icon = (ImageView) findViewById(R.id.bottom_tab_icon);
        this.selectedIndicator = findViewById(R.id.bottom_tab_selected_indicator);
        this.touchTarget = findViewById(R.id.bottom_tab_touch_target);

        // The accessibility delegate goes on the touch target because that view, not this layout,
        // gets the click listener.
        if (this.touchTarget != null) {
            this.touchTarget.setAccessibilityDelegate(new ButtonAccessibilityDelegate(0));
        }

        defaultColorRes = R.color.winset_bottom_tab_selected_color;
    }

    public final void updateTabStatus(TabStatus status) {
        int colorRes;
        // NOT_SELECTED always gets the fixed not-selected color, and any other status gets
        // defaultColorRes.
        if (status.equals(TabStatus.NOT_SELECTED)) {
            colorRes = R.color.winset_bottom_tab_not_selected_color;
        } else {
            colorRes = defaultColorRes;
        }

        int resolvedColor = ColorResolver.getColor(getContext(), colorRes);
        icon.setColorFilter(resolvedColor);
        label.setTextColor(resolvedColor);

        // The indicator shows only for SELECTED; INVISIBLE rather than GONE keeps its layout
        // space.
        if (status.equals(TabStatus.SELECTED)) {
            selectedIndicator.setVisibility(VISIBLE);
        } else {
            selectedIndicator.setVisibility(INVISIBLE);
        }
    }

    public final void setIconColorFilter(int color, PorterDuff.Mode mode) {
        if (icon == null) {
            return;
        }
        icon.setColorFilter(color, mode);
    }

    public final void setDescription(String description, boolean selected){
        if(touchTarget == null){
            return;
        }

        if(selected){
            // For a selected tab, the localized "selected" string and a comma come before the
            // description.
            touchTarget.setContentDescription(getContext().getString(R.string.selected) + ", " + description);
        } else {
            touchTarget.setContentDescription(description);
        }
    }


    @Override
    public void setBackgroundResource(int resId) {
        // The background goes on the touch target found by id, and since super is not called, this
        // outer layout's background is left unchanged.
        LinearLayout touchTarget = findViewById(R.id.bottom_tab_touch_target);
        if(touchTarget != null) {
            touchTarget.setBackgroundResource(resId);
        }
    }
    @Override
    public void setClickable(boolean clickable) {
        LinearLayout touchTarget = findViewById(R.id.bottom_tab_touch_target);
        if(touchTarget != null) {
            // The enabled state follows clickability, so a non-clickable touch target is also
            // disabled.
            touchTarget.setClickable(clickable);
            touchTarget.setEnabled(clickable);
        }
    }

    /**
     * Overload taking a String, separate from View.setContentDescription(CharSequence), that
     * labels the touch target instead of this view.
     */
    public void setContentDescription(String description) {
        if (touchTarget != null) {
            touchTarget.setContentDescription(description);
        }
    }

    public void setDefaultColorRes(int colorRes) {
        defaultColorRes = colorRes;
    }

    @Override
    public void setEnabled(boolean enable) {
        // Only the label changes; super is not called, so this layout's own enabled state stays as
        // it was.
        if (label != null) {
            label.setEnabled(enable);
        }
    }

    public void setIcon(Drawable icon) {
        if (this.icon == null) {
            return;
        }
        this.icon.setImageDrawable(icon);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The listener goes on the touch target, so taps register only on that view.
        LinearLayout touchTarget = findViewById(R.id.bottom_tab_touch_target);
        if(touchTarget != null) {
            touchTarget.setOnClickListener(listener);
        }
    }

    @Override
    public void setTag(Object obj) {
        LinearLayout touchTarget = findViewById(R.id.bottom_tab_touch_target);
        if(touchTarget != null) {
            touchTarget.setTag(obj);
        }
    }

    public void setText(CharSequence text) {
        if (label != null) {
            label.setText(text);
        }
    }

    public void setTextAppearance(int styleRes) {
        if (label != null) {
            label.setTextAppearance(styleRes);
        }
    }

    public void setTextViewVisibility(final int visibility) {
        if (label != null) {
            label.setVisibility(visibility);
        }
    }
}
