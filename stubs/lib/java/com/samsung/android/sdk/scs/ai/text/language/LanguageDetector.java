package com.samsung.android.sdk.scs.ai.text.language;

/**
 * Stands for the phone's AI service client that tells the language of a text. No AI service runs
 * on this phone: no language is detected.
 */
public class LanguageDetector {

    public String detect(String text) {
        return null;
    }
}
