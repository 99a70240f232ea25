/*
 * Signs in as a user, opens a running challenge and works its drawing button's menu the way a user
 * would: it finds a menu item by its string, climbs to the nearest ancestor that reacts to clicks
 * and clicks it. One test checks that the upload item starts the post screen with the challenge's
 * id and title. The other checks that the photo drawing item shows the image chooser dialog in its
 * new-photo-drawing mode. After each test the session is signed out and the stored guest
 * forgotten.
 */
package com.sec.penup.ui.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;
import com.sec.penup.ui.common.dialog.ImageChooserDialogFragment;
import com.sec.penup.ui.post.PostArtworkActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Entering a running challenge: the drawing button's upload item opens the post screen for that challenge, its photo drawing item the photo chooser. */
@RunWith(StartApp.WithStubServer.class)
public class ChallengeEntryTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @After
    public void undo() {
        StubSession.signOut();
        StartApp.forgetGuest();
    }

    @Test
    public void uploadFromTheChallengeOpensThePostScreenTaggedWithIt() throws Exception {
        StartApp.freeStorage();
        StartApp.returningGuest();
        StubSession.signInAs("u2");
        ChallengeActivity activity = Robolectric.buildActivity(ChallengeActivity.class,
                new Intent(app, ChallengeActivity.class).putExtra("challenge_id", "ch1")).setup().get();
        StartApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        StartApp.settle();
        // Each call removes one started intent; emptying the queue here leaves only the upload
        // tap's intent to be read below.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // what the start opened before
        }

        // The user opens the drawing button's menu and taps its upload item.
        activity.getBinding().fab.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ArrayList<View> upload = new ArrayList<>();
        // The menu's item views are searched for under the button itself, so the menu must be laid
        // out inside its view tree.
        activity.getBinding().fab.findViewsWithText(upload, app.getString(R.string.upload), View.FIND_VIEWS_WITH_TEXT);
        assertTrue("the menu has an upload item", !upload.isEmpty());
        View item = upload.get(0);
        // The view holding the text may have no click listener; the walk goes up to the first
        // ancestor that has one, or stops at the root when none does.
        while (!item.hasOnClickListeners() && item.getParent() instanceof View) {
            item = (View) item.getParent();
        }
        item.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(PostArtworkActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("ch1", opened.getStringExtra("challenge_id"));
        // The title is not in the intent that opened the screen, which carried only the id, so it
        // comes from the challenge the screen loaded.
        assertEquals("Draw your pet", opened.getStringExtra("challenge_title"));
    }

    @Test
    public void photoDrawingFromTheDrawingButtonOpensThePhotoChooser() throws Exception {
        StartApp.freeStorage();
        StartApp.returningGuest();
        StubSession.signInAs("u2");
        ChallengeActivity activity = Robolectric.buildActivity(ChallengeActivity.class,
                new Intent(app, ChallengeActivity.class).putExtra("challenge_id", "ch1")).setup().get();
        StartApp.settle();

        activity.getBinding().fab.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ArrayList<View> found = new ArrayList<>();
        activity.getBinding().fab.findViewsWithText(found, app.getString(R.string.photo_drawing), View.FIND_VIEWS_WITH_TEXT);
        // Unlike the upload test there is no emptiness check here: with no matching view, get(0)
        // throws.
        View item = found.get(0);
        while (!item.hasOnClickListeners() && item.getParent() instanceof View) {
            item = (View) item.getParent();
        }
        item.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        ImageChooserDialogFragment chooser = (ImageChooserDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("chooser_dialog");
        assertNotNull("no photo chooser", chooser);
        assertEquals(ImageChooserDialogFragment.DialogMode.NEW_PHOTO_DRAWING, chooser.getDialogMode());
    }
}
