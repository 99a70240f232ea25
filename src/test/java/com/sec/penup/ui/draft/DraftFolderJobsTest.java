/*
 * Runs three folder jobs for the signed-in artist u1, each through the real menu, dialog and
 * listener, then checks both the screen and the drafts database. signIn sets app, frees storage
 * and signs in before each test; tearDown clears u1's drafts and folders and signs out.
 * manageTheOnlyFolder opens DraftManageFoldersActivity and uses its select item, which must leave
 * exactly one folder selected, so each folder test inserts a single folder first. The move test
 * works through DraftListActivity's selection mode and the folder chooser instead.
 */
package com.sec.penup.ui.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.controller.request.db.DraftDBHelper;
import com.sec.penup.controller.request.db.DraftDatabaseHelper;
import com.sec.penup.model.DraftFolderItem;
import com.sec.penup.model.DraftItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The folder jobs, each from its menu and dialog to the drafts store and back to the list: the folder manager renames
 * and deletes the selected folder; the draft list moves the selected draft into the folder chosen in the chooser.
 */
@RunWith(StartApp.WithStubServer.class)
public class DraftFolderJobsTest {

    /**
     * Set in signIn before each test and used as the context by the tests and helpers.
     */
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

    /** The folder manager with its only folder selected (its "select" item selects a lone folder at once). */
    private DraftManageFoldersActivity manageTheOnlyFolder() throws Exception {
        DraftManageFoldersActivity activity = Robolectric.buildActivity(DraftManageFoldersActivity.class,
                new Intent(app, DraftManageFoldersActivity.class)).setup().get();
        StartApp.settle();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.select));
        StartApp.settle();
        // Guards the precondition of rename and delete: exactly one folder is selected, so each
        // job acts on "Sketches".
        assertEquals(1, activity.getSelectedCount());
        return activity;
    }

    @Test
    public void folderManagerRenamesTheSelectedFolderWithItsDrafts() throws Exception {
        DraftDBHelper.getInstance(app).insertFolder("u1", "Sketches");
        // d1 is placed in "Sketches" so the test can check that the rename carries the draft along
        // with the folder.
        DraftFixtures.saveDraftWithFiles("u1", "d1", 1, "Sketches");
        DraftManageFoldersActivity activity = manageTheOnlyFolder();

        new DraftManageFoldersListener(activity).onNavigationItemSelected(new RoboMenuItem(R.id.rename));
        StartApp.settle();
        RenameDraftFolderDialog rename = (RenameDraftFolderDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("com.sec.penup.ui.draft.m0");
        // The trailing space is expected to be dropped: the assertions below look for "Landscapes"
        // without it.
        rename.getEditLayout().setText("Landscapes ");
        ((AlertDialog) rename.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();

        assertEquals(Collections.singletonList("Landscapes"), activity.getFolderNames());
        // The old name must be gone from the folder table, not only from the screen.
        assertNull(DraftDBHelper.getInstance(app).queryGetFolder(0, "u1", "Sketches"));
        // Finding d1 under the new name shows the rename also updated the folder recorded for the
        // drafts.
        List<DraftItem> drafts = DraftDatabaseHelper.getInstance(app).getDraftList(0, "u1", "Landscapes");
        assertEquals(1, drafts.size());
        assertEquals("d1", drafts.get(0).getId());
    }

    @Test
    public void folderManagerDeletesTheSelectedFolderAndTheDraftsInIt() throws Exception {
        DraftDBHelper.getInstance(app).insertFolder("u1", "Sketches");
        DraftFixtures.saveDraftWithFiles("u1", "d1", 1, "Sketches");
        DraftManageFoldersActivity activity = manageTheOnlyFolder();

        new DraftManageFoldersListener(activity).onNavigationItemSelected(new RoboMenuItem(R.id.delete));
        StartApp.settle();
        // The same confirmation fragment and tag as the draft list's delete in DraftDeleteTest.
        DraftDeleteConfirmDialogFragment confirm = (DraftDeleteConfirmDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("com.sec.penup.ui.draft.a");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();

        assertTrue(activity.getFolderNames().isEmpty());
        assertTrue(DraftDatabaseHelper.getInstance(app).getFolderList(0, "u1").isEmpty());
        // The drafts inside the deleted folder are gone too, so nothing remains listed under
        // "Sketches".
        assertTrue(DraftDatabaseHelper.getInstance(app).getDraftList(0, "u1", "Sketches").isEmpty());
    }

    @Test
    public void draftListMovesTheSelectedDraftIntoTheChosenFolder() throws Exception {
        DraftDBHelper.getInstance(app).insertFolder("u1", "Sketches");
        // d1 starts in the root list (no folder), so the move shows up as it leaving the root.
        DraftFixtures.saveDraftWithFiles("u1", "d1", 1);
        DraftListActivity activity = Robolectric.buildActivity(DraftListActivity.class,
                new Intent(app, DraftListActivity.class)).setup().get();
        StartApp.settle();

        // "Select", then a tap on the draft checks it.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.select));
        StartApp.settle();
        DraftFixtures.draftRow(activity, "d1").performClick();
        StartApp.settle();
        assertEquals(1, activity.getSelectedDrafts().size());

        // The bottom bar's "move": the folder chooser, its "Sketches" row, then its button.
        new DraftNavigationItemSelectedListener(activity).onNavigationItemSelected(new RoboMenuItem(R.id.move));
        StartApp.settle();
        DraftFolderChooserAlertDialogFragment chooser = (DraftFolderChooserAlertDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("com.sec.penup.ui.draft.DraftFolderChooserAlertDialogFragment");
        // The chooser's rows live in its dialog window, so they are found through that window's
        // decor view rather than the activity's.
        RecyclerView rows = chooser.getDialog().getWindow().getDecorView().findViewById(R.id.recycler_view);
        // "Sketches" is the only folder, and the assertions below confirm that the row at position
        // 1 is the one that selects it.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The positive button comes from the chooser's own getter and is clicked directly.
        chooser.getPositiveButton().performClick();
        StartApp.settle();

        // The draft left the root list; its folder counts it.
        DraftRecyclerAdapter adapter = activity.getDraftFragment().getAdapter();
        // The root list's draft items are now empty; the folder is read from the adapter's
        // separate folder item list.
        assertTrue(adapter.getDraftItems().isEmpty());
        DraftFolderItem folder = adapter.getDraftFolderItems().get(0);
        assertEquals("Sketches", folder.getFolderName());
        // The adapter's folder item counts the moved draft, and the database query below confirms
        // that d1 is stored in the folder.
        assertEquals(1, folder.getDraftCount());
        List<DraftItem> inFolder = DraftDatabaseHelper.getInstance(app).getDraftList(0, "u1", "Sketches");
        assertEquals(1, inFolder.size());
        assertEquals("d1", inFolder.get(0).getId());
    }
}
