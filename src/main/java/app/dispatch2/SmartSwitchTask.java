/*
 * Runs one of three background jobs on an AsyncTask thread, chosen by the mode passed to the
 * constructor. Mode 0 gathers settings, several databases and the draft files into a data
 * directory, zips and encrypts them, and sends the result to a URI or path loaded from stored
 * preferences. Mode 1 does the reverse: it copies in the encrypted archive, decrypts, unzips and
 * restores settings, databases and drafts. Any other mode drains a JobIntentService work queue.
 * Both transfer modes keep their working state in the receiver's nodeCallback field, and they
 * always finish by releasing it, reporting progress 100, sending a response and clearing the
 * stored preference data.
 */
package app.dispatch2;

import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.DocumentsContract;
import android.support.v4.media.TextConcat;

import androidx.compose.foundation.draganddrop.AutoSaveHolder;
import androidx.compose.ui.node.DraftListUpdateOperation;
import androidx.core.app.JobIntentService;
import androidx.core.app.JobServiceEngineImpl;

import androidx.work.impl.model.DispatchHolder;

import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.common.tools.DirectoryManager;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.controller.request.db.DraftDBHelper;
import com.sec.penup.controller.request.db.DraftEntry;
import com.sec.penup.controller.request.db.DraftManager;
import com.sec.penup.controller.request.db.PenupDraftsProvider;
import com.sec.penup.internal.smartswitch.BnRReceiver;
import com.sec.penup.internal.smartswitch.CryptoException;
import com.sec.penup.internal.smartswitch.SmartSwitchManager;

import app.analytics2.BackupUtils;

import storage.BrushPathHelper;

import kotlin.reflect.ServiceLocator;

import org.slf4j.helpers.StreamCopier;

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
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * A single AsyncTask type serves unrelated jobs: doInBackground switches on mode, and onCancelled
 * and onPostExecute also look at it. The target object is cast to whatever that mode expects.
 */
public final class SmartSwitchTask extends AsyncTask {
    /**
     * Selects the job: 0 is backup, 1 is restore, and any other value runs the work-queue loop.
     * The callbacks below skip the AsyncTask super call only when the value is 2.
     */
    public final int mode;
    /**
     * Modes 0 and 1 cast this to BnRReceiver, and every other mode casts it to JobIntentService;
     * the casts are unchecked, so passing the wrong type fails with ClassCastException on the
     * background thread.
     */
    public final Object target;

    public SmartSwitchTask(Object obj, int i2) {
        this.mode = i2;
        this.target = obj;
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] objArr) {
        switch (this.mode) {
            case 0: {
                // Backup: collect settings, databases and drafts, zip, encrypt and hand over to Smart Switch.
                int result = 1;
                BnRReceiver receiver = (BnRReceiver) this.target;
                Random random = BnRReceiver.random;
                // The operation is built from four values that are read one at a time from the
                // stored transfer data: the URIs, the path, the session key and the security
                // level. It is assigned to receiver.nodeCallback right away, because every later
                // stage reads it back from that field instead of from this local.
                DraftListUpdateOperation operation = receiver.nodeCallback = new DraftListUpdateOperation(
                        ((SmartSwitchManager.SmartSwitchData) TaggedDelegate.loadSmartSwitchData().target).getSmartSwitchUris(),
                        ((SmartSwitchManager.SmartSwitchData) TaggedDelegate.loadSmartSwitchData().target).getSmartSwitchPath(),
                        ((SmartSwitchManager.SmartSwitchData) TaggedDelegate.loadSmartSwitchData().target).getSessionKey(),
                        ((SmartSwitchManager.SmartSwitchData) TaggedDelegate.loadSmartSwitchData().target).getSecurityLevel());
                PLog.LogCategory category = PLog.LogCategory.COMMON;
                PLog.logInfoAlways("androidx.compose.ui.node.t1", category, "prepare()");
                int errorType;
                // Each failing stage sets errorType and breaks out of this labeled block, which
                // skips the remaining stages but still runs the cleanup and response after it. The
                // codes are 1 for prepare, 2 for draft export, 3 for zip and 4 for encrypt, and 0
                // means the send stage was reached. The result stays 1 unless the send succeeds.
                backup:
                {
                    try {
                        File file = new File((String) operation.dataDir);
                        // If the data directory cannot be created, the failure is only logged and
                        // the backup carries on; later stages then fail on their own writes.
                        if (!file.exists() && !file.mkdirs()) {
                            PLog.logError("androidx.compose.ui.node.t1", PLog.LogCategory.IO, "Failed to make file/folder");
                        }
                        PLog.logInfoAlways("androidx.compose.ui.node.t1", category, "prepare ok");
                    } catch (Exception e) {
                        PLog.logError("androidx.compose.ui.node.t1", PLog.LogCategory.COMMON, "prepareData err: " + e.toString());
                        result = 1;
                        errorType = 1;
                        break backup;
                    }
                    DraftListUpdateOperation backupOperation = receiver.nodeCallback;
                    Context context = receiver.context;
                    PLog.logInfoAlways("androidx.compose.ui.node.t1", category, "backUp()");
                    String dataDir = (String) backupOperation.dataDir;
                    // A failed settings export is logged and does not stop the backup, so an
                    // archive can be produced without settings_values content.
                    if (!SettingsBackup.backupToFile(context, dataDir + File.separator + "setting_values.json")) {
                        PLog.logError("androidx.compose.ui.node.t1", category, "setting value backup error");
                    }
                    try {
                        // The same pattern is used for every database: only an existing file is
                        // copied, it goes through a temporary copy made together with its
                        // companion file, and a null temp path skips it without logging. An
                        // IOException affects only that database and never becomes a stage error.
                        if (DatabaseBackup.belveVelFile.exists()) {
                            String tempDbPath = DatabaseBackup.copyDbsToTempDir(DatabaseBackup.belveVelFile, DatabaseBackup.belveVelWalFile);
                            if (tempDbPath != null) {
                                DatabaseBackup.copyFile(new File(tempDbPath), new File(dataDir, DatabaseBackup.belveVelFile.getName()));
                                // Only the brush database also brings a directory; the whole brush
                                // directory is copied under the data directory with its own name.
                                DatabaseBackup.copyFilesRecursively(DatabaseBackup.brushDir, new File(dataDir, DatabaseBackup.brushDir.getName()), null);
                                PLog.logInfoAlways("androidx.compose.ui.node.t1", category, "brush db and dir are copied");
                            }
                        }
                    } catch (IOException e) {
                        PLog.logError("androidx.compose.ui.node.t1", PLog.LogCategory.COMMON, "brush is not copied normally");
                    }
                    try {
                        if (DatabaseBackup.colorPaletteFile.exists()) {
                            String tempDbPath = DatabaseBackup.copyDbsToTempDir(DatabaseBackup.colorPaletteFile, DatabaseBackup.colorPaletteWalFile);
                            if (tempDbPath != null) {
                                DatabaseBackup.copyFile(new File(tempDbPath), new File(dataDir, DatabaseBackup.colorPaletteFile.getName()));
                                PLog.logInfoAlways("androidx.compose.ui.node.t1", PLog.LogCategory.COMMON, "color palette db is copied");
                            }
                        }
                    } catch (IOException e) {
                        PLog.logError("androidx.compose.ui.node.t1", PLog.LogCategory.COMMON, "color palette is not copied normally");
                    }
                    try {
                        if (DatabaseBackup.draftDbFile.exists()) {
                            String tempDbPath = DatabaseBackup.copyDbsToTempDir(DatabaseBackup.draftDbFile, DatabaseBackup.draftDbWalFile);
                            if (tempDbPath != null) {
                                DatabaseBackup.copyFile(new File(tempDbPath), new File(dataDir, DatabaseBackup.draftDbFile.getName()));
                                PLog.logInfoAlways("androidx.compose.ui.node.t1", PLog.LogCategory.COMMON, "draft db is copied");
                            }
                        }
                    } catch (IOException e) {
                        PLog.logError("androidx.compose.ui.node.t1", PLog.LogCategory.COMMON, "draft is not copied normally");
                    }
                    try {
                        // This database is included only when isUdPathReady allows it. The
                        // description and auto-save clearing runs against the temporary copy's
                        // path, so the live database file is left as it was and only the exported
                        // copy is trimmed.
                        if (DatabaseBackup.isUdPathReady() && DatabaseBackup.udPageDbFile.exists()) {
                            String tempDbPath = DatabaseBackup.copyDbsToTempDir(DatabaseBackup.udPageDbFile, DatabaseBackup.udPageDbWalFile);
                            if (tempDbPath != null) {
                                DatabaseBackup.clearUdPageDescriptions(tempDbPath);
                                DatabaseBackup.clearAutoSavedUdPages(tempDbPath);
                                DatabaseBackup.copyFile(new File(tempDbPath), new File(dataDir, DatabaseBackup.udPageDbFile.getName()));
                                // Exporting the coloring pages is tied to this database copy, so
                                // it is skipped whenever the database is absent or the temp copy
                                // returns null.
                                backupOperation.exportColoringPages(context);
                                PLog.logInfoAlways("androidx.compose.ui.node.t1", PLog.LogCategory.COMMON, "user design coloring page db and dirs are copied");
                            }
                        }
                    } catch (IOException e) {
                        PLog.logError("androidx.compose.ui.node.t1", PLog.LogCategory.COMMON, "user design coloring page is not copied normally");
                    }
                    PenUpApp penUpApp = PenUpApp.instance;
                    ContentResolver contentResolver = CommonUtils.getInstance().getApplicationContext().getContentResolver();
                    // The selection keeps rows that have a timestamp and a page id and leaves out
                    // page ids matching the auto_save_ prefix pattern. A null cursor skips the
                    // loop but still counts as a successful draft stage.
                    try (Cursor cursor = contentResolver.query(PenupDraftsProvider.CONTENT_URI, null, "draft_time_stamp is not null and draft_page_id is not null and draft_page_id not like 'auto_save_%'", null, null)) {
                        if (cursor != null) {
                            cursor.moveToFirst();
                            // The loop advances through position and count instead of moveToNext's
                            // return value, so it ends as soon as the position reaches the row
                            // count, and an empty result adds no drafts.
                            while (cursor.getPosition() < cursor.getCount()) {
                                // The draft_type column is parsed as an int to pick the location.
                                // A non-numeric value throws NumberFormatException, which is a
                                // RuntimeException and is rethrown below rather than turned into
                                // errorType 2.
                                backupOperation.addDraftFromCursor(cursor, DraftManager.getLocationForDrawingMode(Integer.parseInt(cursor.getString(cursor.getColumnIndex("draft_type")))));
                                cursor.moveToNext();
                                // Report progress every 15 drafts, scaled to the first 35 percent.
                                if (cursor.getPosition() % 15 == 0) {
                                    // The draft phase fills the first 35 percent of progress, and
                                    // a report is sent each time the post-advance position is a
                                    // multiple of 15. Example: with 60 drafts, after the 30th
                                    // draft the position is 30, the ratio is 0.5 and the progress
                                    // is (int) 17.5 = 17; after the 60th the ratio is 1.0, giving
                                    // 35.
                                    double ratio = (double) cursor.getPosition() / cursor.getCount();
                                    if (ratio >= 1.0) {
                                        ratio = 1.0;
                                    }
                                    int progress = (int) (35.0 * ratio);
                                    DatabaseBackup.sendRestoreIntent(progress, "com.samsung.android.intent.action.PROGRESS_BACKUP_PENUP");
                                    PLog.logInfoAlways("androidx.compose.ui.node.t1", PLog.LogCategory.COMMON, "EXPORT send Progress Intent: " + progress);
                                }
                            }
                        }
                        PLog.logInfoAlways("androidx.compose.ui.node.t1", PLog.LogCategory.COMMON, "draft dir is copied normally");
                    } catch (RuntimeException e) {
                        // Runtime exceptions escape the task, which skips the cleanup and response
                        // below. Only checked exceptions become errorType 2.
                        throw e;
                    } catch (Exception e) {
                        PLog.logError("androidx.compose.ui.node.t1", PLog.LogCategory.COMMON, "draft dir is not copied normally. err: " + e.toString());
                        result = 1;
                        errorType = 2;
                        break backup;
                    }
                    DraftListUpdateOperation zipOperation = receiver.nodeCallback;
                    PLog.logInfoAlways("androidx.compose.ui.node.t1", PLog.LogCategory.COMMON, "zip()");
                    try {
                        // The entire data directory is packed into penup_draft.zip inside the work
                        // directory. Any exception, runtime ones included, maps to errorType 3.
                        BackupUtils.zipFile(new File((String) zipOperation.dataDir), new File((String) zipOperation.workDir + "/penup_draft.zip"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = 1;
                        errorType = 3;
                        break backup;
                    }
                    DraftListUpdateOperation encryptOperation = receiver.nodeCallback;
                    String workDir = (String) encryptOperation.workDir;
                    PLog.logInfoAlways("androidx.compose.ui.node.t1", PLog.LogCategory.COMMON, "encrypt()");
                    String sessionKey = (String) encryptOperation.sessionKey;
                    int securityLevel = encryptOperation.securityLevel;
                    PLog.logInfo("androidx.compose.ui.node.t1", PLog.LogCategory.COMMON, "encrypt: " + securityLevel);
                    try {
                        File zipFile = new File(workDir + "/penup_draft.zip");
                        // Encryption reads the zip and writes penup_draft.encrypt next to it,
                        // using the stored security level and session key. The plain zip is
                        // deleted only after encryption succeeds, and a failed delete is just
                        // logged.
                        ServiceLocator.encryptFile(securityLevel, sessionKey, zipFile, new File(workDir + "/penup_draft.encrypt"));
                        if (!zipFile.delete()) {
                            PLog.logError("androidx.compose.ui.node.t1", PLog.LogCategory.IO, "Failed to delete file/folder");
                        }
                    } catch (CryptoException e) {
                        e.printStackTrace();
                        result = 1;
                        errorType = 4;
                        break backup;
                    }
                    DraftListUpdateOperation sendOperation = receiver.nodeCallback;
                    Context sendContext = receiver.context;
                    PLog.logInfoAlways("androidx.compose.ui.node.t1", PLog.LogCategory.COMMON, "sendToSmartSwitch()");
                    File encryptedFile = new File(TextConcat.append(new StringBuilder(), (String) sendOperation.workDir, "/penup_draft.encrypt"));
                    List uris = (List) sendOperation.smartSwitchUris;
                    // When URIs were supplied, only the first one receives the encrypted file and
                    // result becomes 0 with no check on sendFile. Otherwise the file is copied to
                    // the stored path.
                    if (uris != null && uris.size() > 0) {
                        errorType = 0;
                        BrushPathHelper.sendFile(sendContext, encryptedFile, (Uri) uris.get(0));
                        result = 0;
                    } else {
                        // errorType is set to 0 before the copy, so a failed copy reports result 1
                        // together with errorType 0.
                        errorType = 0;
                        File targetFile = new File(TextConcat.append(new StringBuilder(), (String) sendOperation.smartSwitchPath, "/penup_draft.encrypt"));
                        try {
                            DatabaseBackup.copyFile(encryptedFile, targetFile);
                            result = 0;
                        } catch (IOException e) {
                        }
                    }
                }
                // Every route out of the labeled block ends here. The operation is released, the
                // temporary database directory is cleaned asynchronously, progress 100 is sent
                // before the response, and the stored transfer data is cleared so the next session
                // starts empty.
                receiver.nodeCallback.release();
                Signature[] signatures = DatabaseBackup.signatures;
                DirectoryManager.cleanDirectoryAsync(DirectoryManager.internalFilesPath + File.separator + "smart_switch_db_temp");
                DatabaseBackup.sendRestoreIntent(100, "com.samsung.android.intent.action.PROGRESS_BACKUP_PENUP");
                receiver.sendResponse2(result, errorType, "com.samsung.android.intent.action.RESPONSE_BACKUP_PENUP");
                ((SmartSwitchManager.SmartSwitchData) TaggedDelegate.loadSmartSwitchData().target).clearDataInPreference();
                break;
            }
            case 1: {
                // Restore: receive the encrypted archive, decrypt, unzip and restore settings, databases and drafts.
                BnRReceiver receiver = (BnRReceiver) this.target;
                Random random = BnRReceiver.random;
                List<Uri> smartSwitchUris;
                String smartSwitchPath;
                // Restore rebuilds the operation from the same stored data and keeps the URIs and
                // path in locals, because the copy step below works on them directly.
                DraftListUpdateOperation operation = new DraftListUpdateOperation(
                        smartSwitchUris = ((SmartSwitchManager.SmartSwitchData) TaggedDelegate.loadSmartSwitchData().target).getSmartSwitchUris(),
                        smartSwitchPath = ((SmartSwitchManager.SmartSwitchData) TaggedDelegate.loadSmartSwitchData().target).getSmartSwitchPath(),
                        ((SmartSwitchManager.SmartSwitchData) TaggedDelegate.loadSmartSwitchData().target).getSessionKey(),
                        ((SmartSwitchManager.SmartSwitchData) TaggedDelegate.loadSmartSwitchData().target).getSecurityLevel());
                // Later stages read the operation back from receiver.nodeCallback, so it must be
                // stored there before decrypt, unzip and restore run.
                receiver.nodeCallback = operation;
                Context context = receiver.context;
                String workDir = (String) operation.workDir;
                PLog.logInfoAlways("androidx.compose.ui.node.t1", PLog.LogCategory.COMMON, "receiveFromSmartSwitch()");
                File dataDir = new File((String) operation.dataDir);
                // As in backup, a failure to create the data directory is only logged.
                if (!dataDir.exists() && !dataDir.mkdirs()) {
                    PLog.logError("androidx.compose.ui.node.t1", PLog.LogCategory.IO, "Failed to make file/folder");
                }
                int result;
                int errorType;
                // A break from this block still reaches the cleanup and response below. 5 means
                // the archive copy failed, 6 means decryption failed, 3 means unzip
                // failed, and 0 means the restore stage was reached.
                restore:
                {
                    // With URIs present, the first URI is the root and the rest are the documents
                    // to fetch. The root id comes from the document id when the root is a document
                    // URI, and from the tree id otherwise.
                    if (smartSwitchUris != null && smartSwitchUris.size() > 0) {
                        Uri rootUri = smartSwitchUris.get(0);
                        List<Uri> documentUris = smartSwitchUris.subList(1, smartSwitchUris.size());
                        File workDirFile = new File(workDir);
                        String rootId = DocumentsContract.isDocumentUri(context, rootUri) ? DocumentsContract.getDocumentId(rootUri) : DocumentsContract.getTreeDocumentId(rootUri);
                        String absolutePath = workDirFile.getAbsolutePath();
                        // Copy each received document below the work directory, then delete the source document.
                        for (Uri documentUri : documentUris) {
                            // URIs that are not document URIs are skipped silently and are neither
                            // copied nor deleted.
                            if (DocumentsContract.isDocumentUri(context, documentUri)) {
                                // The first occurrence of the root id in the document id is
                                // swapped for the work directory's absolute path; quote and
                                // quoteReplacement make regex characters, $ and backslashes count
                                // as literal text. Example: root id "r:Backup", document id
                                // "r:Backup/penup_draft.encrypt" and work directory "/w" give
                                // "/w/penup_draft.encrypt".
                                String targetPath = DocumentsContract.getDocumentId(documentUri).replaceFirst(Pattern.quote(rootId), Matcher.quoteReplacement(absolutePath));
                                File targetFile = new File(targetPath);
                                // Document ids whose mapped path resolves outside the work
                                // directory, for example through ".." segments, are logged and
                                // skipped, so nothing gets written elsewhere.
                                if (!isInsideDir(workDirFile, targetFile)) {
                                    PLog.logError("androidx.compose.ui.node.t1", PLog.LogCategory.IO, "Document path outside work directory");
                                    continue;
                                }
                                File parentFile = targetFile.getParentFile();
                                if (parentFile == null) {
                                    continue;
                                }
                                if (!parentFile.exists() && !parentFile.mkdirs()) {
                                    PLog.logInfoAlways("i8.a", PLog.LogCategory.IO, "Failed to make file/folder");
                                }
                                // Any failure while opening or copying a document stops the
                                // restore with result 1 and errorType 5, and that document's
                                // source is not deleted.
                                try (InputStream inputStream = context.getContentResolver().openInputStream(documentUri);
                                     FileOutputStream fileOutputStream = new FileOutputStream(targetFile);
                                     BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                                     BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream)) {
                                    StreamCopier.copy(bufferedInputStream, bufferedOutputStream);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    result = 1;
                                    errorType = 5;
                                    break restore;
                                }
                                try {
                                    // The source document is deleted only after it has been
                                    // copied. A FileNotFoundException is printed and does not stop
                                    // the loop.
                                    DocumentsContract.deleteDocument(context.getContentResolver(), documentUri);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        // Both values are preset so that a failed copy from the stored path leaves
                        // the block as result 1 with errorType 5. A successful copy moves on with
                        // the same preset values.
                        result = 1;
                        errorType = 5;
                        try {
                            DatabaseBackup.copyFile(new File(smartSwitchPath + "/penup_draft.encrypt"), new File(workDir + "/penup_draft.encrypt"));
                        } catch (IOException e) {
                            break restore;
                        }
                    }
                    DraftListUpdateOperation decryptOperation = receiver.nodeCallback;
                    PLog.LogCategory category = PLog.LogCategory.COMMON;
                    PLog.logInfoAlways("androidx.compose.ui.node.t1", category, "decrypt()");
                    String encryptDir = (String) decryptOperation.workDir;
                    File encryptedFile = new File(TextConcat.append(new StringBuilder(), encryptDir, "/penup_draft.encrypt"));
                    // Decryption writes penup_draft.zip into the same work directory that holds
                    // penup_draft.encrypt, the same layout the backup used.
                    File zipFile = new File(AutoSaveHolder.joinPath(encryptDir, "/penup_draft.zip"));
                    String sessionKey = (String) decryptOperation.sessionKey;
                    int securityLevel = decryptOperation.securityLevel;
                    PLog.logInfo("androidx.compose.ui.node.t1", category, "decrypt: " + securityLevel + "\n encrypted file: " + encryptedFile + "\n destDir: " + zipFile);
                    try {
                        // A CryptoException, for example from a key or security level that does
                        // not match the archive, ends the restore with errorType 6.
                        ServiceLocator.decryptFile(securityLevel, sessionKey, encryptedFile, zipFile);
                    } catch (CryptoException e) {
                        e.printStackTrace();
                        result = 1;
                        errorType = 6;
                        break restore;
                    }
                    DraftListUpdateOperation unzipOperation = receiver.nodeCallback;
                    PLog.logInfoAlways("androidx.compose.ui.node.t1", category, "unzip()");
                    // The 1/3 pair is preset so that an unzip failure of any kind breaks out with
                    // those values.
                    result = 1;
                    errorType = 3;
                    try {
                        BackupUtils.unzipFile(new File((String) unzipOperation.workDir + "/penup_draft.zip"), new File((String) unzipOperation.dataDir));
                    } catch (Exception e) {
                        break restore;
                    }
                    DraftListUpdateOperation restoreOperation = receiver.nodeCallback;
                    Context restoreContext = receiver.context;
                    PLog.logInfoAlways("androidx.compose.ui.node.t1", category, "restore()");
                    // All restore steps read from the directory returned by restoreDir. Whatever
                    // result this stage reaches, errorType is set to 0 afterwards, so only the
                    // result tells success apart from failure here.
                    String restoreDir = restoreOperation.restoreDir();
                    String separator = File.separator;
                    if (!SettingsBackup.restoreFromFile(restoreContext, restoreDir + separator + "setting_values.json")) {
                        PLog.logError("androidx.compose.ui.node.t1", category, "setting value restore error");
                    }
                    if (restoreContext != null) {
                        // When isLoginRequired returns false, the databases and drafts are not
                        // touched, progress 100 is sent, and the restore counts as successful
                        // after settings alone.
                        if (!DatabaseBackup.isLoginRequired()) {
                            PLog.logInfoAlways("androidx.compose.ui.node.t1", category, "version condition not met");
                            DatabaseBackup.sendRestoreIntent(100, "com.samsung.android.intent.action.PROGRESS_RESTORE_PENUP");
                            result = 0;
                        } else {
                            DatabaseBackup.restoreBrushDb(restoreContext, restoreOperation.restoreFile(DatabaseBackup.belveVelFile.getName()), restoreOperation.restoreDir() + separator + DatabaseBackup.brushDir.getName());
                            DatabaseBackup.restoreColorPaletteDb(restoreContext, restoreOperation.restoreFile(DatabaseBackup.colorPaletteFile.getName()));
                            if (DatabaseBackup.isUdPathReady()) {
                                DatabaseBackup.restoreUdPageDb(restoreContext, restoreOperation.restoreFile(DatabaseBackup.udPageDbFile.getName()), restoreOperation.restoreDir());
                            }
                            PLog.logInfoAlways("androidx.compose.ui.node.t1", category, "copyDrafts()");
                            if (restoreOperation.restoreFile(DatabaseBackup.draftDbFile.getName()).exists()) {
                                // When a draft database exists, its restore decides the overall
                                // result and the XML route is not tried.
                                result = DatabaseBackup.restoreDraftDb(restoreContext, restoreOperation.restoreFile(DatabaseBackup.draftDbFile.getName()), restoreOperation.restoreDir(), true);
                            } else {
                                // Older backups carry the drafts as an XML file instead of a database.
                                File xmlFile = new File(restoreOperation.restoreDir() + "/penup_draft.xml");
                                if (xmlFile.exists()) {
                                    try (InputStream stream = new FileInputStream(xmlFile)) {
                                        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                                        parser.setInput(stream, null);
                                        int eventType = parser.getEventType();
                                        DraftRecord record = new DraftRecord();
                                        File draftDir = new File(restoreOperation.restoreDir());
                                        long folderSize = CommonUtils.getFolderSize(draftDir);
                                        ArrayList<ContentValues> drafts = new ArrayList<>();
                                        ArrayList<ContentValues> groupedDrafts = new ArrayList<>();
                                        HashSet<DraftEntry> entries = new HashSet<>();
                                        // The text is reset at every start tag, so an element with
                                        // no text content is stored as null rather than keeping
                                        // the previous element's value. Example: for <x>abc</x>,
                                        // the start tag clears the text, the TEXT event sets it to
                                        // "abc", and the end tag calls record.set("x", "abc").
                                        String text = null;
                                        while (eventType != XmlPullParser.END_DOCUMENT) {
                                            if (eventType == XmlPullParser.START_TAG) {
                                                text = null;
                                                PLog.logInfoAlways("androidx.compose.ui.node.t1", PLog.LogCategory.COMMON, "START_TAG: " + parser.getName());
                                            } else if (eventType == XmlPullParser.END_TAG) {
                                                PLog.logInfoAlways("androidx.compose.ui.node.t1", PLog.LogCategory.COMMON, "END_TAG: " + parser.getName());
                                                String name = parser.getName();
                                                // A closing draft element finishes one record: its
                                                // values are queued, its files are restored, and an
                                                // entry is recorded. Every other closing tag sets a
                                                // field on the current record instead.
                                                if (name.equalsIgnoreCase("draft")) {
                                                    ContentValues values = DatabaseBackup.toContentValues(record);
                                                    // Grouped and single drafts go into separate lists
                                                    // because insertDrafts receives them separately.
                                                    if (DraftManager.isGroupedDraft(record.pageId, record.draftId)) {
                                                        groupedDrafts.add(values);
                                                    } else {
                                                        drafts.add(values);
                                                    }
                                                    DraftListUpdateOperation.restoreDraftFiles(draftDir, folderSize, record);
                                                    String draftId = record.draftId;
                                                    String pageId = record.pageId;
                                                    int type = record.type;
                                                    String linkedId;
                                                    // Type 6 drafts link to the record's linkedId, and
                                                    // every other type links to its own draftId. The
                                                    // HashSet drops entries that DraftEntry's equals
                                                    // treats as duplicates.
                                                    if (type == 6) {
                                                        linkedId = record.linkedId;
                                                    } else {
                                                        linkedId = draftId;
                                                    }
                                                    entries.add(new DraftEntry(type, draftId, pageId, linkedId));
                                                    // Resetting the record here stops fields of one
                                                    // draft from leaking into the next.
                                                    record.reset();
                                                } else {
                                                    record.set(name, text);
                                                }
                                            } else if (eventType == XmlPullParser.TEXT) {
                                                text = parser.getText();
                                                PLog.logInfoAlways("androidx.compose.ui.node.t1", PLog.LogCategory.COMMON, "TEXT: " + text);
                                            }
                                            eventType = parser.next();
                                        }
                                        // Only the bulk insert decides the result; the entries are
                                        // written afterwards whether or not that insert succeeded.
                                        boolean inserted = DraftListUpdateOperation.insertDrafts(drafts, groupedDrafts);
                                        DraftDBHelper helper = DraftDBHelper.Companion.getInstance(restoreContext);
                                        for (DraftEntry entry : entries) {
                                            helper.insertDraftEntry(entry, helper.getWritableDatabase());
                                        }
                                        PLog.logInfoAlways("androidx.compose.ui.node.t1", PLog.LogCategory.COMMON, "parseXML end");
                                        result = inserted ? 0 : 1;
                                    } catch (RuntimeException e) {
                                        // As in backup, runtime exceptions escape and skip the
                                        // cleanup below; checked parser and IO errors give result
                                        // 1.
                                        throw e;
                                    } catch (Exception e) {
                                        PLog.logError("androidx.compose.ui.node.t1", PLog.LogCategory.COMMON, "parseXML err: " + e);
                                        result = 1;
                                    }
                                } else {
                                    PLog.logInfoAlways("androidx.compose.ui.node.t1", category, "xmlFile not exists");
                                    result = 1;
                                }
                            }
                        }
                    } else {
                        result = 1;
                    }
                    errorType = 0;
                }
                // Restore cleanup mirrors backup's, except that it does not clean the temporary
                // database directory.
                receiver.nodeCallback.release();
                DatabaseBackup.sendRestoreIntent(100, "com.samsung.android.intent.action.PROGRESS_RESTORE_PENUP");
                receiver.sendResponse2(result, errorType, "com.samsung.android.intent.action.RESPONSE_RESTORE_PENUP");
                ((SmartSwitchManager.SmartSwitchData) TaggedDelegate.loadSmartSwitchData().target).clearDataInPreference();
                break;
            }
            default: {
                // Work processor of JobIntentService: handle queued work items until none is left.
                while (true) {
                    JobIntentService jobIntentService = (JobIntentService) this.target;
                    JobServiceEngineImpl engine = jobIntentService.mJobImpl;
                    JobWorkItem workItem = null;
                    // The engine's parameters are read and dequeued under its lock, so a
                    // concurrent stop that clears the parameters cannot race with taking work.
                    synchronized (engine.mLock) {
                        JobParameters jobParameters = engine.mParams;
                        if (jobParameters != null) {
                            workItem = jobParameters.dequeueWork();
                        }
                    }
                    DispatchHolder dispatchHolder = null;
                    if (workItem != null) {
                        // Extras are set to load with the service's class loader so that
                        // parcelable extras of app classes can be unmarshalled.
                        workItem.getIntent().setExtrasClassLoader(engine.mService.getClassLoader());
                        // The later casts show that first holds the work item and second holds the
                        // engine.
                        dispatchHolder = new DispatchHolder(5, engine, workItem);
                    }
                    if (dispatchHolder == null) {
                        return null;
                    }
                    JobIntentService handler = (JobIntentService) this.target;
                    ((JobWorkItem) dispatchHolder.first).getIntent();
                    // onHandleWork takes no argument. The item is completed only after it returns,
                    // and an exception thrown from it ends the loop without completing the item.
                    handler.onHandleWork();
                    // Completion takes the engine lock again and is skipped if the parameters were
                    // cleared while the item was being handled.
                    synchronized (((JobServiceEngineImpl) dispatchHolder.second).mLock) {
                        JobParameters jobParameters = ((JobServiceEngineImpl) dispatchHolder.second).mParams;
                        if (jobParameters != null) {
                            jobParameters.completeWork((JobWorkItem) dispatchHolder.first);
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The base gets a trailing
     * separator so that a sibling such as "/w2" does not pass for "/w". An IOException counts as
     * outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    @Override // android.os.AsyncTask
    public void onCancelled(Object obj) {
        switch (this.mode) {
            case 2:
                return;
            default:
                super.onCancelled(obj);
                return;
        }
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(Object obj) {
        switch (this.mode) {
            case 2:
                return;
            default:
                super.onPostExecute(obj);
                return;
        }
    }
}
