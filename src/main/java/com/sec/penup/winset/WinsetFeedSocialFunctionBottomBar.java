/*
 * Does the same job as the count bar but inflates the function bar layout. Tabs go into the inner
 * bottom_bar_layout container with wrap-content size and an end margin. removeAllViews clears only
 * that container, and both methods do nothing if it is missing.
 */
package com.sec.penup.winset;

import com.sec.penup.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public class WinsetFeedSocialFunctionBottomBar extends LinearLayout {
    private LinearLayout bottomBarLayout;

    public WinsetFeedSocialFunctionBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.winset_feed_social_function_bottom_bar, this);

        bottomBarLayout = findViewById(R.id.bottom_bar_layout);
    }

    public void addTab(View view, int marginRight) {
        // Because this class extends LinearLayout, LayoutParams here resolves to
        // LinearLayout.LayoutParams, which supports setMarginEnd.
        LayoutParams viewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        viewParams.setMarginEnd(marginRight);

        if (bottomBarLayout != null) {
            bottomBarLayout.addView(view, viewParams);
        }
    }

    /**
     * Clearing only the inner container keeps the inflated structure, so tabs can be added again
     * afterwards.
     */
    @Override
    public void removeAllViews() {
        if (bottomBarLayout != null) {
            bottomBarLayout.removeAllViews();
        }
    }
}
