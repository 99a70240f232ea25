package com.samsung.android.sdk.scs.ai;

import android.content.Context;

import com.samsung.android.sdk.scs.ai.text.bnlp.BasicNlpAnalyzer;
import com.samsung.android.sdk.scs.ai.text.entity.BasicEntityExtractor;
import com.samsung.android.sdk.scs.ai.text.language.LanguageDetector;

/**
 * Stands for the entry point of the phone's AI text service client. No AI service runs on this
 * phone: the clients it hands out find nothing (callers check Feature.checkFeature first).
 */
public class AiServices {

    public static BasicEntityExtractor getBasicEntityExtractor(Context context) {
        return new BasicEntityExtractor();
    }

    public static BasicNlpAnalyzer getBasicNlpAnalyzer(Context context) {
        return new BasicNlpAnalyzer();
    }

    public static LanguageDetector getLanguageDetector(Context context) {
        return new LanguageDetector();
    }
}
