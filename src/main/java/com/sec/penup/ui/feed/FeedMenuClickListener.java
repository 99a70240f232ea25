/*
 * Handles clicks on feed menu entries, using an action code fixed at construction. Action 0 asks
 * the activity state to show the canvas select dialog. Actions 1 and 2, and any other value, move
 * MainActivity to the Discover, Artists or Challenges tab. The tab moves happen only when the host
 * is a MainActivity; otherwise those clicks do nothing.
 */
package com.sec.penup.ui.feed;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.util.AppUtils;

import com.sec.penup.ui.drawing.activity.pelsatia.common.CanvasHandler;
import com.sec.penup.ui.main.MainActivity;

import java.util.WeakHashMap;

public final class FeedMenuClickListener implements View.OnClickListener {
    /**
     * 0, 1 and 2 select the cases in onClick; any other value means Challenges.
     */
    public final int action;
    public final ArtworkFeedGridFragment fragment;
    /**
     * Stored as a plain Activity, so each tab case checks for MainActivity before casting.
     */
    public final Activity hostActivity;

    public FeedMenuClickListener(ArtworkFeedGridFragment feedFragment, FragmentActivity hostActivity, int action) {
        this.action = action;
        this.fragment = feedFragment;
        this.hostActivity = hostActivity;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.hostActivity;
        int action = this.action;
        switch (action) {
            case 0: {
                WeakHashMap instances = CanvasHandler.instances;
                // Unlike the tab cases, this runs for any host activity.
                AppUtils.getOrCreateActivityState(activity, null).showCanvasSelectDialog(false, null);
                return;
            }
            case 1:
                if (activity instanceof MainActivity) {
                    ((MainActivity)activity).moveToDiscoverTab();
                    return;
                }
                return;
            case 2:
                if (activity instanceof MainActivity) {
                    ((MainActivity)activity).moveToArtistsTab();
                    return;
                }
                return;
            // Any action other than 0, 1 or 2, for example 3, leaves the switch and reaches the
            // Challenges move below.
            default:
        }
        if (activity instanceof MainActivity) {
            ((MainActivity)activity).moveToChallengesTab();
            return;
        }
    }
}
