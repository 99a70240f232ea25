/*
 * Speaks text through a lazily created TextToSpeech engine, but only while a TalkBack
 * accessibility service is listed in the secure settings, and reads the accessibility cursor color
 * setting. The engine is built on first use with the user's default speech pitch and accessibility
 * speech audio attributes. Until the engine reports through onInit, the latest requested text is
 * held and then spoken once onInit runs. close stops and shuts the engine down and drops the
 * context, so later settings lookups return their defaults.
 */
package com.samsung.android.sdk.composer.composer;

import android.content.Context;
import android.media.AudioAttributes;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.util.Log;

class AccessibilityUtil implements TextToSpeech.OnInitListener {
   private String TAG = "AccessibilityUtil";

   private Context mContext = null;
   private TextToSpeech mTts = null;
   private boolean mIsInitialized = false;
   /**
    * Holds at most one pending utterance: a second speak() before onInit replaces the first, and
    * onInit speaks it and clears it.
    */
   private CharSequence mSpeakOnInit = null;

   public AccessibilityUtil(Context context) {
      mContext = context;
   }

   private TextToSpeech getTts() {
      if (mTts == null && mContext != null) {
         // Passing this as the listener is what makes onInit set mIsInitialized; the engine is
         // created once and reused afterwards.
         mTts = new TextToSpeech(mContext, this);
         int pitch = Settings.Secure.getInt(mContext.getContentResolver(),
                 Settings.Secure.TTS_DEFAULT_PITCH, 100);
         // The setting is in hundredths with a default of 100, so 100 gives pitch 1.0f and 150
         // gives 1.5f.
         mTts.setPitch((float)pitch / 100);

         AudioAttributes attr = new AudioAttributes.Builder().
                 setUsage(AudioAttributes.USAGE_ASSISTANCE_ACCESSIBILITY).
                 setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();
         mTts.setAudioAttributes(attr);
      }

      return mTts;
   }

   public void close() {
      TextToSpeech tts = getTts();
      if (tts != null) {
         tts.stop();
         tts.shutdown();
      }
      mContext = null;
   }

   /*
    * Returns the current cursor's runtime color. Be aware that -1 indicates that no value could be read
    */
   public int getCursorColor() {
      int cursorColor = -1;

      if (mContext != null) {
         try {
            // The getInt form without a default throws when the setting is absent, which lands in
            // the catch and leaves -1.
            cursorColor = Settings.Secure.getInt(mContext.getContentResolver(), "accessibility_cursor_color");
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return cursorColor;
   }

   public boolean isInitialized() {
      return mIsInitialized;
   }

   public boolean isTalkBackEnabled() {
      boolean talkbackIsEnabled = false;

      if (mContext != null) {
         String serviceName = Settings.Secure.getString(mContext.getContentResolver(),
                 Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);

         /*
          * Both the Samsung and the Google TalkBack services are accepted
          */
         if ((serviceName != null) &&
                 (serviceName.matches("(?i).*com.samsung.android.app.talkback.TalkBackService.*") ||
                         serviceName.matches("(?i).*com.google.android.marvin.talkback.TalkBackService.*"))) {
            talkbackIsEnabled = true;
         }
      }

      return talkbackIsEnabled;
   }

   @Override
   public void onInit(int status) {
      Log.d(TAG, "onInit");
      mIsInitialized = true;

      if (mSpeakOnInit != null) {
         speak(mSpeakOnInit);
         mSpeakOnInit = null;
      }
   }

   public boolean speak(CharSequence text) {
      boolean readIfTalkbackEnabled = false;
      TextToSpeech tts = getTts();

      if (tts != null && isTalkBackEnabled() == true) {
         Log.d(TAG, "speak " + text);
         if (mIsInitialized == true) {
            // QUEUE_FLUSH drops any speech still playing or queued, so only the newest text is
            // heard.
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
         } else {
            Log.d(TAG, "tts not initialized ");
            mSpeakOnInit = text;
         }
         // True means TalkBack is on and the text was spoken or deferred until init, not that
         // audio has already played.
         readIfTalkbackEnabled = true;
      }

      return readIfTalkbackEnabled;
   }

   public boolean speakWithVibrator(CharSequence text) {
      boolean result = speak(text);

      return result;
   }

   public void stop() {
      TextToSpeech tts = getTts();
      if (tts != null) {
         tts.stop();
      }
   }
}
