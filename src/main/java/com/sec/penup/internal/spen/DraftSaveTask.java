/*
 * Relays a draft save result from a worker thread to a DraftSaveListener on the main thread,
 * tagged with the task id given at construction.
 */
package com.sec.penup.internal.spen;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Delivers the draft save result to the listener on the main thread
 */
public class DraftSaveTask {
	private DraftSaveListener mDraftSaveListener = null;
	private Handler mPostExecuteHandler = null;
	private int mPostExecuteTaskId = SpenConstants.POST_EXECUTE_TASK_NONE;

	public DraftSaveTask(int id, final DraftSaveListener draftSaveListener) {
		mPostExecuteTaskId = id;
		mDraftSaveListener = draftSaveListener;
		// The handler is bound to the main looper, so listener callbacks run on the UI thread
		// whichever thread posts. A null listener drops results, and what codes other than SUCCESS
		// and FAIL are ignored.
		mPostExecuteHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message inputMessage) {
				if(mDraftSaveListener == null) {	
					return;
				}

				if (inputMessage.what == SpenConstants.DRAFT_SAVE_SUCCESS) {
					mDraftSaveListener.onDraftSavedSuccess(mPostExecuteTaskId);
				} else if (inputMessage.what == SpenConstants.DRAFT_SAVE_FAIL) {
					mDraftSaveListener.onDraftSavedFail(mPostExecuteTaskId);
				}
			}
		};
	}

	/**
	 * The argument is a result code, DRAFT_SAVE_SUCCESS or DRAFT_SAVE_FAIL, carried as
	 * Message.what; it is not the task id. The listener receives the stored id instead.
	 */
	public void handlePostExecuteTask(int taskId) {
		Message completeMessage = mPostExecuteHandler.obtainMessage(taskId, null);
		completeMessage.sendToTarget();
	}

	public int getPostExecuteTaskId() {
		return mPostExecuteTaskId;
	}
}
