package com.sec.penup.ui.artist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.start.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The profile's app bar offset listener. Its first call comes while the app bar is laid out, before
 * the pager below it has added its tab fragments (the listener's lookup by tab index throws, is
 * caught and printed, as the program has it); by then the pager's adapter has handed out the tab
 * fragments, so on the fanbook tab the comment input follows the app bar as it collapses.
 */
@RunWith(StartApp.WithStubServer.class)
public class ProfileAppBarTest {

    private ActivityController<ProfileActivity> controller;

    @After
    public void cleanUp() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        StartApp.settle();
        StartApp.forgetGuest();
    }

    @Test
    public void onTheFanbookTabTheCommentInputFollowsTheAppBar() throws Exception {
        StartApp.returningGuest();
        controller = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), ProfileActivity.class).putExtra("artist_id", "u1")).setup();
        ProfileActivity activity = controller.get();
        for (int i = 0; i < 10 && activity.artistItem == null; i++) {
            StartApp.settle();
        }
        activity.tabLayout.getTabAt(activity.fanbookTabIndex).select();
        StartApp.settle();
        assertSame(activity.getSupportFragmentManager().findFragmentByTag("f" + activity.fanbookTabIndex), activity.commentFragment);
        assertSame(activity.getSupportFragmentManager().findFragmentByTag("f" + activity.favoriteTabIndex), activity.favoriteFragment);

        // The app bar reports a collapse of 40 px, as it does while a finger drags it up (this
        // layout's bar has no scroll range of its own to drag).
        activity.offsetListener.onOffsetChanged(activity.binding.appBarLayout, -40);
        int range = activity.binding.appBarLayout.getTotalScrollRange();
        assertEquals(-40, activity.scrollOffset);
        assertEquals(40f - range, activity.commentFragment.getCommentView().getTranslationY(), 0.01f);
    }
}
