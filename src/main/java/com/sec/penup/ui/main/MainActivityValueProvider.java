/*
 * Supplies values read from a MainActivity on each invoke, chosen by type: 0 the selected tab
 * content, 1 the drawer-open flag, 2 the drawer width in pixels, 3 the main tab position, and any
 * other value the drawer tab position.
 */
package com.sec.penup.ui.main;

import com.sec.penup.R;
import com.sec.penup.common.tools.UiUtils;

import kotlin.jvm.functions.Function0;

public final class MainActivityValueProvider implements Function0 {
    public final int type;
    public final MainActivity activity;

    public MainActivityValueProvider(MainActivity mainActivity, int i) {
        this.type = i;
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MainActivity mainActivity = this.activity;
        switch (this.type) {
            case 0:
                return mainActivity.getTabManager().getSelectedContent();
            case 1:
                return mainActivity.drawerOpened;
            case 2: {
                // Drawer width: a share of the screen on narrow screens, a fixed size otherwise
                int screenWidthDp = UiUtils.getScreenWidthDp(mainActivity);
                // For example, a screen 600dp wide gives 600 × 0.4 = 240dp, converted to pixels;
                // at 960dp and above the dimension resource is used instead.
                return screenWidthDp < 960 ? UiUtils.convertDpToPx(mainActivity, screenWidthDp * 0.4F)
                        : mainActivity.getResources()
                        .getDimensionPixelSize(R.dimen.drawer_tab_layout_width_when_screen_upper_960);
            }
            case 3:
                return mainActivity.mainTabPosition;
            default:
                return mainActivity.drawerTabPosition;
        }
    }
}
