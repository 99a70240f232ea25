/*
 * Handles the broadcast protocol of an external backup app. A prepare request is answered with
 * size and timeout estimates. A snapshot request builds a JSON list of shareable document URIs for
 * the settings file, database copies, and draft and coloring-page folders. A restore request reads
 * files placed in the restore directory back into settings, databases and draft folders. The
 * static fields scloudTarget and restoreFlow are set only by a snapshot request and read later by
 * addFileToBackupList, the list builder and the cancel notice; otherwise they keep their false
 * defaults or an earlier request's values.
 */
package com.sec.penup.internal.smartswitch;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.database.Cursor;
import android.os.Build;

import androidx.media3.effect.w0_2;

import com.google.android.material.oneui.floatingactioncontainer.c0_2;
import com.samsung.android.smartswitchfileshare.FileShareHelper;
import com.samsung.android.smartswitchfileshare.FileUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.common.tools.DirectoryManager;
import com.sec.penup.controller.request.db.BackupInfoProvider;
import com.sec.penup.controller.request.db.PenupDraftsProvider;
import com.sec.penup.controller.request.db.DraftDBHelper;
import com.sec.penup.controller.request.db.DraftManager;
import com.sec.penup.controller.request.db.UDColoringPageDBHelper;
import com.sec.penup.controller.request.db.DraftEntry;
import com.sec.penup.model.coloring.UDColoringPageItem;

import app.dispatch2.DatabaseBackup;
import app.dispatch2.DraftState;
import app.dispatch2.SettingsBackup;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import static com.sec.penup.common.tools.PLog.LogCategory.COMMON;
import static com.sec.penup.common.tools.PLog.LogCategory.IO;

public class DeltaBnRReceiver extends BroadcastReceiver {
    private static final String TAG = DeltaBnRReceiver.class.getCanonicalName();
    private static final String REQUEST_PREPARE_PENUP = "com.samsung.android.intent.action.REQUEST_PREPARE_PENUP";
    private static final String NOTICE_INSTANT_TASK_CANCELED = "com.samsung.android.intent.action.NOTICE_INSTANT_TASK_CANCELED";
    private static final String RESPONSE_INSTANT_RESTORE = "com.samsung.android.intent.action.RESPONSE_INSTANT_RESTORE";
    private static final String REQUEST_INSTANT_RESTORE = "com.samsung.android.intent.action.REQUEST_INSTANT_RESTORE";
    private static final String REQUEST_INSTANT_SNAPSHOT = "com.samsung.android.intent.action.REQUEST_INSTANT_SNAPSHOT";
    private static final String RESPONSE_INSTANT_SNAPSHOT = "com.samsung.android.intent.action.RESPONSE_INSTANT_SNAPSHOT";
    private static final String NOTICE_INSTANT_UPLOAD_DONE = "com.samsung.android.intent.action.NOTICE_INSTANT_UPLOAD_DONE";
    /**
     * Both timeouts are 60 000 ms and go into the prepare response unchanged, each under two extra
     * names.
     */
    private static final long BACKUP_TIMEOUT = 60 * 1000L;
    private static final long RESTORE_TIMEOUT = 60 * 1000L;
    /**
     * True unless the last snapshot request gave exactly "SmartSwitch" as TARGET_PACKAGE, so a
     * missing extra also yields true; it picks the package that receives URI grants in
     * addFileToBackupList and for the restore root.
     */
    public static boolean scloudTarget = false;
    /**
     * Static, so it lasts only as long as the process and is seen by every later broadcast,
     * including cancel notices that carry no flow type of their own.
     */
    public static boolean restoreFlow = false;

    /**
     * Recomputed from DirectoryManager.internalFilesPath on each call; the restore branch reads
     * setting_values.json, database files and artist folders from this directory and deletes it
     * afterwards.
     */
    public static String getRestorePath() {
        return DirectoryManager.internalFilesPath + File.separator + "delta_bnr_restore";
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A broadcast without an action is ignored before any verification or work.
        if (action == null) return;

        // only a Smart Switch package signed with a trusted certificate may request snapshot or restore
        if (Build.VERSION.SDK_INT >= 34) {
            if ((REQUEST_INSTANT_SNAPSHOT.equals(action) || REQUEST_INSTANT_RESTORE.equals(action))) {
                // The literal is on the left, so a null sender package fails the comparison and
                // the request is dropped.
                if (!"com.sec.android.easyMover".equals(getSentFromPackage())) {
                    PLog.logError(TAG, COMMON, "Smart Switch caller or signature verification failed");
                    return;
                }
                // Accepted certificates come from DatabaseBackup.signatures; a single one equal to
                // the first entry of the installed package's signing history is enough.
                Signature[] intentSignatures = DatabaseBackup.signatures;
                // On eng and userdebug builds only the package-name check above applies.
                if (Build.TYPE.equals("eng") || Build.TYPE.equals("userdebug")) {
                    PLog.logInfoAlways("ia.c", COMMON, "Smart Switch signature check skipped on development OS");
                } else {
                    boolean verified = false;
                    try {
                        android.content.pm.PackageInfo pkgInfo = context.getPackageManager().getPackageInfo("com.sec.android.easyMover", PackageManager.GET_SIGNING_CERTIFICATES);
                        SigningInfo signingInfo = pkgInfo.signingInfo;
                        if (signingInfo != null) {
                            Signature[] certHistory = signingInfo.getSigningCertificateHistory();
                            if (certHistory != null && certHistory.length > 0) {
                                for (Signature sig : intentSignatures) {
                                    if (sig.equals(certHistory[0])) {
                                        verified = true;
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException | SecurityException e) {
                        // A missing package or a denied lookup leaves verified false, so the
                        // request is rejected below rather than processed.
                        PLog.logError("ia.c", COMMON, "Cannot verify Smart Switch signing certificate");
                    }
                    if (!verified) {
                        PLog.logError(TAG, COMMON, "Smart Switch caller or signature verification failed");
                        return;
                    }
                }
            }
        }

        switch (action) {
            case REQUEST_PREPARE_PENUP: {
                PLog.logInfoAlways(TAG, COMMON, "onReceive() : prepare");
                // Both counters start at zero and are handed to the call below; the settings
                // payload is then added to whatever they hold.
                AtomicLong totalSize = new AtomicLong(0);
                AtomicLong maxFileSize = new AtomicLong(0);
                new io.reactivex.internal.operators.observable.e(new c0_2(11)).a(new w0_2(24, totalSize, maxFileSize));
                // Reported as a fixed content count of one.
                int contentCount = 1;

                byte[] settings = SettingsBackup.buildBackupBytes(CommonUtils.getInstance().getApplicationContext());
                // A null settings payload counts as zero bytes. Example: if the counters hold 5000
                // and 3000 and the settings are 4000 bytes, the response reports 9000 as data size
                // and required space, and 4000 as the largest file.
                long settingSize = (settings != null) ? settings.length : 0;
                totalSize.addAndGet(settingSize);
                if (maxFileSize.get() < settingSize) maxFileSize.set(settingSize);

                PLog.logInfoAlways(BackupInfoProvider.class.getCanonicalName(), IO, "Backup Data Size: " + totalSize.get() + ", Max File Size: " + maxFileSize.get());

                long backupTime = BACKUP_TIMEOUT;
                long restoreTime = RESTORE_TIMEOUT;

                Intent responseIntent = new Intent("com.samsung.android.intent.action.RESPONSE_PREPARE_PENUP");
                // setPackage limits delivery of the response to the backup app; IS_AVAILABLE_BNR
                // is always 1 here.
                responseIntent.setPackage("com.sec.android.easyMover");
                responseIntent.putExtra("IS_AVAILABLE_BNR", 1);
                responseIntent.putExtra("CONTENT_COUNT", contentCount);
                responseIntent.putExtra("DATA_SIZE", totalSize.get());
                responseIntent.putExtra("BACKUP_TIMEOUT", backupTime);
                responseIntent.putExtra("RESTORE_TIMEOUT", restoreTime);
                responseIntent.putExtra("REQUIRED_SPACE_BACKUP", totalSize.get());
                responseIntent.putExtra("REQUIRED_TIME_BACKUP", backupTime);
                responseIntent.putExtra("REQUIRED_TIME_RESTORE", restoreTime);
                responseIntent.putExtra("IS_SUPPORT_STUB", true);
                responseIntent.putExtra("LARGEST_FILE_SIZE", maxFileSize.get());
                context.sendBroadcast(responseIntent);
                break;
            }
            case REQUEST_INSTANT_SNAPSHOT: {
                String target = intent.getStringExtra("TARGET_PACKAGE");
                scloudTarget = !Objects.equals(target, "SmartSwitch");
                String flowType = intent.getStringExtra("FLOW_TYPE");
                // Any FLOW_TYPE other than exactly RESTORE, including none, selects the backup
                // flow.
                restoreFlow = "RESTORE".equals(flowType);

                PLog.logInfoAlways(TAG, COMMON, "onReceive() : request[" + (restoreFlow ? "restore" : "backup") + "]");
                if (restoreFlow) {
                    // In a restore flow initDatabases runs before the provider is enabled and the
                    // list is built.
                    DatabaseBackup.initDatabases(context);
                }

                // The provider must be enabled before createAndCopyBackupList asks
                // BnRDocumentProvider for URIs; it stays enabled until a restore, cancel or
                // upload-done broadcast resets it.
                enableBnRDocumentProvider(context);
                createAndCopyBackupList(context, intent);
                // The response carries no result flag and is sent even when list creation only
                // logged errors.
                Intent responseIntent = new Intent(RESPONSE_INSTANT_SNAPSHOT);
                responseIntent.setPackage("com.sec.android.easyMover");
                responseIntent.putExtra("SOURCE", "SmartSwitch");
                context.sendBroadcast(responseIntent);
                break;
            }
            case REQUEST_INSTANT_RESTORE: {
                PLog.logInfoAlways(TAG, COMMON, "onReceive() : restore start");
                PLog.logInfoAlways(TAG, COMMON, "parseXML start");

                String fullPath = getRestorePath() + File.separator + "setting_values.json";
                // Settings are restored first, from the file name the snapshot side writes; a
                // failure is only logged and the remaining steps still run.
                boolean restored = SettingsBackup.restoreFromFile(context, fullPath);
                if (!restored) PLog.logError(TAG, COMMON, "setting value backup error");
                PLog.logInfoAlways(TAG, COMMON, "app version[sender] : " + SettingsBackup.senderAppVersion);

                if (context != null) {
                    // All database and draft restoring depends on isLoginRequired; when it is
                    // false only the settings are restored.
                    if (DatabaseBackup.isLoginRequired()) {
                        String backupBrush = DatabaseBackup.belveVelFile.getName();
                        // Each database file is looked up in the restore directory by the name of
                        // the matching local file, the same name the snapshot side uses when
                        // copying it into the files directory.
                        DatabaseBackup.copyBrushDb2(context, new File(getRestorePath(), backupBrush), getRestorePath() + File.separator + "Brush");

                        String backupColor = DatabaseBackup.colorPaletteFile.getName();
                        DatabaseBackup.copyColorPaletteDb2(context, new File(getRestorePath(), backupColor));

                        // Coloring pages are restored only when the UD path is ready, the same
                        // condition the snapshot side checks before listing that database.
                        if (DatabaseBackup.isUdPathReady()) {
                            String backupCd = DatabaseBackup.udPageDbFile.getName();
                            DatabaseBackup.restoreUdColoringPages(context, new File(getRestorePath(), backupCd), getRestorePath());
                        }

                        PLog.logInfoAlways(TAG, COMMON, "copyDrafts()");
                        String backupDraft2 = DatabaseBackup.draftDbFile.getName();
                        File tableFileNew = new File(getRestorePath(), backupDraft2);
                        // A draft database in the restore directory takes precedence;
                        // penup_draft.xml is parsed only when it is absent.
                        if (tableFileNew.exists()) {
                            String backupDraftFolder = DatabaseBackup.draftDbFile.getName();
                            DatabaseBackup.restoreDraftFolders(context, new File(getRestorePath(), backupDraftFolder), getRestorePath(), false);
                        } else {
                            File tableFile = new File(getRestorePath() + "/penup_draft.xml");
                            if (!tableFile.exists()) {
                                PLog.logInfoAlways(TAG, COMMON, "tableFile not exists");
                            } else {
                                try (InputStream is = new FileInputStream(tableFile)) {
                                    XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
                                    // The stream is closed by try-with-resources; a null encoding
                                    // lets the parser detect it from the document.
                                    xmlPullParser.setInput(is, null);
                                    int eventType = xmlPullParser.getEventType();
                                    String text = null;
                                    // state collects one draft's fields across end tags and is
                                    // cleared after each draft element; artistsSet drops repeated
                                    // artist ids so each folder is copied once.
                                    DraftState state = new DraftState();
                                    ArrayList<ContentValues> toInsert = new ArrayList<>();
                                    ArrayList<ContentValues> toUpdate = new ArrayList<>();
                                    HashSet<String> artistsSet = new HashSet<>();
                                    HashSet<DraftEntry> toUpdateFiles = new HashSet<>();

                                    while (eventType != XmlPullParser.END_DOCUMENT) {
                                        switch (eventType) {
                                            case XmlPullParser.START_TAG:
                                                // Clearing text on every start tag makes an element
                                                // without character data store null rather than the
                                                // previous element's text.
                                                text = null;
                                                PLog.logInfoAlways(TAG, COMMON, "START_TAG: " + xmlPullParser.getName());
                                                break;
                                            case XmlPullParser.TEXT:
                                                text = xmlPullParser.getText();
                                                PLog.logInfoAlways(TAG, COMMON, "TEXT: " + text);
                                                break;
                                            case XmlPullParser.END_TAG:
                                                PLog.logInfoAlways(TAG, COMMON, "END_TAG: " + xmlPullParser.getName());
                                                // Names are compared case-insensitively. A closing
                                                // draft element commits the collected fields, and
                                                // any other closing element stores the latest text
                                                // under its own name.
                                                String entryName = xmlPullParser.getName();
                                                if (entryName.equalsIgnoreCase("draft")) {
                                                    ContentValues values = DatabaseBackup.toContentValues(state);
                                                    // Drafts already present for this artist and page id
                                                    // become updates; the rest become bulk inserts.
                                                    boolean exists = DraftManager.hasDraft(state.artistId, state.draftPageId);

                                                    if (exists) {
                                                        toUpdate.add(values);
                                                    } else {
                                                        toInsert.add(values);
                                                    }
                                                    String userId = state.artistId;
                                                    artistsSet.add(userId);

                                                    String fileName = state.draftPageId;
                                                    String serverPageId = state.artistId;
                                                    int draftType = state.draftType;
                                                    // Only draft type 6 takes its original id from
                                                    // remixOriginalArtworkId; every other type uses its
                                                    // own page id. Example: a type 6 draft with page id
                                                    // p1 and remix id r9 yields r9, while a type 2 draft
                                                    // with page id p1 yields p1.
                                                    String remixOriginalPageId = (draftType == 6) ?
                                                            state.remixOriginalArtworkId :
                                                            fileName;
                                                    toUpdateFiles.add(new DraftEntry(draftType, fileName, serverPageId, remixOriginalPageId));
                                                    // Reset after each draft so fields from one element
                                                    // cannot carry over into the next.
                                                    state.reset();
                                                } else {
                                                    state.setProperty(entryName, text);
                                                }
                                                break;
                                        }
                                        eventType = xmlPullParser.next();
                                    }
                                    ContentResolver contentResolver = CommonUtils.getInstance().getApplicationContext().getContentResolver();
                                    // Copied into an array because bulkInsert takes
                                    // ContentValues[]; the call is skipped when the list is empty.
                                    ContentValues[] contentValues = new ContentValues[toInsert.size()];
                                    for (int i = 0; i < toInsert.size(); i++) {
                                        contentValues[i] = toInsert.get(i);
                                    }

                                    if (toInsert.size() > 0) {
                                        contentResolver.bulkInsert(PenupDraftsProvider.CONTENT_URI, contentValues);
                                    }
                                    // Updates go through one applyBatch on the drafts authority
                                    // after the inserts; its checked exceptions fall to the catch
                                    // below with the inserts already written.
                                    ArrayList<ContentProviderOperation> updateOps = DatabaseBackup.buildDraftUpdates(toUpdate);
                                    if (updateOps.size() > 0) {
                                        contentResolver.applyBatch("com.sec.penup.drafts", updateOps);
                                    }

                                    for (String userId : artistsSet) {
                                        File src = new File(getRestorePath(), userId);
                                        File dst = new File(DirectoryManager.internalFilesPath, userId);
                                        // Both canonical paths must fall strictly under their
                                        // base. An id such as .. or ../x resolves outside the
                                        // restore directory, so it is logged and skipped rather
                                        // than copied.
                                        if (!isInsideDirectory(new File(getRestorePath()), src)
                                                || !isInsideDirectory(new File(DirectoryManager.internalFilesPath), dst)) {
                                            PLog.logError(TAG, COMMON, "invalid artist folder: " + userId);
                                            continue;
                                        }
                                        DatabaseBackup.copyFilesRecursively(src, dst, null);
                                    }

                                    // File entries are updated only after the draft rows were
                                    // inserted or updated above.
                                    DraftDBHelper dbHelper = DraftDBHelper.Companion.getInstance(context);
                                    for (DraftEntry draft : toUpdateFiles) {
                                        dbHelper.updateDraftEntry(draft, dbHelper.getWritableDatabase());
                                    }

                                    PLog.logInfoAlways(TAG, COMMON, "parseXML end");

                                } catch (RuntimeException e) {
                                    throw e;
                                } catch (Exception e) {
                                    PLog.logError(TAG, COMMON, "parseXML err: " + e);
                                }
                            }
                        }
                    } else {
                        PLog.logInfoAlways(TAG, COMMON, "version condition not met");
                    }
                }

                // Cleanup and the response run whatever the restore steps achieved; the restore
                // directory is deleted only after the response is sent.
                disableBnRDocumentProvider(context);
                Intent responseIntent = new Intent(RESPONSE_INSTANT_RESTORE);
                responseIntent.setPackage("com.sec.android.easyMover");
                responseIntent.putExtra("SOURCE", "SmartSwitch");
                context.sendBroadcast(responseIntent);

                File directory = new File(getRestorePath());
                deleteRecursively(directory);
                break;
            }
            case NOTICE_INSTANT_TASK_CANCELED: {
                PLog.logInfoAlways(TAG, COMMON, "onReceive() : canceled");
                if (restoreFlow) {
                    // Files are removed only when a restore flow is active and the sender asks for
                    // it with the delete extra; the provider is reset in both flows.
                    boolean isCanceled = intent.getBooleanExtra("delete", false);
                    if (isCanceled) {
                        deleteRecursively(new File(getRestorePath()));
                    }
                }
                disableBnRDocumentProvider(context);
                break;
            }
            case NOTICE_INSTANT_UPLOAD_DONE: {
                PLog.logInfoAlways(TAG, COMMON, "onReceive() : backup done");
                // After the upload the provider is no longer needed, so it returns to its default
                // state.
                disableBnRDocumentProvider(context);
                break;
            }
            default: {
                // do nothing
            }
        }
    }

    /**
     * Resolves both paths with getCanonicalPath, which removes .. segments and follows symbolic
     * links. It then requires the file to start with the base plus a separator and to be longer
     * than that prefix. Example: base /a/b gives prefix /a/b/, so /a/bc and /a/b itself are false
     * while /a/b/c is true. Throws IOException when resolution fails.
     */
    private static boolean isInsideDirectory(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        // The added separator stops a sibling whose name merely starts with the base name from
        // passing; a base that already ends with a separator is kept as is.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        String path = file.getCanonicalPath();
        return path.startsWith(prefix) && path.length() > prefix.length();
    }

    /**
     * Deletes depth-first because File.delete fails on a non-empty directory. Failures are logged,
     * not thrown, so part of a tree can remain. For a plain file only the final delete runs.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            // listFiles returns null on an I/O error; then only the directory itself is attempted,
            // and that delete fails if it still has contents.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        boolean deleted = file.delete();
        if (!deleted) {
            PLog.logError(TAG, COMMON, "file.delete() failed");
        }
    }

    /**
     * Resets the provider to its manifest default only when it was explicitly enabled;
     * DONT_KILL_APP keeps the process running through the change.
     */
    public static void disableBnRDocumentProvider(Context context) {
        PLog.logInfoAlways(TAG, COMMON, "disableBnRDocumentProvider()");

        PackageManager pm = context.getPackageManager();
        ComponentName componentName =
                new ComponentName(context, BnRDocumentProvider.class);

        int componentEnabledState =
                pm.getComponentEnabledSetting(componentName);

        if (componentEnabledState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            pm.setComponentEnabledSetting(componentName,
                    PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                    PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * Any state other than ENABLED, including the default, is overwritten with ENABLED.
     */
    private static void enableBnRDocumentProvider(Context context) {
        PLog.logInfoAlways(TAG, COMMON, "enableBnRDocumentProvider()");

        PackageManager pm = context.getPackageManager();
        ComponentName componentName =
                new ComponentName(context, BnRDocumentProvider.class);

        int componentEnabledState =
                pm.getComponentEnabledSetting(componentName);

        if (componentEnabledState != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            pm.setComponentEnabledSetting(componentName,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * Builds the list in a fixed order: settings, database copies, draft folders, original
     * folders, coloring-page folders, then the restore root in a restore flow. The JSON is written
     * to backuplist.json, passed with the request intent to FileShareHelper.copy, and deleted.
     * Errors in each stage are logged and later stages still run. The one exception is a failure
     * to create the files array, which ends the method before anything is listed.
     */
    private static void createAndCopyBackupList(Context context, Intent intent) {
        PLog.logInfoAlways(TAG, COMMON, "createAndCopyBackupList()");
        JSONObject backupList = new JSONObject();
        try {
            JSONArray files = new JSONArray();
            backupList.put("files", files);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        PLog.logInfoAlways(TAG, COMMON, "addTableAndFileToBackupList()");
        String internalPath = DirectoryManager.internalFilesPath;
        String settingPath = internalPath + File.separator + "setting_values.json";
        // The entry is added without checking that backupToFile created the file; a missing file
        // is listed with size and time 0.
        SettingsBackup.backupToFile(context, settingPath);
        File userSettingBackupFile = new File(settingPath);
        addFileToBackupList(context, backupList, userSettingBackupFile);

        try {
            // brush
            if (DatabaseBackup.belveVelFile.exists()) {
                // copyDbsToTempDir is given the database and its WAL file, and the returned copy
                // is copied again under the original name in the files directory, where restore
                // looks it up. A null result skips that database.
                String databasePath1 = DatabaseBackup.copyDbsToTempDir(DatabaseBackup.belveVelFile, DatabaseBackup.belveVelWalFile);
                if (databasePath1 != null) {
                    File backupFile = new File(internalPath, DatabaseBackup.belveVelFile.getName());
                    DatabaseBackup.copyFile(new File(databasePath1), backupFile);
                    addFileToBackupList(context, backupList, backupFile);
                    // Brush files are listed only when the brush database copy succeeded.
                    addFilesToBackupList(context, backupList, DatabaseBackup.brushDir);
                }
            }

            // color palette
            if (DatabaseBackup.colorPaletteFile.exists()) {
                String databasePath2 = DatabaseBackup.copyDbsToTempDir(DatabaseBackup.colorPaletteFile, DatabaseBackup.colorPaletteWalFile);
                if (databasePath2 != null) {
                    File backupFile2 = new File(internalPath, DatabaseBackup.colorPaletteFile.getName());
                    DatabaseBackup.copyFile(new File(databasePath2), backupFile2);
                    addFileToBackupList(context, backupList, backupFile2);
                }
            }

            // draft db
            if (DatabaseBackup.draftDbFile.exists()) {
                String databasePath3 = DatabaseBackup.copyDbsToTempDir(DatabaseBackup.draftDbFile, DatabaseBackup.draftDbWalFile);
                if (databasePath3 != null) {
                    File backupFile3 = new File(internalPath, DatabaseBackup.draftDbFile.getName());
                    DatabaseBackup.copyFile(new File(databasePath3), backupFile3);
                    addFileToBackupList(context, backupList, backupFile3);
                }
            }

            if (DatabaseBackup.isUdPathReady() && DatabaseBackup.udPageDbFile.exists()) {
                String databasePath4 = DatabaseBackup.copyDbsToTempDir(DatabaseBackup.udPageDbFile, DatabaseBackup.udPageDbWalFile);
                if (databasePath4 != null) {
                    // Descriptions and auto-saved pages are cleared only in the temporary copy,
                    // before it is copied, so the local database is left unchanged.
                    DatabaseBackup.clearUdPageDescriptions(databasePath4);
                    DatabaseBackup.clearAutoSavedUdPages(databasePath4);
                    File backupFile4 = new File(internalPath, DatabaseBackup.udPageDbFile.getName());
                    DatabaseBackup.copyFile(new File(databasePath4), backupFile4);
                    addFileToBackupList(context, backupList, backupFile4);
                }
            }
        } catch (IOException e) {
            // An IOException in any database step skips the remaining databases but not the draft
            // scan that follows.
            PLog.logError(TAG, COMMON, "brush, color, and draftFolder backup error");
        }

        // draft files
        ContentResolver contentResolver = CommonUtils.getInstance().getApplicationContext().getContentResolver();
        HashSet<String> visitedDirs = new HashSet<>();
        try {
            // The selection excludes auto-saved drafts and rows missing a timestamp or page id.
            try (Cursor cursor = contentResolver.query(PenupDraftsProvider.CONTENT_URI, null, "draft_time_stamp is not null and draft_page_id is not null and draft_page_id not like 'auto_save_%'", null, null)) {
                if (cursor != null) {
                    // On an empty cursor moveToFirst leaves it after the last row, so the loop
                    // body never runs.
                    cursor.moveToFirst();

                    while (!cursor.isAfterLast()) {
                        String artistId = cursor.getString(cursor.getColumnIndex("artist_id"));
                        String draftType = cursor.getString(cursor.getColumnIndex("draft_type"));
                        String draftPageId = cursor.getString(cursor.getColumnIndex("draft_page_id"));

                        // draft_type is read as text and parsed here; a value that does not parse
                        // throws, and the catch below stops the whole scan while keeping entries
                        // already added.
                        String subFolderName = DraftManager.getLocationForDrawingMode(Integer.parseInt(draftType));
                        File currFile = DraftManager.getDraftFile(artistId, subFolderName, draftPageId);
                        if (currFile != null) {
                            // Only the direct children of the draft folder are listed; subfolders
                            // are added as single entries, not walked.
                            if (currFile.exists() && currFile.isDirectory() && currFile.listFiles() != null) {
                                for (File file : currFile.listFiles()) {
                                    addFileToBackupList(context, backupList, file);
                                }
                            }
                        }

                        String originalPageId = DraftManager.getOriginalPageId(cursor);
                        if (originalPageId != null) {
                            File originalFile = DraftManager.getOriginalFile(subFolderName, originalPageId);
                            if (originalFile != null) {
                                if (originalFile.exists() && originalFile.isDirectory() && originalFile.listFiles() != null) {
                                    String dirPath = originalFile.getPath();
                                    // visitedDirs is shared with the coloring-page loop, so an
                                    // original folder referenced by several drafts, or also by a
                                    // coloring page, is listed once.
                                    if (visitedDirs.add(dirPath)) {
                                        for (File file : originalFile.listFiles()) {
                                            addFileToBackupList(context, backupList, file);
                                        }
                                    }
                                }
                            }
                        }
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
            PLog.logError(TAG, COMMON, "addTableAndFileToBackupList error - 2");
        }

        // coloring pages
        UDColoringPageDBHelper dbHelper = UDColoringPageDBHelper.Companion.getInstance(context);
        List<UDColoringPageItem> coloringPageList = dbHelper.queryAll();
        for (UDColoringPageItem pageItem : coloringPageList) {
            // Unlike draft originals, coloring-page folders are walked recursively through
            // addFilesToBackupList.
            String path = DraftManager.buildOriginalPath("coloring", pageItem.getLocalPageId());
            File f = new File(DirectoryManager.internalFilesPath + File.separator + path);
            if (f.isDirectory()) {
                String dirPath = f.getPath();
                if (visitedDirs.add(dirPath)) {
                    addFilesToBackupList(context, backupList, f);
                }
            }
        }

        PLog.logInfoAlways(TAG, COMMON, "addRestoreFieldToBackupList()");
        // The root entry grants access to the restore directory, whose contents a later restore
        // request reads.
        if (restoreFlow) {
            try {
                File restoreDir = new File(getRestorePath());
                // mkdir creates one level only, so it needs the files directory to exist; a
                // failure is logged and the root entry is still added.
                if (!restoreDir.exists() && !restoreDir.mkdir()) {
                    PLog.logError(TAG, COMMON, "restorePath.mkdir() error");
                }
                // Same recipient choice as in addFileToBackupList.
                String model = scloudTarget ? "com.samsung.android.scloud" : "com.sec.android.easyMover";
                backupList.put("root", BnRDocumentProvider.grantSingleDocumentUri(context, restoreDir, model));
            } catch (JSONException e) {
                e.printStackTrace();
                PLog.logError(TAG, COMMON, "addRestoreFieldToBackupList error");
            }
        }

        PLog.logInfoAlways(TAG, COMMON, "copyBackupList()");
        File jsonFile = new File(DirectoryManager.internalFilesPath, "backuplist.json");
        FileShareHelper fileShareHelper = new FileShareHelper(context, TAG);
        FileUtil fileUtil = new FileUtil(context.getContentResolver(), TAG);
        // The list is copied only when mkFile reports success, and deleted only after a successful
        // copy; after a copy IOException, backuplist.json stays in the files directory.
        boolean success = fileUtil.mkFile(jsonFile, backupList.toString());
        if (success) {
            try {
                fileShareHelper.copy(jsonFile, intent);
                boolean deleted = jsonFile.delete();
                if (!deleted) {
                    PLog.logError(TAG, COMMON, "jsonFile.delete() failed");
                }
            } catch (IOException e) {
                e.printStackTrace();
                PLog.logError(TAG, COMMON, "copyBackupList error");
            }
        }

        // The smart_switch_db_temp folder under the files directory is cleaned asynchronously at
        // the end, regardless of earlier errors.
        DirectoryManager.cleanDirectoryAsync(DirectoryManager.internalFilesPath + File.separator + "smart_switch_db_temp");
    }

    /**
     * Each entry holds a granted document URI, the path relative to the files directory, the size
     * and the modification time. Example: with internalFilesPath /x/files, the file
     * /x/files/a/b.png gives rPath /a/b.png. The file must lie under internalFilesPath; a shorter
     * path throws StringIndexOutOfBoundsException, which the JSONException catch does not handle.
     */
    public static void addFileToBackupList(Context context, JSONObject json, File file) {
        try {
            JSONObject fileObject = new JSONObject();
            fileObject.put("path", BnRDocumentProvider.grantSingleDocumentUri(context, file, scloudTarget ? "com.samsung.android.scloud" : "com.sec.android.easyMover"));
            fileObject.put("rPath", file.getPath().substring(DirectoryManager.internalFilesPath.length()));
            // length and lastModified return 0 for a missing file, so such an entry is still
            // listed, with zeros.
            fileObject.put("size", file.length());
            fileObject.put("modifiedAt", file.lastModified());
            // Appends to the files array created in createAndCopyBackupList; on an object without
            // that array getJSONArray throws JSONException, which is logged.
            json.getJSONArray("files").put(fileObject);
        } catch (JSONException e) {
            e.printStackTrace();
            PLog.logError(TAG, COMMON, "addFileToBackupList error");
        }
    }

    /**
     * Walks a tree depth-first and lists only non-directory entries; a null argument or an
     * unreadable directory adds nothing.
     */
    public static void addFilesToBackupList(Context context, JSONObject backupList, File file) {
        if (file == null) return;
        if (!file.isDirectory()) {
            addFileToBackupList(context, backupList, file);
        } else {
            File[] files = file.listFiles();
            if (files == null) return;
            for (File currFile : files) {
                addFilesToBackupList(context, backupList, currFile);
            }
        }
    }
}
