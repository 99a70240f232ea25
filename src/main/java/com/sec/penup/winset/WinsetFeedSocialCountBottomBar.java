/*
 * Inflates a bar layout and places tabs inside its inner bottom_bar_layout container rather than
 * directly in itself. addTab sizes each view to wrap its content and gives it an end margin.
 * removeAllViews clears only that inner container. Both methods do nothing when the container is
 * missing.
 */
package com.sec.penup.winset;

import com.sec.penup.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public class WinsetFeedSocialCountBottomBar extends LinearLayout {
    private LinearLayout bottomBarLayout;

    public WinsetFeedSocialCountBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.winset_feed_social_count_bottom_bar, this);

        bottomBarLayout = findViewById(R.id.bottom_bar_layout);
    }

    /**
     * Each call appends the view at the end of the row. The margin is set with setMarginEnd, so in
     * right-to-left layouts it falls on the left side.
     */
    public void addTab(View view, int marginRight) {
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        viewParams.setMarginEnd(marginRight);

        if (bottomBarLayout != null) {
            bottomBarLayout.addView(view, viewParams);
        }
    }

    /**
     * Clearing only the inner container keeps the inflated structure, so addTab still works after
     * this call.
     */
    @Override
    public void removeAllViews() {
        if (bottomBarLayout != null) {
            bottomBarLayout.removeAllViews();
        }
    }
}
