package com.sec.penup.ui.draft;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.controller.request.db.DraftManager;
import com.sec.penup.start.StartApp;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The draft list screen lists the signed-in artist's drafts from the drafts provider: signed out, it opens with none. */
@RunWith(StartApp.WithStubServer.class)
public class DraftListActivityTest {

    @After
    public void tearDown() {
        DraftFixtures.clear("guest");
    }

    private static DraftRecyclerFragment openList() {
        Application app = ApplicationProvider.getApplicationContext();
        DraftListActivity activity = Robolectric.buildActivity(DraftListActivity.class,
                new Intent(app, DraftListActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return (DraftRecyclerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    @Test
    public void signedOutListShowsNoDrafts() {
        DraftManager.saveDraft("d1", 1700000000000L, 1, null, 800, 600, null, null, 0, 0, null);

        assertTrue(openList().getDraftItems().isEmpty());
    }
}
