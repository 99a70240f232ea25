/*
 * Names the JSON keys of a country entry; the class only holds constants.
 */
package com.sec.penup.controller.request.content.curation;

public class CountryFields {

    private CountryFields() {
    }

    /**
     * Object data
     */
    public static final String COUNTRY_CODE = "countryCode";
    public static final String COUNTRY_NAME = "countryName";
}
