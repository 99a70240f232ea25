package com.samsung.android.sdk.scs.ai.asr;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * With SOURCE retention the annotation only serves compile-time checks; at runtime the codes are
 * plain ints.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ErrorCode {
    /**
     * UNSUPPORTED_FEATURE is the only negative code; 0 means no error code was set.
     */
    int NOT_SET = 0;

    // Can't support requested feature
    int UNSUPPORTED_FEATURE = -1;

    // Network operation timed out.
    int NETWORK_TIMEOUT = 1;

    // Other network related errors.
    int NETWORK = 2;

    // Audio recording error.
    int AUDIO = 3;

    int SERVICE = 4;

    // Other client side errors.
    int CLIENT = 5;

    int SPEECH_TIMEOUT = 6;

    // No recognition result matched.
    int NO_MATCH = 7;

    int RECOGNIZER_BUSY = 8;

    // Insufficient permissions
    int INSUFFICIENT_PERMISSIONS = 9;

    // There is no proper language package installed
    int NO_PROPER_LANGUAGE_PACKAGE_INSTALLED = 10;

    int RESOURCE_INCOMPATIBLE = 11;

    int UNSUPPORTED_LOCALE = 12;
}
