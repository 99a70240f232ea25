package com.samsung.android.sdk.scs.base.tasks;

/**
 * Delivers a completed task to the listener of a completion, unless it was cancelled meanwhile.
 */
final class CompleteListenerRunnable<TResult> implements Runnable {
    private final CompleteListenerCompletion<TResult> mCompletion;
    private final Task<TResult> mTask;

    CompleteListenerRunnable(CompleteListenerCompletion<TResult> completion, Task<TResult> task) {
        this.mCompletion = completion;
        this.mTask = task;
    }

    @Override
    public void run() {
        OnCompleteListener<TResult> listener = mCompletion.getCompeteListener();
        if (listener != null) {
            listener.onComplete(mTask);
        }
    }
}
