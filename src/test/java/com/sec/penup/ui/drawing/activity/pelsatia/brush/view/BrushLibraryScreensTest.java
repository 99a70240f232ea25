/*
 * Opens the admin brush download activity with a plain intent against the stub server and checks
 * what it shows once the app settles. One test checks the action bar title and a list holding two
 * brushes. The other, at the phone qualifier, checks that the toolbar is shown and that the list
 * lies below it. Each test clears the brush library state afterwards.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushLibraryState;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The pro drawing screen's brush download screen lists the server's brushes. */
@RunWith(StartApp.WithStubServer.class)
public class BrushLibraryScreensTest {

    @After
    public void forgetBrushLibrary() {
        BrushLibraryState.forget();
    }

    @Test
    public void downloadScreenListsTheServersBrushes() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // As the pro drawing screen's "download brushes" item starts it.
        AdminBrushDownloadActivity activity = Robolectric.buildActivity(AdminBrushDownloadActivity.class,
                new Intent(app, AdminBrushDownloadActivity.class)).setup().get();
        StartApp.settle();

        assertEquals(app.getString(R.string.download_brushes), activity.getSupportActionBar().getTitle().toString());
        // The count is read after settle, so the fragment's list must already hold what the stub
        // server returned; this test expects exactly two items in that adapter.
        assertEquals(2, activity.getBrushDownloadFragment().recyclerView.getAdapter().getItemCount());
    }

    /** At a phone's size the bar is a toolbar's height and the brushes lie below it. */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void phoneShowsTheBrushesBelowTheBar() throws Exception {
        AdminBrushDownloadActivity activity = Robolectric.buildActivity(AdminBrushDownloadActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), AdminBrushDownloadActivity.class)).setup().get();
        StartApp.settle();

        ScreenLayout.assertShown("toolbar", activity.findViewById(R.id.toolbar));
        // Position is checked only at the phone qualifier set on this test.
        ScreenLayout.assertBelow("brush list", activity.findViewById(R.id.toolbar), activity.getBrushDownloadFragment().recyclerView);
    }
}
