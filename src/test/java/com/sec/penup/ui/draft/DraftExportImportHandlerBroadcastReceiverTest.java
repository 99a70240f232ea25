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
import java.time.Duration;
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

    private static DraftListActivity openList() {
        Application app = ApplicationProvider.getApplicationContext();
        DraftListActivity activity = Robolectric.buildActivity(DraftListActivity.class,
                new Intent(app, DraftListActivity.class)).setup().get();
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
        shadowOf(Looper.getMainLooper()).idle();

        DraftExportImportProgressDialogFragment dialog = (DraftExportImportProgressDialogFragment) activity
                .getSupportFragmentManager().findFragmentByTag(DraftExportImportProgressDialogFragment.CANONICAL_CLASS_NAME);
        assertNotNull(dialog);
        assertTrue(dialog.getShowsDialog());

        // Then its result: 1 of 3 exported.
        broadcasts.sendBroadcast(new Intent("action_draft_export_import_result")
                .putExtra("draft_export_import_action_type", DraftExportImportEnums.ActionType.EXPORT)
                .putExtra("draft_export_result", new DraftExportImportEnums.ExportResult(
                        DraftExportImportEnums.ExportResultType.ERROR_GENERAL, 1, 3)));
        shadowOf(Looper.getMainLooper()).idle();

        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        assertEquals(activity.getString(R.string.export_imported_drafts_fail, 2, 3),
                ((TextView) toast.getView().findViewById(R.id.message)).getText().toString());
    }
}
