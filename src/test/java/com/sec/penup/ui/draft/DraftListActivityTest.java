package com.sec.penup.ui.draft;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.model.DraftItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The draft list screen lists the current artist's drafts from the drafts provider: signed out, the guest's drafts. */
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
    @Config(qualifiers = ScreenLayout.PHONE)
    public void signedOutListShowsTheGuestsDrafts() throws Exception {
        // A guest's draft as the drawing screen leaves it: its row and its files.
        DraftFixtures.saveDraftWithFiles("guest", "d1", 1);

        DraftRecyclerFragment list = openList();
        List<String> ids = new ArrayList<>();
        for (DraftItem draft : list.getDraftItems()) {
            ids.add(draft.getId());
        }
        assertEquals(List.of("d1"), ids);
        // The list lies below the app bar; the selection mode's bar and the challenge tip's close button wait.
        DraftListActivity activity = (DraftListActivity) list.requireActivity();
        ScreenLayout.assertBelow("the drafts", activity.binding.toolbar, activity.binding.fragment);
        ScreenLayout.assertHidden("the selection bar", activity.binding.bottomBar);
        ScreenLayout.assertHidden("the tip's close button", activity.binding.tipNoticeCloseButton);
    }
}
