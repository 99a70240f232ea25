/*
 * Names the JSON keys of a curation link. A link points back to its curation through curationId
 * and carries an app link, a web link and three numbered key values.
 */
package com.sec.penup.controller.request.content.curation;

public class CurationLinkFields {

    private CurationLinkFields() {
    }

    /**
     * Object data
     */
    public static final String ID = "linkId";
    public static final String CURATION_ID = "curationId";
    public static final String APPLINK = "appLink";
    public static final String WEBLINK = "webLink";
    public static final String KEY_VALUE_1 = "keyValue1";
    public static final String KEY_VALUE_2 = "keyValue2";
    public static final String KEY_VALUE_3 = "keyValue3";
}
