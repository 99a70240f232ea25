/*
 * Wraps a lazily created TextToSpeech engine, built with the secure default pitch and
 * accessibility audio usage, and pairs each utterance with an accessibility announcement event.
 * Text requested before the engine reports onInit is held and spoken from onInit. As shown,
 * isTalkBackEnabled returns false, so speak builds the engine but returns false without speaking.
 */
package com.samsung.android.sdk.composer.accessibility;

import android.content.Context;
import android.media.AudioAttributes;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

public class AccessibilityTtsUtil implements TextToSpeech.OnInitListener {
	private String TAG = "AccessibilityTtsUtil";
	private Context mContext = null;
	private TextToSpeech mTts = null;
	private boolean mIsInitialized = false;
	/**
	 * Holds at most one utterance; a second request before onInit replaces the first.
	 */
	private CharSequence mSpeakOnInit = null;

	public AccessibilityTtsUtil(Context context) {
		mContext = context;
	}

	private TextToSpeech getTts() {
		if (mTts == null && mContext != null) {
			// This object is the init listener, so onInit runs once the engine is ready; until
			// then mIsInitialized stays false.
			mTts = new TextToSpeech(mContext, this);

			int pitch = 100;
			// The setting is a percentage; for example 150 gives setPitch(1.5f), and the default
			// 100 gives 1.0f.
			pitch = Settings.Secure.getInt(mContext.getContentResolver(),
					Settings.Secure.TTS_DEFAULT_PITCH, 100);
			mTts.setPitch(pitch / 100.0f);
			
			mTts.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_ACCESSIBILITY)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
		}
		return mTts;
	}

	private void sendAccessibilityEvent(CharSequence text) {
		if (mContext != null && text != null) {
			AccessibilityManager am = (AccessibilityManager) mContext
					.getSystemService(Context.ACCESSIBILITY_SERVICE);
			// The announcement is only sent while the system accessibility manager reports itself
			// enabled.
			if (am != null && am.isEnabled()) {
				final AccessibilityEvent event = AccessibilityEvent
						.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
				event.getText().clear();
				event.getText().add(text);
				am.sendAccessibilityEvent(event);
			}
		}
	}

	/**
	 * Drops the context and shuts down any engine already created; getTts() will not build a
	 * new one afterwards.
	 */
	public void close() {
		if (mTts != null) {
			mTts.stop();
			mTts.shutdown();
			mTts = null;
		}
		mContext = null;
	}

	public boolean isTalkBackEnabled() {
		return false;
	}

	@Override
	public void onInit(int status) {
		Log.d(TAG, "onInit");
		// The flag is set whatever status the engine reports.
		mIsInitialized = true;
		if (mSpeakOnInit != null) {
			speak(mSpeakOnInit);
			// Cleared after speaking so a later onInit does not repeat it.
			mSpeakOnInit = null;
		}
	}

	public boolean speak(CharSequence content) {
		boolean speaking = false;

		// always init whether isTalkBackEnabled() true or false
		TextToSpeech tg = getTts();
		if (tg != null && isTalkBackEnabled()) {
			Log.d(TAG, "speak " + content);
			if (mIsInitialized) {
				// QUEUE_FLUSH drops whatever the engine is still saying or has queued before this
				// text.
				tg.speak(content, TextToSpeech.QUEUE_FLUSH, null, null);
				sendAccessibilityEvent(content);
			} else {
				Log.d(TAG, "tts not initialized ");
				mSpeakOnInit = content;
			}
			// Returns true even when the text was only stored for onInit.
			speaking = true;
		}
		return speaking;
	}
	
	/**
	 * Returns speak's result unchanged and adds nothing beyond it.
	 */
	public boolean speakWithVibrator(CharSequence content) {
		boolean speaking = false;
		speaking = speak(content);
		return speaking;
	}

}
