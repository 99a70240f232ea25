package com.sec.penup.ui.artist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;
import com.sec.penup.ui.common.dialog.ErrorDialogFragment;
import com.sec.penup.ui.artwork.ArtworkGridAdapter;
import com.sec.penup.ui.artwork.ArtworkRecyclerFragment;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The profile of an artist whom the signed-in viewer (u4) blocked: the server answers SCOM_7050 for the profile and
 * for the artist's artworks; the blocked message's button unblocks.
 */
@RunWith(StartApp.WithStubServer.class)
public class ProfileBlockedTest {

    /** The block, the sign-in and the guest id outlive the test (one stub server, static preference registries). */
    @After
    public void unblockAndSignOut() throws Exception {
        StubSession.signOut();
        StubSession.call("DELETE", "/artist/u1/flag", "u4", null);
        StartApp.forgetGuest();
    }

    /** u4 blocked u1 (as the profile's block dialog sends it), signs in and opens u1's profile. */
    private static ProfileActivity openBlocked() throws Exception {
        StubSession.call("POST", "/artist/u1/flag", "u4", null);
        StubSession.signInAs("u4");
        StartApp.returningGuest();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ProfileActivity.class)
                .putExtra("artist_id", "u1");
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        for (int i = 0; i < 10 && activity.artistItem == null; i++) {
            StartApp.settle();
        }
        StartApp.settle();
        assertTrue(activity.blocked);
        return activity;
    }

    @Test
    public void unblockingShowsTheUnblockedToastOnce() throws Exception {
        ProfileActivity activity = openBlocked();
        ShadowToast.reset();

        activity.binding.listInclude.actionButton.performClick();
        StartApp.settle();

        assertFalse(activity.blocked);
        String unblocked = String.format(activity.getString(R.string.text_unblocked_toast), "Mina Park");
        List<String> shown = new ArrayList<>();
        for (android.widget.Toast toast : org.robolectric.Shadows.shadowOf(
                (android.app.Application) ApplicationProvider.getApplicationContext()).getShownToasts()) {
            // The app's toasts carry their text in their own view (DisplayUtils.createCustomToast).
            shown.add(toast.getView() == null ? null : ProfileActivityTest.texts(toast.getView()).trim());
        }
        assertEquals(shown.toString(), 1, java.util.Collections.frequency(shown, unblocked));
    }

    /**
     * The artworks tab asks for the blocked artist's artworks: the server answers SCOM_7050, which the list takes
     * without an error dialog and without rows; once unblocked, the profile reloads the tab and it shows them.
     */
    @Test
    public void blockedArtistsArtworksTabShowsNoDialogAndLoadsOnceUnblocked() throws Exception {
        ProfileActivity activity = openBlocked();
        ArtworkRecyclerFragment grid = activity.artworkFragment;
        assertTrue(answerOf("/artist/u1/artwork", "u4").contains("\"SCOM_7050\""));
        assertNull(errorDialog(activity));
        assertTrue(titles(grid).toString(), titles(grid).isEmpty());

        activity.binding.listInclude.actionButton.performClick();
        for (int i = 0; i < 10 && titles(grid).isEmpty(); i++) {
            StartApp.settle();
        }
        assertEquals(View.VISIBLE, activity.binding.viewPager.getVisibility());
        assertTrue(titles(grid).toString(), titles(grid).contains("Morning lake"));
    }

    /** The load-error dialog that a list shows (ControllerListFragment.onError2), if one is up. */
    private static ErrorDialogFragment errorDialog(ProfileActivity activity) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ErrorDialogFragment) {
                return (ErrorDialogFragment) f;
            }
        }
        return null;
    }

    /** The server's whole answer (an error's too) to the artist's GET. */
    private static String answerOf(String path, String user) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                System.getProperty(stubs.server.StubServer.BASE_PROPERTY) + path).openConnection();
        c.setRequestProperty("userId", user);
        java.io.InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    private static List<String> titles(ArtworkRecyclerFragment grid) {
        List<String> titles = new ArrayList<>();
        if (grid.recyclerView == null || grid.recyclerView.getAdapter() == null) {
            return titles;
        }
        for (Object item : ((ArtworkGridAdapter) grid.recyclerView.getAdapter()).items) {
            if (item instanceof ArtworkItem) {
                titles.add(((ArtworkItem) item).getTitle());
            }
        }
        return titles;
    }
}
