package com.samsung.android.sdk.scs.base.tasks;

/**
 * Work for a service feature, run on the service executor's thread. execute completes mSource,
 * whose task the caller holds; getFeatureName names the feature the work needs.
 */
public abstract class TaskRunnable<TResult> implements Runnable {
    protected final TaskCompletionSource<TResult> mSource = new TaskCompletionSource<>();

    public abstract void execute();

    public abstract String getFeatureName();

    public Task<TResult> getTask() {
        return mSource.getTask();
    }

    @Override
    public void run() {
        execute();
    }
}
