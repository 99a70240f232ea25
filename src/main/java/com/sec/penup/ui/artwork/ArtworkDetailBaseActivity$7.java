/*
 * Closes the artwork detail activity with result 0 when a follow change touches the list it was
 * opened from. That list has to be the signed-in user's own following, feed or artwork list. Plain
 * artist updates are ignored.
 */
package com.sec.penup.ui.artwork;

import android.content.ComponentName;

import com.sec.penup.internal.observer.ArtistDataObserver;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.BaseItem;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.main.MainActivity;

import account2.SsoAccountManager;

class ArtworkDetailBaseActivity$7 extends ArtistDataObserver {
    final ArtworkDetailBaseActivity activity;

    public ArtworkDetailBaseActivity$7(ArtworkDetailBaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onArtistUpdated(ArtistItem artist) {
    }

    @Override
    public void onArtistFollowUpdated(String artistId) {
        ComponentName callingActivity = activity.getCallingActivity();
        // Both a list controller and a calling activity are needed, and an activity that was not
        // started for a result has no calling activity.
        if (activity.listController != null && callingActivity != null) {
            BaseItem myArtist = SsoAccountManager.getInstance(activity).myArtist;
            if (myArtist != null) {
                String path = activity.listController.getUrl().getPath();
                // Matches when the list id is the user's own id and one of these holds: the path
                // has following and the caller is MainActivity, the path has feed and the caller
                // is any activity, or the path has artwork and the caller is ProfileActivity. Here
                // && binds tighter than ||.
                if (myArtist.getId().equals(activity.listController.getArtworkListId())
                        && (callingActivity.getClassName().equals(MainActivity.class.getName()) && path.contains("following")
                        || path.contains("feed")
                        || callingActivity.getClassName().equals(ProfileActivity.class.getName()) && path.contains("artwork"))) {
                    activity.setResult(0);
                    activity.finish();
                }
            }
        }
    }
}
