/*
 * One-shot layout callback for MainActivity. On the first global layout pass after it is
 * registered it unregisters itself from the decor view's ViewTreeObserver; in mode 0 it first asks
 * the activity to update its drawer layout. Any other mode only unregisters.
 */
package com.sec.penup.ui.main;

import android.view.ViewTreeObserver;

public final class MainLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int mode;
    public final MainActivity activity;

    public MainLayoutListener(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onGlobalLayout() {
        MainActivity mainActivity = this.activity;
        switch (this.mode) {
            case 0:
                int i = MainActivity.defaultPosition;
                mainActivity.updateDrawerLayout();
                // Removal follows the drawer update so the update runs exactly once; without it
                // the callback would fire again on every later layout pass.
                mainActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                break;
            default:
                mainActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                break;
        }
    }
}
