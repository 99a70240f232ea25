package com.sec.penup.ui.artist;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;
import com.sec.penup.winset.WinsetMentionEditText;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The fanbook's comment box offers the fanbook's writers to mention (CommentView's FANBOOK request: the entries of
 * /artist/{id}/fanbook read as artists). Leo Brandt (u2) writes on u1's fanbook; Sam Okafor (u4), who doesn't follow
 * him, types "@Le".
 */
@RunWith(StartApp.WithStubServer.class)
public class FanbookMentionTest {

    private String entryId;

    @Before
    public void postEntry() throws Exception {
        entryId = StubSession.call("POST", "/artist/u1/fanbook", "u2", "{\"comment\":\"Mention me\"}")
                .get("activityId").getAsString();
    }

    @After
    public void takeDown() throws Exception {
        StubSession.signOut();
        StartApp.forgetGuest();
        StubSession.call("DELETE", "/fanbook/" + entryId, "u2", null);
    }

    @Test
    public void typingAnAtOffersTheFanbooksWriters() throws Exception {
        StubSession.signInAs("u4");
        StartApp.returningGuest();
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), ProfileActivity.class).putExtra("artist_id", "u1")).setup().get();
        for (int i = 0; i < 10 && activity.artistItem == null; i++) {
            StartApp.settle();
        }
        activity.tabLayout.getTabAt(activity.fanbookTabIndex).select();
        StartApp.settle();

        WinsetMentionEditText input = activity.getCommentsWindow().getEditText();
        input.requestFocus();
        // Typed: the last letter comes with the cursor after "@L", as a keyboard puts it.
        input.setText("Hi @L");
        input.setSelection(input.length());
        input.getText().insert(input.getSelectionEnd(), "e");
        StartApp.settle();

        ListAdapter suggestions = input.getAdapter();
        assertNotNull("no mention suggestions", suggestions);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < suggestions.getCount(); i++) {
            names.append(((Map<?, ?>) suggestions.getItem(i)).get("MentionUserName")).append('\n');
        }
        assertTrue(names.toString(), names.toString().contains("Leo Brandt"));
    }
}
