/*
 * Callbacks for speech recognition: final and partial text results, and errors given as ErrorCode
 * values.
 */
package com.samsung.android.sdk.scs.ai.asr;

import android.os.Bundle;

public interface SpeechRecognitionListener {
    void onResults(String result, Bundle bundle);

    void onPartialResults(String result, Bundle bundle);

    void onError(@ErrorCode int error, String message, Bundle bundle);
}
