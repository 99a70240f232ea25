package com.sec.penup.internal.imagecache;

import android.content.Context;
import android.os.AsyncTask;

import com.sec.penup.common.tools.PLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Downloads a file from the URL given as the first parameter, writes it to a temp ".spd" file in
 * the external cache directory (or the internal one when external storage is not available) and
 * reports the file path to the listener on the UI thread.
 */
public class SpdLoaderAsyncTask extends AsyncTask<String, Void, String> {

    private static final String TAG = "SpdLoaderAsyncTask";
    private static final String TEMP_FILE_PREFIX = "play";
    private static final String TEMP_FILE_SUFFIX = ".spd";
    private final OnSpdLoadedListener mListener;
    private final File mDirectory;
    private final ImageDownloader mDownloader = new ImageDownloader();
    private File mFile;
    private FileOutputStream mFileOutputStream;

    public SpdLoaderAsyncTask(Context context, OnSpdLoadedListener listener) {
        // Falls back to the internal cache directory when external storage is not available.
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        StringBuffer stringBuffer = new StringBuffer(cacheDir.getAbsolutePath());
        mDirectory = new File(stringBuffer.toString());

        if (!mDirectory.exists()) {
            // A failed mkdir is only logged; createTempFile will then throw an IOException, which
            // doInBackground catches.
            boolean res = mDirectory.mkdir();
            if(!res) {
                PLog.e(TAG, PLog.LogCategory.IO,
                        "SpdLoaderAsyncTask, mkdir failed");
            }
        }

        mListener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        byte[] data;
        String path = null;

        try {
            // Only params[0] is used; calling execute with no arguments throws.
            data = mDownloader.load(params[0]);
            if (data != null) {
                mFile = File.createTempFile(TEMP_FILE_PREFIX, TEMP_FILE_SUFFIX, mDirectory);
                // The path is set only after a successful write.
                mFileOutputStream = new FileOutputStream(mFile);
                mFileOutputStream.write(data);
                mFileOutputStream.flush();

                path = mFile.getPath();
            }
        } catch (IOException e) {
            PLog.e(TAG, PLog.LogCategory.IO, e.getMessage());
            if (mFile != null && !mFile.delete()) {
                PLog.e(TAG, PLog.LogCategory.IO,
                        "SpdLoaderAsyncTask, delete failed");
            }
        } finally {
            // Closing here prevents a descriptor leak whether the write worked or not.
            if (mFileOutputStream != null) {
                try {
                    mFileOutputStream.close();
                    mFileOutputStream = null;
                } catch (IOException e) {
                    PLog.e(TAG, PLog.LogCategory.IO, "Failed to close file");
                    e.printStackTrace();
                }
            }
        }

        // Null when the download returned no data or the temp file could not be created or written.
        return path;
    }

    @Override
    protected void onPostExecute(String path) {
        super.onPostExecute(path);
        // The listener may be null; the result is then dropped.
        if (mListener != null) {
            mListener.onSpdLoaded(path);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        if (mFileOutputStream != null) {
            try {
                mFileOutputStream.close();
                mFileOutputStream = null;
            } catch (IOException e) {
                PLog.e(TAG, PLog.LogCategory.IO, "Failed to close file");
                e.printStackTrace();
            }
        }

        if (mFile != null) {
            boolean res = mFile.delete();
            if(!res) {
                PLog.e(TAG, PLog.LogCategory.IO,
                        "SpdLoaderAsyncTask, delete failed");
            }
        }
    }

    public interface OnSpdLoadedListener {
        public void onSpdLoaded(String url);
    }
}
