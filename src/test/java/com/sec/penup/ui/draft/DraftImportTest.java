/*
 * Runs DraftExportImportService's export and import actions for a signed-in artist and catches the
 * "action_draft_export_import_result" broadcast each job sends when it ends. The first test
 * exports a draft into a fake media store whose bytes collect in a ByteArrayOutputStream, then
 * serves those bytes as the file picked from the draft list, chooses a folder and runs the import
 * intent the list started. The second lowers the installed package's version name before importing
 * the same kind of file and expects a refusal with the store unchanged. The third holds an
 * import's read on a latch while an export starts and ends on the same service instance, checking
 * that the foreground stops only once both are done.
 */
package com.sec.penup.ui.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;
import com.google.gson.Gson;
import com.sec.penup.R;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.controller.request.db.DraftDBHelper;
import com.sec.penup.controller.request.db.DraftDatabaseHelper;
import com.sec.penup.controller.request.db.DraftManager;
import com.sec.penup.model.DraftFolderItem;
import com.sec.penup.model.DraftItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The draft list's import: a file that the export service wrote, picked in the import's file picker and imported into
 * the folder chosen in the chooser, gives the draft back (a new draft with the exported one's files and sizes).
 */
@RunWith(StartApp.WithStubServer.class)
public class DraftImportTest {

    /**
     * Every test signs in as "u1" and saves drafts under it, so clearing them and signing out lets
     * the next test start with no u1 drafts and no session.
     */
    @After
    public void tearDown() {
        DraftFixtures.clear("u1");
        StubSession.signOut();
    }

    /** Runs the main looper until the service's result broadcast came (its file work runs on other threads). */
    private static void awaitResult(AtomicReference<Intent> result) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about 10 seconds; LocalBroadcastManager delivers on the main
        // looper, so each round idles it, and the sleep gives the service's worker threads time.
        // On timeout the assertion fails with its message instead of the test hanging.
        for (int i = 0; i < 200 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull("no result from the export/import service", result.get());
    }

    @Test
    public void anExportedDraftIsImportedBackIntoTheChosenFolder() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        StartApp.freeStorage();
        // The shared storage, where the export is written, reports 262144 free blocks too.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
        StubSession.signInAs("u1");
        // The export writes the installed app's version name (the manifest's) into the file; the import takes files of
        // this version or older.
        DraftDBHelper.getInstance(app).insertFolder("u1", "Sketches");
        // The later 800 by 600 checks on the imported draft rely on the sizes this fixture saves.
        DraftItem draft = DraftFixtures.saveDraftWithFiles("u1", "d1", 1);
        AtomicReference<Intent> result = new AtomicReference<>();
        // Keeps the whole intent, because the same action carries either an export or an import
        // result under different extras.
        BroadcastReceiver results = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                result.set(intent);
            }
        };
        // Registered before the export starts; a local broadcast sent while no receiver is
        // registered is not delivered.
        LocalBroadcastManager.getInstance(app).registerReceiver(results, new IntentFilter("action_draft_export_import_result"));

        // The export, as the draft list's export starts it; the phone's media store takes the file.
        Robolectric.buildContentProvider(DraftFoldersAndExportTest.MediaStoreFiles.class).create("media");
        ByteArrayOutputStream exported = new ByteArrayOutputStream();
        // Ids 0 to 2 all lead to the same buffer. MediaStoreFiles clears its names when created
        // and answers the first insert with the uri plus id names.size(), which is 1, so the first
        // file's bytes reach the stream registered for id 1.
        for (int id = 0; id < 3; id++) {
            shadowOf(app.getContentResolver()).registerOutputStream(
                    ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), id), exported);
        }
        // The export reads the drafts it should write from this preference, as a JSON list; here
        // it holds the one draft.
        PreferenceRegistry.INSTANCE.getBundleArrayListPreferences()
                .putString("key_export_draft_list", new Gson().toJson(Collections.singletonList(draft)));
        // Flags 0 and start id 1; the import later gets start id 2.
        Robolectric.buildService(DraftExportImportService.class, new Intent(app, DraftExportImportService.class)
                .setAction("android.penup.intent.action.DRAFT_EXPORT_IMPORT_SERVICE_EXPORT")).create().startCommand(0, 1);
        awaitResult(result);
        assertEquals(DraftExportImportEnums.ExportResultType.SUCCESS,
                result.get().<DraftExportImportEnums.ExportResult>getParcelableExtra("draft_export_result").getType());
        // Cleared so the next wait returns on the import's own broadcast instead of at once on the
        // export's.
        result.set(null);

        // The import: the list's "import" opens the file picker, which returns the exported file.
        DraftListActivity activity = Robolectric.buildActivity(DraftListActivity.class,
                new Intent(app, DraftListActivity.class)).setup().get();
        StartApp.settle();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.import_drafts));
        StartApp.settle();
        // Robolectric only records the picker the import item started for a result; the test
        // answers it itself below.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        Uri file = Uri.parse("content://com.android.providers.downloads.documents/document/7");
        byte[] bytes = exported.toByteArray();
        // The supplier makes a new stream over the exported bytes on every open, so each read of
        // the uri starts at the first byte.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(file, () -> new ByteArrayInputStream(bytes));
        // Delivers RESULT_OK with the uri as the intent's data, as a picker returns a chosen
        // document.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(file));
        StartApp.settle();

        // The chooser of the folder the drafts go to: "Sketches", then its button; the service imports.
        DraftFolderChooserAlertDialogFragment chooser = (DraftFolderChooserAlertDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("com.sec.penup.ui.draft.DraftFolderChooserAlertDialogFragment");
        androidx.recyclerview.widget.RecyclerView rows = chooser.getDialog().getWindow().getDecorView().findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition gives only rows that are laid out, so the settle above
        // has to have run the dialog's layout or this is null.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        chooser.getPositiveButton().performClick();
        StartApp.settle();
        // The chooser's button only starts the service; Robolectric records the intent without
        // running it, so the test builds the service from that intent.
        Intent importing = shadowOf(app).getNextStartedService();
        assertEquals("android.penup.intent.action.DRAFT_EXPORT_IMPORT_SERVICE_IMPORT", importing.getAction());
        Robolectric.buildService(DraftExportImportService.class, importing).create().startCommand(0, 2);
        awaitResult(result);
        // Lets the open list handle the result and reload before its adapter is read below.
        StartApp.settle();
        // Unregistered so this test's receiver does not go on taking later broadcasts.
        LocalBroadcastManager.getInstance(app).unregisterReceiver(results);

        DraftExportImportEnums.ImportResult imported = result.get().getParcelableExtra("draft_import_result");
        assertEquals(DraftExportImportEnums.ImportResultType.SUCCESS, imported.getType());
        assertEquals(1, imported.getSuccessCount());
        // The draft is back in the folder, under a new id, with the exported draft's size and files.
        List<DraftItem> inFolder = DraftDatabaseHelper.getInstance(app).getDraftList(0, "u1", "Sketches");
        assertEquals(1, inFolder.size());
        DraftItem back = inFolder.get(0);
        // The import writes a new draft rather than reusing "d1", which still lies in the root.
        assertNotEquals("d1", back.getId());
        assertEquals(800, back.getWidth());
        assertEquals(600, back.getHeight());
        String location = DraftManager.getLocationForDrawingMode(1);
        // The new draft's paint and image files are found under its new id.
        assertTrue(new File(DraftManager.getPaintFilePath("u1", location, back.getId())).exists());
        assertTrue(new File(DraftManager.getDraftImagePath("u1", location, back.getId())).exists());
        // The open list read it again: its folder counts the imported draft.
        DraftFolderItem folder = activity.getDraftFragment().getAdapter().getDraftFolderItems().get(0);
        assertEquals("Sketches", folder.getFolderName());
        assertEquals(1, folder.getDraftCount());
    }
    @Test
    public void aFileFromANewerAppVersionIsRefused() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        StartApp.freeStorage();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
        // The same export as the first test; only the version the import sees differs.
        StubSession.signInAs("u1");
        DraftItem draft = DraftFixtures.saveDraftWithFiles("u1", "d1", 1);
        AtomicReference<Intent> result = new AtomicReference<>();
        BroadcastReceiver results = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                result.set(intent);
            }
        };
        LocalBroadcastManager.getInstance(app).registerReceiver(results, new IntentFilter("action_draft_export_import_result"));
        Robolectric.buildContentProvider(DraftFoldersAndExportTest.MediaStoreFiles.class).create("media");
        ByteArrayOutputStream exported = new ByteArrayOutputStream();
        for (int id = 0; id < 3; id++) {
            shadowOf(app.getContentResolver()).registerOutputStream(
                    ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), id), exported);
        }
        PreferenceRegistry.INSTANCE.getBundleArrayListPreferences()
                .putString("key_export_draft_list", new Gson().toJson(Collections.singletonList(draft)));
        Robolectric.buildService(DraftExportImportService.class, new Intent(app, DraftExportImportService.class)
                .setAction("android.penup.intent.action.DRAFT_EXPORT_IMPORT_SERVICE_EXPORT")).create().startCommand(0, 1);
        awaitResult(result);
        result.set(null);

        // The file goes to a phone with an older version of the app than the manifest's.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "3.8.10.2";
        Uri file = Uri.parse("content://com.android.providers.downloads.documents/document/8");
        byte[] bytes = exported.toByteArray();
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(file, () -> new ByteArrayInputStream(bytes));
        // Started straight from an intent with the uri in the extra, without the list or the
        // chooser, so no folder is given.
        Robolectric.buildService(DraftExportImportService.class, new Intent(app, DraftExportImportService.class)
                .setAction("android.penup.intent.action.DRAFT_EXPORT_IMPORT_SERVICE_IMPORT")
                .putExtra("android.penup.intent.extra.EXTRA_DRAFT_EXPORT_IMPORT_SERVICE_URIS", new Uri[] {file}))
                .create().startCommand(0, 2);
        awaitResult(result);
        LocalBroadcastManager.getInstance(app).unregisterReceiver(results);

        DraftExportImportEnums.ImportResult refused = result.get().getParcelableExtra("draft_import_result");
        assertEquals(DraftExportImportEnums.ImportResultType.ERROR_INCOMPATIBLE_APP_VERSION, refused.getType());
        assertEquals(0, refused.getSuccessCount());
        // The refused file adds no draft: the store still holds only the one saved above.
        assertEquals(1, DraftDatabaseHelper.getInstance(app).getDraftList(0, "u1", null).size());
    }

    @Test
    public void anExportEndingWhileAnImportRunsLeavesTheServiceInTheForeground() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        StartApp.freeStorage();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
        StubSession.signInAs("u1");
        DraftItem draft = DraftFixtures.saveDraftWithFiles("u1", "d1", 1);
        AtomicReference<Intent> exportResult = new AtomicReference<>();
        AtomicReference<Intent> importResult = new AtomicReference<>();
        // Sorts each result by its extra, since both jobs broadcast under the same action.
        BroadcastReceiver results = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                (intent.hasExtra("draft_export_result") ? exportResult : importResult).set(intent);
            }
        };
        LocalBroadcastManager.getInstance(app).registerReceiver(results, new IntentFilter("action_draft_export_import_result"));
        Robolectric.buildContentProvider(DraftFoldersAndExportTest.MediaStoreFiles.class).create("media");
        // Each stream is a throwaway buffer; this test checks no exported bytes, but the export
        // needs somewhere to write them.
        for (int id = 0; id < 3; id++) {
            shadowOf(app.getContentResolver()).registerOutputStream(
                    ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), id), new ByteArrayOutputStream());
        }
        // The imported file arrives slowly: its reading waits until the export is done.
        CountDownLatch exportDone = new CountDownLatch(1);
        Uri file = Uri.parse("content://com.android.providers.downloads.documents/document/9");
        // Each read blocks until the export is done, or 10 seconds at most so the import cannot
        // hang the test, then returns -1, so the file reads as empty.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(file, () -> new InputStream() {
            @Override
            public int read() throws IOException {
                try {
                    exportDone.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                return -1;
            }
        });
        // The controller is kept so the export command below runs on this same service instance
        // while the import is still reading.
        ServiceController<DraftExportImportService> service = Robolectric.buildService(DraftExportImportService.class,
                new Intent(app, DraftExportImportService.class)
                        .setAction("android.penup.intent.action.DRAFT_EXPORT_IMPORT_SERVICE_IMPORT")
                        .putExtra("android.penup.intent.extra.EXTRA_DRAFT_EXPORT_IMPORT_SERVICE_URIS", new Uri[] {file}))
                .create().startCommand(0, 1);
        // Set after the import has started, so the export command finds its draft list.
        PreferenceRegistry.INSTANCE.getBundleArrayListPreferences()
                .putString("key_export_draft_list", new Gson().toJson(Collections.singletonList(draft)));
        // Called on the instance directly with start id 2, so both jobs run in one service at
        // once.
        service.get().onStartCommand(new Intent(app, DraftExportImportService.class)
                .setAction("android.penup.intent.action.DRAFT_EXPORT_IMPORT_SERVICE_EXPORT"), 0, 2);
        // Only the export's result is awaited; the import still blocks in read.
        awaitResult(exportResult);

        // The export ending must not stop the foreground while the import still runs.
        assertFalse("the running import lost the foreground", shadowOf(service.get()).isForegroundStopped());
        // Releases the blocked read so the import can finish.
        exportDone.countDown();
        awaitResult(importResult);
        LocalBroadcastManager.getInstance(app).unregisterReceiver(results);
        // Once both jobs are done, the foreground is stopped.
        assertTrue(shadowOf(service.get()).isForegroundStopped());
    }
}
