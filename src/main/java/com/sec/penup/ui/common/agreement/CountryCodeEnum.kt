/*
 * Pairs each region with two array resource ids, one for its country codes and one for its
 * locales.
 */
package com.sec.penup.ui.common.agreement

import com.sec.penup.R

enum class CountryCodeEnum(val countryCodesArray: Int, val localesArray: Int) {
    EU(R.array.eu_country_codes, R.array.eu_locales),
    KR(R.array.kr_country_codes, R.array.kr_locales),
    BR(R.array.br_country_codes, R.array.br_locales),
    TR(R.array.tr_country_codes, R.array.tr_locales),
    US(R.array.us_country_codes, R.array.us_locales),
    VN(R.array.vn_country_codes, R.array.vn_locales),

    /**
     * GL gives -1 for both ids, pointing at no array resource.
     */
    GL(-1, -1);
}
