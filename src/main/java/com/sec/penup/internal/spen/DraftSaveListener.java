package com.sec.penup.internal.spen;

/**
 * An interface to notify if the draft is completely saved. 
 */
public interface DraftSaveListener {
	/**
	 * The id is the post-execute task id that was given to DraftSaveTask, not a success or fail
	 * code.
	 */
	public void onDraftSavedSuccess(int postExecuteTaskId);

	public void onDraftSavedFail(int postExecuteTaskId);
}
