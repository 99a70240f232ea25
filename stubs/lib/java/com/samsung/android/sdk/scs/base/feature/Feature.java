package com.samsung.android.sdk.scs.base.feature;

import android.content.Context;

/**
 * Stands for the feature check of the phone's AI service client (speech, text entities, NLP,
 * language detection). 0 means the service offers the feature; no AI service runs on this phone,
 * so every feature reads as unavailable.
 */
public class Feature {
    private static final int FEATURE_UNAVAILABLE = 2;

    public static int checkFeature(Context context, String feature) {
        return FEATURE_UNAVAILABLE;
    }
}
