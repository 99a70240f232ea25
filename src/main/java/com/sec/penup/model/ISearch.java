/*
 * Describes a parcelable search result that is a tag, artist or suggestion, with its name, id,
 * counts and highlighted name.
 */
package com.sec.penup.model;

import android.os.Parcelable;

public interface ISearch extends Parcelable {

    enum Type {
        TAG,
        ARTIST,
        SUGGESTION
    }

    ISearch.Type getSearchType();

    String getName();

    String getId();

    int getHitCount();

    int getCount();

    String getHighlightedName();
}
