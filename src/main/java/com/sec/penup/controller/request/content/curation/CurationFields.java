/*
 * Names the JSON keys of a curation record, including its nested arrays. Entries of the country,
 * language and link arrays are read with CountryFields, LanguageFields and CurationLinkFields. The
 * class only holds constants.
 */
package com.sec.penup.controller.request.content.curation;

public class CurationFields {

    private CurationFields() {
    }

    /**
     * Object data
     */
    public static final String ID = "curationId";
    public static final String BACKGROUND_URL = "backgroundUrl";
    public static final String BACKGROUND_ID = "backgroundId";
    public static final String START_DATE = "startDate";
    public static final String END_DATE = "endDate";
    public static final String TEMPLATE_NAME = "templateName";
    public static final String TEMPLATE_ID = "templateId";
    public static final String CURATION_NAME = "curationName";
    public static final String REG_DATE = "regDate";
    public static final String MOD_DATE = "modDate";
    public static final String CLIENT_VERSION = "clientVersion";
    /**
     * COUNTRY is a single-value key, while ARRAY_COUNTRY further down names the list of country
     * entries.
     */
    public static final String COUNTRY = "country";
    public static final String TITLE_ALIGN = "titleAlign";
    public static final String SUBTITLE_ALIGN = "subtitleAlign";
    public static final String BUTTON_ALIGN = "buttonAlign";
    /**
     * The ARRAY_ constants name list-valued fields. ARRAY_LINKPAGE maps to the singular string
     * "linkPage", so the key does not follow the plural pattern of the others.
     */
    public static final String ARRAY_CURATION = "curationList";
    public static final String ARRAY_CURATION_CURRENT = "curationCurrentList";
    public static final String ARRAY_COUNTRY = "countryList";
    public static final String ARRAY_LANGUAGE = "languageList";
    public static final String ARRAY_LINKPAGE = "linkPage";

}
