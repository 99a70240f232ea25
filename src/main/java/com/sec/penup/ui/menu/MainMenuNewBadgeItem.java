/*
 * Extends the menu row with a badge TextView from a separate layout that holds the new_badge
 * string. The badge is hidden or shown with setBadgeVisible, and isBadgeVisible reads its state
 * back.
 */
package com.sec.penup.ui.menu;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sec.penup.R;

public class MainMenuNewBadgeItem extends MainMenuItem {
    /**
     * Must stay without an initializer, since setupViews assigns it during the superclass
     * constructor and an initializer would run afterwards and reset it to null.
     */
    private TextView badgeView;

    public MainMenuNewBadgeItem(Context context) {
        super(context);
    }

    public MainMenuNewBadgeItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MainMenuNewBadgeItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MainMenuNewBadgeItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void setupViews(Context context) {
        super.setupViews(context);
        // The layout from getLayoutResource must contain both R.id.title and R.id.badge.
        badgeView = (TextView) findViewById(R.id.badge);
        badgeView.setText(R.string.new_badge);
    }

    public void setBadgeVisible(boolean isVisible) {
        if (isVisible) {
            badgeView.setVisibility(VISIBLE);
        } else {
            // GONE removes the badge from layout rather than only hiding it.
            badgeView.setVisibility(GONE);
        }
    }

    public boolean isBadgeVisible() {
        // Reports false for both INVISIBLE and GONE.
        return badgeView.getVisibility() == VISIBLE;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.main_menu_badge_item;
    }
}
