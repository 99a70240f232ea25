/*
 * Click listener that starts one of four flows on the main activity, chosen by the action number
 * fixed at construction.
 */
package com.sec.penup.ui.home;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.sec.penup.ui.main.MainActivity;

public final class HomeClickListener implements View.OnClickListener {
    public final int action;
    public final HomeFragment owner;
    public final Activity activity;

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        // Actions 0, 1 and 2 pick drawing, coloring and BelteVan, and every other value, such as 3
        // or -1, falls to photo drawing. If the activity is not a MainActivity, or is null, the
        // click does nothing.
        switch (this.action) {
            case 0:
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).startDrawing();
                }
                return;
            case 1:
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).startColoring();
                }
                return;
            case 2:
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).startBelteVan();
                }
                return;
            default:
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).startPhotoDrawing();
                }
                return;
        }
    }

    public HomeClickListener(HomeFragment homeFragment, FragmentActivity fragmentActivity, int i) {
        this.action = i;
        this.owner = homeFragment;
        this.activity = fragmentActivity;
    }
}
