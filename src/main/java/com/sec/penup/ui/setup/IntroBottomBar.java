/*
 * A bottom bar for the intro screens that ignores whether there are one or two buttons. It always
 * sets the inherited bar layout to the intro height from resources and removes its padding.
 */
package com.sec.penup.ui.setup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.sec.penup.R;
import com.sec.penup.winset.WinsetBottomBar;

public class IntroBottomBar extends WinsetBottomBar {

    public IntroBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setBarSize(boolean isTwoButton) {
        int barHeight = getResources().getDimensionPixelSize(R.dimen.winset_bottom_button_for_intro_height);

        // The same params object is changed and then set again, so the view picks up the new
        // height.
        ViewGroup.LayoutParams params = bottomBarLayout.getLayoutParams();
        params.height = barHeight;
        bottomBarLayout.setLayoutParams(params);
        bottomBarLayout.setPadding(0, 0, 0, 0);
    }
}
