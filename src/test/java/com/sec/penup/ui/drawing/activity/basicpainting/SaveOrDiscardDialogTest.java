/*
 * Exercises both ways out of the colouring screen's save prompt on a blank 64 x 64 user-design
 * page. Discard is driven straight through the activity's dialog listener and is checked by a log
 * line and the activity finishing. Save goes through a back press after a stroke is added: the
 * test finds the prompt fragment by its tag, clicks its positive button, and waits for the
 * activity to finish. It then checks the stored colouring page and the draft files. A finally
 * block removes each draft, file, folder and database row the save added, using a snapshot of
 * draft ids taken before drawing.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.database.Cursor;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Looper;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.sec.penup.controller.request.db.DraftManager;
import com.sec.penup.controller.request.db.UDColoringPageDBHelper;
import com.sec.penup.model.DraftItem;
import com.sec.penup.model.coloring.UDColoringPageItem;
import com.sec.penup.start.StartApp;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import stubs.pen.document.ShadowSpenPaintingDoc;

/**
 * The save prompts of the colouring screen: discarding cleans the auto-saved drafts and leaves the screen; saving
 * (back with changes, "save") stores the coloured page and leaves.
 */
@RunWith(StartApp.WithStubServer.class)
public class SaveOrDiscardDialogTest {

    @Test
    public void discardCleansTheAutoSavedDraftsAndLeaves() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File page = new File(app.getCacheDir(), "page.png");
        try (FileOutputStream os = new FileOutputStream(page)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        Intent intent = new Intent(app, SpenColoringActivity.class)
                .putExtra("resultBitmaps", Uri.fromFile(page))
                .putExtra("IS_TEMP_USER_DESIGN", true);
        // setup takes the activity through create, start and resume, and the idle runs work it
        // posted during start-up.
        SpenColoringActivity activity = Robolectric.buildActivity(SpenColoringActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Clears start-up log lines so the search below only matches what the discard logs.
        ShadowLog.clear();

        // The prompt's negative button.
        activity.getSaveOrDiscardListener().onDialogButtonClick(DialogInterface.BUTTON_NEGATIVE);
        shadowOf(Looper.getMainLooper()).idle();

        // The draft cleanup is seen only through its log message, matched as a substring; entries
        // with a null message are skipped.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null && l.msg.contains("Clean auto saved draft")));
        assertTrue(activity.isFinishing());
    }

    private static final Uri DRAFTS = Uri.parse("content://com.sec.penup.drafts");

    /**
     * Collects the draft_page_id of every row from the drafts provider. A null cursor yields an
     * empty list, and a missing column throws from getColumnIndexOrThrow.
     */
    private static List<String> draftPageIds(Application app) {
        List<String> ids = new ArrayList<>();
        // try-with-resources accepts a null cursor and simply skips closing it.
        try (Cursor cursor = app.getContentResolver().query(DRAFTS, null, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                ids.add(cursor.getString(cursor.getColumnIndexOrThrow("draft_page_id")));
            }
        }
        return ids;
    }

    @Test
    public void saveStoresTheColouredPageAndLeaves() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        StartApp.freeStorage(); // the draft is only saved with room on the phone
        File page = new File(app.getCacheDir(), "page.png");
        try (FileOutputStream os = new FileOutputStream(page)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        Intent intent = new Intent(app, SpenColoringActivity.class)
                .putExtra("resultBitmaps", Uri.fromFile(page))
                .putExtra("IS_TEMP_USER_DESIGN", true);
        SpenColoringActivity activity = Robolectric.buildActivity(SpenColoringActivity.class, intent).setup().get();
        // Ten rounds of idling plus a 50 ms sleep, about half a second, let page loading settle
        // before the stroke is added.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Draft ids that exist before the save, so the cleanup deletes only drafts this test
        // creates.
        List<String> draftsBefore = draftPageIds(app);
        // Something coloured on the page.
        ShadowSpenPaintingDoc.appendObject(activity.getPaintingDoc(), new SpenObjectStroke(
                "com.samsung.android.sdk.pen.pen.preload.Pencil", new PointF[] {new PointF(5, 5), new PointF(50, 60)},
                new float[] {1f, 1f}, new int[] {0, 16}));
        // The idle lets the activity see the appended stroke, so the back press below counts as
        // back with changes.
        shadowOf(Looper.getMainLooper()).idle();

        // Back with changes: the prompt to save the colouring page, and its "save".
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The prompt is looked up by its fragment tag; null means back did not ask to save.
        DialogFragment prompt = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("BACK_KEY_SAVE_COLORING_PAGE_DIALOG_TAG");
        assertNotNull("back asks to save the colouring page", prompt);
        ((AlertDialog) prompt.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Saving may finish off the main thread. The loop waits up to 200 rounds of 50 ms, about
        // ten seconds, and stops as soon as the activity is finishing.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        // Read before the try so the finally block can still clean up by id when an assertion
        // fails.
        String pageId = activity.getCurrentPageId();
        try {
            assertNotNull(pageId);
            UDColoringPageItem saved = DraftManager.getColoringPageItem(pageId);
            assertNotNull("the user's colouring page is stored", saved);
            assertTrue("with its image", new File(saved.getFilePath()).isFile());
            // and the coloured page as a draft: its drawing and its image in the draft folder
            DraftItem draft = activity.getDraftItem();
            assertNotNull(draft);
            assertTrue(new File(draft.getDraftPath()).isFile());
            // The drawing file's path is derived from the image path by replacing jpg with spp and
            // _draft_ with _paint_. For example, a path ending in a_draft_1.jpg maps to
            // a_paint_1.spp.
            assertTrue(new File(draft.getDraftPath().replace("jpg", "spp").replace("_draft_", "_paint_")).isFile());
            assertTrue(activity.isFinishing());
        } finally {
            // Deletes only drafts missing from the snapshot, so drafts that existed before the
            // test are kept.
            for (String id : draftPageIds(app)) {
                if (!draftsBefore.contains(id)) {
                    DraftManager.deleteDraft(id);
                }
            }
            DraftItem draft = activity.getDraftItem();
            if (draft != null && draft.getDraftPath() != null) {
                // The folder's files are deleted first because File.delete does not remove a
                // non-empty folder. A null from listFiles is treated as an empty array.
                File folder = new File(draft.getDraftPath()).getParentFile();
                File[] files = folder.listFiles();
                for (File f : files == null ? new File[0] : files) {
                    f.delete();
                }
                folder.delete();
            }
            if (pageId != null) {
                UDColoringPageItem saved = DraftManager.getColoringPageItem(pageId);
                if (saved != null) {
                    new File(saved.getFilePath()).delete();
                    // Removes the stored image's parent folder, which only succeeds once the
                    // folder is empty.
                    new File(saved.getFilePath()).getParentFile().delete();
                }
                // The page's row is deleted directly from the UserDesignColoringPage table by its
                // local_page_id.
                UDColoringPageDBHelper.Companion.getInstance(app).getWritableDatabase()
                        .delete("UserDesignColoringPage", "local_page_id = ?", new String[] {pageId});
            }
        }
    }
}
