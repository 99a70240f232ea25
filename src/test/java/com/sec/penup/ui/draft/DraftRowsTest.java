/*
 * Checks the draft screens against what account u1 has stored. Each test signs in as u1 through
 * the stub session, writes folders and drafts straight into the draft database and storage, opens
 * a screen with Robolectric and lets it settle, then reads the texts the screen shows or drives
 * its dialogs. The screens covered are the draft list, the folder manager, and the folder chooser
 * with its folder creator. Signing out after every test keeps the session from reaching into the
 * next one.
 */
package com.sec.penup.ui.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.controller.request.db.DraftDBHelper;
import com.sec.penup.controller.request.db.DraftManager;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenTexts;
import com.sec.penup.ui.StubSession;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The draft list's rows: the signed-in artist's folder and draft show in the list, the draft with its date. */
@RunWith(StartApp.WithStubServer.class)
public class DraftRowsTest {

    @After
    public void tearDown() {
        // Runs after each test whatever its outcome, so a later test that does not sign in starts
        // signed out.
        StubSession.signOut();
    }

    /** The artist u1 signed in on an earlier start: the draft screens read the account that SsoAccountManager restored. */
    static void signInAsU1() throws Exception {
        StubSession.signInAs("u1");
    }

    @Test
    public void draftListShowsAFolderRowAndADraftRow() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        StartApp.freeStorage();
        signInAsU1();
        // The folder row goes in under u1, the account the list reads while u1 is signed in.
        DraftDBHelper.getInstance(app).insertFolder("u1", "Sketches");
        // Drawing mode 1 here and getLocationForDrawingMode(1) below must agree, otherwise the
        // files land where the list does not look for this draft.
        DraftManager.saveDraft("d1", 1700000000000L, 1, null, 800, 600, null, null, 0, 0, null);
        // The draft's files, as the drawing screen leaves them: the list shows only drafts whose files are there.
        String location = DraftManager.getLocationForDrawingMode(1);
        for (String path : new String[] {DraftManager.getPaintFilePath("u1", location, "d1"),
                DraftManager.getDraftImagePath("u1", location, "d1")}) {
            // Files.write does not create directories, so the parent is made first; the three
            // bytes are arbitrary, only the files' presence matters.
            new File(path).getParentFile().mkdirs();
            Files.write(new File(path).toPath(), new byte[] {1, 2, 3});
        }

        DraftListActivity activity = Robolectric.buildActivity(DraftListActivity.class,
                new Intent(app, DraftListActivity.class)).setup().get();
        // Lets the list's loading finish before its texts are read; reading earlier could find the
        // list still empty.
        StartApp.settle();

        View list = activity.findViewById(R.id.fragment);
        // Only texts inside the list fragment's view are collected, so a title elsewhere on the
        // screen cannot satisfy the checks.
        List<String> texts = ScreenTexts.of(list);
        assertTrue(texts.toString(), texts.contains("Sketches"));
        // Formats the same millis the draft was saved with, in the yyyy.MM.dd form, so the check
        // follows the time zone the test runs in rather than a fixed string.
        String date = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH).format(new Date(1700000000000L));
        assertTrue(texts.toString(), texts.contains(date));
    }

    /** Several auto saves: the list offers the newest one, not an older one whose page was saved again later. */
    @Test
    public void draftListOffersTheNewestAutoSavedDraft() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        StartApp.freeStorage();
        signInAsU1();
        // Saved out of order: auto_save_b, the newest at 1700000300000, goes in first and
        // auto_save_a, the oldest at 1700000100000, second, so the pick cannot come from insertion
        // order; a, at 1700000200000, lies between them but has no auto_save prefix.
        saveWithFiles("auto_save_b", 1700000300000L);
        saveWithFiles("auto_save_a", 1700000100000L);
        saveWithFiles("a", 1700000200000L);

        DraftListActivity activity = Robolectric.buildActivity(DraftListActivity.class,
                new Intent(app, DraftListActivity.class)).setup().get();
        StartApp.settle();

        // The dialog is looked up by the tag the list shows it with, taken as it stands.
        com.sec.penup.ui.common.dialog.AutoSavedDraftDialog dialog = (com.sec.penup.ui.common.dialog.AutoSavedDraftDialog)
                activity.getSupportFragmentManager().findFragmentByTag("com.sec.penup.ui.common.dialog.w0");
        assertNotNull("an auto-saved draft is offered", dialog);
        assertEquals("auto_save_b", dialog.getDraft().getId());
        // Removes the three drafts saved above for u1.
        DraftFixtures.clear("u1");
    }

    /** u1's drawing draft with the files the drawing screen leaves. */
    private static void saveWithFiles(String draftId, long timeStamp) throws Exception {
        // The same mode-1 row and files as in the first test, with the given draft id and time
        // stamp.
        DraftManager.saveDraft(draftId, timeStamp, 1, null, 800, 600, null, null, 0, 0, null);
        String location = DraftManager.getLocationForDrawingMode(1);
        for (String path : new String[] {DraftManager.getPaintFilePath("u1", location, draftId),
                DraftManager.getDraftImagePath("u1", location, draftId)}) {
            new File(path).getParentFile().mkdirs();
            Files.write(new File(path).toPath(), new byte[] {1, 2, 3});
        }
    }

    @Test
    public void manageFoldersShowsAFolderRow() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        signInAsU1();
        // Only a folder row is needed; the folder manager lists folders without any draft.
        DraftDBHelper.getInstance(app).insertFolder("u1", "Portraits");

        DraftManageFoldersActivity activity = Robolectric.buildActivity(DraftManageFoldersActivity.class,
                new Intent(app, DraftManageFoldersActivity.class)).setup().get();
        StartApp.settle();

        List<String> texts = ScreenTexts.of(activity);
        assertTrue(texts.toString(), texts.contains("Portraits"));
    }

    @Test
    public void folderChooserListsTheFoldersAndReturnsTheChosenOne() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        signInAsU1();
        DraftDBHelper.getInstance(app).insertFolder("u1", "Sketches");
        DraftListActivity activity = Robolectric.buildActivity(DraftListActivity.class,
                new Intent(app, DraftListActivity.class)).setup().get();
        StartApp.settle();

        // As the draft list's "move" starts it.
        activity.getDialogController().showFolderChooserDialog(DraftFolderChooserAlertDialogFragment.ChooserDialogType.MOVE, null);
        StartApp.settle();
        // The chooser is found by its class name, which serves as its tag.
        DraftFolderChooserAlertDialogFragment chooser = (DraftFolderChooserAlertDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("com.sec.penup.ui.draft.DraftFolderChooserAlertDialogFragment");
        // The chooser's rows live in the dialog window's decor view, not in the activity's view
        // tree, so texts and the recycler view are read from there.
        View content = chooser.getDialog().getWindow().getDecorView();
        List<String> texts = ScreenTexts.of(content);
        // Besides u1's folder the chooser lists a drafts entry and a create folder entry, both
        // read from string resources so the check follows the current locale.
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.drafts)));
        assertTrue(texts.toString(), texts.contains("Sketches"));
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.create_folder)));

        AtomicReference<String> chosen = new AtomicReference<>();
        // Replacing the listener after the dialog shows sends the type and chosen name to the
        // test.
        chooser.chooserListener = (type, folderName) -> chosen.set(folderName);
        RecyclerView list = content.findViewById(R.id.recycler_view);
        // Clicking position 1 and then the positive button must report Sketches, so position 1 is
        // the Sketches row.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        chooser.getPositiveButton().performClick();
        StartApp.settle();

        assertEquals("Sketches", chosen.get());
    }

    @Test
    public void folderChooserCreateRowOpensTheCreatorWhichReturnsTheTypedName() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        signInAsU1();
        DraftListActivity activity = Robolectric.buildActivity(DraftListActivity.class,
                new Intent(app, DraftListActivity.class)).setup().get();
        StartApp.settle();
        activity.getDialogController().showFolderChooserDialog(DraftFolderChooserAlertDialogFragment.ChooserDialogType.SAVE, null);
        StartApp.settle();
        DraftFolderChooserAlertDialogFragment chooser = (DraftFolderChooserAlertDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("com.sec.penup.ui.draft.DraftFolderChooserAlertDialogFragment");
        AtomicReference<String> entered = new AtomicReference<>();
        // The callback captures only the typed folder name; the type callback stays empty.
        chooser.setCallback(new DraftChooserCallback() {
            @Override
            public void onChooserTypeSelected(DraftFolderChooserAlertDialogFragment.ChooserDialogType chooserType) {
            }

            @Override
            public void onFolderNameEntered(String folderName) {
                entered.set(folderName);
            }
        });

        RecyclerView list = chooser.getDialog().getWindow().getDecorView().findViewById(R.id.recycler_view);
        // The last adapter position is the create folder row; clicking it shows the creator
        // dialog, found below by its class-name tag.
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.performClick();
        StartApp.settle();
        DraftFolderCreatorAlertDialogFragment creator = (DraftFolderCreatorAlertDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("com.sec.penup.ui.draft.DraftFolderCreatorAlertDialogFragment");
        // The trailing space checks that the name is trimmed: "Landscapes " must come back as
        // "Landscapes".
        creator.getEditTextLayout().setText("Landscapes ");
        ((androidx.appcompat.app.AlertDialog) creator.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();

        assertEquals("Landscapes", entered.get());
    }
}
