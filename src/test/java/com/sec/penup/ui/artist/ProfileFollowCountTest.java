/*
 * Signs in as u4, opens u1's profile and waits for the artist to load. It then checks that the
 * header's follower count matches the server's count, clicks the follow control, and expects the
 * count to be one higher. takeDown closes the screen, signs out and removes u4's follow of u1,
 * because the server outlives the test.
 */
package com.sec.penup.ui.artist;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Following an artist from the profile counts the new follower in the profile's header. */
@RunWith(StartApp.WithStubServer.class)
public class ProfileFollowCountTest {

    /**
     * Stays null if the test fails before the screen is built, which is why takeDown checks it.
     */
    private ActivityController<ProfileActivity> controller;

    @After
    public void takeDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        StartApp.settle();
        StubSession.signOut();
        StartApp.forgetGuest();
        // Without this, a second run would start with u4 already following u1.
        StubSession.call("DELETE", "/artist/u1/follow", "u4", null);
    }

    @Test
    public void followingFromTheProfileRaisesItsFollowerCount() throws Exception {
        StubSession.signInAs("u4");
        StartApp.returningGuest();
        controller = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), ProfileActivity.class).putExtra("artist_id", "u1")).setup();
        ProfileActivity activity = controller.get();
        for (int i = 0; i < 10 && activity.artistItem == null; i++) {
            StartApp.settle();
        }
        // One more round after the artist has loaded, so work that follows the load has run before
        // the header is read.
        StartApp.settle();
        // The expected number is read from the server rather than fixed. For example, a server
        // count of 7 means the header must show "7" now and "8" after the click.
        int before = StubSession.call("GET", "/artist/u1/count", null, null).get("followerCount").getAsInt();
        assertEquals(String.valueOf(before), activity.binding.contentInclude.followerCount.getText().toString());

        // The emptyLayout view is the one clicked to follow here.
        activity.emptyLayout.performClick();
        StartApp.settle();

        assertEquals(String.valueOf(before + 1), activity.binding.contentInclude.followerCount.getText().toString());
    }
}
