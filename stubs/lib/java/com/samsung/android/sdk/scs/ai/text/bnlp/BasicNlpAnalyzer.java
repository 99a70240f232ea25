package com.samsung.android.sdk.scs.ai.text.bnlp;

import java.util.Collections;
import java.util.List;

/**
 * Stands for the phone's AI service client that splits a text into tagged tokens. No AI service
 * runs on this phone: no language is supported and no token is found.
 */
public class BasicNlpAnalyzer {

    public boolean isSupportedLanguage(String language) {
        return false;
    }

    public List<Token> analyzeToken(String language, String text, boolean withLemma) {
        return Collections.emptyList();
    }
}
