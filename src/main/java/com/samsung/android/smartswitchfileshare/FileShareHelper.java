/*
 * Copies or moves data between local files and Storage Access Framework document Uris through a
 * ContentResolver, in two directions. Local-to-Uri work runs through copyFileToDirUri: a
 * ProgressManagerToSSM expands the source into file entries, and each entry is created as a
 * document and streamed by copyFileToFileUri. Uri-to-local work runs through copyUrisToDir, which
 * maps each child document id under a root Uri onto a path inside the destination and calls
 * copyUriToFile. The public copy and move overloads differ only in source, callback and whether
 * sources are deleted after a successful copy.
 */
package com.samsung.android.smartswitchfileshare;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileShareHelper {
    private final String TAG;
    private final Context context;
    private final ContentResolver contentResolver;
    /**
     * Shared by every operation and built with the caller's raw tag, not the prefixed TAG.
     */
    private final FileUtil fileUtil;

    private boolean printProgressLog;

    /**
     * Provider authority and method name that getBackupFileUris passes to ContentResolver.call.
     */
    private static final String BNR_PROVIDER_CONTENT_URI = "content://com.sec.android.easyMover.BnRProvider";
    private static final String CMD_GET_BACKUP_FILE_URIS = "getBackupFileUris";

    public static final String EXTRA_FILE_EXIST = "FILE_EXIST";
    public static final String EXTRA_URI_LIST = "URI_LIST";

    public FileShareHelper(Context context, String tag) {
        this.context = context;
        this.contentResolver = context.getContentResolver();
        this.TAG = CommonUtil.makeFormattedTag(tag);
        this.fileUtil = new FileUtil(this.contentResolver, tag);
        Log.i(TAG, "FileShareHelper versionName[1.1.1], versionCode[110100000]");
        this.printProgressLog = false;
    }

    /**
     * Validates the inputs, then lets the progress manager list every file to send, each paired
     * with the document Uri of the directory it goes into. A document named after the file is
     * created there and filled by copyFileToFileUri. A failed copy returns false and the loop goes
     * on, so the result is the manager's transferred count, not the entry count. If createFile
     * returns null, copyFileToFileUri throws noDstUris and the loop ends before finish().
     */
    private int copyFileToDirUri(File srcFile, Uri dstDirUri, boolean deleteSrcFile, FileShareCallback callback)
            throws IOException {
        if (srcFile == null || !srcFile.exists()) {
            throw FileShareException.makeFileShareException("copyFileToDirUri", FileShareException.noSrcFile);
        }

        if (dstDirUri == null) {
            throw FileShareException.makeFileShareException("copyFileToDirUri", FileShareException.noDstUris);
        }
        ProgressManagerToSSM progressManager = new ProgressManagerToSSM(callback, fileUtil, srcFile, dstDirUri, printProgressLog);
        List<FileInfo> fileList = progressManager.getInternalFiles();
        for (FileInfo info : fileList) {
            Uri createdUri = createFile(info.getUri(), info.getFile().getName());
            copyFileToFileUri(info.getFile(), createdUri, deleteSrcFile, progressManager);
        }
        progressManager.finish();

        return progressManager.getTransferredCount();
    }

    /**
     * Argument problems throw FileShareException, while IO failures from opening, copying or
     * closing the stream are logged and reported as false. The source is deleted only when
     * deleteFile is set and the copy succeeded; a SecurityException from delete is logged and
     * leaves delRes false.
     */
    private boolean copyFileToFileUri(File srcFile, Uri dstFileUri, boolean deleteFile, ProgressManagerToSSM progressManager)
            throws IOException {
        if (srcFile == null) {
            throw FileShareException.makeFileShareException("copyFileToFileUri", FileShareException.noSrcFile);
        }

        if (!srcFile.exists() || !srcFile.isFile()) {
            throw FileShareException.makeFileShareException("copyFileToFileUri", FileShareException.noSrcFile, srcFile.getName());
        }

        if (dstFileUri == null) {
            throw FileShareException.makeFileShareException("copyFileToFileUri", FileShareException.noDstUris);
        }

        boolean copyRes = false;
        try {
            OutputStream outputStream = new BufferedOutputStream(contentResolver.openOutputStream(dstFileUri));
            try {
                copyRes = fileUtil.copyFileToStream(srcFile, outputStream, progressManager);
                boolean delRes = false;
                if (deleteFile && copyRes) {
                    try {
                        delRes = srcFile.delete();
                    } catch (SecurityException e) {
                        Log.w(TAG, String.format(Locale.ENGLISH, "copyFileToFileUri delete got SecurityException [%s]", srcFile), e);
                    }
                }
                CommonUtil.printLog(copyRes, TAG, String.format(Locale.ENGLISH, "copyFileToFileUri src[%s], dst[%s], needDelSrc[%b], delRes[%b]", srcFile, dstFileUri, deleteFile, delRes));
                // Closing inside the try flushes the buffered stream. If that close throws
                // IOException, the catch below closes again and rethrows, and the outer handler
                // turns the result into false even though the copy itself succeeded.
                outputStream.close();
            } catch (Throwable th) {
                try {
                    outputStream.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                // Rethrows the first failure with any close error attached as suppressed; only
                // IOException is caught outside, so unchecked exceptions leave the method.
                throw th;
            }
        } catch (IOException e2) {
            Log.e(TAG, String.format(Locale.ENGLISH, "copyFileToFileUri src[%s], dst[%s]", srcFile, dstFileUri), e2);
            copyRes = false;
        }
        return copyRes;
    }

    /**
     * An existing directory at dstFile, or a source that is not a document Uri, throws before
     * anything is written. Missing parent directories are created, then fileUtil copies. The
     * source document is deleted only when requested and the copy succeeded, and a
     * FileNotFoundException from that delete is only logged. progressManager is null when reached
     * through the single-Uri copy and move overloads.
     */
    private boolean copyUriToFile(Uri srcUri, File dstFile, boolean deleteSrcFile, ProgressManagerFromSSM progressManager)
            throws IOException {
        long startTime = SystemClock.elapsedRealtime();
        if (dstFile.exists() && dstFile.isDirectory()) {
            throw FileShareException.makeFileShareException("copyUriToFiler", FileShareException.alreadyExistDstDir,
                    dstFile.getAbsolutePath());
        }

        if (!DocumentsContract.isDocumentUri(context, srcUri)) {
            throw FileShareException.makeFileShareException("copyUriToFile", FileShareException.srcUriNotDocumentUri,
                    srcUri.toString());
        }

        File parentDstFile = dstFile.getParentFile();
        if (parentDstFile != null && !parentDstFile.exists()) {
            parentDstFile.mkdirs();
        }

        boolean copyRes = fileUtil.cpUriToFile(srcUri, dstFile, progressManager);
        boolean deleteRes = false;
        if (deleteSrcFile && copyRes) {
            try {
                deleteRes = DocumentsContract.deleteDocument(contentResolver, srcUri);
            } catch (FileNotFoundException e) {
                Log.w(TAG, String.format(Locale.ENGLISH, "copyUriToFile delete FileNotFoundException [%s]", srcUri), e);
            }
        }

        CommonUtil.printLog(copyRes, TAG, String.format(Locale.ENGLISH, "copyUriToFile file srcUri[%s] > dstFile[%s], copyRes[%b], delRes[%b], time[%d]",
                srcUri, dstFile, copyRes, deleteRes, SystemClock.elapsedRealtime() - startTime));
        return copyRes;
    }

    /**
     * Entry 0 is the root Uri and the rest are its descendants. In each child's document id, the
     * root's id is replaced by dstDir's absolute path to give a local file; for example, root id
     * primary:Backup, child primary:Backup/a/b.jpg and dstDir /data/x give /data/x/a/b.jpg.
     * Children that are not document Uris are skipped, and a failed child copy does not stop the
     * loop. A child that maps outside dstDir throws invalidSrcUri and abandons the rest.
     */
    private int copyUrisToDir(List<Uri> srcUris, File dstDir, boolean deleteSrcFiles, ProgressManagerFromSSM progressManager)
            throws IOException {
        // With fewer than two entries there is a root but no child to copy.
        if (srcUris.size() < 2) {
            throw FileShareException.makeFileShareException("copyUrisToDir", FileShareException.invalidSrcUri);
        }

        // dstDir may be missing, since copyUriToFile creates parent directories per file, but an
        // existing regular file at that path is refused.
        if (dstDir.exists() && dstDir.isFile()) {
            throw FileShareException.makeFileShareException("copyUrisToDir", FileShareException.alreadyExistDstDir,
                    dstDir.getAbsolutePath());
        }

        long startTime = SystemClock.elapsedRealtime();
        Uri mainUri = srcUris.get(0);
        List<Uri> subList = srcUris.subList(1, srcUris.size());

        String mainSrcDocId;
        // The root may be a plain document Uri or a tree Uri, so its id is read in whichever form
        // it has.
        if (DocumentsContract.isDocumentUri(context, mainUri)) {
            mainSrcDocId = DocumentsContract.getDocumentId(mainUri);
        } else {
            mainSrcDocId = DocumentsContract.getTreeDocumentId(mainUri);
        }

        String oriSrcPath = mainSrcDocId;
        String newDstPath = dstDir.getAbsolutePath();
        Log.i(TAG, "copyUrisToDir src[" + oriSrcPath + "] > "
                + "dst[" + newDstPath + "], " + "needDelSrc[" + deleteSrcFiles + "]");
        for (Uri childUri : subList) {
            if (DocumentsContract.isDocumentUri(context, childUri)) {
                String childDocId = DocumentsContract.getDocumentId(childUri);
                // Pattern.quote and quoteReplacement keep characters such as '.' or '$' in the id
                // and path literal. A child id that does not contain the root id is left unchanged
                // and passes the check below only if it already lies inside dstDir.
                childDocId = childDocId.replaceFirst(Pattern.quote(oriSrcPath), Matcher.quoteReplacement(newDstPath));
                File dstFile = new File(childDocId);
                // Reject entries that would resolve outside the destination directory
                String dstDirCanonical = dstDir.getCanonicalPath();
                String dstFileCanonical = dstFile.getCanonicalPath();
                // Appending the separator stops a sibling such as /data/xy from matching /data/x,
                // and canonical paths make /data/x/../y resolve to /data/y, which fails.
                if (!dstFileCanonical.equals(dstDirCanonical) && !dstFileCanonical.startsWith(
                        dstDirCanonical.endsWith(File.separator) ? dstDirCanonical : dstDirCanonical + File.separator)) {
                    throw FileShareException.makeFileShareException("copyUrisToDir", FileShareException.invalidSrcUri,
                            dstFile.getCanonicalPath());
                }
                copyUriToFile(childUri, dstFile, deleteSrcFiles, progressManager);
            }
        }
        Log.i(TAG, String.format(Locale.ENGLISH, "copyUrisToDir done copied[%d], time[%d]",
                progressManager.getTransferredCount(), SystemClock.elapsedRealtime() - startTime));
        // Reached only after every child was handled; an exception from a child leaves the manager
        // unfinished.
        progressManager.finish();
        return progressManager.getTransferredCount();
    }

    public int copy(File dstDir, Intent intent)
            throws IOException {
        return copy(dstDir, intent, null);
    }

    public Uri createDirectory(Uri ownerUri, String subDirName) {
        return fileUtil.createFile(ownerUri, subDirName, DocumentsContract.Document.MIME_TYPE_DIR);
    }

    public Uri createFile(Uri ownerUri, String fileName) {
        return fileUtil.createFile(ownerUri, fileName, null);
    }

    /**
     * Asks the provider to resolve filePath and reads URI_LIST only when FILE_EXIST is true. Any
     * exception, including a missing provider or a null result bundle, is logged, and whatever was
     * parsed so far is returned. So the list is never null but may be empty.
     */
    public List<Uri> getBackupFileUris(String filePath) {
        Bundle extra;
        List<Uri> backupFileUris = new ArrayList<>();
        long startTime = SystemClock.elapsedRealtime();
        try {
            extra = contentResolver.call(Uri.parse(BNR_PROVIDER_CONTENT_URI), CMD_GET_BACKUP_FILE_URIS, filePath, null);
            if (extra.getBoolean(EXTRA_FILE_EXIST) && extra.getStringArrayList(EXTRA_URI_LIST) != null) {
                for (String strUri : extra.getStringArrayList(EXTRA_URI_LIST)) {
                    backupFileUris.add(Uri.parse(strUri));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getBackupFilesUris Ex: " + Log.getStackTraceString(e));
        }

        Log.d(TAG, String.format("getBackupFilesUris uris[%s] %s", backupFileUris, CommonUtil.getElapseSz(startTime)));
        return backupFileUris;
    }

    /**
     * Prefers the SAVE_PATH_URIS string list; otherwise it reads the Uri in SAVE_URIS_FILE as JSON
     * whose dataList array holds objects with a docUri string. A bad entry is skipped on its own
     * and a bad file is logged. If no strings remain, the method throws noUriInIntent, so it never
     * returns an empty list.
     */
    public List<Uri> getPathUris(Intent intent) throws IOException {
        ArrayList<String> uriStrings = intent.getStringArrayListExtra("SAVE_PATH_URIS");
        if ((uriStrings == null || uriStrings.isEmpty())) {
            // Fall back to a JSON file listing the document uris
            String pathUriFile = intent.getStringExtra("SAVE_URIS_FILE");
            if (pathUriFile != null) {
                uriStrings = new ArrayList<>();
                try {
                    String jsonData = fileUtil.getDataFromUri(Uri.parse(pathUriFile));
                    JSONObject jsonObject = new JSONObject(jsonData);
                    JSONArray jsonArray = jsonObject.getJSONArray("dataList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            uriStrings.add(jsonArray.getJSONObject(i).getString("docUri"));
                        } catch (Exception e) {
                            Log.e(TAG, "getPathUris add", e);
                        }
                    }
                } catch (Exception e2) {
                    Log.e(TAG, "getPathUris", e2);
                }
            }
        }

        if (uriStrings == null || uriStrings.isEmpty()) {
            throw FileShareException.makeFileShareException("getPathUris", FileShareException.noUriInIntent);
        }

        List<Uri> uris = new ArrayList<>(uriStrings.size());
        for (String uriString : uriStrings) {
            uris.add(Uri.parse(uriString));
            Log.v(TAG, "getPathUris [" + uriString + "]");
        }
        Log.i(TAG, String.format("getPathUris [%d]", uris.size()));

        return uris;
    }

    public int move(File dstDir, Intent intent)
            throws IOException {
        return move(dstDir, intent, null);
    }

    /**
     * Each progress manager copies the flag when it is built, so the change applies only to
     * operations started afterwards.
     */
    public void setEnableProgressLog(boolean enable) {
        Log.i(TAG, "setEnableProgressLog [" + this.printProgressLog + " > " + enable + "]");
        this.printProgressLog = enable;
    }

    /**
     * Here dstDir is the local source and the intent's first Uri is the destination directory; any
     * later Uris are ignored.
     */
    public int copy(File dstDir, Intent intent, FileShareCallback callback)
            throws IOException {
        List<Uri> srcUris = getPathUris(intent);
        if (srcUris.isEmpty()) {
            throw FileShareException.makeFileShareException("copy", FileShareException.noDstUris);
        }

        return copy(dstDir, srcUris.get(0), callback);
    }

    /**
     * Same mapping as the copy above, with each local source deleted after its successful copy.
     */
    public int move(File dstDir, Intent intent, FileShareCallback callback)
            throws IOException {
        List<Uri> srcUris = getPathUris(intent);
        if (srcUris.isEmpty()) {
            throw FileShareException.makeFileShareException("move", FileShareException.noDstUris);
        }

        return move(dstDir, srcUris.get(0), callback);
    }

    public int copy(File srcFile, Uri dstDirUri) throws IOException {
        return copyFileToDirUri(srcFile, dstDirUri, false, null);
    }

    public int move(File srcFile, Uri dstDirUri) throws IOException {
        return move(srcFile, dstDirUri, null);
    }

    public int copy(File srcFile, Uri dstDirUri, FileShareCallback callback)
            throws IOException {
        return copyFileToDirUri(srcFile, dstDirUri, false, callback);
    }

    public int move(File srcFile, Uri dstDirUri, FileShareCallback callback)
            throws IOException {
        return copyFileToDirUri(srcFile, dstDirUri, true, callback);
    }

    public int copy(Intent intent, File dstDir) throws IOException {
        return copy(intent, dstDir, null);
    }

    public int move(Intent intent, File dstDir) throws IOException {
        return move(intent, dstDir, null);
    }

    /**
     * Sends every Uri from the intent into dstDir, with a progress manager built from the callback
     * and the intent.
     */
    public int copy(Intent intent, File dstDir, FileShareCallback callback)
            throws IOException {
        List<Uri> srcUris = getPathUris(intent);
        if (srcUris.isEmpty()) {
            throw FileShareException.makeFileShareException("copy", FileShareException.noSrcUris);
        }

        return copyUrisToDir(srcUris, dstDir, false,
                new ProgressManagerFromSSM(callback, intent, printProgressLog));
    }

    public int move(Intent intent, File dstDir, FileShareCallback callback)
            throws IOException {
        List<Uri> srcUris = getPathUris(intent);
        if (srcUris.isEmpty()) {
            throw FileShareException.makeFileShareException("move", FileShareException.noSrcUris);
        }

        return copyUrisToDir(srcUris, dstDir, true,
                new ProgressManagerFromSSM(callback, intent, printProgressLog));
    }

    /**
     * Without a callback or intent, the progress manager receives only the log flag.
     */
    public int copy(List<Uri> srcUris, File dstDir) throws IOException {
        return copyUrisToDir(srcUris, dstDir, false, new ProgressManagerFromSSM(printProgressLog));
    }

    /**
     * Copies one document to one file with no progress manager and deletes the source on success;
     * returns 1 on success and 0 when the copy failed.
     */
    public int move(Uri srcUri, File dstFile) throws IOException {
        return copyUriToFile(srcUri, dstFile, true, null) ? 1 : 0;
    }

    public int copy(Uri srcUri, File dstFile) throws IOException {
        return copyUriToFile(srcUri, dstFile, false, null) ? 1 : 0;
    }

    public int move(List<Uri> srcUris, File dstDir) throws IOException {
        return copyUrisToDir(srcUris, dstDir, true, new ProgressManagerFromSSM(printProgressLog));
    }
}
