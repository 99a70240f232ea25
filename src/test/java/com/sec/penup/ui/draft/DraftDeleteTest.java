/*
 * Checks the draft list's delete path for the signed-in artist u1. Two drafts with files are
 * saved. The list enters selection mode from the menu, a tap on d1's row checks it, the bottom
 * bar's delete opens the confirmation, and its positive button confirms. Afterwards the adapter
 * and the database both hold only d2 for u1, and the activity is back in NORMAL view mode.
 */
package com.sec.penup.ui.draft;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.controller.request.db.DraftDatabaseHelper;
import com.sec.penup.model.DraftItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

/** The draft list's delete: the drafts checked in its selection mode go, after the confirmation, from the store and the list. */
@RunWith(StartApp.WithStubServer.class)
public class DraftDeleteTest {

    @After
    public void tearDown() {
        DraftFixtures.clear("u1");
        StubSession.signOut();
    }

    private static List<String> ids(List<DraftItem> drafts) {
        List<String> ids = new ArrayList<>();
        for (DraftItem draft : drafts) {
            ids.add(draft.getId());
        }
        return ids;
    }

    @Test
    public void deleteRemovesTheCheckedDraftAndKeepsTheOther() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        StartApp.freeStorage();
        StubSession.signInAs("u1");
        DraftFixtures.saveDraftWithFiles("u1", "d1", 1);
        DraftFixtures.saveDraftWithFiles("u1", "d2", 1);
        DraftListActivity activity = Robolectric.buildActivity(DraftListActivity.class,
                new Intent(app, DraftListActivity.class)).setup().get();
        StartApp.settle();

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.select));
        StartApp.settle();
        DraftFixtures.draftRow(activity, "d1").performClick();
        StartApp.settle();
        // The bottom bar's listener is built directly and given a fake menu item, standing in for
        // a tap on the navigation bar.
        new DraftNavigationItemSelectedListener(activity).onNavigationItemSelected(new RoboMenuItem(R.id.delete));
        StartApp.settle();
        // Looked up by the tag the confirmation is shown under; if that tag changes, confirm is
        // null and the next line throws.
        DraftDeleteConfirmDialogFragment confirm = (DraftDeleteConfirmDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("com.sec.penup.ui.draft.a");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();

        assertEquals(Collections.singletonList("d2"), ids(activity.getDraftFragment().getAdapter().getDraftItems()));
        // Reads u1's root drafts (null folder) straight from the database, so the deletion is
        // checked in the store as well as in the adapter.
        assertEquals(Collections.singletonList("d2"), ids(DraftDatabaseHelper.getInstance(app).getDraftList(0, "u1", null)));
        assertEquals(DraftListActivity.ViewMode.NORMAL, activity.viewMode);
    }
}
