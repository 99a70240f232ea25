/*
 * A bar that inflates its own layout and adds tab views to an inner container, each with an end
 * margin given by the caller. removeAllViews clears only that container.
 */
package com.sec.penup.winset;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sec.penup.R;

public class WinsetFeedSocialViewBottomBar extends LinearLayout {
    public final LinearLayout container;

    public WinsetFeedSocialViewBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(2131624504, this);
        container = findViewById(R.id.container);
    }

    public final void addItem(WinsetBottomTabView tabView, int endMargin) {
        // Wrap-content size with weight 1 shares the leftover space among items; the end margin is
        // relative, so it falls on the left in RTL layouts.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMarginEnd(endMargin);
        lp.weight = 1;

        if (container != null) {
            container.addView(tabView, lp);
        }
    }

    @Override
    public final void removeAllViews() {
        // Clears only the inner container, so the inflated layout stays attached and addItem keeps
        // working afterward.
        if (container != null) {
            container.removeAllViews();
        }
    }
}
