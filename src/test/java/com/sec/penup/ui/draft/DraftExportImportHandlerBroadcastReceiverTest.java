/*
 * Sends an open DraftListActivity the local broadcasts that the export/import service sends, and
 * checks how the list reacts. openList starts the activity and runs 300 ms of looper time so its
 * startup work has finished. The first test sends export progress of 1 of 3 and expects the
 * progress dialog fragment, then an ERROR_GENERAL result of 1 of 3 and expects a toast giving the
 * failed count. The second writes a guest draft behind the list's back, then sends a failed import
 * result and after it a successful one.
 */
package com.sec.penup.ui.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import com.sec.penup.model.DraftItem;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The draft list's export/import receiver, reached as the export service reaches it: local broadcasts to the open
 * draft list (DraftListActivity registers it in onCreate).
 */
@RunWith(StartApp.WithStubServer.class)
public class DraftExportImportHandlerBroadcastReceiverTest {

    @After
    public void tearDown() {
        DraftFixtures.clear("guest");
    }

    private static DraftListActivity openList() {
        Application app = ApplicationProvider.getApplicationContext();
        DraftListActivity activity = Robolectric.buildActivity(DraftListActivity.class,
                new Intent(app, DraftListActivity.class)).setup().get();
        // idleFor advances the looper clock by 300 ms, so posts delayed within that window also
        // run, not just those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    @Test
    public void progressOpensTheProgressDialogAndAFailedExportSaysHowManyFailed() {
        DraftListActivity activity = openList();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(activity);

        // As DraftExportImportService reports the export's progress: 1 of 3 drafts done.
        broadcasts.sendBroadcast(new Intent("action_draft_export_import_progress")
                .putExtra("draft_export_import_action_type", DraftExportImportEnums.ActionType.EXPORT)
                .putExtra("draft_export_import_progress", 1)
                .putExtra("draft_export_import_total_count", 3));
        // LocalBroadcastManager delivers through a handler on the main looper, so the receiver
        // runs only during this idle.
        shadowOf(Looper.getMainLooper()).idle();

        DraftExportImportProgressDialogFragment dialog = (DraftExportImportProgressDialogFragment) activity
                .getSupportFragmentManager().findFragmentByTag(DraftExportImportProgressDialogFragment.CANONICAL_CLASS_NAME);
        assertNotNull(dialog);
        // getShowsDialog being true means the fragment is shown in its own dialog window rather
        // than embedded in the activity's layout.
        assertTrue(dialog.getShowsDialog());

        // Then its result: 1 of 3 exported.
        broadcasts.sendBroadcast(new Intent("action_draft_export_import_result")
                .putExtra("draft_export_import_action_type", DraftExportImportEnums.ActionType.EXPORT)
                .putExtra("draft_export_result", new DraftExportImportEnums.ExportResult(
                        DraftExportImportEnums.ExportResultType.ERROR_GENERAL, 1, 3)));
        shadowOf(Looper.getMainLooper()).idle();

        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        // ExportResult(ERROR_GENERAL, 1, 3) means 1 of 3 exported, so the expected message is
        // formatted with 2 failed out of 3.
        assertEquals(activity.getString(R.string.export_imported_drafts_fail, 2, 3),
                ((TextView) toast.getView().findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void importedDraftsJoinTheOpenList() throws Exception {
        DraftListActivity activity = openList();
        // The import service has written an imported draft (its row and its files) behind the open list's back.
        DraftFixtures.saveDraftWithFiles("guest", "imported1", 1);
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(activity);

        // A fully failed import leaves the list as it is.
        broadcasts.sendBroadcast(importResult(DraftExportImportEnums.ImportResultType.ERROR_GENERAL, 0, 1));
        shadowOf(Looper.getMainLooper()).idle();
        // equals on lists compares elements, so an empty ArrayList matches the empty List.of().
        assertEquals(List.of(), draftIds(activity));

        // The service reports its result: 1 of 1 drafts imported.
        broadcasts.sendBroadcast(importResult(DraftExportImportEnums.ImportResultType.SUCCESS, 1, 1));
        // Gives the success result 300 ms of looper time, so a delayed reload of the list can
        // complete before the ids are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals(List.of("imported1"), draftIds(activity));
    }

    private static Intent importResult(DraftExportImportEnums.ImportResultType type, int successCount, int totalCount) {
        return new Intent("action_draft_export_import_result")
                .putExtra("draft_export_import_action_type", DraftExportImportEnums.ActionType.IMPORT)
                .putExtra("draft_import_result", new DraftExportImportEnums.ImportResult(type, successCount, totalCount));
    }

    private static List<String> draftIds(DraftListActivity activity) {
        List<String> ids = new ArrayList<>();
        // Reads the fragment's items rather than the database, so the test sees what the open list
        // holds.
        for (DraftItem draft : activity.getDraftFragment().getDraftItems()) {
            ids.add(draft.getId());
        }
        return ids;
    }
}
