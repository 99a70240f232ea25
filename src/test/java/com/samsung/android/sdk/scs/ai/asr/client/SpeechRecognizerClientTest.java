/*
 * Robolectric test that builds a SpeechRecognizerClient on the bare application context, with a
 * listener that only records error codes. It prepares the client with a US-locale
 * RecognitionConfig and expects prepare to return false after passing -20 to onError.
 */
package com.samsung.android.sdk.scs.ai.asr.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The voice input entry: with no speech service on the phone, prepare reports the error and returns. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the client alone: no app start needed
public class SpeechRecognizerClientTest {

    @Test
    public void prepareWithoutSpeechServiceReportsUnavailable() {
        // A one-element array lets the anonymous listener write the code back. It starts at 0, so
        // if the listener is never called the check fails.
        int[] error = {0};
        RecognitionListener listener = new RecognitionListener() {
            @Override
            public void onResults(String result, Bundle bundle) {
            }

            @Override
            public void onPartialResults(String result, Bundle bundle) {
            }

            @Override
            public void onError(int errorCode, String message) {
                error[0] = errorCode;
            }
        };
        SpeechRecognizerClient client = new SpeechRecognizerClient(ApplicationProvider.getApplicationContext(), listener);

        // The config is built with only the locale set.
        assertFalse(client.prepare(new RecognitionConfig.Builder().setLocale(Locale.US).build()));
        // The code is read straight after prepare with no looper idling, so onError must have run
        // inside prepare.
        assertEquals(-20, error[0]);
    }
}
