/*
 * Builds the send list by walking a local file or directory tree in the constructor. Each
 * directory gets a matching destination directory through fileUtil.createFile, and each regular
 * file becomes a FileInfo paired with its destination directory. totalSize sums the listed files'
 * lengths and totalCount is the number listed.
 */
package com.samsung.android.smartswitchfileshare;

import android.net.Uri;
import android.os.SystemClock;
import android.provider.DocumentsContract.Document;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProgressManagerToSSM extends ProgressManager {
    protected final List<FileInfo> internalFiles;

    public ProgressManagerToSSM(final FileShareCallback cb,
                                FileUtil fileUtil,
                                final File srcFile,
                                final Uri dstDir,
                                final boolean enableLog) {
        super(cb, "ProgressManagerToSSM", enableLog);
        final long begin = SystemClock.elapsedRealtime();
        totalSize = 0;
        this.internalFiles = new ArrayList<>();
        updateFileListNsize(fileUtil, srcFile, dstDir);
        totalCount = internalFiles.size();
        if(enableLog) {
            Log.d(TAG, String.format("ProgressManagerToSSM totalSize[%d] totalCount[%d] done [%s]", totalSize, totalCount, CommonUtil.getElapseSz(begin)));
        }
    }

    /**
     * Hands out the internal list itself.
     */
    public List<FileInfo> getInternalFiles() {
        return internalFiles;
    }

    private void addFileInfo(File srcFile, Uri dstUri) {
        internalFiles.add(new FileInfo(srcFile, dstUri));
        totalSize += srcFile.length();
    }

    private void updateFileListNsize(FileUtil fileUtil, File srcFile, Uri dstDir) {
        // A missing source or null destination ends that branch with only a log; if createFile
        // returns null, each child of that directory hits the dstDir check.
        if(srcFile == null || !srcFile.exists()) {
            Log.e(TAG, "updateFileListNsize - no srcFile");
            return;
        } else if(dstDir == null) {
            Log.e(TAG, "updateFileListNsize - no dstDir");
            return;
        }

        if(srcFile.isDirectory()) {
            // create dstDir in dstUri
            Uri nextDstDir = fileUtil.createFile(dstDir, srcFile.getName(), Document.MIME_TYPE_DIR);
            File[] lists = srcFile.listFiles();
            if (lists != null) {
                for(File file : lists) {
                    updateFileListNsize(fileUtil, file, nextDstDir);
                }
            }
        } else {
            addFileInfo(srcFile, dstDir);
        }
        // Passing 0 lets the throttled callback fire during a long scan, reporting 0 transferred
        // bytes against the total found so far.
        updateTransferredSize(0);
    }
}
