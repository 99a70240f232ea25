/*
 * Repeats or queues history actions, handing each one to an ActionListener through
 * BlockingOnUIRunnable. Options below 2 start an AsyncTask that calls the listener again and again
 * while the last touch action seen by onTouchEvent is down or move. Other options join the queue
 * of one ClickTask running on a single-thread executor. mAction and mIsChanged are shared between
 * the UI thread and these workers, and close ends both kinds of work.
 */
package com.samsung.android.sdk.composer.writing;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class UndoRedoManager {
    private static final String TAG = "UndoRedo";

    /**
     * Last masked touch action; volatile because ContinueTask polls it from a background thread.
     */
    private volatile int mAction;

    /**
     * Result of the last listener call, read after the UI-thread run to choose the pause.
     */
    private boolean mIsChanged = false;

    private ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    /**
     * Created for the first queued option and reused until close.
     */
    private ClickTask mClickTask = null;

    private View mView;

    private ActionListener mActionListener;

    UndoRedoManager(View view, ActionListener listener) {
        mView = view;
        mActionListener = listener;
    }

    /**
     * Pauses 300 ms after a call that reports a change and 50 ms otherwise, which sets the repeat
     * rate while a touch is held.
     */
    private void updateHistory(View view, final int option) {
        mIsChanged = false;
        new BlockingOnUIRunnable(view, new BlockingOnUIRunnableListener() {
            @Override
            public void onRunOnUIThread() {
                if (mActionListener != null) {
                    mIsChanged = mActionListener.updateHistory(option);
                }
            }
        }).startOnUiAndWait();

        Log.d(TAG, "updateHistory : " + mIsChanged);
        if (mIsChanged) {
            SystemClock.sleep(300);
        } else {
            SystemClock.sleep(50);
        }
    }

    /**
     * ACTION_CANCEL ends any ContinueTask loop, while finish and shutdownNow stop the ClickTask,
     * the latter by interrupting a run that is waiting.
     */
    public void close() {
        mAction = MotionEvent.ACTION_CANCEL;
        mView = null;

        if (mClickTask != null) {
            mClickTask.finish();
            mClickTask = null;
        }
        mExecutor.shutdownNow();
    }

    void onStartUpdateHistory(int option) {
        Log.d(TAG, "onStartUpdateHistory : " + option);

        // options below 2 repeat while the touch is held, the rest are queued as single clicks
        if (option < 2) {
            new ContinueTask(mView).execute(option);
        } else {
            // Only the first click creates and submits the task; later options join its queue.
            if (mClickTask == null) {
                mClickTask = new ClickTask(mView);
                mExecutor.execute(mClickTask);
            }
            mClickTask.add(option);
        }
    }

    public void onTouchEvent(MotionEvent event) {
        mAction = event.getActionMasked();
    }

    interface ActionListener {
        boolean updateHistory(int option);
    }

    private class ContinueTask extends AsyncTask<Integer, Void, Boolean> {

        WeakReference<View> mView;

        ContinueTask(View view) {
            mView = new WeakReference<View>(view);
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            Thread.currentThread().setName("UndoRedoContinueTask");

            Log.d(TAG, "ContinueTask doInBackground : " + params[0]);
            //do operation
            int option = params[0];

            // mAction is written by onTouchEvent and close on another thread, and the loop ends
            // once a touch event other than down or move has been seen or the manager is closed.
            while (mAction == MotionEvent.ACTION_DOWN || mAction == MotionEvent.ACTION_MOVE) {
                updateHistory(mView.get(), option);
            }

            return true;
        }
    }

    private class ClickTask implements Runnable {

        private final WeakReference<View> mView;
        private final ArrayList<Integer> mList;
        /**
         * Cleared by finish and checked once per pass of run.
         */
        private boolean isWorking;

        ClickTask(View view) {
            mView = new WeakReference<View>(view);
            mList = new ArrayList<Integer>();
            isWorking = true;
        }

        public void add(int option) {
            synchronized (mList) {
                mList.add(option);
                mList.notify();
            }
        }

        /**
         * The notify wakes a run waiting on an empty queue, which then makes one empty pass and
         * exits because isWorking is false.
         */
        public void finish() {
            isWorking = false;
            synchronized (mList) {
                mList.clear();
                mList.notify();
            }
        }

        @Override
        public void run() {
            Log.d(TAG, "ClickTask start");

            while (isWorking) {
                try {
                    synchronized (mList) {
                        // An if rather than a while, so a wake-up with an empty queue still makes
                        // one pass that does nothing.
                        if (mList.size() == 0) {
                            mList.wait();
                        }
                    }
                } catch (InterruptedException e) {
                    Log.e(TAG, "ClickTask doInBackground :" + e);
                    break;
                }

                new BlockingOnUIRunnable(mView.get(), new BlockingOnUIRunnableListener() {
                    @Override
                    public void onRunOnUIThread() {
                        // Runs queued options oldest first, removing each one, and stops at the
                        // first the listener reports as a change; the rest wait for the next pass
                        // after the 300 ms pause. With queue 2,3,4 where 3 changes history, 2 and
                        // 3 are removed and 4 stays.
                        synchronized (mList) {
                            int size = mList.size();
                            int option;
                            mIsChanged = false;
                            for (int i = 0; i < size; ++i) {
                                option = mList.get(0);
                                if (mActionListener != null) {
                                    mIsChanged = mActionListener.updateHistory(option);
                                }
                                mList.remove(0);
                                Log.d(TAG, "ClickTask size : " + mList.size());

                                if (mIsChanged) {
                                    break;
                                }
                            }
                        }
                    }
                }).startOnUiAndWait();

                Log.d(TAG, "ClickTask doInBackground : " + mIsChanged);

                if (mIsChanged) {
                    SystemClock.sleep(300);
                }
            }
            Log.d(TAG, "ClickTask end");
        }
    }
}
