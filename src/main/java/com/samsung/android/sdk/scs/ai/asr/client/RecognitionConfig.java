/*
 * Holds the recognition locale; instances come only from the nested Builder, which copies its
 * locale into a new config.
 */
package com.samsung.android.sdk.scs.ai.asr.client;

import java.util.Locale;

public class RecognitionConfig {
    private Locale locale;

    private RecognitionConfig() {
    }
    private void setLocale(Locale locale) {
        this.locale = locale;
    }

    public Locale getLocale() {
        return this.locale;
    }

    public static class Builder {
        private Locale locale;

        public Builder setLocale(Locale locale) {
            this.locale = locale;
            return this;
        }

        /**
         * If setLocale was never called, the locale stays null, and the task's prepare then
         * completes false on the resulting exception.
         */
        public RecognitionConfig build() {
            RecognitionConfig config = new RecognitionConfig();
            config.setLocale(locale);

            return config;
        }
    }
}
