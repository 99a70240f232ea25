package com.sec.penup.ui.artist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The fanbook's comment box offers the fanbook's writers as mentions: the fanbook list's answer is
 * read entry by entry as the writing artist (name to id).
 */
@RunWith(StartApp.WithStubServer.class)
public class FanbookMentionTest {

    private String entryId;
    private ActivityController<ProfileActivity> controller;

    @Before
    public void postEntry() throws Exception {
        entryId = StubSession.call("POST", "/artist/u1/fanbook", "u2", "{\"comment\":\"Lovely inks\"}")
                .get("activityId").getAsString();
    }

    @After
    public void takeDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        StartApp.settle();
        StubSession.signOut();
        StartApp.forgetGuest();
        StubSession.call("DELETE", "/fanbook/" + entryId, "u2", null);
    }

    @Test
    public void theFanbooksWritersAreOfferedAsMentions() throws Exception {
        StubSession.signInAs("u4");
        StartApp.returningGuest();
        controller = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), ProfileActivity.class).putExtra("artist_id", "u1")).setup();
        ProfileActivity activity = controller.get();
        for (int i = 0; i < 10 && activity.artistItem == null; i++) {
            StartApp.settle();
        }
        activity.tabLayout.getTabAt(activity.fanbookTabIndex).select();
        StartApp.settle();

        java.util.Map<?, ?> mentions = activity.commentFragment.getCommentView().getEditText().mentionMap;
        assertNotNull(mentions);
        assertEquals("u2", mentions.get("Leo Brandt"));
    }
}
