/*
 * Copies local files and folder trees into a document-provider folder through DocumentsContract,
 * and moves provider documents into a local folder. copyTree walks the local tree, creating a
 * directory document for each folder and a file document for each file, and copyFile then streams
 * the bytes in. moveDocuments maps each document ID to a local path by replacing the source
 * folder's ID prefix with the destination path, and rejects any path that isWithin places outside
 * that folder. It copies each document and deletes the source only after the copy succeeds. Both
 * entry points return how many files succeeded.
 */
package com.sec.penup.internal.smartswitch;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import com.sec.penup.common.tools.PLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collection;

@SuppressLint("NewApi")
public class DocumentCopier {
    private final static String TAG = "com.sec.penup.internal.smartswitch.a";

    /**
     * Returns the number of files copied. A folder whose directory document cannot be created is
     * skipped with its whole subtree, and a null listFiles result adds nothing. For example, a
     * folder holding two files where one copy fails returns 1.
     */
    static int copyTree(Context context, File src, Uri dstFolderUri) {
        int ret = 0;
        if (src.isDirectory()) {
            Uri childUri = createDirectory(context, dstFolderUri, src.getName());
            if (childUri != null) {
                File[] files = src.listFiles();
                if (files != null) {
                    for (File file: files) {
                        ret += copyTree(context, file, childUri);
                    }
                }
            }
        } else {
            Uri fileUri = createDocument(context, dstFolderUri, src.getName(), null);
            if (fileUri != null) {
                ret += copyFile(context, src, fileUri);
            }
        }
        return ret;
    }

    private static int copyFile(Context ctx, File sourceFile, Uri documentUri) {
        int ret = 0;
        // The result is 1 only when StreamFileUtils reports a full copy. An IOException leaves it
        // at 0.
        try (BufferedOutputStream bos = new BufferedOutputStream(ctx.getContentResolver().openOutputStream(documentUri))) {
            ret = StreamFileUtils.copyFileToStream(sourceFile, bos) ? 1 : 0;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A failed copy deletes the newly created document, so no empty or partial file is left in
        // the destination.
        if (ret == 0 && documentUri != null) {
            try {
                DocumentsContract.deleteDocument(ctx.getContentResolver(), documentUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    private static boolean isWithin(File baseFolder, File file) {
        try {
            String basePath = baseFolder.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // The separator is appended so that a sibling sharing the prefix is rejected. With
            // base /d/x, the file /d/xy/f fails because it does not start with /d/x/. The base
            // itself also fails. Canonical paths resolve any .. segments before the check.
            return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            e.printStackTrace();
            // If a path cannot be resolved, it counts as outside the folder.
            return false;
        }
    }

    private static Uri createDirectory(Context context, Uri parentDirUri, String newDirName) {
        return createDocument(context, parentDirUri, newDirName, DocumentsContract.Document.MIME_TYPE_DIR);
    }

    private static Uri createDocument(Context context, Uri parentDirUri, String displayName, String mimeType) {

        Uri childUri;

        final ContentResolver cr = context.getContentResolver();

        try {
            // Callers treat a null result as a skipped entry.
            childUri = DocumentsContract.createDocument(cr, parentDirUri, mimeType, displayName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            childUri = null;
        }

        return childUri;
    }

    static int moveDocuments(Context context, Uri fromFolderUri, Collection<Uri> srcDocUris, File destFolder) {
        String srcPrefix;
        String destPrefix;

        // A plain document URI and a tree URI carry the folder's ID in different places.
        if (DocumentsContract.isDocumentUri(context, fromFolderUri)) {
            srcPrefix = DocumentsContract.getDocumentId(fromFolderUri);
        } else {
            srcPrefix = DocumentsContract.getTreeDocumentId(fromFolderUri);
        }

        destPrefix = destFolder.getAbsolutePath();

        boolean copyResult, deleteResult;
        int result = 0;
        for (Uri uri: srcDocUris) {
            // URIs that are not document URIs are skipped without logging.
            if (DocumentsContract.isDocumentUri(context, uri)) {
                String oldDocumentId = DocumentsContract.getDocumentId(uri);
                if (srcPrefix == null || oldDocumentId == null || !oldDocumentId.startsWith(srcPrefix)) {
                    PLog.logInfoIfEnabled(TAG, PLog.LogCategory.IO, "Document is not in the source folder");
                    continue;
                }
                // Example: prefix primary:Pics, ID primary:Pics/a/b.png and destination /data/f
                // give /data/f/a/b.png. The ID primary:Pics2/c gives /data/f2/c, which isWithin
                // then rejects.
                String newDocumentId = destPrefix + oldDocumentId.substring(srcPrefix.length());
                File destFile = new File(newDocumentId);
                if (!isWithin(destFolder, destFile)) {
                    PLog.logInfoIfEnabled(TAG, PLog.LogCategory.IO, "Document is not in the destination folder");
                    continue;
                }
                File destParentFile = destFile.getParentFile();
                if (destParentFile == null) {
                    continue;
                }

                // A failed mkdirs is only logged. The copy is still tried, and its result decides
                // the outcome.
                if (!destParentFile.exists() && !destParentFile.mkdirs())
                    PLog.logInfoIfEnabled(TAG, PLog.LogCategory.IO,"Failed to make file/folder");

                copyResult = StreamFileUtils.copyUriToFile(context, uri, destFile);

                try {
                    // Deletion runs only after the copy succeeded.
                    deleteResult = copyResult && DocumentsContract.deleteDocument(context.getContentResolver(), uri);
                } catch (FileNotFoundException e) {
                    deleteResult = false;
                    e.printStackTrace();
                }

                // A document counts only when it was both copied and removed from the source.
                if (copyResult && deleteResult) {
                    result++;
                }
            }
        }
        return result;
    }
}
