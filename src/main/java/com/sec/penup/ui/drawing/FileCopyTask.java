/*
 * Copies one source file into two destinations on a background thread, and subclasses choose each
 * destination's directory and file name through the four abstract methods. doInBackground runs
 * copyToSaveFiles. It writes the save copy first and the source copy second, each through
 * copyFileTo, which creates a missing directory and then streams the bytes with copyStream. The
 * task's result is the second copy's File, or null when either copy fails.
 */
package com.sec.penup.ui.drawing;

import android.os.AsyncTask;

import com.sec.penup.common.tools.PLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileCopyTask extends AsyncTask<Void, Void, File> {
    public static final String TAG = "com.sec.penup.ui.drawing.a";

    /**
     * Both copies are read from this file; the second copy never reads from the first.
     */
    public final File sourceFile;
    public String saveFolder;

    public String fileName;

    public FileCopyTask(File sourceFile, String saveFolder, String fileName) {
        this.sourceFile = sourceFile;
        this.saveFolder = saveFolder;
        this.fileName = fileName;
    }

    @Override
    public File doInBackground(Void... voids) {
        return copyToSaveFiles();
    }

    /**
     * A failed save copy returns null and skips the second copy. Otherwise the result is whatever
     * the source copy returns, which may also be null. The local variable hides the field of the
     * same name.
     */
    public File copyToSaveFiles() {
        File sourceFile = copyFileTo(getSaveDirectory(), getSaveFileName(fileName));
        if (sourceFile != null) {
            sourceFile = copyFileTo(getSourceDirectory(), getSourceFileName(fileName));
        }

        return sourceFile;
    }

    public final File copyFileTo(File saveDirectory, String saveFileName) {
        // A false result from mkdirs is only logged. Existence is checked again, and only a
        // directory that is still missing ends the copy with null.
        if (!saveDirectory.exists()) {
            boolean mkdirResult = saveDirectory.mkdirs();
            if (!mkdirResult) {
                PLog.logInfo(TAG, PLog.LogCategory.IO, "Failed to make file/folder");
            }

            if (!saveDirectory.exists()) {
                PLog.logError(TAG, PLog.LogCategory.COMMON, "Save Path Creation Error");
                return null;
            }
        }

        File copyFile = new File(saveDirectory, saveFileName);
        try (FileInputStream in = new FileInputStream(sourceFile);
             FileOutputStream out = new FileOutputStream(copyFile)) {
            copyStream(in, out);
        } catch (IOException e) {
            e.printStackTrace();
            copyFile = null;
        }

        return copyFile;
    }

    public final void copyStream(InputStream in, OutputStream out) throws IOException {
        try (InputStream closedIn = in;
             OutputStream closedOut = out) {
            byte[] buffer = new byte[16384];
            int length;
            // Data moves in 16 KB chunks until read returns -1 at the end of the stream; both
            // streams are closed when the loop ends or throws.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        }
    }

    public abstract File getSourceDirectory();

    public abstract String getSourceFileName(String fileName);

    public abstract File getSaveDirectory();

    public abstract String getSaveFileName(String fileName);
}
