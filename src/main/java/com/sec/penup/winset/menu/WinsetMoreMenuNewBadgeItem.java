/*
 * Adds a "new" badge TextView to a menu row, with its own layout and a badge that is switched
 * between visible and gone. It hooks into the superclass construction steps: the badge is found
 * during inflation and given its text when the title is updated.
 */
package com.sec.penup.winset.menu;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sec.penup.R;

public class WinsetMoreMenuNewBadgeItem extends WinsetMoreMenuItem {
    /**
     * Assigned in inflateLayout, which runs inside the superclass constructor. An initializer on
     * this field would run afterwards and overwrite that value.
     */
    private TextView badgeView;

    public WinsetMoreMenuNewBadgeItem(Context context) {
        super(context);
    }

    public WinsetMoreMenuNewBadgeItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WinsetMoreMenuNewBadgeItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WinsetMoreMenuNewBadgeItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void updateTitleText() {
        super.updateTitleText();

        // The badge text is a fixed string resource and is set on each updateTitleText call;
        // setTitle does not reach this.
        badgeView.setText(R.string.more_menu_new_badge);
    }

    @Override
    protected void inflateLayout(Context context) {
        super.inflateLayout(context);

        badgeView = (TextView) findViewById(R.id.badge);
    }

    public void setBadgeVisible(boolean visible) {
        if (visible) {
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    public boolean isBadgeVisible() {
        return badgeView.getVisibility() == View.VISIBLE;
    }

    @Override
    public int getLayoutResource() {
        // The badge layout must contain both a title and a badge TextView, because the superclass
        // and this class look them up by id.
        return R.layout.winset_more_menu_badge_item;
    }
}
