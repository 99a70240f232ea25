/*
 * Runnable that acts on a scroll view according to its type. Type 0 treats the view as a
 * WinsetEditTextLayout and shows the soft keyboard for its edit text. Any other type scrolls the
 * view to the bottom.
 */
package com.sec.penup.ui.common.dialog;

import android.widget.ScrollView;

import com.sec.penup.winset.WinsetEditTextLayout;

import com.samsung.android.sdk.pen.setting.util.SpenSettingUtilSIP;

public final class ScrollRunnable implements Runnable {
    public final int type;
    public final ScrollView scrollView;

    public ScrollRunnable(ScrollView scrollView, int type) {
        this.type = type;
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        int type = this.type;
        ScrollView scrollView = this.scrollView;
        switch (type) {
            default: {
                // 130 is View.FOCUS_DOWN
                scrollView.fullScroll(130);
                return;
            }
            case 0: {
                // For type 0 the instance passed in must be a WinsetEditTextLayout, or this cast
                // throws ClassCastException.
                WinsetEditTextLayout layout = (WinsetEditTextLayout) scrollView;
                SpenSettingUtilSIP.showSoftInput(layout.getContext(), layout.getEditText(), 0);
                return;
            }
        }
    }
}
