package com.samsung.android.sdk.scs.base.tasks;

/**
 *
 * Internal class.
 *
 */
interface TaskListenerCompletion<TResult> {

    /**
     * Makes the listener clear & will have no effect even if onComplete method is called.
     */
    void cancel();

    /**
     * Notify that the task has completed.
     */
    void onComplete(Task<TResult> task);
}
