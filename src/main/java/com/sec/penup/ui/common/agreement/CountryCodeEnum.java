/*
 * Regions, each paired with two array resource ids: one array of country codes and one of locales,
 * read through the getters. GL holds -1 in place of both ids, and -1 is not a valid resource id.
 */
package com.sec.penup.ui.common.agreement;

import com.sec.penup.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CountryCodeEnum {
    EU(R.array.eur_country_code, R.array.eur_country_locale),
    KR(R.array.korea_country_code, R.array.korea_locale),
    BR(R.array.brazil_country_code, R.array.brazil_locale),
    TR(R.array.turkey_country_code, R.array.turkey_locale),
    US(R.array.usa_country_code, R.array.usa_locale),
    VN(R.array.vietnam_country_code, R.array.vietnam_locale),
    GL(-1, -1);

    /**
     * All constants in declaration order, built once and returned by getEntries.
     */
    private static final EnumEntries<CountryCodeEnum> entries = EnumEntriesKt.enumEntries(values());
    private final int countryCodesArray;
    private final int localesArray;

    public static EnumEntries<CountryCodeEnum> getEntries() {
        return entries;
    }

    /**
     * The first argument is the country-code array id and the second is the locale array id.
     */
    CountryCodeEnum(int countryCodesArray, int localesArray) {
        this.countryCodesArray = countryCodesArray;
        this.localesArray = localesArray;
    }

    public final int getLocalesArray() {
        return localesArray;
    }

    public final int getCountryCodesArray() {
        return countryCodesArray;
    }
}
