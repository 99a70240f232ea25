package com.samsung.android.sdk.scs.base.tasks;

/**
 * Listener to receive callbacks.
 *
 */
public interface OnCompleteListener<TResult> {
    /**
     * Called once the task is done, with the completed task passed in.
     */
    void onComplete(Task<TResult> task);
}
