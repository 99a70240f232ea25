/*
 * Connects a platform MediaSession to VoiceManager so headset and media buttons control voice
 * recording and playback. A lazily created singleton owns at most one session, tied to the hash of
 * the context that created it. createMediaSession builds the session, seeds its state from
 * VoiceManager and registers mListener; releaseMediaSession tears all of this down. Button presses
 * reach MediaSessionCallback, which pauses or resumes whichever recording or playback is active.
 * VoiceManager's state callbacks then feed back through updateMediaSessionState to mark the
 * session playing, paused or inactive.
 */
package com.samsung.android.sdk.composer.voice;

import android.content.Context;
import android.content.Intent;
import android.media.AudioTrack;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.samsung.android.sdk.composer.document.SpenContentVoice;
import com.samsung.android.spen.R;
import com.samsung.android.spen.libwrapper.utils.PlatformUtils;

public class MediaKeyEventManager {
    private MediaSession mMediaSession = null;
    private PlaybackState.Builder mMediaStateBuilder;
    /**
     * Hash of the context passed to createMediaSession, not of its application context, so a
     * different context with the same application rebuilds the session; reset to 0 on release.
     */
    private int mContextHashCode;
    /**
     * Application context, used to show the toast from the button callback.
     */
    private Context mContext;
    
    private static final String TAG = "Voice_MediaKeyEventManager";
    
    private static MediaKeyEventManager mInstance = null;
    
    /**
     * Creates the single instance on the first call and returns that same instance afterwards.
     */
    public static MediaKeyEventManager getInstance() {
        if (mInstance == null) {
            mInstance = new MediaKeyEventManager();
        }
        return mInstance;
    }
    
    private MediaKeyEventManager() {};
    
    /**
     * Recording and playback are treated alike: any active one gives PLAYING, else any paused one
     * gives PAUSED, else NONE, which leaves the session inactive.
     */
    private void initMediaSession() {
        if ( VoiceManager.isPlaying() || VoiceManager.isRecording() ) {
            updateMediaSessionState(PlaybackState.STATE_PLAYING, 0, 0.0f);
        } else if ( VoiceManager.isPlayingPaused() || VoiceManager.isRecordingPaused() ) {
            updateMediaSessionState(PlaybackState.STATE_PAUSED, 0, 0.0f);
        }
        else {
            updateMediaSessionState(PlaybackState.STATE_NONE, 0, 0.0f);
        }
    }

    public void createMediaSession(Context context) {

        if (context == null) {
            return;
        }

        // A session built for the same context is kept as is; one for another context is released,
        // which also removes mListener, before a new one is built below.
        if (mMediaSession != null) {
            if (context.hashCode() == mContextHashCode) {
                return;
            } else {
                releaseMediaSession();
            }
        }

        Context appContext = context.getApplicationContext();
	    mContext = appContext;
        
        mContextHashCode = context.hashCode();
        mMediaSession = new MediaSession(context, "Voice_MediaKeyEventManager");
        mMediaSession.setCallback(new MediaSessionCallback());
        mMediaStateBuilder = new PlaybackState.Builder();
        // An empty state from the fresh builder is published first; initMediaSession then replaces
        // it with the real state.
        mMediaSession.setPlaybackState(mMediaStateBuilder.build());

        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.O ) {
            mMediaSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
            initMediaSession();
        } else {
            // Devices that PlatformUtils recognises get a different raw flag value instead of the
            // two standard flags.
            if(PlatformUtils.isSemDevice(mContext)) {
                mMediaSession.setFlags(0x10000000);
                initMediaSession();
            } else {

                mMediaSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
                initMediaSession();

                // Briefly start and stop an audio track.
                AudioTrack audioTrack = new AudioTrack(3, 48000, 12, 2,
                               AudioTrack.getMinBufferSize(48000, 12, 2), 1);
                if(null != audioTrack) {
                    // The track is stopped and released at once, so it holds no audio resources
                    // after this call.
                    audioTrack.play();
                    audioTrack.stop();
                    audioTrack.release();
                }

            }
        }
        // Registered under SDK_MediaKeyEvent; releaseMediaSession removes the listener of that
        // same type.
        VoiceManager.setStateListener(mListener, VoiceManager.ObserverType.SDK_MediaKeyEvent);
    }
    
    public boolean isActive() {
        if (mMediaSession != null)
            return mMediaSession.isActive();

        return false;
    }

    public void releaseMediaSession() {
        if (mMediaSession != null) {
            // The callback is cleared before release so no button event reaches the handler while
            // the session is torn down.
            mMediaSession.setCallback(null);
            mMediaSession.release();
            mMediaSession = null;
        }
        mMediaStateBuilder = null;
        // With the hash at 0, the next createMediaSession builds a new session for whatever
        // context it gets.
        mContextHashCode = 0;

    	// Runs even when no session existed, so calling release twice is harmless here.
    	VoiceManager.removeStateListener(VoiceManager.ObserverType.SDK_MediaKeyEvent);
    }
    
    public void triggerMediaSessionCallback(Intent intent) {
        // Runs the button handling directly on the given intent, even without a live session; the
        // callback keeps no state, so a fresh instance behaves the same, and its return value is
        // dropped.
        MediaSessionCallback mMediaSessionCallback = new MediaSessionCallback();
        mMediaSessionCallback.onMediaButtonEvent(intent);
    }
    
    public void updateMediaSessionState(int state, long position, float playbackSpeed) {
        if (mMediaSession != null && mMediaStateBuilder != null) {
            mMediaStateBuilder.setState(state, position, playbackSpeed);

            // Only PLAYING and PAUSED make the session active; NONE and any other state deactivate
            // it, and the built state is published either way.
            if ( state == PlaybackState.STATE_PLAYING || state == PlaybackState.STATE_PAUSED)
            {
                mMediaSession.setActive(true);
                Log.i(TAG, "updateMediaSessionState - state : " + state + " setActive true");
            } else {
                mMediaSession.setActive(false);
                Log.i(TAG, "updateMediaSessionState - state : " + state + " setActive false");
            }

            mMediaSession.setPlaybackState(mMediaStateBuilder.build());
        }
    }

    private class MediaSessionCallback extends MediaSession.Callback {

        @Override
        public boolean onMediaButtonEvent(Intent eventIntent) {
            // A null intent or one without a key event is reported as not handled.
            if (eventIntent == null) {
                return false;
            }

            KeyEvent event = eventIntent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (event == null) {
                return false;
            }
            Log.d(TAG, "onMediaButtonEvent - action : " + event.getAction() + " key code : " + event.getKeyCode());
            
            // Only ACTION_DOWN acts, so a full press and release toggles once; other actions go
            // straight to the default handling.
            switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN :
                    switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_HEADSETHOOK:
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    case KeyEvent.KEYCODE_MEDIA_PLAY:

                        Log.d(TAG, "onMediaButtonEvent] KeyEvent.ACTION_DOWN start ");
                                    
                        // Checks run in a fixed order: recording, paused recording, playback,
                        // paused playback. Example: while recording, any of the four keys pauses
                        // the recording and nothing else changes.
                        if (VoiceManager.isRecording()) {
                            Log.d(TAG, "onMediaButtonEvent] KeyEvent.ACTION_DOWN] isRecording ");
                            VoiceManager.pauseRecording();
                        }
                        else if ( VoiceManager.isRecordingPaused() ) {
                            Log.d(TAG, "onMediaButtonEvent] KeyEvent.ACTION_DOWN] isRecordingPaused ");
                            VoiceManager.resumeRecording();
                        }
                        else if ( VoiceManager.isPlaying() ) {
                            Log.d(TAG, "onMediaButtonEvent] KeyEvent.ACTION_DOWN] isPlaying ");
                            VoiceManager.pausePlaying();
                        }
                        else if ( VoiceManager.isPlayingPaused() ) {
                            Log.d(TAG, "onMediaButtonEvent] KeyEvent.ACTION_DOWN] isPaused ");
                            // Paused playback is not resumed while the recorder is working; the
                            // toast is shown and break leaves the key-code switch, skipping the
                            // end log.
                            if(VoiceManager.isRecorderWorking()) {
                                Toast.makeText(mContext, R.string.voice_unable_to_play_voice_recording_while_recording, Toast.LENGTH_SHORT).show();
                                break;
                            }
                            VoiceManager.resumePlaying();
                        }

                        Log.d(TAG, "onMediaButtonEvent] KeyEvent.ACTION_DOWN end ");
                        break;
                    } // switch event.getKeyCode()
                    break;
            }

            // Every key event that got this far ends with the platform's default handling result.
            return super.onMediaButtonEvent(eventIntent);
        }
    }

    /**
     * Maps VoiceManager recording and playback events onto session state, with a running recording
     * shown as playing; time updates, prepare, completion, seek and info events leave the state
     * unchanged.
     */
    VoiceManager.OnStateChanged mListener = new VoiceManager.OnStateChanged() {

        @Override
        public void Record_onStarted(SpenContentVoice voice, String fileName) {
            updateMediaSessionState(PlaybackState.STATE_PLAYING, 0, 0.0f);
        }

        @Override
        public void Record_onUpdateTime(SpenContentVoice voice, int maxAmplitude) {}

        @Override
        public void Record_onPaused(SpenContentVoice voice) {
            updateMediaSessionState(PlaybackState.STATE_PAUSED, 0, 0.0f);
        }

        @Override
        public void Record_onResumed(SpenContentVoice voice) {
            updateMediaSessionState(PlaybackState.STATE_PLAYING, 0, 0.0f);
        }

        @Override
        public void Record_onStopped(SpenContentVoice voice) {
            // Stop, cancel and error all drop to STATE_NONE, which deactivates the session.
            updateMediaSessionState(PlaybackState.STATE_NONE, 0, 0.0f);
        }

        @Override
        public void Record_onCancelled(SpenContentVoice voice) {
            updateMediaSessionState(PlaybackState.STATE_NONE, 0, 0.0f);
        }

        @Override
        public void Record_onError(SpenContentVoice voice, int error) {
            updateMediaSessionState(PlaybackState.STATE_NONE, 0, 0.0f);
        }

        @Override
        public void Play_onPrepared(SpenContentVoice voice, int duration) {}

        @Override
        public void Play_onStarted(SpenContentVoice voice) {
            updateMediaSessionState(PlaybackState.STATE_PLAYING, 0, 0.0f);
        }

        @Override
        public void Play_onStopped(SpenContentVoice voice) {
            updateMediaSessionState(PlaybackState.STATE_NONE, 0, 0.0f);
        }

        @Override
        public void Play_onPaused(SpenContentVoice voice) {
            updateMediaSessionState(PlaybackState.STATE_PAUSED, 0, 0.0f);
        }

        @Override
        public void Play_onResumed(SpenContentVoice voice) {
            updateMediaSessionState(PlaybackState.STATE_PLAYING, 0, 0.0f);
        }

        @Override
        public void Play_onComplete(SpenContentVoice voice) {}

        @Override
        public void Play_onSeekComplete(SpenContentVoice voice, int currentPosition) {}

        @Override
        public void Play_onError(SpenContentVoice voice, int error) {
            updateMediaSessionState(PlaybackState.STATE_NONE, 0, 0.0f);
        }

        @Override
        public void OnInfo(SpenContentVoice voice, int what) {}
    };
}
