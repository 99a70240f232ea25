/*
 * Records audio to a file by wrapping Android's MediaRecorder behind MediaRecorderInterface, and
 * reports start, pause, resume, stop, errors and elapsed seconds to listeners. start() stores the
 * output path and limits, then queues a one-shot MediaRecorderAsyncTask on a single-thread
 * executor. That task prepares and starts the recorder off the calling thread, and its
 * onPostExecute starts a 50 ms Timer whose ticks turn into whole-second updates. A static
 * deadline, set when recording starts, makes pause and cancel sleep until it has passed. cancel
 * and stop reset, release and null the recorder, so each recording needs a fresh start().
 */
package com.samsung.android.sdk.composer.voice;

import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.samsung.android.spen.libinterface.MediaRecorderInterface;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AndroidMediaRecorder implements MediaRecorderInterface {
    /**
     * Timer period in milliseconds; each tick adds exactly this much to the millisecond counter.
     */
    private static final long RECORD_TIME_DURATION = 50;
    private static final int ONE_SECOND = 1000;

    private static final String TAG = "AndroidMediaRecorder";

    /**
     * Runs tasks one at a time, so a recording task queued after another waits for the earlier one
     * to finish.
     */
    private Executor SINGLE_THREAD_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Null until prepareRecording creates it, and set back to null by cancel or a failed
     * background start; every wrapper method checks for null, so calls without a recorder do
     * nothing.
     */
    MediaRecorder mAndroidMediaRecorder;

    private ActionListener mListener = null;
    private TimeListener mTimeListener = null;
    private String mResultFilePath = null;
    /**
     * Written on the Timer thread by updateTime and zeroed by stopTimer; pause and resume keep
     * them.
     */
    private int mRecordTimeInSecond = 0;
    private int mRecordTimeInMilliSecond = 0;

    private Timer mTimer = null;
    private MediaRecorderAsyncTask mRecorderAsyncTask = new MediaRecorderAsyncTask();

    /**
     * Forwards MediaRecorder info events, such as a configured limit being reached, to the action
     * listener if one is set.
     */
    private MediaRecorder.OnInfoListener mInfoListener = new MediaRecorder.OnInfoListener() {
        @Override
        public void onInfo(MediaRecorder mr, int what, int extra) {
            if (mListener != null) {
                mListener.onInfo(what, extra);
            }
        }
    };

    private MediaRecorder.OnErrorListener mErrorListener = new MediaRecorder.OnErrorListener() {
        @Override
        public void onError(MediaRecorder mr, int what, int extra) {
            if (mListener != null) {
                mListener.onError(what, extra);
            }
        }
    };

    /**
     * A cancelled java.util.Timer cannot schedule again, so the field is nulled and runTimer
     * always builds a new one.
     */
    private void cancelTimer() {
        if ( mTimer != null ) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Only cancels ticking and keeps the counters, so a later resume continues from the paused
     * total.
     */
    private void pauseTimer() {
        cancelTimer();
    }

    private void printLog(Throwable throwable) {
        Log.e(TAG, Log.getStackTraceString(throwable));
    }

    private void resumeTimer() {
        cancelTimer();
        runTimer();
    }
    /**
     * First tick after 50 ms, then every 50 ms, on the Timer's own thread, so time listener
     * callbacks arrive off the main thread.
     */
    private void runTimer() {
        mTimer = new Timer();
        TimerTask recordtask = new TimerTask() {
            @Override
            public void run() {
                updateTime();
            }
        };
        mTimer.schedule(recordtask, RECORD_TIME_DURATION, RECORD_TIME_DURATION);
    }

    /**
     * Static, so the deadline is shared by all instances; pause and cancel sleep until it passes.
     */
    private static void setWaitTimeForStartRecording(long waitTime) {
        mWaitTimeForStartRecording = System.currentTimeMillis() + waitTime;
    }
    /**
     * Returns false when there is no recorder or start throws; the exception is logged, not
     * rethrown.
     */
    private boolean startImpl() {
        boolean isSuccess = false;
        if ( mAndroidMediaRecorder != null ) {
            try {
                mAndroidMediaRecorder.start();
                isSuccess = true;
            } catch ( Exception e) {
                printLog(e);
            }
        }
        return isSuccess;
    }

    private void startTimer() {
        // Unlike resumeTimer, this zeroes both counters first, so a new recording counts from 0.
        stopTimer();
        runTimer();
    }

    private void stopTimer() {
        cancelTimer();
        mRecordTimeInSecond = 0;
        mRecordTimeInMilliSecond = 0;
    }

    /**
     * Reports only when the whole-second value grows: after 20 ticks the count is 1000, 1000/1000
     * = 1 > 0, so the listener gets 1; ticks 21 to 39 still give 1 and report nothing; tick 40
     * gives 2.
     */
    private void updateTime() {
        mRecordTimeInMilliSecond += (int)RECORD_TIME_DURATION;

        int recordTimeInSecond = mRecordTimeInMilliSecond / ONE_SECOND;
        if (recordTimeInSecond > mRecordTimeInSecond) {
            mRecordTimeInSecond = recordTimeInSecond;
            if (mTimeListener != null) {
                mTimeListener.onUpdateTime(mRecordTimeInSecond);
            }
        }
    }

    private static long mWaitTimeForStartRecording = 0L;
    // Blocks until the wait time set by setWaitTimeForStartRecording has passed.
    private static void waitForStartRecording() {
        long cur = System.currentTimeMillis();
        if (cur < mWaitTimeForStartRecording) {
            long waitingTime = mWaitTimeForStartRecording - cur;
            try {
                // An interrupted sleep is logged and the method returns early, before the
                // deadline.
                Thread.sleep(waitingTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean cancel() {
        boolean isSuccess =false;
        waitForStartRecording();
        if (mAndroidMediaRecorder != null) {
            stopTimer();

            try {
                mAndroidMediaRecorder.stop();
                isSuccess =true;
            } catch (RuntimeException runtimeException) {
                printLog(runtimeException);
            } catch (Exception exception) {
                printLog(exception);
            }
            reset();
            release();
            mAndroidMediaRecorder = null;
        }

        return isSuccess;
    }

    @Override
    public boolean isPauseSupported() {
        boolean isSupported = true;

        // MediaRecorder.pause and resume exist from API level 24 (N), so older devices report no
        // support.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            isSupported = false;
        }

        return isSupported;
    }

    @Override
    public boolean isStarting() {
        // AsyncTask reports RUNNING from executeOnExecutor until onPostExecute has finished.
        return mRecorderAsyncTask.getStatus() == AsyncTask.Status.RUNNING;
    }

    @Override
    public boolean pause(MediaRecorderListener mediaRecorderListener) {
        boolean isSuccess = false;
        waitForStartRecording();
        if (mAndroidMediaRecorder != null) {
            if (!isPauseSupported()) {
                // Shows a voice message and returns false without touching the recorder or the
                // timer.
                VoiceManager.toastVoiceMessage(5003);
            } else {
                try {
                    mAndroidMediaRecorder.pause();
                } catch (Exception e) {
                    printLog(e);
                    // On failure the timer keeps running and the listener is not told.
                    return isSuccess;
                }
                pauseTimer();
                mediaRecorderListener.onPaused();
                isSuccess = true;
            }
        }

        return isSuccess;
    }

    @Override
    public void prepare() throws IOException {
        Log.d(TAG, "prepare");
        if (mAndroidMediaRecorder != null) {
            mAndroidMediaRecorder.prepare();
        }
    }

    @Override
    public boolean prepareRecording(String resultFilePath, int maxDuration, int maxFileSize) {
        boolean isSuccess = true;

        try {
            Log.d(TAG, "prepareRecording");

            mAndroidMediaRecorder  = new MediaRecorder();

            setAudioSamplingRate(44100);
            setAudioEncodingBitRate(128000);
            setAudioChannels(2);
            setAudioSource(1);
            setOutputFormat(1);
            setAudioEncoder(3);
            setOutputFile(resultFilePath);
            setMaxDuration(maxDuration);
            setMaxFileSize(maxFileSize);

            // Any failure returns false and leaves the recorder non-null; doInBackground then
            // resets, releases and nulls it.
            prepare();
        } catch (IllegalStateException e) {
            printLog(e);
            isSuccess = false;
        } catch (RuntimeException runtimeException) {
            printLog(runtimeException);
            isSuccess = false;
        } catch (Exception minorException) {
            printLog(minorException);
            isSuccess = false;
        }

        return isSuccess;
    }

    @Override
    public void release() {
        if (mAndroidMediaRecorder != null) {
            mAndroidMediaRecorder.release();
        }
    }

    @Override
    public void reset() {
        Log.d(TAG, "reset");
        if (mAndroidMediaRecorder != null) {
            mAndroidMediaRecorder.reset();
        }
    }

    @Override
    public boolean resume(MediaRecorderListener mediaRecorderListener) {
        boolean isSuccess = false;

        if (mAndroidMediaRecorder != null) {
            try {
                mAndroidMediaRecorder.resume();
            } catch (Exception e) {
                printLog(e);
                return isSuccess;
            }

            // Restarts ticking without clearing the counters, so seconds continue from the paused
            // value.
            resumeTimer();
            mediaRecorderListener.onResumed();
            isSuccess = true;
        }

        return isSuccess;
    }

    @Override
    public void setActionListener(ActionListener actionListener) {
        this.mListener = actionListener;
    }

    public void setAudioChannels(int audioChannel) {
        Log.d(TAG, "setAudioChannels");

        if (mAndroidMediaRecorder != null) {
            mAndroidMediaRecorder.setAudioChannels(audioChannel);
        }
    }

    @Override
    public void setAudioEncoder(int type) {
        Log.d(TAG, "setAudioEncoder");

        if (mAndroidMediaRecorder != null) {
            mAndroidMediaRecorder.setAudioEncoder(type);
        }
    }

    public void setAudioEncodingBitRate(int bitRate) {
        Log.d(TAG, "setAudioEncodingBitRate");

        if (mAndroidMediaRecorder != null) {
            mAndroidMediaRecorder.setAudioEncodingBitRate(bitRate);
        }
    }

    public void setAudioSamplingRate(int samplingRate) {
        Log.d(TAG, "setAudioSamplingRate");

        if (mAndroidMediaRecorder != null) {
            mAndroidMediaRecorder.setAudioSamplingRate(samplingRate);
        }
    }

    @Override
    public void setAudioSource(int type) {
        Log.d(TAG, "setAudioSource");

        if (mAndroidMediaRecorder != null) {
            mAndroidMediaRecorder.setAudioSource(type);
        }
    }

    public void setMaxDuration(int maxDurationMs) {
        if (mAndroidMediaRecorder != null)
            mAndroidMediaRecorder.setMaxDuration(maxDurationMs);
    }

    public void setMaxFileSize(long maxFileSizeByte) {
        if (mAndroidMediaRecorder != null)
            mAndroidMediaRecorder.setMaxFileSize(maxFileSizeByte);
    }

    @Override
    public void setOutputFile(String path) {
        Log.d(TAG, "setOutputFile");

        if (mAndroidMediaRecorder != null) {
            mAndroidMediaRecorder.setOutputFile(path);
        }
    }

    @Override
    public void setOutputFormat(int type) {
        Log.d(TAG, "setOutputFormat");

        if (mAndroidMediaRecorder != null) {
            mAndroidMediaRecorder.setOutputFormat(type);
        }
    }

    @Override
    public void setTimeListener(TimeListener timeListener) {
        this.mTimeListener = timeListener;
    }

    @Override
    public boolean start(String filePath, MediaRecorderListener listener, int maxDuration, int maxFileSize) {
        Log.d(TAG, "start");
        // A pause or cancel issued within one second of this call sleeps until that second has
        // passed.
        setWaitTimeForStartRecording(1000);
        mResultFilePath = filePath;
        // An AsyncTask runs only once, so a finished task is replaced; a pending one is reused,
        // and a running one makes run return false.
        if (mRecorderAsyncTask.getStatus() == AsyncTask.Status.FINISHED) {
            mRecorderAsyncTask = new MediaRecorderAsyncTask();
        }
        // The task reads these limits in doInBackground, so they must be set before it is queued.
        mRecorderAsyncTask.mMaxDuration = maxDuration;
        mRecorderAsyncTask.mMaxFileSize = maxFileSize;
        return mRecorderAsyncTask.run(listener);
    }

    @Override
    public boolean stop(MediaRecorderListener mediaRecorderListener) {
        Log.d(TAG, "stop");

        boolean isSuccess = false;

        // onStopped is called only when the recorder stopped without an exception.
        if (cancel()) {
            mediaRecorderListener.onStopped();
            isSuccess = true;
        }

        return isSuccess;
    }

    /**
     * Keeps doInBackground and onPostExecute in order for one run: run sets READY, doInBackground
     * moves it to DO_IN_BACKGROUND and then ON_POST_EXECUTE, and onPostExecute returns it to IDLE.
     */
    enum RecorderTaskState{
        IDLE,
        READY,
        DO_IN_BACKGROUND,
        ON_POST_EXECUTE
    }

    class MediaRecorderAsyncTask extends AsyncTask<MediaRecorderListener, Integer, Boolean>  {
        private MediaRecorderListener mListener = null;
        public int mMaxDuration = 0;
        public int mMaxFileSize = 0;

        private RecorderTaskState mState = RecorderTaskState.IDLE;

        @Override
        protected Boolean doInBackground(MediaRecorderListener... params) {
            Log.d(TAG, "doInBackground");
            // The check and update share the task's lock, so a run that does not find READY
            // returns false without touching the recorder.
            synchronized(this) {
                if(mState != RecorderTaskState.READY) {
                    Log.d(TAG, "invalid RecorderTask state("+mState+"). Skip doInBackground.");
                    return false;
                }
                mState = RecorderTaskState.DO_IN_BACKGROUND;
            }

            boolean isSuccess = false;
            mListener = params[0];

            // Short-circuit order: prepare only with a listener, and start only after prepare
            // succeeded.
            if (mListener != null
                    && prepareRecording(mResultFilePath, mMaxDuration, mMaxFileSize) && startImpl()) {
                mAndroidMediaRecorder.setOnInfoListener(mInfoListener);
                mAndroidMediaRecorder.setOnErrorListener(mErrorListener);
                isSuccess = true;
            } else {
                // Any failure tears the recorder down so later calls find null and do nothing.
                reset();
                release();
                mAndroidMediaRecorder = null;
            }
            synchronized(this) {
                notify();
                // Set before returning so onPostExecute accepts this result.
                mState = RecorderTaskState.ON_POST_EXECUTE;
            }

            return isSuccess;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(Boolean aBoolean) {
            super.onCancelled(aBoolean);
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            // Runs on the main thread, and skips the result unless doInBackground finished its
            // work.
            if(mState != RecorderTaskState.ON_POST_EXECUTE) {
                Log.d(TAG, "invalid RecorderTask state("+mState+"). Skip onPostExecute.");
                return;
            }
            if (!isSuccess) {
                Log.d(TAG, "onPostExecute: fail");
                if (mListener != null) {
                    mListener.onError();
                }
            } else {
                Log.d(TAG, "onPostExecute: success");
                // The timer starts only after a successful start, counting from zero.
                startTimer();

                if (mListener != null) {
                    // Moves the shared deadline to 500 ms after the start callback, replacing the
                    // one-second deadline set in start.
                    setWaitTimeForStartRecording(500);
                    mListener.onStarted();
                }
            }
            mState = RecorderTaskState.IDLE;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        /**
         * Returns whether the task was queued; start replaces FINISHED tasks first, because
         * executeOnExecutor throws on a task that has already run.
         */
        boolean run(MediaRecorderInterface.MediaRecorderListener listener) {
            boolean isQueued = false;
            if(getStatus() == Status.RUNNING) {
                Log.d(TAG, "previous RecorderTask is not finished("+getStatus()+"). Skip run.");
            } else {
                synchronized(this) {
                    mState = RecorderTaskState.READY;
                }
                // The listener arrives in doInBackground as params[0].
                executeOnExecutor(SINGLE_THREAD_EXECUTOR, listener);
                isQueued = true;
            }
            return isQueued;
        }
    }
}
