package com.samsung.android.sdk.scs.ai.asr.client;

import android.os.Bundle;

/**
 * What the speech recognizer client reports to its user: partial and final text with the
 * service's bundle, or an error code with a message.
 */
public interface RecognitionListener {
    void onResults(String result, Bundle bundle);

    void onPartialResults(String result, Bundle bundle);

    void onError(int errorCode, String message);
}
