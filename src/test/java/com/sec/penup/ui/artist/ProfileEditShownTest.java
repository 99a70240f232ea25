/*
 * Checks that saving in the profile editor updates a profile screen that is already open for the
 * same artist. The test reads artist u1's name and introduction from the stub server and keeps
 * them in fields, opens ProfileActivity and waits for its artist to load, then opens
 * ProfileEditorActivity, types a new introduction and presses save. Each built controller goes
 * into a shared list, so cleanUp can close every screen, put the seed values back and drop the
 * session whatever the outcome.
 */
package com.sec.penup.ui.artist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * One's own profile after the profile editor saves: the editor tells the artist observers, and the
 * open profile shows the new introduction without asking the server again.
 */
@RunWith(StartApp.WithStubServer.class)
public class ProfileEditShownTest {

    /**
     * Controllers in the order they were built. cleanUp runs pause, stop and destroy on each, so a
     * screen left out of this list would stay alive after the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Stays null until the test has read the server. cleanUp writes the seed back only when it is
     * set, so a run that fails before the GET writes nothing.
     */
    private String seedName;
    private String seedDescription;

    /** The screens close; the artist's seed name and introduction go back on the server, which outlives the test. */
    @After
    public void cleanUp() throws Exception {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // Lets work started by the closing screens finish before the server values are restored
        // and the session is dropped.
        StartApp.settle();
        if (seedName != null) {
            JsonObject seed = new JsonObject();
            seed.addProperty("userName", seedName);
            seed.addProperty("description", seedDescription);
            StubSession.call("PUT", "/artist/u1", "u1", seed.toString());
        }
        StubSession.signOut();
        StartApp.forgetGuest();
    }

    @Test
    public void savedIntroductionShowsOnTheOpenProfile() throws Exception {
        // The seed is read with no user, before anything is changed, so it is exactly what cleanUp
        // must restore.
        JsonObject artist = StubSession.call("GET", "/artist/u1", null, null);
        seedName = artist.get("userName").getAsString();
        seedDescription = artist.get("description").getAsString();
        // The editor saves only a user name of its own form (as ArtistScreensTest has it).
        StubSession.call("PUT", "/artist/u1", "u1", "{\"userName\": \"mina_park\"}");
        StartApp.returningGuest();
        StubSession.signInAs("u1");

        ActivityController<ProfileActivity> profileController = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), ProfileActivity.class).putExtra("artist_id", "u1")).setup();
        opened.add(profileController);
        ProfileActivity profile = profileController.get();
        // Settles at most ten rounds and stops as soon as artistItem is set. A slow load therefore
        // still passes, and a load that never comes ends after ten rounds.
        for (int i = 0; i < 10 && profile.artistItem == null; i++) {
            StartApp.settle();
        }
        // The shown text must first equal the seed, so the later assertion proves that the text
        // actually changed.
        assertEquals(seedDescription, profile.binding.contentInclude.description.getText().toString());

        ActivityController<ProfileEditorActivity> editorController = Robolectric.buildActivity(ProfileEditorActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), ProfileEditorActivity.class).putExtra("artist_id", "u1")).setup();
        opened.add(editorController);
        ProfileEditorActivity editor = editorController.get();
        // Lets the editor finish loading before text is typed into it.
        StartApp.settle();
        editor.getBinding().profileEditDescription.getEditText().setText("Ink, mostly.");
        org.robolectric.Shadows.shadowOf(editor).clickMenuItem(R.id.save);
        StartApp.settle();

        // The editor finishing is the sign that the save went through.
        assertTrue(editor.isFinishing());
        // The test never refreshes or rebuilds the profile screen, so the new text can only have
        // come from the editor's notice to its observers.
        assertEquals("Ink, mostly.", profile.binding.contentInclude.description.getText().toString());
        // Visibility is checked as well, because text set on a hidden view would still pass the
        // assertion above.
        assertEquals(View.VISIBLE, profile.binding.contentInclude.description.getVisibility());
    }
}
