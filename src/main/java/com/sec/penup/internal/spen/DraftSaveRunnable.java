/*
 * Writes a bitmap to a file on whatever thread runs it, and reports the result once through the
 * optional DraftSaveTask, which passes it on to the main thread. The bitmap is recycled at the
 * end, so the caller must not use it again.
 */
package com.sec.penup.internal.spen;

import android.graphics.Bitmap;

import com.sec.penup.common.tools.PLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Runnable class to handle saving draft
 */
public class DraftSaveRunnable implements Runnable {
	private static final String TAG = DraftSaveRunnable.class.getSimpleName();
	private Bitmap mBitmap = null;
	private String mFilePath = null;
	private Bitmap.CompressFormat mCompressFormat;
	private DraftSaveTask mDraftSaveTask = null;

	public DraftSaveRunnable(Bitmap bitmap, String path, Bitmap.CompressFormat format, DraftSaveTask postExecuteTask) {
		mBitmap = bitmap;
		mFilePath = path;
		mCompressFormat = format;
		mDraftSaveTask = postExecuteTask;
	}

	@Override
	public void run() {
		OutputStream out = null;
		// Records whether a failure was already reported, so the close step never sends a second
		// FAIL and SUCCESS is sent only when no step failed.
		boolean saved = true;
		try {
			out = new FileOutputStream(mFilePath);
			// A false return from compress is turned into an exception so it takes the same
			// cleanup path as an I/O error.
			if (!mBitmap.compress(mCompressFormat, 100, out)) {
				throw new IOException("Bitmap compression failed");
			}
			PLog.d(TAG, PLog.LogCategory.COMMON, " Captured images were stored in the file!");
		} catch (Exception e) {
			saved = false;
			// The partial file is removed so a failed write leaves no half-written draft on disk.
			File tmpFile = new File(mFilePath);
			if (tmpFile.exists()) {
				tmpFile.delete();
			}
			if (mDraftSaveTask != null) {
				mDraftSaveTask.handlePostExecuteTask(SpenConstants.DRAFT_SAVE_FAIL);
			}
			PLog.e(TAG, PLog.LogCategory.COMMON, "error message = " + e.getMessage());
			e.printStackTrace();
		}

		// Runs on both paths; out is null only when opening the file failed.
		if (out != null) {
			try {
				out.flush();
				out.close();
			} catch (IOException e) {
				if(mDraftSaveTask != null && saved) {
					mDraftSaveTask.handlePostExecuteTask(SpenConstants.DRAFT_SAVE_FAIL);
				}
				saved = false;
				e.printStackTrace();
			}
		}

		mBitmap.recycle();
		if (mDraftSaveTask != null && saved) {
			mDraftSaveTask.handlePostExecuteTask(SpenConstants.DRAFT_SAVE_SUCCESS);
		}
	}
}
