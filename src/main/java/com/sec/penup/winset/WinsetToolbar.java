/*
 * A Toolbar that styles itself from two boolean attributes as it is constructed. One picks a
 * transparent or a normal background, and the other picks the title text style. It also sets a
 * back navigation icon that has its own variant for right-to-left layouts, tinted with a fixed
 * color. Padding and content insets are cleared, and the popup theme and navigation description
 * are set.
 */
package com.sec.penup.winset;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.sec.penup.winset.util.LayoutDirectionUtil;

public class WinsetToolbar extends Toolbar {

    public WinsetToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyAttributes(context, attrs);
    }

    public void applyAttributes(Context context, AttributeSet attrs) {
        // Both flags default to false when absent, which gives the normal background and the
        // small-letter title style.
        TypedArray array = context.obtainStyledAttributes(attrs, WinsetStyleable.WinsetToolbar);
        boolean isTransparent = array.getBoolean(WinsetStyleable.WinsetToolbar_isTransparent, false);
        boolean isAllCaps = array.getBoolean(WinsetStyleable.WinsetToolbar_isAllCaps, false);
        array.recycle();

        setBackground(ContextCompat.getDrawable(context, isTransparent
                ? DrawableResources.winset_toolbar_background_transparent : DrawableResources.winset_toolbar_background));

        Drawable drawable;
        if(LayoutDirectionUtil.isRtl()) {
            drawable = ContextCompat.getDrawable(context, DrawableResources.winset_toolbar_back_button_rtl);
        } else {
            drawable = ContextCompat.getDrawable(context, DrawableResources.tw_ic_ab_back_mtrl);
        }
        // MULTIPLY combines each icon pixel with the color, so the icon takes on that tint.
        drawable.setColorFilter(ContextCompat.getColor(context, ColorResources.winset_navigate_up_button_color), PorterDuff.Mode.MULTIPLY);
        setNavigationIcon(drawable);
        // Zero padding and zero start insets, including the inset used next to a navigation icon,
        // put the icon and title against the toolbar's edges.
        setPadding(0, 0, 0, 0);
        setContentInsetStartWithNavigation(0);
        setContentInsetsRelative(0, 0);
        setPopupTheme(StyleIds.Winset_ActionBarPopupItem);
        setNavigationContentDescription(StringResources.navigate_up_hovering);
        setTitleTextAppearance(getContext(), isAllCaps ? StyleIds.TextAppearance_ToolBarTitle : StyleIds.TextAppearance_ToolBarTitle_SmallLetter);
    }
}
