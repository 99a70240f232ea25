package com.sec.penup.ui.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;
import com.google.gson.Gson;
import com.sec.penup.R;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.controller.request.db.DraftDBHelper;
import com.sec.penup.controller.request.db.DraftManager;
import com.sec.penup.model.DraftItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The draft jobs: the folder manager lists the folders; the export service zips the chosen drafts (signed out: the guest's). */
@RunWith(StartApp.WithStubServer.class)
public class DraftFoldersAndExportTest {

    /** The guest's drafts (rows and files) and folders outlive the test in the one test JVM. */
    @After
    public void tearDown() {
        DraftFixtures.clear("guest");
    }

    @Test
    public void folderManagerListsTheDraftFolders() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        DraftDBHelper.getInstance(app).insertFolder("guest", "Sketches");
        DraftDBHelper.getInstance(app).insertFolder("guest", "Portraits");
        // As the draft list's "manage folders" item starts it.
        Intent intent = new Intent(app, DraftManageFoldersActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        DraftManageFoldersActivity activity = Robolectric.buildActivity(DraftManageFoldersActivity.class, intent)
                .setup().get();
        StartApp.settle();

        assertEquals(app.getString(R.string.manage_folders), activity.getSupportActionBar().getTitle().toString());
        assertEquals(Arrays.asList("Sketches", "Portraits"), activity.getFolderNames());
    }

    /** At a phone's size the folders lie below the bar, and the bottom bar waits for a selection. */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void phoneShowsTheFoldersBelowTheBar() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        DraftDBHelper.getInstance(app).insertFolder("guest", "Sketches");
        DraftManageFoldersActivity activity = Robolectric.buildActivity(DraftManageFoldersActivity.class,
                new Intent(app, DraftManageFoldersActivity.class)).setup().get();
        StartApp.settle();

        ScreenLayout.assertShown("toolbar", activity.findViewById(R.id.toolbar));
        ScreenLayout.assertBelow("folder list", activity.findViewById(R.id.toolbar), activity.findViewById(R.id.list));
        ScreenLayout.assertHidden("bottom bar", activity.findViewById(R.id.bottom_bar));
    }

    @Test
    public void exportServiceExportsTheChosenDraft() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        StartApp.freeStorage();
        // The phone's shared storage, where the export goes, has 1 GB free too.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
        DraftItem draft = DraftManager.saveDraft("d1", 1700000000000L, 1, null, 800, 600, null, null, 0, 0, null);
        assertNotNull(draft);
        String location = DraftManager.getLocationForDrawingMode(1);
        for (String path : new String[] {DraftManager.getPaintFilePath("guest", location, "d1"),
                DraftManager.getDraftImagePath("guest", location, "d1")}) {
            new File(path).getParentFile().mkdirs();
            Files.write(new File(path).toPath(), new byte[] {1, 2, 3});
        }
        // The phone's media store takes the export (MediaStore.Files, "external"): it answers the insert with the
        // file's uri, and the file's bytes go here.
        Robolectric.buildContentProvider(MediaStoreFiles.class).create("media");
        java.io.ByteArrayOutputStream exported = new java.io.ByteArrayOutputStream();
        for (int id = 0; id < 3; id++) {
            shadowOf(app.getContentResolver()).registerOutputStream(
                    android.content.ContentUris.withAppendedId(android.provider.MediaStore.Files.getContentUri("external"), id), exported);
        }
        AtomicReference<DraftExportImportEnums.ExportResult> result = new AtomicReference<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                result.set(intent.getParcelableExtra("draft_export_result"));
            }
        }, new IntentFilter("action_draft_export_import_result"));
        // As the draft list's export starts it: the chosen drafts as JSON, then the export action.
        PreferenceRegistry.INSTANCE.getBundleArrayListPreferences()
                .putString("key_export_draft_list", new Gson().toJson(Collections.singletonList(draft)));
        Intent intent = new Intent(app, DraftExportImportService.class)
                .setAction("android.penup.intent.action.DRAFT_EXPORT_IMPORT_SERVICE_EXPORT");
        Robolectric.buildService(DraftExportImportService.class, intent).create().startCommand(0, 1);
        for (int i = 0; i < 100 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertNotNull(result.get());
        assertEquals(DraftExportImportEnums.ExportResultType.SUCCESS, result.get().getType());
        assertEquals(1, result.get().getSuccessCount());
        // The export is a zip of the draft's files and its data.json, named by the artist and the draft.
        assertEquals(Collections.singletonList("guest_d1.penup"), MediaStoreFiles.names);
        java.util.List<String> entries = new java.util.ArrayList<>();
        try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(
                new java.io.ByteArrayInputStream(exported.toByteArray()))) {
            for (java.util.zip.ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                entries.add(e.getName());
            }
        }
        assertEquals(3, entries.size());
        assertTrue(entries.stream().anyMatch(name -> name.endsWith("data.json")));
    }

    /** Stands for the phone's media store (MediaStore.Files, "external"): takes each file's name; the bytes go to the stream the test registers. */
    public static class MediaStoreFiles extends android.content.ContentProvider {
        static final java.util.List<String> names = new java.util.ArrayList<>();

        @Override
        public boolean onCreate() {
            names.clear();
            return true;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            names.add(values.getAsString(android.provider.MediaStore.MediaColumns.DISPLAY_NAME));
            return android.content.ContentUris.withAppendedId(uri, names.size());
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) {
            return 0;
        }
    }
}
