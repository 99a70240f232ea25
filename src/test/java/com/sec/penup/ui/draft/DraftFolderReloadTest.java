package com.sec.penup.ui.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.controller.request.db.DraftDBHelper;
import com.sec.penup.model.DraftFolderItem;
import com.sec.penup.model.DraftItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The draft list's reloads read the signed-in artist: a folder created from the list joins it beside the drafts, and
 * the reloads that wait for the next screen draw (opening a folder, leaving it back to the root list) show what the
 * drafts store holds, as a draft moved from a folder back to "Drafts".
 */
@RunWith(StartApp.WithStubServer.class)
public class DraftFolderReloadTest {

    private Application app;

    @Before
    public void signIn() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        StartApp.freeStorage();
        StubSession.signInAs("u1");
    }

    @After
    public void tearDown() {
        DraftFixtures.clear("u1");
        StubSession.signOut();
    }

    private DraftListActivity openList() throws Exception {
        DraftListActivity activity = Robolectric.buildActivity(DraftListActivity.class,
                new Intent(app, DraftListActivity.class)).setup().get();
        StartApp.settle();
        return activity;
    }

    /**
     * The next screen draw, which the folder's opening and the way back to the root list wait for (a one-shot pre-draw
     * listener on the list's container). The phone draws again after a tap; here the window is laid out again and
     * the main looper runs its frame (a traversal: layout, pre-draw, draw), then the list's reload settles.
     */
    private static void nextDraw(DraftListActivity activity) throws Exception {
        activity.getWindow().getDecorView().requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        StartApp.settle();
    }

    private static List<String> draftIds(DraftListActivity activity) {
        List<String> ids = new ArrayList<>();
        for (DraftItem draft : activity.getDraftFragment().getAdapter().getDraftItems()) {
            ids.add(draft.getId());
        }
        return ids;
    }

    private static List<String> folderNames(DraftListActivity activity) {
        List<String> names = new ArrayList<>();
        for (DraftFolderItem folder : activity.getDraftFragment().getAdapter().getDraftFolderItems()) {
            names.add(folder.getFolderName());
        }
        return names;
    }

    @Test
    public void aFolderCreatedFromTheListShowsBesideTheDraftsAfterTheListReloads() throws Exception {
        DraftFixtures.saveDraftWithFiles("u1", "d1", 1);
        DraftListActivity activity = openList();
        assertEquals(Collections.singletonList("d1"), draftIds(activity));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.create_folder));
        StartApp.settle();
        DraftFolderCreatorAlertDialogFragment creator = (DraftFolderCreatorAlertDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("com.sec.penup.ui.draft.DraftFolderCreatorAlertDialogFragment");
        creator.getEditTextLayout().setText("Sketches");
        ((AlertDialog) creator.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
        assertEquals(Collections.singletonList("Sketches"), folderNames(activity));

        // Into the new folder (empty) and back: the root list is queried again.
        DraftFixtures.folderRow(activity, "Sketches").performClick();
        nextDraw(activity);
        assertTrue(draftIds(activity).isEmpty());
        activity.getOnBackPressedDispatcher().onBackPressed();
        nextDraw(activity);

        assertEquals(Collections.singletonList("Sketches"), folderNames(activity));
        assertEquals(Collections.singletonList("d1"), draftIds(activity));
    }

    @Test
    public void aDraftMovedFromAFolderBackToDraftsShowsInTheRootList() throws Exception {
        DraftDBHelper.getInstance(app).insertFolder("u1", "Sketches");
        DraftFixtures.saveDraftWithFiles("u1", "d1", 1, "Sketches");
        DraftListActivity activity = openList();
        assertTrue(draftIds(activity).isEmpty());

        DraftFixtures.folderRow(activity, "Sketches").performClick();
        nextDraw(activity);
        assertEquals(Collections.singletonList("d1"), draftIds(activity));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.select));
        StartApp.settle();
        DraftFixtures.draftRow(activity, "d1").performClick();
        StartApp.settle();
        new DraftNavigationItemSelectedListener(activity).onNavigationItemSelected(new RoboMenuItem(R.id.move));
        StartApp.settle();
        DraftFolderChooserAlertDialogFragment chooser = (DraftFolderChooserAlertDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("com.sec.penup.ui.draft.DraftFolderChooserAlertDialogFragment");
        RecyclerView rows = chooser.getDialog().getWindow().getDecorView().findViewById(R.id.recycler_view);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        chooser.getPositiveButton().performClick();
        StartApp.settle();
        assertTrue(draftIds(activity).isEmpty());

        activity.getOnBackPressedDispatcher().onBackPressed();
        nextDraw(activity);

        assertEquals(Collections.singletonList("d1"), draftIds(activity));
        assertEquals(Collections.singletonList("Sketches"), folderNames(activity));
        assertEquals(0, activity.getDraftFragment().getAdapter().getDraftFolderItems().get(0).getDraftCount());
    }

    @Test
    public void signedOutTheListShowsTheGuestsFolders() throws Exception {
        StubSession.signOut();
        DraftDBHelper.getInstance(app).insertFolder("guest", "Sketches");
        try {
            DraftListActivity activity = openList();

            assertEquals(Collections.singletonList("Sketches"), folderNames(activity));
        } finally {
            DraftFixtures.clear("guest");
        }
    }
}
