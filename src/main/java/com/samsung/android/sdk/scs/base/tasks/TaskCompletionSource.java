package com.samsung.android.sdk.scs.base.tasks;

/**
 * The side of a Task that completes it, once, with a result or an exception.
 */
public class TaskCompletionSource<TResult> {
    private final Task<TResult> mTask = new Task<>();

    public Task<TResult> getTask() {
        return mTask;
    }

    public void setResult(TResult result) {
        mTask.complete(result, null);
    }

    public void setException(Exception exception) {
        mTask.complete(null, exception);
    }
}
