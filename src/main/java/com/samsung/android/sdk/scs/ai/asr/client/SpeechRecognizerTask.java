/*
 * Serializes calls to the remote recognizer through one loop. Public methods queue Consumer
 * commands, and execute takes them one at a time and applies each to the service proxy. prepare
 * and start block on a CompletableFuture that their command completes, while cancel and destroy
 * return at once. Status moves from IDLE to READY and WORKING, then to FINISHED or ERROR, both of
 * which queue a destroy. DESTROYED ends the loop.
 */
package com.samsung.android.sdk.scs.ai.asr.client;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Log;

import com.samsung.android.scs.ai.sdkcommon.asr.IRecognitionListener;
import com.samsung.android.scs.ai.sdkcommon.asr.ISpeechRecognizerService;
import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;

import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Supplier;

class SpeechRecognizerTask extends TaskRunnable<Void> {
    private static final String TAG = "SpeechRecognizerTask";
    /**
     * Milliseconds execute waits for a command. If this passes while the task is not WORKING, the
     * task destroys itself, so a prepared but unused task lasts about 5 seconds.
     */
    private static final long EXECUTION_TIMEOUT = 5000;
    private final BlockingQueue<Consumer<ISpeechRecognizerService>> mCommandQueue = new LinkedBlockingQueue<>();
    /**
     * Futures whose commands have not run yet. Each command removes its own future first, so
     * cancel completes with false only the callers whose commands it dropped.
     */
    private final Set<CompletableFuture<Boolean>> mPendingFutures = ConcurrentHashMap.newKeySet();
    private final Supplier<ISpeechRecognizerService> mServiceSupplier;
    private RecognitionConfig mConfig;
    private Status status = Status.IDLE;

    public SpeechRecognizerTask(Supplier<ISpeechRecognizerService> serviceSupplier) {
        Log.d(TAG, "SpeechRecognizerTask");
        this.mServiceSupplier = serviceSupplier;
    }

    /**
     * Reaching ERROR or FINISHED queues a destroy, so a task ends after a single final result or
     * error.
     */
    private synchronized void setStatus(Status status) {
        Log.d(TAG, "status : " + status);
        this.status = status;
        if (status == Status.ERROR ||  status == Status.FINISHED) {
            destroy();
        }
    }

    public void cancel() {
        Log.d(TAG, "cancel");
        // Pending commands are dropped so the cancel runs next; any caller still waiting on a
        // dropped prepare or start future is completed with false.
        mCommandQueue.clear();
        for (CompletableFuture<Boolean> pending : mPendingFutures) {
            mPendingFutures.remove(pending);
            pending.complete(false);
        }
        Consumer<ISpeechRecognizerService> command = service -> {
            try {
                service.cancel();
                // A cancel returns the task to READY instead of destroying it.
                setStatus(Status.READY);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        };
        mCommandQueue.offer(command);
    }

    public void destroy() {
        Log.d(TAG, "destroy");
        // A running recognition is cancelled first; since cancel clears the queue, its command
        // runs just before the destroy queued below.
        if (status == Status.WORKING) {
            cancel();
        }
        Consumer<ISpeechRecognizerService> command = service -> {
            try {
                service.destroy();
                // DESTROYED is set only when the service call succeeds. After a RemoteException
                // the loop keeps polling, and the idle timeout queues destroy again.
                setStatus(Status.DESTROYED);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        };
        mCommandQueue.offer(command);
    }

    @Override
    public void execute() {
        // The proxy is read once, so every command in this run uses the binder that was connected
        // when the loop started.
        ISpeechRecognizerService service = mServiceSupplier.get();
        Log.d(TAG, "START : " + service);
        // Runs queued commands until destroyed; an idle task destroys itself when no command arrives in time
        while (status != Status.DESTROYED) {
            Consumer<ISpeechRecognizerService> command;
            try {
                command = mCommandQueue.poll(EXECUTION_TIMEOUT, TimeUnit.MILLISECONDS);
                if (command != null) {
                    command.accept(service);
                } else if (status != Status.WORKING) {
                    Log.d(TAG, "TIMEOUT");
                    destroy();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "FINISHED");
    }

    public RecognitionConfig getConfig() {
        return mConfig;
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_SPEECH_RECOGNITION";
    }

    public synchronized boolean isAlive() {
        return status != Status.DESTROYED;
    }

    public boolean prepare(RecognitionConfig config) {
        Log.d(TAG, "prepare");
        this.mConfig = config;
        CompletableFuture<Boolean> future = new CompletableFuture<>();
        Consumer<ISpeechRecognizerService> command = service -> {
            mPendingFutures.remove(future);
            try {
                Bundle bundle = new Bundle();
                // The locale is sent as a language tag, for example "en-US" for Locale.US.
                bundle.putString("locale", mConfig.getLocale().toLanguageTag());
                boolean result = service.prepare(bundle);
                if (result) {
                    setStatus(Status.READY);
                }
                future.complete(result);
            } catch (RemoteException | RuntimeException e) {
                e.printStackTrace();
                future.complete(false);
            }
        };
        try {
            mPendingFutures.add(future);
            boolean added = mCommandQueue.offer(command);
            // The caller blocks here until the loop runs the command or cancel completes the
            // future with false.
            return added ? future.get() : false;
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean start(ParcelFileDescriptor pfd, RecognitionServiceListener clientListener) {
        Log.d(TAG, "start ");
        // The loop of a destroyed task has exited, so a queued command would never run and the
        // wait below would never return.
        if (!isAlive()) {
            Log.e(TAG, "Task is NOT runnable");
            return false;
        }

        // The wrapper forwards each event to the client. An error sets ERROR and a final result
        // sets FINISHED, and each of these destroys the task.
        IRecognitionListener listener = new ListenerWrapper(clientListener, this::setStatus);
        CompletableFuture<Boolean> future = new CompletableFuture<>();
        Consumer<ISpeechRecognizerService> command = service -> {
            mPendingFutures.remove(future);
            try {
                boolean result = service.start(pfd, listener);
                if (result) {
                    setStatus(Status.WORKING);
                }
                future.complete(result);
            } catch (RemoteException | RuntimeException e) {
                e.printStackTrace();
                future.complete(false);
            }
        };
        try {
            mPendingFutures.add(future);
            boolean added = mCommandQueue.offer(command);
            return added ? future.get() : false;
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Its callbacks come in on binder threads, so setStatus may run at the same time as the
     * command loop.
     */
    private static class ListenerWrapper extends IRecognitionListener.Stub {

        private RecognitionServiceListener listener;
        private Consumer<Status> setStatus;

        public ListenerWrapper(RecognitionServiceListener listener, Consumer<Status> setStatus) {
            this.listener = listener;
            this.setStatus = setStatus;
        }

        @Override
        public void onError(int errorCode) throws RemoteException {
            listener.onError(errorCode);
            setStatus.accept(Status.ERROR);
        }

        @Override
        public void onPartialResults(Bundle resultData) throws RemoteException {
            listener.onPartialResults(resultData);
        }

        @Override
        public void onResults(Bundle resultData) throws RemoteException {
            listener.onResults(resultData);
            setStatus.accept(Status.FINISHED);
        }
    }

    /**
     * Only DESTROYED stops the loop, and only WORKING holds off the idle timeout.
     */
    private enum Status {
        IDLE, READY, WORKING, ERROR, FINISHED, DESTROYED;
    }
}
