/*
 * Runs one Smart Switch transfer on a background thread: mode 0 backs the app's data up into an
 * encrypted archive, and any other mode restores from such an archive. Both paths build a
 * BackupData from the stored SmartSwitchData and keep it on the receiver, so each later stage
 * reads its folders, key and security level back from receiver.callback. Each stage runs only
 * while the success flag is still set, and each failing stage records its own failure code.
 * Cleanup, a final 100% progress intent, the response broadcast and clearing the stored preference
 * data always run last, whether the stages succeeded or not.
 */
package app.migration;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.DocumentsContract;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.controller.request.db.DraftManager;
import com.sec.penup.controller.request.db.DraftDatabaseHelper;
import com.sec.penup.controller.request.db.DraftOriginalFileInfo;
import com.sec.penup.controller.request.db.PenupDraftsProvider;
import com.sec.penup.internal.smartswitch.BnRReceiver;
import com.sec.penup.internal.smartswitch.CryptoException;
import com.sec.penup.internal.smartswitch.SmartSwitchManager;

import app.util3.FileManager;
import app.util3.PLogger;
import app.backup.BackupUtils;
import app.backup.CommonUtils;
import app.notification.NotificationHelper;
import app.smartswitch.BackupData;
import androidx.databinding.g_2;
import crypto.CryptoUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Runs a backup or restore once via execute(); the receiver supplies the Context and sends the
 * final response.
 */
public final class SmartSwitchTask extends AsyncTask<Void, Void, Void> {
    /**
     * Selects the path in doInBackground: 0 means backup, every other value means restore.
     */
    public final int mode;
    /**
     * Shared with every stage: its callback field holds the BackupData for this run and its
     * context is used for file and provider access.
     */
    public final BnRReceiver receiver;

    public SmartSwitchTask(BnRReceiver bnRReceiver, int i) {
        this.mode = i;
        this.receiver = bnRReceiver;
    }

    /**
     * Checks containment on canonical paths, so "..", "." and symlinks are resolved before the
     * prefix test. Adding a trailing separator keeps siblings out: with base "/t", "/t/a" passes
     * but "/t2/a" does not. The directory itself fails, since "/t" does not start with "/t/". Any
     * IOException while resolving counts as outside.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final Void doInBackground(Void... voidArr) {
        // Case 0 is the backup pipeline; default handles restore. Both end by sending a response
        // instead of returning data.
        switch (this.mode) {
            case 0: {
                BnRReceiver bnRReceiver = this.receiver;
                // Each of the four getters goes through getSmartSwitchInstance() again; the
                // resulting BackupData is stored on the receiver so later blocks can read it from
                // bnRReceiver.callback.
                bnRReceiver.callback = new BackupData(
                        ((SmartSwitchManager.SmartSwitchData) CallbackDispatcher.getSmartSwitchInstance().target).getSmartSwitchUris(),
                        ((SmartSwitchManager.SmartSwitchData) CallbackDispatcher.getSmartSwitchInstance().target).getSmartSwitchPath(),
                        ((SmartSwitchManager.SmartSwitchData) CallbackDispatcher.getSmartSwitchInstance().target).getSessionKey(),
                        ((SmartSwitchManager.SmartSwitchData) CallbackDispatcher.getSmartSwitchInstance().target).getSecurityLevel());
                BackupData backupData3 = bnRReceiver.callback;
                PLog.LogCategory logCategory = PLog.LogCategory.IO;
                // z is the overall success flag and endType records the failing stage: 1 prepare,
                // 2 export, 3 zip, 4 encrypt. It stays 0 when no stage sets it.
                boolean z = true;
                int endType = 0;

                PLogger.logDebug("X0.c", PLog.LogCategory.COMMON, "prepareData start");
                try {
                    File file = new File((String) backupData3.dataDir);
                    // A failed mkdirs is only logged; the backup continues and any later write
                    // into the folder will fail on its own.
                    if(!file.exists() && !file.mkdirs()) {
                        PLogger.logDebug("X0.c", logCategory, "Failed to make file/folder");
                    }

                    PLogger.logDebug("X0.c", PLog.LogCategory.COMMON, "prepare ok");
                } catch (Exception e) {
                    PLogger.logError("X0.c", PLog.LogCategory.COMMON, "prepareData err: " + e.toString());
                    z = false;
                    endType = 1;
                }

                // Export runs only if preparing the data folder did not throw.
                if (z) {
                    BackupData backupData4 = bnRReceiver.callback;
                    Context context2 = bnRReceiver.context;

                    PLog.LogCategory logCategory2 = PLog.LogCategory.COMMON;
                    PLogger.logDebug("X0.c", logCategory2, "exportData start");
                    String str2 = (String) backupData4.dataDir;

                    // A failed settings export is logged but does not clear z, so the database and
                    // draft export still run.
                    if (!SmartSwitchBackup.backupToFile(context2, str2 + File.separator + "setting_values.json")) {
                        PLogger.logError("X0.c", logCategory2, "setting value backup error");
                    }

                    try {
                        String copyDatabasesToTemp;

                        //Check and backup Brush DB
                        if (DatabaseMigrator.brushDbFile.exists()) {
                            // Each database is first snapshotted together with its WAL file; a
                            // null path skips that database. The restore folder is copied next to
                            // the brush database only when the brush snapshot succeeded.
                            copyDatabasesToTemp = DatabaseMigrator.copyDatabasesToTemp(DatabaseMigrator.brushDbFile, DatabaseMigrator.brushDbWalFile);
                            if (copyDatabasesToTemp != null) {
                                DatabaseMigrator.copyFile(new File(copyDatabasesToTemp), new File(str2, DatabaseMigrator.brushDbFile.getName()));
                                File file2 = new File(str2, DatabaseMigrator.restoreDir.getName());
                                DatabaseMigrator.copyDirectory(DatabaseMigrator.restoreDir, file2, null);
                            }
                        }

                        //Check and backup Color DB
                        if (DatabaseMigrator.colorPaletteDbFile.exists()) {
                            copyDatabasesToTemp = DatabaseMigrator.copyDatabasesToTemp(DatabaseMigrator.colorPaletteDbFile, DatabaseMigrator.colorPaletteDbWalFile);
                            if (copyDatabasesToTemp != null) {
                                DatabaseMigrator.copyFile(new File(copyDatabasesToTemp), new File(str2, DatabaseMigrator.colorPaletteDbFile.getName()));
                            }
                        }

                        //Check and backup Draft DB
                        if (DatabaseMigrator.draftsDbFile.exists()) {
                            copyDatabasesToTemp = DatabaseMigrator.copyDatabasesToTemp(DatabaseMigrator.draftsDbFile, DatabaseMigrator.draftsDbWalFile);
                            if (copyDatabasesToTemp != null) {
                                DatabaseMigrator.copyFile(new File(copyDatabasesToTemp), new File(str2, DatabaseMigrator.draftsDbFile.getName()));
                            }
                        }
                    } catch (IOException e4) {
                        PLogger.logError("X0.c", PLog.LogCategory.COMMON, "brush, color, and draft backup error");
                    }

                    //Get all draft images and info
                    ContentResolver contentResolver = PenUpApp.instance.getApplicationContext().getContentResolver();
                    // Exports only drafts with both a time stamp and a page id, leaving out page
                    // ids starting with auto_save_. The try-with-resources closes the cursor even
                    // when a row throws.
                    try (Cursor cursor = contentResolver.query(PenupDraftsProvider.CONTENT_URI, null, "draft_time_stamp is not null and draft_page_id is not null and draft_page_id not like 'auto_save_%'", null, null)) {
                        if (cursor != null) {
                            cursor.moveToFirst();
                            // On an empty cursor the position is not below the count after
                            // moveToFirst, so nothing is exported.
                            while (cursor.getPosition() < cursor.getCount()) {
                                String location;

                                String string = cursor.getString(cursor.getColumnIndex("draft_type"));
                                // A non-numeric draft_type throws NumberFormatException; the
                                // RuntimeException clause below rethrows it, so it leaves
                                // doInBackground rather than becoming endType 2.
                                int parseInt = Integer.parseInt(string);
                                location = DraftManager.getLocationForDrawingMode(parseInt);

                                // Writes this row's draft into the data folder, using the location
                                // that DraftManager picks for the draft's drawing mode.
                                backupData4.backupDraft(cursor, location);

                                cursor.moveToNext();

                                // After moveToNext, the position equals the number of rows already
                                // handled, so it starts at 1 for the first draft.
                                final int pivot = cursor.getPosition();

                                // Report export progress every 15 drafts, scaled up to 35%
                                if (pivot % 15 == 0) {
                                    double ratio = (double) pivot / cursor.getCount();
                                    if (ratio >= 1.0) {
                                        ratio = 1.0;
                                    }
                                    int interval = (int) (35.0 * ratio);
                                    DatabaseMigrator.sendProgressIntent(interval, "com.samsung.android.intent.action.PROGRESS_BACKUP_PENUP");
                                    PLogger.logDebug("X0.c", PLog.LogCategory.COMMON, "EXPORT send Progress Intent: " + interval);
                                }
                            }
                        }

                        PLogger.logDebug("X0.c", PLog.LogCategory.COMMON, "export ok");
                    } catch (RuntimeException e6) {
                        throw e6;
                    } catch (Exception e7) {
                        PLogger.logError("X0.c", PLog.LogCategory.COMMON, "exportData err: " + e7.toString());
                        z = false;
                        endType = 2;
                    }
                }

                if(z){
                    BackupData backupData5 = bnRReceiver.callback;

                    try {
                        File file = new File((String) backupData5.dataDir);
                        File zip = new File((String) backupData5.tempDir + "/penup_draft.zip");
                        // Packs the whole data folder (settings JSON, databases, restore folder
                        // and drafts) into penup_draft.zip in the temp folder.
                        BackupUtils.zipArchive(file, zip);
                    } catch (Exception e) {
                        e.printStackTrace();
                        z = false;
                        endType = 3;
                    }
                }
                if(z){
                    BackupData backupData6 = bnRReceiver.callback;
                    String str5 = (String) backupData6.tempDir;
                    String str6 = (String) backupData6.sessionKey;
                    int i4 = backupData6.securityLevel;
                    PLogger.logDebug("X0.c", PLog.LogCategory.COMMON, "encrypt: " + i4);
                    try {
                        File file2 = new File(str5 + "/penup_draft.zip");
                        File file3 = new File(str5 + "/penup_draft.encrypt");

                        // Encrypts the zip into penup_draft.encrypt with the session key and
                        // security level from SmartSwitchData; restore must use the same pair to
                        // decrypt it.
                        CryptoUtils.encryptFile(i4, str6, file2, file3);

                        // The plain zip is removed once encryption has succeeded; a failed delete
                        // is only logged.
                        if (!file2.delete()) {
                            PLogger.logDebug("X0.c", logCategory, "Failed to delete file/folder");
                        }

                    } catch (CryptoException e8) {
                        e8.printStackTrace();
                        z = false;
                        endType = 4;
                    }
                }

                if(z){
                    BackupData backupData7 = bnRReceiver.callback;
                    Context context3 = bnRReceiver.context;

                    File file4 = new File((String) backupData7.tempDir + "/penup_draft.encrypt");
                    List list = (List) backupData7.smartSwitchUris;

                    // With no URIs, the encrypted file is copied into smartSwitchPath. Otherwise
                    // it goes to the document tree of the first URI and the rest of the list is
                    // ignored.
                    if (list == null || list.size() <= 0) {
                        File file5 = new File(((String) backupData7.smartSwitchPath) + "/penup_draft.encrypt");
                        try {
                            DatabaseMigrator.copyFile(file4, file5);
                        } catch (IOException e9) {
                            // A failed copy clears z, which makes the response report failure, but
                            // it does not change endType.
                            z = false;
                        }
                    } else {
                        NotificationHelper.copyToDocumentTree(context3, file4, (Uri) list.get(0));
                    }
                }
                BackupData backupData8 = bnRReceiver.callback;
                // Cleanup and the temp folder removal are outside the z checks, so they also run
                // after a failed stage.
                backupData8.cleanup();
                DatabaseMigrator.deleteDirectory2(FileManager.filesDir + File.separator + "smart_switch_db_temp");

                String progressIntent = "com.samsung.android.intent.action.RESPONSE_BACKUP_PENUP";

                // The final progress of 100 is sent before the response, whether or not the backup
                // succeeded.
                DatabaseMigrator.sendProgressIntent(100, "com.samsung.android.intent.action.PROGRESS_BACKUP_PENUP");
                // The response carries 0 on success and 1 on failure, plus the stage code in
                // endType.
                bnRReceiver.sendResponse(z ? 0 : 1, endType, progressIntent);
                ((SmartSwitchManager.SmartSwitchData) CallbackDispatcher.getSmartSwitchInstance().target).clearDataInPreference();
                return null;
            }
            default: {
                // Restore reverses the backup: fetch penup_draft.encrypt into the temp folder,
                // decrypt it to a zip, unzip into the data folder, then apply settings and
                // databases.
                BnRReceiver bnRReceiver2 = this.receiver;

                List<Uri> smartSwitchUris2 = ((SmartSwitchManager.SmartSwitchData) CallbackDispatcher.getSmartSwitchInstance().target).getSmartSwitchUris();
                String smartSwitchPath2 = ((SmartSwitchManager.SmartSwitchData) CallbackDispatcher.getSmartSwitchInstance().target).getSmartSwitchPath();
                BackupData backupData9 = new BackupData(smartSwitchUris2, smartSwitchPath2,
                        ((SmartSwitchManager.SmartSwitchData) CallbackDispatcher.getSmartSwitchInstance().target).getSessionKey(),
                        ((SmartSwitchManager.SmartSwitchData) CallbackDispatcher.getSmartSwitchInstance().target).getSecurityLevel());
                // Unlike the backup path, the new BackupData is kept in a local variable as well
                // as on the receiver; later blocks still read it back from the receiver.
                bnRReceiver2.callback = backupData9;
                Context context = bnRReceiver2.context;

                File file = new File((String) backupData9.dataDir);
                if(!file.exists() && !file.mkdirs()) {
                    PLogger.logDebug("X0.c", PLog.LogCategory.IO, "Failed to make file/folder");
                }
                // result is the first value of the response and stays 1 unless the database stage
                // sets it. restoreType codes are 5 copy, 6 decrypt and 3 unzip.
                int result = 1;
                int restoreType = 0;

                boolean z = false;

                // destDir starts as the temp folder; in the URI branch it is replaced by the first
                // URI's document id and used only as a prefix to rewrite.
                String destDir = (String) backupData9.tempDir;
                if (smartSwitchUris2 != null && smartSwitchUris2.size() > 0) {
                    // The first URI names the root of the source; only the URIs after it are
                    // copied.
                    Uri uri = smartSwitchUris2.get(0);
                    List<Uri> treeUris = smartSwitchUris2.subList(1, smartSwitchUris2.size());
                    File file2 = new File(destDir);
                    // A document URI gives its own document id; a tree URI gives the id of the
                    // tree's root document.
                    if (DocumentsContract.isDocumentUri(context, uri)) {
                        destDir = DocumentsContract.getDocumentId(uri);
                    } else {
                        destDir = DocumentsContract.getTreeDocumentId(uri);
                    }
                    String absolutePath = file2.getAbsolutePath();

                    for (Uri uri2 : treeUris) {
                        if (DocumentsContract.isDocumentUri(context, uri2)) {
                            String documentId = DocumentsContract.getDocumentId(uri2);
                            // Maps a document under the first URI onto the local temp folder by
                            // swapping the root's document id for the temp path. For example, root
                            // id "R", child id "R/sub/f" and temp path "/t" give "/t/sub/f".
                            // destDir and absolutePath are quoted so replaceFirst treats both
                            // literally.
                            String replaceFirst = documentId.replaceFirst(Pattern.quote(destDir), Matcher.quoteReplacement(absolutePath));
                            File file3 = new File(replaceFirst);
                            // Rewritten paths that resolve outside the temp folder, for example
                            // through "..", are skipped and never written.
                            if (!isInsideDirectory(file2, file3)) {
                                PLogger.logDebug("p4.e", PLog.LogCategory.IO, "Skipped file outside of target folder");
                                continue;
                            }
                            File parentFile = file3.getParentFile();
                            // Entries whose path has no parent are skipped without copying.
                            if (parentFile != null) {
                                if ((!parentFile.exists()) && (!parentFile.mkdirs())) {
                                    PLogger.logDebug("p4.e", PLog.LogCategory.IO, "Failed to make file/folder");
                                }
                                try (InputStream openInputStream = context.getContentResolver().openInputStream(uri2);
                                     FileOutputStream fileOutputStream = new FileOutputStream(file3);
                                     BufferedInputStream bufferedInputStream = new BufferedInputStream(openInputStream);
                                     BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream)) {
                                    CommonUtils.copyStream(bufferedInputStream, bufferedOutputStream);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    continue;
                                }
                                // The source document is deleted only after the copy succeeded.
                                try {
                                    DocumentsContract.deleteDocument(context.getContentResolver(), uri2);
                                } catch (FileNotFoundException e2) {
                                    e2.printStackTrace();
                                }
                            }
                        }
                    }
                    // The URI branch counts as successful even when some documents were skipped or
                    // failed to copy; a missing archive shows up only when decryption fails.
                    z = true;
                } else {
                    // Without URIs the archive is copied from smartSwitchPath into the temp
                    // folder; a failure sets restoreType 5 and leaves z false.
                    File file4 = new File(smartSwitchPath2 + "/penup_draft.encrypt");
                    File file5 = new File(destDir + "/penup_draft.encrypt");

                    try {
                        DatabaseMigrator.copyFile(file4, file5);
                        z = true;
                    } catch (IOException e3) {
                        restoreType = 5;
                    }
                }

                if (z) {
                    BackupData backupData3 = bnRReceiver2.callback;

                    File file6 = new File(((String) backupData3.tempDir) + "/penup_draft.encrypt");
                    File file7 = new File(((String) backupData3.tempDir) + "/penup_draft.zip");
                    PLogger.logDebug("X0.c", PLog.LogCategory.COMMON, "decrypt: " + backupData3.securityLevel + "\n encrypted file: " + file6 + "\n destDir: " + file7);

                    try {
                        // Decrypts with the security level and session key of this session,
                        // writing penup_draft.zip next to the encrypted file.
                        CryptoUtils.decryptFile(backupData3.securityLevel, (String) backupData3.sessionKey, file6, file7);
                    } catch (CryptoException e5) {
                        e5.printStackTrace();
                        z = false;
                        restoreType = 6;
                    }
                }

                if (z) {
                    BackupData backupData4 = bnRReceiver2.callback;

                    try {
                        File file8 = new File((String) backupData4.tempDir + "/penup_draft.zip");
                        File file9 = new File((String) backupData4.dataDir);
                        // Unpacks into the data folder, so the settings JSON, databases and draft
                        // folders from the backup appear there.
                        BackupUtils.unzipArchive(file8, file9);
                    } catch (Exception e6) {
                        restoreType = 3;
                        z = false;
                    }
                }

                if (z) {
                    BackupData backupData5 = bnRReceiver2.callback;
                    Context context3 = bnRReceiver2.context;
                    PLogger.logDebug("X0.c", PLog.LogCategory.COMMON, "parseXML start");

                    // As in the backup path, a failed settings restore is only logged and does not
                    // stop the database restore.
                    if (!SmartSwitchBackup.restoreFromFile(context3, backupData5.getDataDirPath() + File.separator + "setting_values.json")) {
                        PLogger.logError("X0.c", PLog.LogCategory.COMMON, "setting value restore error");
                    }

                    // With a null context no database is restored and result stays 1, even though
                    // restoreType is reset to 0 below.
                    if(context3 != null){
                        //check and copy Brush DB
                        File file1 = backupData5.resolveFile(DatabaseMigrator.brushDbFile.getName());
                        // The brush database is restored together with the restore folder that the
                        // backup copied beside it.
                        DatabaseMigrator.copyBrushDb(context3, file1, backupData5.getDataDirPath() + File.separator + DatabaseMigrator.restoreDir.getName());

                        //check and copy Color DB
                        File file3 = backupData5.resolveFile(DatabaseMigrator.colorPaletteDbFile.getName());
                        DatabaseMigrator.copyColorPaletteDb(context3, file3);

                        //check and copy Draft DB
                        File file4 = backupData5.resolveFile(DatabaseMigrator.draftsDbFile.getName());

                        // A backed-up drafts database takes priority, and copyDraftFolders sets
                        // result directly. Otherwise the legacy penup_draft.xml path is used.
                        if (file4.exists()) {
                            result = DatabaseMigrator.copyDraftFolders(context3, file4, backupData5.getDataDirPath(), true);
                        } else {
                            File file5 = new File(backupData5.getDataDirPath() + "/penup_draft.xml");

                            // The version check guards only the XML path; if it fails, the XML is
                            // not read and result becomes 1.
                            if(!DatabaseMigrator.isVersionCompatible()){
                                PLogger.logDebug("X0.c", PLog.LogCategory.COMMON, "version condition not met");
                                z = false;
                            }

                            if(z){
                                if (file5.exists()) {
                                    try(InputStream parseFile = new FileInputStream(file5)){
                                        XmlPullParser newPullParser = XmlPullParserFactory.newInstance().newPullParser();
                                        newPullParser.setInput(parseFile, null);

                                        String str14 = null;
                                        int eventType = newPullParser.getEventType();
                                        // Collects the fields of the draft being parsed; it is
                                        // turned into ContentValues and reset at each closing
                                        // draft tag.
                                        DraftXmlState draftXmlState = new DraftXmlState();

                                        final File file14 = new File(backupData5.getDataDirPath());
                                        // Computed once for the whole data folder and passed to
                                        // fillDraftSize for every draft.
                                        final long file14FolderSize = g_2.S(file14);

                                        final ArrayList<ContentValues> newDbEntries = new ArrayList<>();
                                        final ArrayList<ContentValues> updateDbEntries = new ArrayList<>();

                                        // Collected in a HashSet, so entries that are equal under
                                        // DraftOriginalFileInfo's equals are migrated only once.
                                        final HashSet<DraftOriginalFileInfo> originalDraftList = new HashSet<>();

                                        String name;
                                        // The event codes are XmlPullParser constants: 1
                                        // END_DOCUMENT, 2 START_TAG, 3 END_TAG, 4 TEXT. Each end
                                        // tag other than "draft" stores the last text seen into
                                        // the current draft. str14 is cleared at each start tag, so
                                        // an element with no text stores null.
                                        while (eventType != 1) {
                                            if (eventType == 2) {
                                                str14 = null;
                                                PLogger.logDebug("X0.c", PLog.LogCategory.COMMON, "START_TAG: " + newPullParser.getName());
                                            } else if (eventType != 3) {
                                                if (eventType == 4) {
                                                    str14 = newPullParser.getText();
                                                    PLogger.logDebug("X0.c", PLog.LogCategory.COMMON, "TEXT: " + str14);
                                                }
                                            } else {
                                                PLogger.logDebug("X0.c", PLog.LogCategory.COMMON, "END_TAG: " + newPullParser.getName());
                                                name = newPullParser.getName();
                                                if (name.equalsIgnoreCase("draft")) {
                                                    ContentValues draftValues = DatabaseMigrator.toDraftValues(draftXmlState);
                                                    // A draft already known for this artist and draft id
                                                    // becomes an update; any other draft is inserted.
                                                    if (DraftManager.hasDraft(draftXmlState.artistId, draftXmlState.draftId)) {
                                                        updateDbEntries.add(draftValues);
                                                    } else {
                                                        newDbEntries.add(draftValues);
                                                    }

                                                    BackupData.fillDraftSize(file14, file14FolderSize, draftXmlState);

                                                    String draftId = draftXmlState.draftId;
                                                    String artistId = draftXmlState.artistId;
                                                    int draftType = draftXmlState.draftType;

                                                    // For draft type 6 the original file is keyed by
                                                    // originalPageId; every other type uses its own
                                                    // draft id.
                                                    String originalDraftId = draftType == 6 ? draftXmlState.originalPageId : draftId;

                                                    DraftOriginalFileInfo originalFileInfo = new DraftOriginalFileInfo(
                                                            draftType,
                                                            draftId,
                                                            artistId,
                                                            originalDraftId);

                                                    originalDraftList.add(originalFileInfo);

                                                    draftXmlState.reset();
                                                } else {
                                                    // Any end tag other than draft is treated as a field
                                                    // name, with the last text seen as its value.
                                                    draftXmlState.setField(name, str14);
                                                }
                                            }
                                            eventType = newPullParser.next();
                                        }

                                        final ContentResolver contentResolver = PenUpApp.instance.getApplicationContext().getContentResolver();

                                        final ContentValues[] newDrafts = new ContentValues[newDbEntries.size()];

                                        for (int i6 = 0; i6 < newDbEntries.size(); i6++) {
                                            newDrafts[i6] = newDbEntries.get(i6);
                                        }

                                        // All new drafts go in one bulkInsert; a count that
                                        // differs from the list size marks the restore failed, but
                                        // updates still run.
                                        if (newDbEntries.size() > 0){
                                            final int insertCount = contentResolver.bulkInsert(
                                                    PenupDraftsProvider.CONTENT_URI, newDrafts);

                                            if (insertCount != newDbEntries.size()) {
                                                z = false;
                                            }
                                        }

                                        // Updates go through applyBatch on the drafts authority,
                                        // and every result must report exactly one affected row. A
                                        // missing result or a count other than 1 clears z.
                                        final ArrayList<ContentProviderOperation> operations = DatabaseMigrator
                                                .buildDraftUpdateOperations(updateDbEntries);

                                        if (operations.size() > 0) {
                                            final ContentProviderResult[] results = contentResolver.applyBatch(
                                                    "com.sec.penup.drafts", operations);

                                            if (results.length != operations.size()) {
                                                z = false;
                                            }
                                            for (ContentProviderResult cpr : results) {
                                                if (cpr == null || cpr.count == null || cpr.count != 1) {
                                                    z = false;
                                                    break;
                                                }
                                            }
                                        }

                                        final SQLiteOpenHelper draftOpenHelper = DraftDatabaseHelper.Companion.getInstance(context3);
                                        // Migrates original files for both inserted and updated
                                        // drafts, using the draft database helper's writable
                                        // database.
                                        for (DraftOriginalFileInfo originalFileInfo : originalDraftList) {
                                            DraftDatabaseHelper.migrateLegacyOriginalFile(originalFileInfo, draftOpenHelper.getWritableDatabase());
                                        }

                                        PLogger.logDebug("X0.c", PLog.LogCategory.COMMON, "parseXML end");
                                    } catch (RuntimeException e13) {
                                        throw e13;
                                    } catch (Exception e14) {
                                        PLogger.logError("X0.c", PLog.LogCategory.COMMON, "parseXML err: " + e14);
                                        z = false;
                                    }
                                } else {
                                    // With no drafts database and no XML in the archive, the
                                    // restore reports failure.
                                    PLogger.logDebug("X0.c", PLog.LogCategory.COMMON, "xmlFile not exists");
                                    z = false;
                                }
                            }
                            // On the XML path, result is derived from z, so a failed insert,
                            // update or parse gives 1.
                            result = z ? 0 : 1;
                        }
                    }
                    // Once unpacking has succeeded, restoreType is 0 whatever the database stage
                    // returned; success or failure is carried by result.
                    restoreType = 0;
                }
                BackupData backupData6 = bnRReceiver2.callback;
                // As in backup, cleanup, progress, the response and the preference clear run on
                // every restore outcome.
                backupData6.cleanup();
                DatabaseMigrator.sendProgressIntent(100, "com.samsung.android.intent.action.PROGRESS_BACKUP_PENUP");
                // The restore response uses its own action but the same progress action as backup.
                bnRReceiver2.sendResponse(result, restoreType, "com.samsung.android.intent.action.RESPONSE_RESTORE_PENUP");
                ((SmartSwitchManager.SmartSwitchData) CallbackDispatcher.getSmartSwitchInstance().target).clearDataInPreference();
                return null;
            }
        }
    }
}
