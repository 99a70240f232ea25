/*
 * Extends the recognition plugin contract so callers can query and choose the recognition language
 * by code.
 */
package com.samsung.android.sdk.pen.plugin.interfaces;

import java.util.List;

public interface SpenLanguageRecognitionInterface extends SpenRecognitionInterface {
    String getLanguage();

    List<String> getSupportedLanguage();

    void setLanguage(String languageCode);
}
