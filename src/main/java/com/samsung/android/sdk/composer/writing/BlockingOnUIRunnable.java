/*
 * Runs a listener callback on a view's UI thread and blocks the caller until it finishes or ten
 * seconds pass. The runnable notifies on itself, and startOnUiAndWait posts it while holding that
 * same lock. The UI thread therefore cannot notify before the wait begins.
 */
package com.samsung.android.sdk.composer.writing;

import android.util.Log;
import android.view.View;

public class BlockingOnUIRunnable {
    private static final String CLASS_NAME = "BlockingOnUIRunnable";
    private View mView;
    private Runnable mUiRunnable;
    private BlockingOnUIRunnableListener mBlockingOnUIRunnableListener;

    public BlockingOnUIRunnable(View view, BlockingOnUIRunnableListener listener) {
        mView = view;
        mBlockingOnUIRunnableListener = listener;
        mUiRunnable = new Runnable() {
            @Override
            public void run() {
                if (mBlockingOnUIRunnableListener != null) {
                    mBlockingOnUIRunnableListener.onRunOnUIThread();
                }
                synchronized (this) {
                    this.notify();
                }
            }
        };
    }

    public void startOnUiAndWait() {
        synchronized (mUiRunnable) {
            if ((mView != null)) {
                mView.post(mUiRunnable);
                try {
                    Log.d(CLASS_NAME, "startOnUiAndWait, Wait until runnable finished.");
                    mUiRunnable.wait(10000);
                } catch (InterruptedException e) {
                    Log.d(CLASS_NAME, "startOnUiAndWait, Interrupted.");
                }
                // Clearing the view makes each instance one-shot: later calls find it null and
                // return at once without posting.
                mView = null;
            }
        }
    }
}
