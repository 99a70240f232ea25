/*
 * Public entry point for streaming recognition. prepare checks the feature, replaces any live task
 * with a new SpeechRecognizerTask on the service executor, and blocks until the locale is
 * accepted. start then pipes the caller's InputStream to the service on a background thread, and
 * results come back through RecognitionServiceListener. prepare must come before start, while
 * cancel and destroy forward to the current task if one exists.
 */
package com.samsung.android.sdk.scs.ai.asr.client;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.samsung.android.sdk.scs.base.feature.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

public class SpeechRecognizerClient {
    private static final String TAG = "SpeechRecognizerClient";

    private final Context mContext;
    private final RecognitionListener mListener;
    private final RemoteServiceExecutor mServiceExecutor;
    /**
     * Stays null until prepare passes the feature check, and is replaced on each such call.
     */
    private SpeechRecognizerTask mSpeechRecognizerTask;

    public SpeechRecognizerClient(Context context, RecognitionListener listener) {
        this.mContext = context;
        this.mListener = listener;
        mServiceExecutor = new RemoteServiceExecutor(context);
    }

    private boolean start(ParcelFileDescriptor descriptor) {
        return mSpeechRecognizerTask.start(descriptor, new RecognitionServiceListener(mListener));
    }

    /**
     * Copies the stream in 320-byte chunks until end of stream; closing the output in
     * try-with-resources marks the end of audio for the reading side.
     */
    private void writeToPipe(ParcelFileDescriptor pfd, InputStream is) {
        try (OutputStream os = new ParcelFileDescriptor.AutoCloseOutputStream(pfd)) {
            int writtenLen = 0;
            byte[] buff = new byte[320];
            int tmp; // 0~320
            while ((tmp = is.read(buff)) != -1) {
                // A zero-length read waits 5 ms instead of spinning.
                if (tmp == 0) {
                    Thread.sleep(5);
                } else {
                    os.write(buff, 0, tmp);
                    writtenLen += tmp;
                }
            }
            Log.d(TAG, "writeToPipe done " + writtenLen);
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void cancel() {
        Optional.ofNullable(mSpeechRecognizerTask)
                .ifPresent(SpeechRecognizerTask::cancel);
    }

    public void destroy() {
        Optional.ofNullable(mSpeechRecognizerTask)
                .ifPresent(SpeechRecognizerTask::destroy);
    }

    public boolean prepare(RecognitionConfig config) {
        if (Feature.checkFeature(mContext, "FEATURE_SPEECH_RECOGNITION") != 0)  {
            mListener.onError(-20, "SpeechRecognizerService is UNAVAILABLE");
            return false;
        }
        // A task that is still alive is cancelled and destroyed so its loop ends before the new
        // task begins.
        if (mSpeechRecognizerTask != null && mSpeechRecognizerTask.isAlive()) {
            mSpeechRecognizerTask.cancel();
            mSpeechRecognizerTask.destroy();
        }
        mSpeechRecognizerTask = new SpeechRecognizerTask(mServiceExecutor::getService);
        mServiceExecutor.execute(mSpeechRecognizerTask);
        // Blocks the caller until the new task's loop has run the prepare command.
        return mSpeechRecognizerTask.prepare(config);
    }

    public boolean start(InputStream inputStream) {
        Log.d(TAG, "START : " + inputStream);
        if (mSpeechRecognizerTask == null) {
            Log.d(TAG, "Task is NOT prepared.");
            return false;
        }
        try {
            ParcelFileDescriptor[] descriptors = ParcelFileDescriptor.createReliablePipe();
            // The copy runs asynchronously so the caller can wait on the task's start while audio
            // keeps flowing into the pipe.
            CompletableFuture.runAsync(() -> writeToPipe(descriptors[1], inputStream));
            if (!start(descriptors[0])) {
                mListener.onError(-10, "Start Error");
                descriptors[1].closeWithError("Start Error");
            } else {
                Log.e(TAG, "STARTED");
            }
            try {
                // The client's read end is closed once the service call returns, because the
                // service received its own descriptor over binder.
                descriptors[0].close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

}
