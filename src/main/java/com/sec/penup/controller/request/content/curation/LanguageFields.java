/*
 * Names the JSON keys of one language entry: its id, its locale and the three display strings
 * shown per locale.
 */
package com.sec.penup.controller.request.content.curation;

public class LanguageFields {

    private LanguageFields() {
    }

    /**
     * Object data
     */
    public static final String LANGUAGE_ID = "languageId";
    public static final String LOCALE = "locale";
    public static final String TITLE = "title";
    public static final String SUB_TITLE = "subTitle";
    public static final String BUTTON_TITLE = "buttonTitle";
}
