/*
 * Speaks short texts through a lazily created text-to-speech engine and posts the same text as an
 * accessibility announcement, but only while one of two screen-reader service names appears in the
 * enabled accessibility services setting. Text requested before the engine reports initialization
 * is held and spoken from onInit. close releases the engine and drops the context, after which
 * speak always returns false.
 */
package com.samsung.android.sdk.composer.accessibility;

import android.content.Context;
import android.media.AudioAttributes;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import java.util.regex.PatternSyntaxException;

public class AccessibilityUtil implements TextToSpeech.OnInitListener {
    private Context mContext = null;
    private TextToSpeech mTts = null;
    /**
     * Set only by onInit and never reset, whatever status the engine reports.
     */
    private boolean mIsInitialized = false;
    /**
     * Holds only the latest text asked for before initialization; a second early call replaces the
     * first.
     */
    private CharSequence mSpeakOnInit = null;
    private String TAG = "AccessibilityUtil";

    public AccessibilityUtil(Context context) {
        mContext = context;
    }

    private TextToSpeech getTts() {
        if (mTts == null && mContext != null) {
            mTts = new TextToSpeech(mContext, this);

            // The setting is in hundredths, so the default 100 gives pitch 1.0f and 150 gives
            // 1.5f.
            int defaultPitch = Settings.Secure.getInt(mContext.getContentResolver(),
                    Settings.Secure.TTS_DEFAULT_PITCH, 100);

            mTts.setPitch(defaultPitch / 100.0f);
            mTts.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_ACCESSIBILITY)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build());
        }

        return mTts;
    }

    private void sendAccessibilityEvent(CharSequence text) {
        if (mContext != null && text != null) {
            AccessibilityManager accessibilityManager = (AccessibilityManager) mContext.getSystemService(Context.ACCESSIBILITY_SERVICE);

            if (accessibilityManager != null && accessibilityManager.isEnabled()) {
                AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                event.getText().clear();
                event.getText().add(text);
                accessibilityManager.sendAccessibilityEvent(event);
            }
        }
    }

    public void close() {
        if (mTts != null) {
            mTts.shutdown();
            // Dropping the context makes getTts return null, so later speak calls return false
            // without recreating the engine.
            mTts = null;
        }
        mContext = null;
    }

    public boolean isTalkBackEnabled() {
        boolean result = false;

        if (mContext != null) {
            String enabledAccessibilityService = Settings.Secure.getString
                    (mContext.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);

            if (enabledAccessibilityService != null) {
                try {
                    // Case-insensitive match of either service name anywhere in the setting
                    // string.
                    if (enabledAccessibilityService.matches("(?i).*com.samsung.android.app.talkback.TalkBackService.*")
                            || enabledAccessibilityService.matches("(?i).*com.google.android.marvin.talkback.TalkBackService.*")) {
                        result = true;
                    }
                } catch (PatternSyntaxException ex) {
                    Log.e(TAG, "isTalkBackEnabled() error:" + ex.toString());
                }
            }
        }

        return result;
    }

    @Override
    public void onInit(int status) {
        Log.d(TAG, "onInit");
        // The flag must be set before the replay below, or speak would store the pending text
        // again instead of speaking it.
        mIsInitialized = true;

        if (mSpeakOnInit != null) {
            speak(mSpeakOnInit);
            mSpeakOnInit = null;
        }
    }

    public boolean speak(CharSequence text) {
        boolean result = false;
        TextToSpeech tts = getTts();

        if (tts != null && isTalkBackEnabled()) {
            Log.d(TAG, "speak " + text);

            if (mIsInitialized) {
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
                sendAccessibilityEvent(text);
            } else {
                Log.d(TAG, "tts not initialized ");
                mSpeakOnInit = text;
            }

            // True also when the text was only deferred until initialization.
            result = true;
        }

        return result;
    }

    /**
     * Delegates unchanged to speak, with the same result and deferral rules.
     */
    public boolean speakWithVibrator (CharSequence text) {
        return speak(text);
    }
}
