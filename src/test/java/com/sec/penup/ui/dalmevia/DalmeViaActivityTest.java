/*
 * Tests the art filter screen against the stub server. Each test writes a 64×64 PNG to the cache
 * directory and starts DalmeViaActivity with the extras the drawing screen passes for a changed
 * drawing. The first test checks the title, the adapter's entries (the original first, then the
 * server's filters) and how the screen is laid out. The second signs in and makes requests under
 * "/dalmevia/" fail while a filter is applied. It then taps the error dialog's retry and uses
 * listRequests to compare how many filter-list requests the stub server has recorded.
 */
package com.sec.penup.ui.dalmevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import com.google.gson.JsonElement;
import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import com.sec.penup.ui.StubSession;
import com.sec.penup.ui.common.dialog.ErrorDialogFragment;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import stubs.server.StubServer;

/** The art filter screen lists the server's filters after the drawing's own ("original") entry. */
@RunWith(StartApp.WithStubServer.class)
public class DalmeViaActivityTest {

    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void listsTheServersFiltersAfterTheOriginal() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File drawing = new File(app.getCacheDir(), "posting.png");
        try (FileOutputStream os = new FileOutputStream(drawing)) {
            // PNG is lossless, so the quality argument of 100 has no effect; only the file's
            // existence and decodable content matter here.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // As the drawing screen's "post with art filter" starts it for a changed drawing.
        Intent intent = new Intent(app, DalmeViaActivity.class)
                .putExtra("drawing_uri", drawing.getPath())
                .putExtra("DRAWING_MODE", 1)
                .putExtra("has_changed", true);
        DalmeViaActivity activity = Robolectric.buildActivity(DalmeViaActivity.class, intent).setup().get();
        // Runs the pending work so that the filter list from the stub server has reached the
        // adapter before anything is read.
        StartApp.settle();

        assertEquals(app.getString(R.string.art_filter_title), activity.getSupportActionBar().getTitle().toString());
        DalmeViaAdapter adapter = (DalmeViaAdapter) activity.fragment.recyclerView.getAdapter();
        // Three entries: the original at position 0, then the server's filters, with "Oil" at
        // position 1.
        assertEquals(3, adapter.getItemCount());
        assertEquals(app.getString(R.string.art_filter_original), adapter.getItem(0).getFilterTitle());
        assertEquals("Oil", adapter.getItem(1).getFilterTitle());
        // The filters lie below the preview, each a thumbnail, and Next has its face.
        View list = activity.fragment.recyclerView;
        ScreenLayout.assertBelow("the filters", activity.findViewById(R.id.preview_image), list);
        // A thumbnail narrower than half the list's width rules out a single filter item stretched
        // across the whole screen.
        assertTrue("a filter fills the screen", list.findViewById(R.id.filter_image).getWidth() < list.getWidth() / 2);
        assertNotNull("Next has no face", activity.mBinding.actionButton.textView.getBackground());
    }

    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void retryAfterAFailedFilterAsksTheFilterListAgain() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File drawing = new File(app.getCacheDir(), "posting.png");
        try (FileOutputStream os = new FileOutputStream(drawing)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // Applying a filter asks for a signed-in artist.
        StubSession.signInAs("u1");
        try {
            Intent intent = new Intent(app, DalmeViaActivity.class)
                    .putExtra("drawing_uri", drawing.getPath())
                    .putExtra("DRAWING_MODE", 1)
                    .putExtra("has_changed", true);
            DalmeViaActivity activity = Robolectric.buildActivity(DalmeViaActivity.class, intent).setup().get();
            StartApp.settle();
            DalmeViaAdapter adapter = (DalmeViaAdapter) activity.fragment.recyclerView.getAdapter();

            // Applying the first filter fails: the load-error dialog is shown.
            StubServer.failRequestsTo("/dalmevia/");
            // Position 1 is the first server filter; position 0 is the original and would not go
            // to the server.
            adapter.selectItem(1);
            StartApp.settle();
            // Failing is switched off right after the apply, so the retry below reaches the server
            // normally; the finally block repeats this in case an assertion throws first.
            StubServer.failRequestsTo(null);
            ErrorDialogFragment error = null;
            // If several error dialogs were present the last one would be kept; the test only
            // needs one to exist.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof ErrorDialogFragment) {
                    error = (ErrorDialogFragment) f;
                }
            }
            assertNotNull("no load-error dialog", error);

            // Its retry asks the server for the filter list again.
            int asked = listRequests();
            ((AlertDialog) error.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            StartApp.settle();
            // A count strictly greater than the one taken before the tap shows that the retry sent
            // at least one more GET for the list.
            assertTrue("the filter list was not asked again", listRequests() > asked);
            assertEquals(3, adapter.getItemCount());
        } finally {
            // Runs even when an assertion fails, so later tests start with neither failing
            // requests nor a signed-in session.
            StubServer.failRequestsTo(null);
            StubSession.signOut();
        }
    }

    /** How often the stub server was asked for the filter list. */
    private static int listRequests() throws Exception {
        // Reads the stub server's request log. The count is cumulative over the run, so callers
        // compare a value taken before an action with one taken after.
        int count = 0;
        for (JsonElement e : StubSession.call("GET", "/stub/requests", null, null).getAsJsonArray("requestList")) {
            // This is a prefix match, so a GET to any longer path under "/dalmevia" is counted as
            // well.
            if (e.getAsString().startsWith("GET /dalmevia")) {
                count++;
            }
        }
        return count;
    }
}
