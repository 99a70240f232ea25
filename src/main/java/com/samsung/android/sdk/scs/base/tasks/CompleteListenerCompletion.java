/*
 * Forwards a task's completion to an OnCompleteListener by posting a CompleteListenerRunnable to
 * the given executor, unless cancel has cleared the listener first. mLock guards the listener
 * field between cancel and onComplete.
 */
package com.samsung.android.sdk.scs.base.tasks;

import java.util.concurrent.Executor;

/**
 * Internal class.
 *
 */
final class CompleteListenerCompletion<TResult> implements TaskListenerCompletion<TResult> {
    private final Object mLock = new Object();

    private final Executor mExecutor;
    private OnCompleteListener<TResult> mListener;

    public CompleteListenerCompletion(Executor executor, OnCompleteListener<TResult> listener) {
        this.mExecutor = executor;
        this.mListener = listener;
    }

    @Override
    public final void cancel() {
        synchronized (mLock) {
            // Once the listener is cleared, later onComplete calls return without scheduling
            // anything.
            mListener = null;
        }
    }

    public final OnCompleteListener<TResult> getCompeteListener() {
        return mListener;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        synchronized (mLock) {
            if (mListener == null) {
                return;
            }
        }
        mExecutor.execute(new CompleteListenerRunnable(this, task));
    }
}
