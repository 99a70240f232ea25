/*
 * Manages drawing and coloring drafts, which are stored in two places: image and note files under
 * the app's internal files directory, laid out as user/type/pageId/, and rows in the drafts
 * content provider keyed by artist_id and draft_page_id. The query methods link the two.
 * queryGetDraftList keeps only rows whose image exists and deletes the others, and saveDatabase
 * inserts or updates a row depending on isDraftSaved. Work done as the "guest" user is either
 * moved to a signed-in user by replaceFilePath or deleted by clearGuestDB. Around this sit a
 * free-space check before launching the editor, the matching error dialogs, a temporary note file,
 * background bitmap saving and a tooltip ratio helper.
 */
package com.sec.penup.internal.tool;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.support.v7.app.AppCompatActivity;

import com.sec.penup.PenUpApp;
import com.sec.penup.account.PenUpAccount;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.controller.request.db.PenupDraftsProvider;
import com.sec.penup.internal.spen.DraftSaveRunnable;
import com.sec.penup.internal.spen.DraftSaveTask;
import com.sec.penup.model.ColoringPageItem;
import com.sec.penup.model.DraftItem;
import com.sec.penup.ui.common.dialog.ErrorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.OnErrorDialogClickListener;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class DrawingUtils {
    private static final String TAG = "DrawingUtils";
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes. isAvailableMemory requires strictly more free space
     * than this on the data partition.
     */
    private static final long MINIMUM_AVAILABLE_MEMORY_SIZE_FOR_SAVING_PAINTING_DOC = 100 * 1024 * 1024;

    /**
     * Builds filesDir/path/type/fileName and creates any missing directories. The last segment is
     * a directory, and the draft and note file builders place their files inside it; for example
     * ("guest", "coloring", "42") gives filesDir/guest/coloring/42. Returns null only when the
     * directory still does not exist afterwards.
     */
    public static File getInternalStoragePath(String path, String type, String fileName) {
        Context context = PenUpApp.getApplication().getApplicationContext();
        File rtnFilePath;

        rtnFilePath = new File(context.getFilesDir() + File.separator + path + File.separator + type + File.separator + fileName + File.separator);

        // The mkdirs result is ignored and the second exists() check decides, so a directory
        // created by another caller in the meantime still counts as success.
        if (!rtnFilePath.exists()) {
            rtnFilePath.mkdirs();
            if (!rtnFilePath.exists()) {
                PLog.e(TAG, PLog.LogCategory.COMMON, "Save Path Creation Error");
                rtnFilePath = null;
            }
        }
        return rtnFilePath;
    }

    /**
     * Follows the same create-or-null rule as getInternalStoragePath, but is rooted at the shared
     * external storage directory and takes a single path segment.
     */
    public static File getExternalStoragePath(String fileName) {
        File rtnFilePath;

        rtnFilePath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + fileName + File.separator);

        if (!rtnFilePath.exists()) {
            rtnFilePath.mkdirs();
            if (!rtnFilePath.exists()) {
                PLog.e(TAG, PLog.LogCategory.COMMON, "Save Path Creation Error");
                rtnFilePath = null;
            }
        }
        return rtnFilePath;
    }

    /**
     * A null date gives null. The pattern has two spaces between date and time and must stay
     * identical to the one isValidDate parses.
     */
    public static String formatDateString(Date inputDate) {
        final String DATE_FORMAT = "yyyy-MM-dd  HH:mm:ss";
        String newDate = null;

        if (inputDate == null) {
            return newDate;
        }

        SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        newDate = df.format(inputDate);

        return newDate;
    }

    /**
     * inDate must be non-null. Every ".jpg" is removed before parsing, so a saved file name such
     * as "2020-01-02  03:04:05.jpg" is accepted.
     */
    public static boolean isValidDate(String inDate) {
        final String DATE_FORMAT = "yyyy-MM-dd  HH:mm:ss";
        String noJPGInDate = inDate.replace(".jpg", "");
        boolean isVaild = false;

        // Non-lenient parsing makes out-of-range fields such as month 13 fail instead of rolling
        // over. parse(String) only needs the text to match from the start, so characters after the
        // seconds do not make the result false.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        dateFormat.setLenient(false);

        try {
            dateFormat.parse(noJPGInDate.trim());
            isVaild = true;
        } catch (ParseException pe) {
            isVaild = false;
        }

        return isVaild;
    }

    /**
     * The selection is plain concatenation with no bound arguments, and objectId and type are
     * appended with no separator. Callers must therefore pass pieces that together form a valid
     * SQL condition.
     */
    public static Cursor queryDraftList(String userId, String objectId, String type) {
        Uri uri = PenupDraftsProvider.URI_PENUP_DRAFT;
        String where = "artist_id = " + userId + " and " + objectId + type;
        ContentResolver contentResolver = PenUpApp.getApplication().getContentResolver();

        return contentResolver.query(uri, null, where, null, null);
    }

    /**
     * Returns null when no account is signed in; otherwise it returns a possibly empty list,
     * newest first. drafType 1 reads from the "drawing" folder, and any other value reads from
     * "coloring" and also requires a non-null draft_page_id.
     */
    public static ArrayList<DraftItem> queryGetDraftList(Activity activity, int drafType) {
        Uri uri = PenupDraftsProvider.URI_PENUP_DRAFT;

        String where;
        String[] selectArgs;
        String userId = null;
        String type = null;
        PenUpAccount account = AuthManager.getInstance(activity).getAccount();
        if(account == null) {
            return null;
        }
        userId = account.getId();

        if (drafType == 1){
            where = "artist_id = " + userId + " and " +
                    "draft_time_stamp is not null and " +
                    "draft_type = " + String.valueOf(drafType);
            type = "drawing";
        } else {
            where = "artist_id = " + userId + " and " +
                    "draft_time_stamp is not null and " +
                    "draft_page_id is not null and " +
                    "draft_type = " + String.valueOf(drafType);
            type = "coloring";
        }

        ContentResolver contentResolver = PenUpApp.getApplication().getContentResolver();
        Cursor cursor = contentResolver.query(uri, null, where, null, "draft_time_stamp DESC");
        ArrayList<DraftItem> drafts = new ArrayList<DraftItem>();
        String mPageId;
        long mTimeStamp;
        where = "artist_id = ? and draft_page_id = ?";
        String filePath;

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    mPageId = cursor.getString(cursor.getColumnIndex("draft_page_id"));
                    mTimeStamp = cursor.getLong(cursor.getColumnIndex("draft_time_stamp"));
                    selectArgs = new String[]{ userId, mPageId};
                    // createDraftFilePath also creates the page directory, so this call has a side
                    // effect even for rows that are then dropped.
                    filePath = createDraftFilePath(userId, type, mPageId);
                    // A row is returned only when its jpg file exists. Otherwise the row is
                    // deleted, so each listing also prunes records whose image is gone.
                    if (filePath != null && !filePath.equals("") && new File(filePath).exists()) {
                        DraftItem draftItem = new DraftItem(mPageId, mTimeStamp, drafType, filePath);
                        drafts.add(draftItem);
                    } else {
                        contentResolver.delete(PenupDraftsProvider.URI_PENUP_DRAFT, where, selectArgs);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return drafts;
    }

    /**
     * Returns the expected coloring jpg path when this user has a row for the page, without
     * checking that the file exists. Returns null when there is no account, no matching row, or a
     * null cursor.
     */
    public static String selectColoringDraftInfo(Activity activity, ColoringPageItem item) {
        PenUpAccount account = AuthManager.getInstance(activity).getAccount();
        String filePath = null;
        if(account == null) {
            return null;
        }

        String artistID = account.getId();
        ContentResolver contentResolver = PenUpApp.getApplication().getContentResolver();

        String[] projection = {"draft_time_stamp"};
        String  selection = "artist_id = ? and " +
                "draft_page_id= ?";

        String[] selectionArgs = {artistID, item.getId()};
        Cursor cursor = contentResolver.query(PenupDraftsProvider.URI_PENUP_DRAFT, projection, selection, selectionArgs, null);

        if (cursor != null) {
            if (cursor.getCount() != 0) {
                filePath = createDraftFilePath(artistID, "coloring", item.getId());
            } else {
                filePath = null;
            }
            cursor.close();
        }
        return filePath;
    }

    /**
     * Uses the first guest row the provider returns; no sort order is given, so which one that is
     * depends on the provider. Returns that page's directory, creating it if needed, or null when
     * there are no guest rows.
     */
    public static File getGuestExperiencedColoringDirectoryPath() {
        ContentResolver contentResolver = PenUpApp.getApplication().getContentResolver();

        String[] projection = {"draft_page_id"};
        String  selection = "artist_id = ?";

        String[] selectionArgs = {"guest"};
        Cursor cursor = contentResolver.query(PenupDraftsProvider.URI_PENUP_DRAFT, projection, selection, selectionArgs, null);
        File dirPath = null;

        if (cursor != null) {
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                dirPath = getInternalStoragePath("guest",
                        "coloring",
                        cursor.getString(cursor.getColumnIndex("draft_page_id")));
            } else {
                dirPath = null;
            }
            cursor.close();
        }
        return dirPath;
    }

    // Moves the guest's coloring files and draft record over to the given user.
    public static void replaceFilePath(String userId, File filePath) {

        // Null inputs leave both files and database untouched.
        if (userId == null || filePath == null) {
            return;
        }
        String pathString = filePath.getPath();

        if (pathString == null) {
            PLog.e(TAG, PLog.LogCategory.COMMON, "path is null");
            return;
        }

        // Every "guest" substring in the path becomes userId; for example
        // filesDir/guest/coloring/42 becomes filesDir/u1/coloring/42.
        String toPath = pathString.replace("guest", userId);

        if (toPath == null) {
            PLog.e(TAG, PLog.LogCategory.COMMON, "new path is null");
            return;
        }

        // The last path segment is the page id directory, and it is used as draft_page_id in the
        // database step below.
        String filename = filePath.getName();

        File dirFromFile = new File(pathString);

        int num = 0;
        // Files are moved one by one. A same-named file at the destination is deleted first,
        // because renameTo can fail when the target exists. Rename failures are only logged, and
        // the database step runs regardless.
        if (dirFromFile.isDirectory()) {
            File listOfFiles[] = dirFromFile.listFiles();
            if (listOfFiles == null) {
                PLog.e(TAG, PLog.LogCategory.COMMON, "There is no contents in guest directory");
                return;
            }

            File dirTo = new File(toPath);
            if (!dirTo.exists()) {
                if (dirTo.mkdirs()) {
                    PLog.d(TAG, PLog.LogCategory.COMMON, "Directory (" + dirTo.getPath() + ") is created.");
                }
            }

            for (num = 0; num < listOfFiles.length; num++) {
                File moveFile = new File(toPath, listOfFiles[num].getName());
                if (moveFile.exists()) {
                    if (moveFile.delete()) {
                        PLog.d(TAG, PLog.LogCategory.COMMON, "Old file is deleted.");
                    }
                }
                if (listOfFiles[num].renameTo(new File(toPath, listOfFiles[num].getName()))) {
                    PLog.d(TAG, PLog.LogCategory.COMMON, listOfFiles[num].getName() + "is moved to " + toPath);
                } else {
                    PLog.d(TAG, PLog.LogCategory.COMMON, "Fail to moving guest experience image file.");
                }

            }
        } else {
            PLog.d(TAG, PLog.LogCategory.COMMON, "Can not find directory which has guest experience images.");
        }

        ContentResolver contentResolver = PenUpApp.getApplication().getContentResolver();
        ContentValues updateValues = new ContentValues();

        // If the user has no row for this page, the guest row is simply reassigned by changing
        // artist_id. Otherwise the user's existing row gets a fresh timestamp and the guest row is
        // deleted, so the page is not listed under both users.
        if (!isDraftSaved(userId, filename)) {
            updateValues.put("artist_id", userId);
            String toWhere = "artist_id = ? and draft_page_id = ?";
            String[] fromSelectionArgs = {"guest", filename};
            contentResolver.update(PenupDraftsProvider.URI_PENUP_DRAFT, updateValues, toWhere, fromSelectionArgs);
        } else {
            // The current time puts the merged draft at the top of the newest-first list built by
            // queryGetDraftList.
            long timeStamp = System.currentTimeMillis();
            updateValues.put("draft_time_stamp", timeStamp);

            String toWhere = "artist_id = ? and draft_page_id = ?";
            String[] toSelectionArgs = {userId, filename};
            String[] fromSelectionArgs = {"guest", filename};
            contentResolver.update(PenupDraftsProvider.URI_PENUP_DRAFT, updateValues, toWhere, toSelectionArgs);
            contentResolver.delete(PenupDraftsProvider.URI_PENUP_DRAFT, toWhere, fromSelectionArgs);
        }
    }

    /**
     * For each guest row, deletes the coloring jpg and spp note files derived from its page id,
     * then removes all guest rows in one delete. The page directories themselves are not removed.
     */
    public static void clearGuestDB() {
        ContentResolver contentResolver = PenUpApp.getApplication().getContentResolver();
        Uri uri = PenupDraftsProvider.URI_PENUP_DRAFT;
        String[] fromProjection = {"draft_page_id"};
        String where = "artist_id = ?";
        String[] selectArgs = {"guest"};
        Cursor fromCursor = contentResolver.query(uri, fromProjection,
                where, selectArgs, null);
        String mPageId;
        String filePath;

        if (fromCursor != null) {
            // With zero rows the cursor is closed here, because the normal close below is never
            // reached.
            if (fromCursor.getCount() < 1) {
                fromCursor.close();
                return;
            }
            fromCursor.moveToFirst();

            do {
                mPageId = fromCursor.getString(fromCursor.getColumnIndex("draft_page_id"));
                filePath = createDraftFilePath(
                        "guest", "coloring", mPageId);
                if (filePath != null) {
                    File deleteTempFile = new File(filePath);
                    if (deleteTempFile.delete()) {
                        PLog.d(TAG, PLog.LogCategory.COMMON, "Clear draft file.");
                    }
                }

                filePath = createNoteFilePath(
                        "guest", "coloring", mPageId);

                if (filePath != null) {
                    File deleteTempFile = new File(filePath);
                    if (deleteTempFile.delete()) {
                        PLog.d(TAG, PLog.LogCategory.COMMON, "Clear note file.");
                    }
                }
            } while (fromCursor.moveToNext());

            fromCursor.close();

            // Rows are deleted only after the loop, because the loop needs each page id to derive
            // its file paths.
            contentResolver.delete(uri, where, selectArgs);
        }
    }

    /**
     * True when at least one row matches the user and page. A null cursor gives false.
     */
    public static boolean isDraftSaved(String userId, String pageId) {
        boolean isAlreadySaved = false;
        ContentResolver contentResolver = PenUpApp.getApplication().getContentResolver();

        String[] projection = {"draft_time_stamp"};
        String  selection = "artist_id = ? and " +
                "draft_page_id= ?";

        String[] selectionArgs = {userId, pageId};
        Cursor cursor = contentResolver.query(PenupDraftsProvider.URI_PENUP_DRAFT, projection, selection, selectionArgs, null);

        if (cursor != null) {
            isAlreadySaved = cursor.getCount() > 0;
            cursor.close();
        }
        return isAlreadySaved;
    }

    /**
     * Removes only the provider rows for the listed pages; the jpg and spp files stay on disk. A
     * null list or null items are skipped.
     */
    public static void deleteDraft(String userId, ArrayList<DraftItem> draftList) {

        ContentResolver contentResolver = PenUpApp.getApplication().getContentResolver();
        Uri uri = PenupDraftsProvider.URI_PENUP_DRAFT;

        String draftID;
        String where = "artist_id = ? and draft_page_id = ?";
        String[] selectArgs;

        if (draftList != null) {
            for (DraftItem drafts : draftList) {
                if (drafts != null) {
                    draftID = drafts.getId();
                    selectArgs = new String[]{userId, draftID};
                    contentResolver.delete(uri, where, selectArgs);
                }
            }
        }
    }

    /**
     * For example ("u1", "coloring", "42") gives filesDir/u1/coloring/42/coloring_draft_42.jpg.
     * The directory is created as a side effect, and the method returns null when it cannot be
     * created.
     */
    public static String createDraftFilePath(String userId, String path, String drawingId) {
        String filePath;
        File internalPath = getInternalStoragePath(userId, path, drawingId);
        if (internalPath != null) {
            filePath = internalPath.getPath() + File.separator + path + "_draft_" + drawingId + ".jpg";
        } else {
            return null;
        }

        return filePath;
    }

    /**
     * Returns -1 when there is no matching row or the cursor is null. If several rows match, the
     * first one returned is used.
     */
    public static long getDraftTimeStamp(String userId, String draftId) {
        long timeStamp = -1;
        ContentResolver contentResolver = PenUpApp.getApplication().getContentResolver();
        String[] projection = {"draft_time_stamp"};
        String selection = "artist_id = ? and draft_page_id= ?";
        String[] selecArgs = {userId, draftId};

        Cursor cursor = contentResolver.query(PenupDraftsProvider.URI_PENUP_DRAFT, projection, selection, selecArgs, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                timeStamp = cursor.getLong(cursor.getColumnIndex("draft_time_stamp"));
            }
            cursor.close();
        }

        return timeStamp;
    }

    /**
     * Does nothing for a null context. A creation failure is only printed, so callers cannot tell
     * whether the file exists afterwards except by calling isTempNoteFileCreated.
     */
    public static void createTempNoteFile(final Context context) {
        if (context != null) {
            File note = new File(DrawingUtils.getTempNoteFilePath(context));

            try {
                if (!note.exists()) {
                    note.createNewFile();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses a fixed file name under filesDir and returns null for a null context.
     * isTempNoteFileCreated and clearTempNoteFile pass the result straight to new File, which
     * throws NullPointerException on null, so those two need a non-null context.
     */
    public static String getTempNoteFilePath(final Context context) {
        String filePath = null;
        if (context != null) {
            filePath = context.getFilesDir() + "/tempNoteFile.spp";
        }
        return filePath;
    }

    public static boolean isTempNoteFileCreated(final Context context) {
        File note = new File(DrawingUtils.getTempNoteFilePath(context));
        return note.exists();
    }

    /**
     * With enough free space, the temp note is deleted before the intent starts so the editor does
     * not pick up leftover content. Otherwise context must be an AppCompatActivity because of the
     * cast, and the error is shown with errorType 1, whose OK button only dismisses the dialog.
     */
    public static void startSpenActivtiy(final Context context, Intent intent, final int type) {
        if (DrawingUtils.isAvailableMemory()) {
            DrawingUtils.clearTempNoteFile(context);
            context.startActivity(intent);
        } else {
            final AppCompatActivity activity = (AppCompatActivity) context;
            DrawingUtils.showNotEnoughSpaceErrorPopup(activity,type, 1);
        }
    }

    /**
     * errorType 3 takes precedence and shows the save-as-draft message, where OK finishes the
     * activity. Otherwise type 1 shows the drawing message and any other type shows the coloring
     * message, and in both cases OK finishes the activity only when errorType is 2. The negative
     * button does nothing in any branch.
     */
    public static void showNotEnoughSpaceErrorPopup(final AppCompatActivity activity, final int type, final int errorType) {

        if(errorType == 3) {
            WinsetBaseAlertDialogFragment.showDialog(activity, ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.NOT_ENOUGH_SPACE_FOR_SAVING_AS_DRAFT,  0, new OnErrorDialogClickListener() {
                @Override
                public void onPositiveClick(int token, Intent data) {
                    activity.finish();
                }

                @Override
                public void onNegativeClick(int token, Intent data) {
                }
            }));
        } else if(type == 1){
            WinsetBaseAlertDialogFragment.showDialog(activity, ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.NOT_ENOUGH_SPACE_FOR_DRAWING,  0, new OnErrorDialogClickListener() {
                @Override
                public void onPositiveClick(int token, Intent data) {
                    // With errorType 1, as sent by startSpenActivtiy, the user stays on the
                    // current screen.
                    if(errorType==2) {
                        activity.finish();
                    }
                }

                @Override
                public void onNegativeClick(int token, Intent data) {
                }
            }));
        } else {
            WinsetBaseAlertDialogFragment.showDialog(activity, ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.NOT_ENOUGH_SPACE_FOR_COLORING,  0, new OnErrorDialogClickListener() {
                @Override
                public void onPositiveClick(int token, Intent data) {
                    if(errorType==2) {
                        activity.finish();
                    }
                }

                @Override
                public void onNegativeClick(int token, Intent data) {
                }
            }));
        }
    }

    public static void clearTempNoteFile(final Context context) {
        File note = new File(DrawingUtils.getTempNoteFilePath(context));

        if (note.exists()) {
            note.delete();
        }
    }

    /**
     * Mirrors createDraftFilePath but builds the note file, for example
     * filesDir/guest/coloring/42/coloring_paint_42.spp.
     */
    private static String createNoteFilePath(String userId, String path, String drawingId) {
        String filePath;
        File internalPath = getInternalStoragePath(userId, path, drawingId);

        if (internalPath != null) {
            filePath = internalPath.getPath() + File.separator + path + "_paint_" + drawingId + ".spp";
        } else {
            return null;
        }

        return filePath;
    }

    /**
     * A null bitmap is logged and the method returns without touching draftSaveTask. Otherwise
     * each call starts its own thread, so the method returns before the runnable runs and callers
     * cannot assume the file exists yet.
     */
    public static void saveBitmap(Bitmap imgBitmap, String fileName, Bitmap.CompressFormat compressFormat, DraftSaveTask draftSaveTask) {
        if (imgBitmap == null) {
            PLog.e(TAG, PLog.LogCategory.COMMON, " Capture failed!");
            return;
        } else {
            if(draftSaveTask != null) {
                PLog.d(TAG, PLog.LogCategory.COMMON, "saveBitmap : " + draftSaveTask.getPostExecuteTaskId());
            }
            DraftSaveRunnable runnable = new DraftSaveRunnable(imgBitmap, fileName, compressFormat, draftSaveTask);
            Thread t = new Thread(runnable);
            t.start();
        }
    }

    /**
     * A null pageId is stored and returned as "-1", and the type is stored as a string.
     * isDraftSaved chooses between insert and update, so repeated saves of one page keep
     * refreshing the same row; the check and the write are separate provider calls. The returned
     * item carries the same timestamp that was written.
     */
    public static DraftItem saveDatabase(String userID, String pageId, int drawingType, String filePath) {

        if(pageId == null){
            pageId = "-1";
        }

        long timeStamp = System.currentTimeMillis();
        ContentResolver contentResolver = PenUpApp.getApplication().getContentResolver();
        ContentValues contentValues = new ContentValues();

        contentValues.put("artist_id", userID);
        contentValues.put("draft_page_id", pageId);
        contentValues.put("draft_type", String.valueOf(drawingType));
        contentValues.put("draft_time_stamp", timeStamp);

        if (!isDraftSaved(userID, pageId)) {
            contentResolver.insert(PenupDraftsProvider.URI_PENUP_DRAFT, contentValues);
        } else {
            String where = "artist_id = ? and draft_page_id = ?";
            String[] selectArgs = {userID, pageId};
            contentResolver.update(PenupDraftsProvider.URI_PENUP_DRAFT, contentValues, where, selectArgs);
        }

        return new DraftItem(pageId, timeStamp, drawingType, filePath);
    }

    /**
     * The value returned by Utility.getPxToDp for bubbleTipWidth is compared against bands: up to
     * 480 gives 0.83, up to 960 gives 0.60, up to 1280 gives 0.45, and anything above gives 0.25,
     * each divided by divideNum. A negative value keeps the initial 0.83/divideNum. For example,
     * 720 with divideNum 2 gives 0.60 / 2 = 0.30. Float division by a zero divideNum yields
     * Infinity rather than throwing.
     */
    public static float getBubbleTipWidthRatio(Context context, int bubbleTipWidth, int divideNum) {
        float screenWidthDpToPx = 0.0f;
        float toolTipRatio = 0.83f/divideNum;
        screenWidthDpToPx = Utility.getPxToDp(context, bubbleTipWidth);

        PLog.i(TAG, PLog.LogCategory.UI, "Screen width dp : " + screenWidthDpToPx);

        if(screenWidthDpToPx >= 0.0f && screenWidthDpToPx <=480.0f) {
            toolTipRatio = 0.83f/divideNum;
        } else if (screenWidthDpToPx > 480.0f && screenWidthDpToPx <= 960.0f) {
            toolTipRatio = 0.60f/divideNum;
        } else if (screenWidthDpToPx > 960.0f && screenWidthDpToPx <= 1280.0f) {
            toolTipRatio = 0.45f/divideNum;
        } else if (screenWidthDpToPx > 1280.0f) {
            toolTipRatio = 0.25f/divideNum;
        }
        PLog.i(TAG, PLog.LogCategory.UI, "Bubble tip width ratio: " + toolTipRatio);
        return toolTipRatio;
    }

    public static boolean isAvailableMemory() {
        return getAvailableInternalMemorySize() > MINIMUM_AVAILABLE_MEMORY_SIZE_FOR_SAVING_PAINTING_DOC;
    }

    /**
     * Free bytes are available blocks times block size. For example, 25,600 blocks × 4096 bytes =
     * 104,857,600, which equals the minimum and so fails the strict comparison in
     * isAvailableMemory. The long variants of the StatFs getters keep the product from overflowing
     * int on large partitions.
     */
    private static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        PLog.d(TAG, PLog.LogCategory.IO, "getAvailableInternalMemorySize : " + (availableBlocks * blockSize));
        return availableBlocks * blockSize;
    }
}
