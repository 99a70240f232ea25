package com.samsung.android.sdk.composer.voice;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.sdk.composer.document.SpenContentVoice;
import com.samsung.android.sdk.composer.listener.SpenToastActionListener;
import com.samsung.android.sdk.composer.util.ComposerUtil;
import com.samsung.android.spen.R;
import com.samsung.android.spen.libinterface.MediaRecorderInterface;
import com.samsung.android.spen.libinterface.MediaRecorderInterface.ActionListener;
import com.samsung.android.spen.libinterface.MediaRecorderInterface.TimeListener;
import com.samsung.android.spen.libwrapper.MediaRecorderWrapper;
import com.samsung.android.spen.libwrapper.utils.PlatformException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The VoiceManager class provides various methods gather responsible for processing a voice record and play for the voice block of SpenNoteDoc.
 */
public class VoiceManager {
    private static final String TAG = "VoiceManager";
    private static final String VOICE_PATH = "/Voice";
    /**
     * Six hours in milliseconds: 6 * 60 * 60 * 1000 = 21600000, which fits in an int.
     */
    private static final int VOICE_MAX_DURATION = 6 * 60 * 60 * 1000;
    /**
     * 500 * 1024 * 1024 = 524288000 bytes, which still fits in an int. It is compared against free
     * internal storage before being passed to the recorder.
     */
    private static final int VOICE_MAX_FILE_SIZE = 500 * 1024 * 1024;
    private static Context mContext = null;
    private static MediaRecorderWrapper mRecorder = null;
    private static MediaPlayer mMediaPlayer;
    private static File mPath;
    /**
     * This is the one lock for recorder, player and listener state. Native callbacks re-enter
     * through it, which works because Java monitors are reentrant on the same thread.
     */
    private static Object mSync = new Object();
    private static boolean isAddStateListener = false;
    private static int mRecordProgress = 0;
    private static int mRecordTotalTime = 0;
    private static SpenToastActionListener mToastActionListener = null;
    public static final int MEDIA_RECORDER_INFO_MAX_DURATION_REACHED = 800;
    /**
     * These constants match MediaRecorder's max-duration and max-filesize info codes, which arrive
     * through onInfo and are passed to Native_VoiceManager_Info.
     */
    public static final int MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED = 801;

    // Toast message codes
    private static final int TOAST_SAVED = 1;
    private static final int TOAST_ACCEPT_CALL = 2;

    // Forwards recorder state changes to the native layer
    private static MediaRecorderInterface.MediaRecorderListener recorderListener = new MediaRecorderInterface.MediaRecorderListener() {
        @Override
        public void onError() {
            // The recorder listener's onError has no code, so every error reported this way is
            // sent to native code as ERROR_PREPARE_RECORDER.
            Native_VoiceManager_Record_onError(ERROR_PREPARE_RECORDER);
        }

        @Override
        public void onPaused() {
            Native_VoiceManager_Record_onPaused();
        }

        @Override
        public void onResumed() {
            Native_VoiceManager_Record_onResumed();
        }

        @Override
        public void onStarted() {
            Native_VoiceManager_Record_onStarted();
        }

        @Override
        public void onStopped() {
            Native_VoiceManager_Record_onStopped();
        }
    };

    private VoiceManager() {
    }

    /**
     * Registers a callback to obtain the changes in voice play and recording state or informations.
     * <p>
     * The callback is generally implemented in {@link com.samsung.android.sdk.composer.voice.VoiceManager.OnStateChanged}
     *
     * @see com.samsung.android.sdk.composer.voice.VoiceManager.OnStateChanged
     */
    public static void addStateListener(OnStateChanged observer) {
        if (observer == null) {
            Log.d(TAG, "[addStateListener] got empty observer");
            return;
        }

        synchronized (mSync) {
            // Adding the same observer twice has no effect, so it is never notified twice from
            // this list.
            if (mListenerList.indexOf(observer) < 0) {
                mListenerList.add(observer);
            }
        }
    }

    /**
     * Cancels the voice recording and discards what was recorded.
     * <p>
     * Record_onCancelled will be called.
     */
    public static void cancelRecording() {
        synchronized (mSync) {
            try {
                // Cancel applies only while recording or paused. forceCancelRecording skips this
                // check and cancels whenever a recorder exists.
                if (mRecorder != null && (isRecording() || isRecordingPaused())) {
                    mRecorder.cancel();
                    Native_VoiceManager_Record_onCancelled();
                }
            } catch (PlatformException e) {
            }
        }
    }

    // Maps an observer type to its slot in mFixedListener
    private static int changeToIndex(ObserverType type) {
        // Index 0 is the default slot, so APP_VoiceService and any unlisted type all share slot 0.
        // Each mapped type gets its own slot from 1 to 8, which is below the array length of 10.
        int index = 0;
        switch (type) {
            case APP_Composer:
                index = 1;
                break;
            case SDK_MediaKeyEvent:
                index = 2;
                break;
            case SDK_FloatingView:
                index = 3;
                break;
            case SDK_Composer:
                index = 4;
                break;
            case Others1:
                index = 5;
                break;
            case Others2:
                index = 6;
                break;
            case Others3:
                index = 7;
                break;
            case Others4:
                index = 8;
                break;
            default:
                break;
        }
        return index;
    }

    private static void emptyDirectory() {
        // This deletes only direct children, and mPath must already be set by setContext.
        // mPath.list() can return null on an I/O error.
        if (mPath.isDirectory()) {
            String[] children = mPath.list();
            for (int i = 0; i < children.length; i++) {
                File file = new File(mPath, children[i]);
                if (file.delete()) {
                    // The log prints the directory path, not the name of the deleted child.
                    Log.d(TAG, "Delete file : " + mPath);
                } else {
                    Log.d(TAG, "Failed to delete file : " + mPath);
                }
            }
        }
    }

    private static void forceCancelRecording() {
        synchronized (mSync) {
            try {
                if (mRecorder != null) {
                    mRecorder.cancel();
                    // Native code is notified directly here, not through recorderListener, so the
                    // cancel reaches native code even though the recorder has no cancel callback.
                    Native_VoiceManager_Record_onCancelled();
                }
            } catch (PlatformException e) {
            }
        }
    }

    /**
     * This method is a return the content to voice block for appending voice to SpenNoteDoc. Content voice consists of path and duration, which used to be reproduced with the voice of the file in the current recording state.
     * <p>
     * Duration can be obtained through VoiceManager.getNowRecordingTime().
     *
     * @return {@link SpenContentVoice}
     * @see com.samsung.android.sdk.composer.document.SpenContentVoice
     */
    public static SpenContentVoice getContentVoice() {
        return Native_VoiceManager_GetContentVoice();
    }

    /**
     * This method is invoked to obtain the recording time, current being saved as a file.
     * <p>
     * Duration can be obtained only at state of recording. When the recording was paused, this function return before stopped time.
     *
     * @return duration of current recording time
     */
    public static int getNowRecordingTime() {
        synchronized (mSync) {
            // Returns 0 unless native state shows recording or paused. While paused, the last time
            // reported by the time listener is returned.
            return (mRecorder != null && isRecordingActivated()) ? mRecordTotalTime : 0;
        }
    }

    /**
     * This method is a method to obtain the current playing position of voice in milliseconds.
     * <p>
     * Duration can be obtained only at state of playing. When the player paused, This function return before paused position.
     *
     * @return playing position in milliseconds
     */
    public static int getPlayProgress() {
        synchronized (mSync) {
            return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0;
        }
    }

    /**
     * This method is a method to obtain a playtime of voice file.
     * <p>
     * If fails, return -1.
     *
     * @param path voice file full path
     * @return voice file playtime
     */
    public static int getPlayTime(String path) {
        synchronized (mSync) {
            int duration = -1;
            if (path != null) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(path);
                    // METADATA_KEY_DURATION is a string in milliseconds. When it is missing,
                    // parseInt throws and the MediaPlayer fallback below is used.
                    int parsed = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    retriever.release();
                    duration = parsed;
                } catch (Exception e) {
                    // The retriever is released on both paths. Releasing it here lets the fallback
                    // open the same file without a second retriever holding it.
                    retriever.release();

                    // Sometimes MediaMetadataRetriever cannot get duration, use mediaplayer
                    MediaPlayer mp = new MediaPlayer();
                    try {
                        mp.reset();
                        mp.setDataSource(path);
                        mp.prepare();
                        duration = mp.getDuration();
                        mp.reset();
                        mp.release();
                    } catch (IOException e1) {
                        mp.release();
                    }
                }
            }
            return duration;
        }
    }

    /**
     * This method is a method to obtain the current recording position of voice in milliseconds.
     * <p>
     * Duration can be obtained only at state of recording. When the recording paused, This function return before paused position.
     *
     * @return recording position in milliseconds
     */
    public static int getRecordProgress() {
        synchronized (mSync) {
            // This is updated only through Record_onUpdateTime from native code, and it is reset
            // by startRecording.
            return mRecorder != null ? mRecordProgress : 0;
        }
    }

    private static boolean initPlayer(String path) {
        synchronized (mSync) {
            // The native state listener is registered once per process. The flag is shared by
            // initPlayer, initRecorder and setContext, so whichever runs first does the
            // registration.
            if (!isAddStateListener) {
                Native_VoiceManager_SetStateListener();
                isAddStateListener = true;
            }

            // An old player is discarded only when native state says playback is neither running
            // nor paused. An active player is replaced without release, because the next line
            // always assigns a new instance.
            if (mMediaPlayer != null && !isPlayingActivated()) {
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }

            mMediaPlayer = new MediaPlayer();

            OnErrorListener mErrorListener = new OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    switch (what) {
                        case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                            Log.e(TAG, "mErrorListener: MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
                            break;
                        case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                            Log.e(TAG, "mErrorListener: MEDIA_ERROR_SERVER_DIED");
                            break;
                        case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                            Log.e(TAG, "mErrorListener: MEDIA_ERROR_TIMED_OUT");
                            break;
                        case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                            Log.e(TAG, "mErrorListener: MEDIA_ERROR_UNKNOWN");
                            break;
                        case MediaPlayer.MEDIA_ERROR_IO:
                            Log.e(TAG, "mErrorListener: MEDIA_ERROR_IO");
                            break;
                        case MediaPlayer.MEDIA_ERROR_MALFORMED:
                            Log.e(TAG, "mErrorListener: MEDIA_ERROR_MALFORMED");
                            break;
                        case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                            Log.e(TAG, "mErrorListener: MEDIA_ERROR_UNSUPPORTED");
                            break;
                    }
                    // The player is released before returning false. Because of that, the
                    // framework also calls onCompletion, which calls releasePlayer again on a null
                    // field and then sends Play_onComplete to native code.
                    releasePlayer();
                    return false;
                }
            };

            OnPreparedListener mPreparedListener = new OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mp != null) {
                        Native_VoiceManager_Play_onPrepared(mp.getDuration());
                    }
                }
            };

            OnCompletionListener mCompletionListener = new OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The player is released before notifying native code, so getPlayProgress
                    // already returns 0 when observers hear of completion.
                    releasePlayer();
                    Native_VoiceManager_Play_onComplete();
                }
            };

            OnSeekCompleteListener mOnSeekCompleteListener = new OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    Native_VoiceManager_Play_onSeekComplete(mp.getCurrentPosition());
                }
            };

            // set listener
            mMediaPlayer.setOnErrorListener(mErrorListener);
            mMediaPlayer.setOnPreparedListener(mPreparedListener);
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
            mMediaPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);

            // set data source
            if (mMediaPlayer != null) {
                try {
                    // The reset before setDataSource returns the player to the idle state.
                    // Listeners set above survive the reset.
                    mMediaPlayer.reset();
                    mMediaPlayer.setDataSource(path);
                    // prepare mediaplayer
                    mMediaPlayer.prepare();
                } catch (IllegalStateException e) {
                    // On failure the new player is left allocated but unprepared. The caller
                    // reports ERROR_INITIALIZE_PLAYER.
                    return false;
                } catch (IOException e) {
                    return false;
                }
            }

            return true;
        }
    }

    private static boolean initRecorder() {
        synchronized (mSync) {
            try {
                if (!isAddStateListener) {
                    Native_VoiceManager_SetStateListener();
                    isAddStateListener = true;
                }
                // A recorder is torn down only when native state shows no active or paused
                // recording. If reset or release throws, the reference is still dropped so that a
                // fresh one is created.
                if (mRecorder != null && !isRecordingActivated()) {
                    try {
                        mRecorder.reset();
                        mRecorder.release();
                        mRecorder = null;
                    } catch (PlatformException e) {
                        mRecorder = null;
                    }
                }

                // The platform recorder is tried first. Any PlatformException from it, or from the
                // cleanup and listener setup in this block, falls through to the
                // AndroidMediaRecorder fallback.
                mRecorder = MediaRecorderWrapper.create(mContext);
                setRecorderListener();
            } catch (PlatformException e1) {
                try {
                    Log.d(TAG, "Use AndroidMediaRecorder");
                    mRecorder = MediaRecorderWrapper.create(new AndroidMediaRecorder());
                    setRecorderListener();
                } catch (PlatformException e2) {
                    e2.printStackTrace();
                    // Returns false only when both recorder backends fail. mRecorder may still
                    // hold the failed instance or null.
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * This method is a status inquiry method used to determine if the instant voice is being played.
     *
     * @return true if player is playing, otherwise false.
     */
    public static boolean isPlaying() {
        return Native_VoiceManager_IsPlaying();
    }

    /**
     * This method is a status inquiry method used to determine if the instant voice is being playing or paused.
     *
     * @return true if player's state is playing or paused, otherwise false.
     */
    public static boolean isPlayingActivated() {
        return Native_VoiceManager_IsPlaying() || Native_VoiceManager_IsPlayingPaused();
    }

    /**
     * This method is a status inquiry method used to determine if the instant voice is being paused.
     *
     * @return true if player is paused, otherwise false.
     */
    public static boolean isPlayingPaused() {
        return Native_VoiceManager_IsPlayingPaused();
    }

    /**
     * This method is a status inquiry method used to determine if the recorder is being worked.
     *
     * @return true if the recorder is being worked, otherwise false.
     */
    public static boolean isRecorderWorking() {
        try {
            // When a sound or doorbell detector setting is on, the recorder is reported as busy
            // without asking the recorder backend.
            if (isSoundDetectorEnabled()) {
                Log.d("voice", "isSoundDetectorEnabled false");
                return true;
            }
            // MediaRecorderWrapper.isRecorderWorking is static, yet a recorder is created first
            // here. It may fail silently, because initRecorder's result is ignored.
            if (mRecorder == null) {
                initRecorder();
            }
            boolean isWorking = MediaRecorderWrapper.isRecorderWorking();
            Log.d(TAG, "isRecorderWorking :" + isWorking);
            return isWorking;
        } catch (PlatformException e) {
            Log.e(TAG, "isRecorderWorking error: " + e.toString());
            return false;
        }
    }

    /**
     * This method is a status inquiry method used to determine if the instant voice is being recorded.
     *
     * @return true if recorder is recording, otherwise false.
     */
    public static boolean isRecording() {
        return Native_VoiceManager_IsRecording();
    }

    /**
     * This method is a status inquiry method used to determine if the recording is in progress or recording paused.
     *
     * @return true if recorder's state is recording or paused, otherwise false.
     */
    public static boolean isRecordingActivated() {
        return Native_VoiceManager_IsRecording() || Native_VoiceManager_IsRecordingPaused();
    }

    /**
     * This method is a status inquiry method used to determine if the instant voice is being paused.
     *
     * @return true if recorder is paused, otherwise false.
     */
    public static boolean isRecordingPaused() {
        return Native_VoiceManager_IsRecordingPaused();
    }

    private static boolean isSoundDetectorEnabled() {
        // Both settings default to 0 when absent. A null context reports detectors off.
        return (mContext != null && ((Settings.System.getInt(mContext.getContentResolver(), "sound_detector", 0) == 1)
                || (Settings.System.getInt(mContext.getContentResolver(), "doorbell_detector", 0) == 1)));
    }

    /**
     * This method pause the currently playing voice.
     * <p>
     * On the state of a "paused" can "resumePlaying", "stopPlaying".
     */
    public static void pausePlaying() {
        synchronized (mSync) {
            if (mMediaPlayer != null) {
                Log.d(TAG, "pause");
                // This requires a started player. Calling it right after release is a no-op here,
                // because the field is null by then.
                mMediaPlayer.pause();
                Native_VoiceManager_Play_onPaused();
            }
        }
    }

    /**
     * This method pause the currently recording voice.
     * <p>
     * On the state of a "paused" can "resumeRecording", "stopRecording".
     *
     * @see #resumeRecording()
     * @see #cancelRecording()
     */
    public static void pauseRecording() {
        synchronized (mSync) {
            try {
                if (mRecorder != null && isRecording()) {
                    mRecorder.pause(recorderListener);
                }
            } catch (PlatformException e) {
            }
        }
    }

    private static void play(String path) {
        synchronized (mSync) {
            // Recording is stopped before playback starts, because one manager instance holds both
            // the recorder and the player under the same lock.
            if (isRecording()) {
                stopRecording();
            }
            if (isPlayingActivated()) {
                stopPlaying();
            }

            // The null check matters because an error callback can release the player between
            // initPlayer and start.
            if (initPlayer(path) && mMediaPlayer != null) {
                mMediaPlayer.start();
                Native_VoiceManager_Play_onStarted();
            } else {
                Native_VoiceManager_Play_onError(VoiceManager.ERROR_INITIALIZE_PLAYER);
            }
        }
    }

    /**
     * This method uses the parameter to play a voice consists of a "path" and "duration". Path is a complete path of the voice file and "duration" is length of audio file.
     *
     * @param contentVoice a parameter to play a voice.
     * @return playing voice will succeed then return true.
     */
    public static boolean play(SpenContentVoice contentVoice) {
        return Native_VoiceManager_Play(contentVoice);
    }

    private static void releasePlayer() {
        synchronized (mSync) {
            if (mMediaPlayer != null) {
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
    }

    /**
     * Remove registered state listeners using an {@link com.samsung.android.sdk.composer.voice.VoiceManager.ObserverType}.
     *
     * @param type An {@link com.samsung.android.sdk.composer.voice.VoiceManager.ObserverType} specifying the callback's type
     * @see #setStateListener(com.samsung.android.sdk.composer.voice.VoiceManager.OnStateChanged, com.samsung.android.sdk.composer.voice.VoiceManager.ObserverType)
     */
    public static void removeStateListener(ObserverType type) {
        synchronized (mSync) {
            int index = changeToIndex(type);
            // Clears whatever observer holds the slot for this type. Types that map to slot 0
            // clear each other's registration.
            mFixedListener[index] = null;
        }
    }

    /**
     * Remove registered state listeners using a listener interface.
     *
     * @param observer OnStateChanged an observerd used to be removed
     */
    public static void removeStateListener(OnStateChanged observer) {
        synchronized (mSync) {
            // The observer is searched for in the fixed slots only when it is not in the list. An
            // observer held in both places loses only its list entry on one call.
            if (!mListenerList.remove(observer)) {
                for (int i = 0, size = mFixedListener.length; i < size; ++i) {
                    // Compares by reference and clears every slot holding this observer, not just
                    // the first one.
                    if (mFixedListener[i] == observer) {
                        mFixedListener[i] = null;
                    }
                }
            }
        }
    }

    /**
     * This method resume the voice pasued.
     * <p>
     * On the state of a "resumed" can "pausePlaying", "stopPlaying".
     */
    public static void resumePlaying() {
        synchronized (mSync) {
            if (mMediaPlayer != null) {
                Log.d(TAG, "resume");
                mMediaPlayer.start();
                Native_VoiceManager_Play_onResumed();
            }
        }
    }

    /**
     * This method resume the voice recording pasued.
     * <p>
     * On the state of a "resumed" can "pauseRecording", "stopRecording".
     *
     * @see #pauseRecording()
     */
    public static void resumeRecording() {
        synchronized (mSync) {
            try {
                if (mRecorder != null && isRecordingPaused()) {
                    mRecorder.resume(recorderListener);
                }
            } catch (PlatformException e) {
            }
        }
    }

    /**
     * This method seek to specified time position.
     *
     * @param msec the offset in milliseconds from the start to seek to
     */
    public static void seekTo(int msec) {
        synchronized (mSync) {
            if (mMediaPlayer != null) {
                mMediaPlayer.seekTo(msec);
            }
        }
    }

    /**
     * Call this function to set context.
     *
     * @param context context
     */
    public static void setContext(Context context) {

        synchronized (mSync) {
            if (context == null) {
                mContext = null;
            } else {
                // The application context is kept rather than the caller's context, because this
                // field is static and would otherwise keep an Activity alive.
                mContext = context.getApplicationContext();
                // Recordings go into a Voice folder under the app's private files directory.
                String path = mContext.getFilesDir().getAbsolutePath() + VOICE_PATH;
                mPath = new File(path);
                if (!mPath.exists()) {
                    if (mPath.mkdirs()) {
                        Log.d(TAG, "VoiceManager - set path : " + path);
                        Native_VoiceManager_SetStoragePath(path);
                        if (!isAddStateListener) {
                            Native_VoiceManager_SetStateListener();
                            isAddStateListener = true;
                        }
                    } else {
                        Log.d(TAG, "VoiceManager - Failed to mkdirs");
                        // When the directory cannot be created, native code receives a null path,
                        // and the state listener is not registered on this path.
                        Native_VoiceManager_SetStoragePath(null);
                    }
                } else {
                    Log.d(TAG, "VoiceManager - set path : " + path);
                    Native_VoiceManager_SetStoragePath(path);
                    if (!isAddStateListener) {
                        Native_VoiceManager_SetStateListener();
                        isAddStateListener = true;
                    }
                }
            }
        }
    }

    /**
     * Precondition: mRecorder must be non-null. Callers invoke this only right after a successful
     * create.
     */
    private static void setRecorderListener() throws PlatformException {
        mRecorder.setActionListener(new ActionListener() {
            @Override
            public void onError(int what, int extra) {
                Log.d(TAG, "onError] what: " + what + ", args: " + extra);
                Native_VoiceManager_Record_onError(what);
            }

            @Override
            public void onInfo(int what, int extra) {
                Log.d(TAG, "onInfo] what: " + what + ", args: " + extra);
                Native_VoiceManager_Info(what);
            }
        });

        mRecorder.setTimeListener(new TimeListener() {
            @Override
            public void onUpdateTime(int time) {
                // This is written without taking mSync, whereas getNowRecordingTime reads it under
                // the lock. It is stored before native code is told, so a reader called from the
                // native callback sees the new time.
                mRecordTotalTime = time;
                Native_VoiceManager_Record_onUpdateTime(time);
            }
        });
    }

    /**
     * Register one observer with a specified {@link com.samsung.android.sdk.composer.voice.VoiceManager.ObserverType}.
     * <p>
     * One observer can be registered per {@link com.samsung.android.sdk.composer.voice.VoiceManager.ObserverType}. Using the same {@link com.samsung.android.sdk.composer.voice.VoiceManager.ObserverType} for another observer will override the existing one. To remove an observer, pass null as observer parameter.
     *
     * @param observer an observer to be registered
     * @param type     a {@link com.samsung.android.sdk.composer.voice.VoiceManager.ObserverType} associated with the observer
     * @see #removeStateListener(com.samsung.android.sdk.composer.voice.VoiceManager.ObserverType)
     */
    public static void setStateListener(OnStateChanged observer, ObserverType type) {
        synchronized (mSync) {
            int index = changeToIndex(type);
            // Overwrites any observer already in this type's slot. Passing null empties the slot.
            mFixedListener[index] = observer;
        }
    }

    /**
     * Registers a callback to be invoked when a Toast message is supposed to be displayed from the SDK. The set callback feature is for Application that has its own color and style, and uses default style Toast message of Android if the callback is not set.
     * <p>
     * Method to set the {@link SpenToastActionListener} to call a callback from SDK to Application.
     *
     * @param listener The callback that will run
     */
    public static void setToastActionListener(SpenToastActionListener listener) {
        mToastActionListener = listener;
    }

    /**
     * Not called from Java code shown here, so the suppression keeps the unused warning quiet.
     */
    @SuppressWarnings("unused")
    private static boolean startRecording(String path) {
        synchronized (mSync) {
            // initRecorder's result is ignored. The null check on mRecorder below is the only
            // guard.
            initRecorder();
            // Progress is reset before start, so a failed start leaves getRecordProgress at 0
            // rather than at the previous session's value.
            mRecordProgress = 0;
            mRecordTotalTime = 0;
            if (mRecorder != null) {
                try {
                    long internalStorage = ComposerUtil.getAvailableInternalMemorySize();
                    // The cap is the smaller of 500 MiB and the free internal storage. With 200
                    // MiB free, the recorder gets 209715200 bytes; with 2 GiB free it gets
                    // 524288000. The cast to int only happens when storage is below the 500 MiB
                    // constant, so it cannot overflow.
                    int maxFileSize = VOICE_MAX_FILE_SIZE > internalStorage ? (int) internalStorage : VOICE_MAX_FILE_SIZE;
                    return mRecorder.start(path, recorderListener, VOICE_MAX_DURATION, maxFileSize);
                } catch (PlatformException e) {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * This method is a stop the currently playing voice.
     * <p>
     * On the state of a "stopped" can "startRecording", "play".
     */
    public static void stopPlaying() {
        synchronized (mSync) {
            // The playback state comes from native code. If native code says inactive, the Java
            // player is left as it is, even when it is non-null.
            if (isPlayingActivated()) {
                if (mMediaPlayer != null) {
                    Log.d(TAG, "stop");
                    // stop() runs before release so the player stops cleanly. Native code is told
                    // only after the field is cleared.
                    mMediaPlayer.stop();
                    releasePlayer();
                    Native_VoiceManager_Play_onStopped();
                }
            }
        }
    }

    /**
     * This method stops current recording and save the recording voice as a file.
     */
    public static void stopRecording() {
        synchronized (mSync) {
            try {
                if (mRecorder != null && isRecordingActivated()) {
                    mRecorder.stop(recorderListener);
                }
            } catch (PlatformException e) {
                recorderListener.onError();
            }
        }
    }

    /**
     * This method displays a pre-defined message to the provided {@link android.content.Context}.
     * <p>
     * code parameter is a number of message such as below. if some code is invalid, The function does not anything.
     * <p>
     * Value Method
     * <li>
     * 1: Displays "Voice record saved".</li>
     * <li>
     * 2: Displays "Recording will be saved automatically when you accept the call".</li>
     * <li>
     * 5001: Displays "Voice recording cannot be completed because there is not enough time left".</li>
     * <li>
     * 5002: Displays "Recording Start fail(Prepare)".</li>
     * <li>
     * 5006: Displays "Can not play voice recording while recording".</li>
     * <li>
     * 5007: Displays "Another app is recording voice".</li>
     * <li>
     * 5010: Displays "Unble to record voice while call is active".</li>
     * <li>
     * 5011: Displays "Playback is not allowed during a call".</li>
     * <li>
     * 10001: Displays "Please unplug the earphones to use this feature".</li>
     * <li>
     * 10002: Displays "Please unplug the earphones to record".</li>
     *
     * @param code Integer to provide the message to be displayed
     */
    public static void toastVoiceMessage(final int code) {
        // Without a context nothing can be inflated or resolved, so the message is dropped
        // silently.
        if (mContext == null) {
            return;
        }

        int resId = -1;
        switch (code) {
            // A storage error has no message here, so resId stays -1 and no toast appears.
            case ERROR_NOT_ENOUGH_STORAGE: {
                // do nothing
                break;
            }
            case TOAST_SAVED: {
                resId = R.string.voice_record_saved;
                break;
            }
            case TOAST_ACCEPT_CALL: {
                resId = R.string.voice_recording_will_be_saved_automatically_when_you_accept_the_call;
                break;
            }
            case ERROR_NOT_ENOUGH_TIME: {
                resId = R.string.voice_error_not_enough_time;
                break;
            }
            case ERROR_PREPARE_RECORDER: {
                resId = R.string.voice_error_prepare_failed;
                break;
            }
            case ERROR_ALREADY_RECORDING: {
                resId = R.string.voice_unable_to_play_voice_recording_while_recording;
                break;
            }
            case ERROR_ALREADY_RECORDER_WORKING: {
                resId = R.string.voice_error_other_app_is_already_recording;
                break;
            }
            case ERROR_IS_CALLING_RECORD: {
                resId = R.string.voice_warning_call_isactive;
                break;
            }
            case ERROR_IS_CALLING_PLAY: {
                resId = R.string.voice_unable_to_play_during_call;
                break;
            }
            case INFO_EARPHONE_PLUGGED: {
                resId = R.string.voice_warning_earphone_plugged;
                break;
            }
            case WARNING_EARPHONE_PLUGGED_WHILE_RECORDING: {
                resId = R.string.voice_warning_earphone_plugged_while_recording;
                break;
            }
        }

        // Unknown codes leave resId at -1 and show nothing. An app listener replaces the built-in
        // layout, and both use LENGTH_LONG.
        if (resId != -1) {
            if (mToastActionListener != null) {
                mToastActionListener.show(mContext.getResources().getText(resId), Toast.LENGTH_LONG);
            } else {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                // The toast is inflated with a null parent, so the root attributes of the toast
                // layout are not applied from a container.
                View mCustomToastLayout = inflater.inflate(R.layout.composer_toast_popup, null);
                TextView mCustomToastText = ((TextView) mCustomToastLayout.findViewById(R.id.toast_text));
                mCustomToastText.setText(mContext.getResources().getText(resId));
                Toast mCustomToast = new Toast(mContext);
                mCustomToast.setView(mCustomToastLayout);
                mCustomToast.setDuration(Toast.LENGTH_LONG);
                mCustomToast.show();
            }
        }
    }

    /**
     * Listeners added through addStateListener. Duplicates are rejected on add, so each observer
     * is notified once per event from this list.
     */
    private static ArrayList<OnStateChanged> mListenerList = new ArrayList<OnStateChanged>();
    /**
     * Has ten slots indexed by changeToIndex, with at most one observer per ObserverType. Empty
     * slots hold null and are skipped during dispatch.
     */
    private static OnStateChanged[] mFixedListener = new OnStateChanged[10];

    private native static void Native_VoiceManager_SetStateListener();

    private native static void Native_VoiceManager_SetStoragePath(String str);

    private native static SpenContentVoice Native_VoiceManager_GetContentVoice();

    private native static void Native_VoiceManager_Info(int info);

    private native static boolean Native_VoiceManager_IsPlaying();

    private native static boolean Native_VoiceManager_IsPlayingPaused();

    private native static boolean Native_VoiceManager_IsRecording();

    private native static boolean Native_VoiceManager_IsRecordingPaused();

    private native static boolean Native_VoiceManager_Play(SpenContentVoice content);

    private native static void Native_VoiceManager_Play_onComplete();

    private native static void Native_VoiceManager_Play_onError(int errorCode);

    private native static void Native_VoiceManager_Play_onPaused();

    private native static void Native_VoiceManager_Play_onPrepared(int duration);

    private native static void Native_VoiceManager_Play_onResumed();

    private native static void Native_VoiceManager_Play_onSeekComplete(int position);

    private native static void Native_VoiceManager_Play_onStarted();

    private native static void Native_VoiceManager_Play_onStopped();

    private native static void Native_VoiceManager_Record_onCancelled();

    private native static void Native_VoiceManager_Record_onError(int errorCode);

    private native static void Native_VoiceManager_Record_onPaused();

    private native static void Native_VoiceManager_Record_onResumed();

    private native static void Native_VoiceManager_Record_onStarted();

    private native static void Native_VoiceManager_Record_onStopped();

    private native static void Native_VoiceManager_Record_onUpdateTime(int timeMs);

    /**
     * An observer interface to be notified of changes in voice play/record state and information.
     * @see #addStateListener(com.samsung.android.sdk.composer.voice.VoiceManager.OnStateChanged) #setStateListener(com.samsung.android.sdk.composer.voice.VoiceManager.OnStateChanged, com.samsung.android.sdk.composer.voice.VoiceManager.ObserverType)
     */
    public interface OnStateChanged {
        /**
         * Callback method invoked when a new information about voice recording is provided.
         *
         * @param voice Instance of SpenContentVoice
         * @param code  Integer of information message
         */
        public void OnInfo(SpenContentVoice voice, int code);

        public void Play_onComplete(SpenContentVoice voice);

        public void Play_onError(SpenContentVoice voice, int what);

        public void Play_onPaused(SpenContentVoice voice);

        public void Play_onPrepared(SpenContentVoice voice, int duration);

        public void Play_onResumed(SpenContentVoice voice);

        public void Play_onSeekComplete(SpenContentVoice voice, int timeMs);

        public void Play_onStarted(SpenContentVoice voice);

        public void Play_onStopped(SpenContentVoice voice);

        public void Record_onCancelled(SpenContentVoice voice);

        public void Record_onError(SpenContentVoice voice, int errorCode);

        public void Record_onPaused(SpenContentVoice voice);

        public void Record_onResumed(SpenContentVoice voice);

        public void Record_onStarted(SpenContentVoice voice, String path);

        public void Record_onStopped(SpenContentVoice voice);

        public void Record_onUpdateTime(SpenContentVoice voice, int timeMs);

    }

    /**
     * Type to represent the state that the current listener handles.
     * <p>
     * If you register and intend to handle multiple states, you should use two or more listeners. When you register same listener on the same state, existing listener reference will be overwritten.
     */
    public enum ObserverType {
        /**
         * APP_VoiceService has no case in changeToIndex and falls to slot 0.
         */
        APP_VoiceService, APP_Composer, SDK_MediaKeyEvent, SDK_FloatingView, SDK_Composer, Others1, Others2, Others3, Others4,
    }

    /**
     * This is a dispatcher called from native code. Every dispatcher holds mSync for the whole
     * loop, so observers run under the lock and must not block or wait on another thread that
     * needs it.
     */
    private static void OnInfo(SpenContentVoice voice, int code) {
        synchronized (mSync) {
            // A copy of the list is iterated, so an observer may add or remove list listeners
            // from within a callback.
            for (OnStateChanged observer : new ArrayList<OnStateChanged>(mListenerList))
                observer.OnInfo(voice, code);

            // Fixed-slot observers are notified after list observers, in slot order. An observer
            // registered both ways is called twice.
            for (OnStateChanged observer : mFixedListener)
                if (observer != null) {
                    observer.OnInfo(voice, code);
                }
        }
    }

    private static void Play_onComplete(SpenContentVoice voice) {
        synchronized (mSync) {
            for (OnStateChanged observer : new ArrayList<OnStateChanged>(mListenerList))
                observer.Play_onComplete(voice);

            for (OnStateChanged observer : mFixedListener)
                if (observer != null) {
                    observer.Play_onComplete(voice);
                }
        }
    }

    private static void Play_onError(SpenContentVoice voice, int what) {
        synchronized (mSync) {
            for (OnStateChanged observer : new ArrayList<OnStateChanged>(mListenerList))
                observer.Play_onError(voice, what);

            for (OnStateChanged observer : mFixedListener)
                if (observer != null) {
                    observer.Play_onError(voice, what);
                }
        }
    }

    private static void Play_onPaused(SpenContentVoice voice) {
        synchronized (mSync) {
            for (OnStateChanged observer : new ArrayList<OnStateChanged>(mListenerList))
                observer.Play_onPaused(voice);

            for (OnStateChanged observer : mFixedListener)
                if (observer != null) {
                    observer.Play_onPaused(voice);
                }
        }
    }

    private static void Play_onPrepared(SpenContentVoice voice, int duration) {
        synchronized (mSync) {
            for (OnStateChanged observer : new ArrayList<OnStateChanged>(mListenerList))
                observer.Play_onPrepared(voice, duration);

            for (OnStateChanged observer : mFixedListener)
                if (observer != null) {
                    observer.Play_onPrepared(voice, duration);
                }
        }
    }

    private static void Play_onResumed(SpenContentVoice voice) {
        synchronized (mSync) {
            for (OnStateChanged observer : new ArrayList<OnStateChanged>(mListenerList))
                observer.Play_onResumed(voice);

            for (OnStateChanged observer : mFixedListener)
                if (observer != null) {
                    observer.Play_onResumed(voice);
                }
        }
    }

    private static void Play_onSeekComplete(SpenContentVoice voice, int timeMs) {
        synchronized (mSync) {
            for (OnStateChanged observer : new ArrayList<OnStateChanged>(mListenerList))
                observer.Play_onSeekComplete(voice, timeMs);

            for (OnStateChanged observer : mFixedListener)
                if (observer != null) {
                    observer.Play_onSeekComplete(voice, timeMs);
                }
        }
    }

    private static void Play_onStarted(SpenContentVoice voice) {
        synchronized (mSync) {
            for (OnStateChanged observer : new ArrayList<OnStateChanged>(mListenerList))
                observer.Play_onStarted(voice);

            for (OnStateChanged observer : mFixedListener)
                if (observer != null) {
                    observer.Play_onStarted(voice);
                }
        }
    }

    private static void Play_onStopped(SpenContentVoice voice) {
        synchronized (mSync) {
            for (OnStateChanged observer : new ArrayList<OnStateChanged>(mListenerList))
                observer.Play_onStopped(voice);

            for (OnStateChanged observer : mFixedListener)
                if (observer != null) {
                    observer.Play_onStopped(voice);
                }

        }

    }

    private static void Record_onCancelled(SpenContentVoice voice) {
        synchronized (mSync) {
            for (OnStateChanged observer : new ArrayList<OnStateChanged>(mListenerList))
                observer.Record_onCancelled(voice);

            for (OnStateChanged observer : mFixedListener)
                if (observer != null) {
                    observer.Record_onCancelled(voice);
                }
        }
    }

    private static void Record_onError(SpenContentVoice voice, int errorCode) {
        synchronized (mSync) {
            for (OnStateChanged observer : new ArrayList<OnStateChanged>(mListenerList))
                observer.Record_onError(voice, errorCode);

            for (OnStateChanged observer : mFixedListener)
                if (observer != null) {
                    observer.Record_onError(voice, errorCode);
                }

        }
    }

    private static void Record_onPaused(SpenContentVoice voice) {
        synchronized (mSync) {
            for (OnStateChanged observer : new ArrayList<OnStateChanged>(mListenerList))
                observer.Record_onPaused(voice);

            for (OnStateChanged observer : mFixedListener)
                if (observer != null) {
                    observer.Record_onPaused(voice);
                }
        }
    }

    private static void Record_onResumed(SpenContentVoice voice) {
        synchronized (mSync) {
            for (OnStateChanged observer : new ArrayList<OnStateChanged>(mListenerList))
                observer.Record_onResumed(voice);

            for (OnStateChanged observer : mFixedListener)
                if (observer != null) {
                    observer.Record_onResumed(voice);
                }
        }
    }

    private static void Record_onStarted(SpenContentVoice voice, String path) {
        synchronized (mSync) {
            for (OnStateChanged observer : new ArrayList<OnStateChanged>(mListenerList))
                observer.Record_onStarted(voice, path);

            for (OnStateChanged observer : mFixedListener)
                if (observer != null) {
                    observer.Record_onStarted(voice, path);
                }
        }
    }

    private static void Record_onStopped(SpenContentVoice voice) {
        synchronized (mSync) {
            for (OnStateChanged observer : new ArrayList<OnStateChanged>(mListenerList))
                observer.Record_onStopped(voice);

            for (OnStateChanged observer : mFixedListener)
                if (observer != null) {
                    observer.Record_onStopped(voice);
                }

        }

    }

    private static void Record_onUpdateTime(SpenContentVoice voice, int timeMs) {
        synchronized (mSync) {
            // Progress is stored before observers run, so getRecordProgress inside a callback
            // returns the new value.
            mRecordProgress = timeMs;
            for (OnStateChanged observer : new ArrayList<OnStateChanged>(mListenerList))
                observer.Record_onUpdateTime(voice, timeMs);

            for (OnStateChanged observer : mFixedListener)
                if (observer != null) {
                    observer.Record_onUpdateTime(voice, timeMs);
                }

        }
    }

    /**
     * Error codes start above 5000 and info codes above 10000, so the two ranges never collide and
     * toastVoiceMessage can switch on one int. For example ERROR_PREPARE_RECORDER is 5000 + 2 =
     * 5002 and INFO_EARPHONE_PLUGGED is 10000 + 1 = 10001.
     */
    private final static int ERROR_CODE_BASE = 5000;
    /**
     * Error code for not enough time left to complete the voice recording
     */
    public static final int ERROR_NOT_ENOUGH_TIME = ERROR_CODE_BASE + 1;
    /**
     * MediaRecorderErrorListener: error code for MediaRecorder preparing error
     */
    public static final int ERROR_PREPARE_RECORDER = ERROR_CODE_BASE + 2;

    /**
     * MediaPlayerErrorListener: error code for initialize Player . It is invoked when media player is failed prepare
     */
    public static final int ERROR_INITIALIZE_PLAYER = ERROR_CODE_BASE + 4;

    /**
     * Error code for playing a voice recording while recording
     */
    public static final int ERROR_ALREADY_RECORDING = ERROR_CODE_BASE + 6;
    /**
     * MediaRecorderErrorListener: error code for Recorder busy Status
     */
    public static final int ERROR_ALREADY_RECORDER_WORKING = ERROR_CODE_BASE + 7;
    /**
     * Error code for not enough storage
     */
    public static final int ERROR_NOT_ENOUGH_STORAGE = ERROR_CODE_BASE + 8;
    /**
     * MediaRecorderErrorListener: error code for recording not allowed due to security policy
     */
    public static final int ERROR_SECURITY_POLICY = ERROR_CODE_BASE + 9;
    /**
     * MediaRecorderErrorListener: error code for call is activated
     */
    public static final int ERROR_IS_CALLING_RECORD = ERROR_CODE_BASE + 10;
    /**
     * MediaPlayerErrorListener: error code for call is activated
     */
    public static final int ERROR_IS_CALLING_PLAY = ERROR_CODE_BASE + 11;

    /**
     * The value is 5000 + 5, which sits between ERROR_INITIALIZE_PLAYER (5004) and
     * ERROR_ALREADY_RECORDING (5006). toastVoiceMessage has no message for it.
     */
    public static final int ERROR_FILE_READ_PLAY_TIME = ERROR_CODE_BASE + 5;

    /**
     * Error code for failed to pauseRecording
     */
    public static final int ERROR_PAUSE_FAILED = ERROR_CODE_BASE + 3;

    // Info code base num : 10000
    private final static int INFO_CODE_BASE = 10000;
    /**
     * Informaion. This callback is invoked when earphone is pluged
     */
    public static final int INFO_EARPHONE_PLUGGED = INFO_CODE_BASE + 1;

    /**
     * Warning. This Warning is invoked when earphone is pluged while recording
     */
    public static final int WARNING_EARPHONE_PLUGGED_WHILE_RECORDING = INFO_CODE_BASE + 2;

}
