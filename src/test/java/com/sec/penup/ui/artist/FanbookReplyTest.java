/*
 * Checks the reply button on a fanbook entry in both sign-in states. u2 posts an entry to u1's
 * fanbook before each test, and it is deleted afterwards. openFanbook opens u1's profile on the
 * fanbook tab and drains the activities the screen started by itself. This way the start-activity
 * assertions see only what the reply click opened. Signed in as u4, the click must set the
 * fragment's parent-comment holder, fill the box with an @-mention and open nothing. Signed out,
 * it must open SignInActivity and leave the holder and box empty.
 */
package com.sec.penup.ui.artist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;
import com.sec.penup.ui.setup.SignInActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * A fanbook entry's reply button (comment_reply), as the fanbook tab binds it: signed in, the entry becomes the
 * parent of the next comment and the comment box mentions its author; signed out, the sign-in screen opens.
 */
@RunWith(StartApp.WithStubServer.class)
public class FanbookReplyTest {

    /**
     * The posted entry's activityId, which the signed-in test expects the holder to receive.
     * takeDown deletes it.
     */
    private String entryId;

    @Before
    public void postEntry() throws Exception {
        entryId = StubSession.call("POST", "/artist/u1/fanbook", "u2", "{\"comment\":\"Reply to me\"}")
                .get("activityId").getAsString();
    }

    @After
    public void takeDown() throws Exception {
        // Runs after both tests. Signing out when no one is signed in is harmless here, because
        // the signed-out test never signs in.
        StubSession.signOut();
        StartApp.forgetGuest();
        StubSession.call("DELETE", "/fanbook/" + entryId, "u2", null);
    }

    @Test
    public void signedInTheReplyButtonMakesTheEntryTheParentOfTheNextComment() throws Exception {
        StubSession.signInAs("u4");
        // Signs in before the profile opens, so the screen starts with u4's session.
        ProfileActivity activity = openFanbook();

        replyButton(activity).performClick();
        StartApp.settle();

        assertEquals(entryId, activity.commentFragment.getParentCommentHolder().c);
        // The entry's author is mentioned by display name with a trailing space, ready for the
        // rest of the reply.
        assertEquals("@Leo Brandt ", activity.getCommentsWindow().getText().toString());
        // The first call to getNextStartedActivity after the drain in openFanbook, so only an
        // activity the click started would show here.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void signedOutTheReplyButtonOpensTheSignInScreen() throws Exception {
        // No sign-in in this test, so the click finds no session.
        ProfileActivity activity = openFanbook();

        replyButton(activity).performClick();
        StartApp.settle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        // The signed-out click must leave no reply state behind: the holder stays unset and the
        // box empty.
        assertNull(activity.commentFragment.getParentCommentHolder().c);
        assertEquals("", activity.getCommentsWindow().getText().toString());
    }

    /** u1's profile on its fanbook tab. */
    private static ProfileActivity openFanbook() throws Exception {
        StartApp.returningGuest();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ProfileActivity.class)
                .putExtra("artist_id", "u1");
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        for (int i = 0; i < 10 && activity.artistItem == null; i++) {
            StartApp.settle();
        }
        activity.tabLayout.getTabAt(activity.fanbookTabIndex).select();
        StartApp.settle();
        // getNextStartedActivity pops one queued intent per call, so the empty loop drains the
        // queue. The tests then see only what the reply click started.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // what the screen opened on its own start
        }
        return activity;
    }

    /** The reply button of the row that shows the posted entry. */
    private static View replyButton(ProfileActivity activity) throws Exception {
        RecyclerView list = activity.commentFragment.recyclerView;
        for (int i = 0; i < 10; i++) {
            for (int c = 0; c < list.getChildCount(); c++) {
                if (ProfileActivityTest.texts(list.getChildAt(c)).contains("Reply to me")) {
                    View button = list.getChildAt(c).findViewById(R.id.comment_reply);
                    // The button must be visible in the entry's row for the click to stand for a
                    // user's tap.
                    assertTrue(button.getVisibility() == View.VISIBLE);
                    return button;
                }
            }
            StartApp.settle();
        }
        throw new AssertionError("no row shows the entry: " + ProfileActivityTest.texts(list));
    }
}
