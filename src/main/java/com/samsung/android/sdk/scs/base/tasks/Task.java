/*
 * Holds the outcome of an asynchronous call and hands it to completion listeners. Every field is
 * read and written under mLock. complete records the result or exception once and takes the
 * pending listeners out of the list. It then calls them after leaving the lock, so listener code
 * never runs while mLock is held.
 */
package com.samsung.android.sdk.scs.base.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The result of a service call that completes later: a result or an exception, set once by its
 * TaskCompletionSource. Listeners added before or after completion are called once, on their
 * executor.
 */
public class Task<TResult> {
    private final Object mLock = new Object();
    private final List<TaskListenerCompletion<TResult>> mListeners = new ArrayList<>();
    private boolean mComplete;
    private TResult mResult;
    private Exception mException;

    public boolean isComplete() {
        synchronized (mLock) {
            return mComplete;
        }
    }

    public boolean isSuccessful() {
        synchronized (mLock) {
            return mComplete && mException == null;
        }
    }

    public TResult getResult() {
        synchronized (mLock) {
            return mResult;
        }
    }

    public Exception getException() {
        synchronized (mLock) {
            return mException;
        }
    }

    public Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        TaskListenerCompletion<TResult> completion = new CompleteListenerCompletion<>(executor, listener);
        synchronized (mLock) {
            // Before completion the listener is queued. After completion it is handed the task at
            // once, on the calling thread and outside the lock.
            if (!mComplete) {
                mListeners.add(completion);
                return this;
            }
        }
        completion.onComplete(this);
        return this;
    }

    void complete(TResult result, Exception exception) {
        List<TaskListenerCompletion<TResult>> listeners;
        synchronized (mLock) {
            // A second completion, whether through setResult or setException, throws instead of
            // replacing the first outcome.
            if (mComplete) {
                throw new IllegalStateException("Task is already complete");
            }
            mComplete = true;
            mResult = result;
            mException = exception;
            // The copy and clear happen under the lock, so each queued listener is notified once.
            // A listener added during the loop below sees mComplete true and is called directly.
            listeners = new ArrayList<>(mListeners);
            mListeners.clear();
        }
        for (TaskListenerCompletion<TResult> listener : listeners) {
            listener.onComplete(this);
        }
    }
}
