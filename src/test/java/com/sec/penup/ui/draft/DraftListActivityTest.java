package com.sec.penup.ui.draft;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.model.DraftItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import com.sec.penup.winset.WinsetMultipleSelection;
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

    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void longPressSelectsTheDraftAndTheBarsCountItOnce() throws Exception {
        DraftFixtures.saveDraftWithFiles("guest", "d1", 1);
        DraftFixtures.saveDraftWithFiles("guest", "d2", 1);
        DraftListActivity activity = (DraftListActivity) openList().requireActivity();

        DraftFixtures.draftRow(activity, "d1").performLongClick();
        StartApp.settle();
        // The selection bar stands over the toolbar (whose title says the count too); its select-all row reads the count once.
        assertEquals(ScreenLayout.bounds(activity.binding.toolbar),
                ScreenLayout.bounds(activity.findViewById(androidx.appcompat.R.id.action_mode_bar)));
        WinsetMultipleSelection row = activity.getSelectionView();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < row.checkBoxRow.getChildCount(); i++) {
            View child = row.checkBoxRow.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && child instanceof TextView) {
                shown.append(((TextView) child).getText());
            }
        }
        assertEquals("1 selected", shown.toString());
        // One of two: the bar deletes the selection, not all.
        assertEquals("Delete", activity.binding.bottomBar.getMenu().findItem(R.id.delete).getTitle().toString());
    }
}
