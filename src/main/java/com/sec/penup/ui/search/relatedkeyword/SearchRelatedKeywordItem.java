/*
 * Holds one related-keyword entry: an id handled by BaseItem, plus a locale tag name and an
 * original tag name. Neither constructor sets the two names, so both stay null unless something
 * else assigns them.
 */
package com.sec.penup.ui.search.relatedkeyword;

import android.os.Parcel;

import androidx.annotation.Keep;

import com.sec.penup.model.BaseItem;

@Keep
public class SearchRelatedKeywordItem extends BaseItem {
    private String localeTagName;
    private String originalTagName;

    public SearchRelatedKeywordItem(String id) {
        super(id);
    }

    public SearchRelatedKeywordItem(Parcel in) {
        super(in);
    }

    public String getLocaleTagName() {
        return localeTagName;
    }

    public String getOriginalTagName() {
        return originalTagName;
    }
}
