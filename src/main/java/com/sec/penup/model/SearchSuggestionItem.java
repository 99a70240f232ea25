/*
 * Holds one search suggestion: the suggested word, a highlighted form of it and its hit count.
 * getName and toString both return the word. The item has no id and reports the type SUGGESTION.
 * It goes into a Parcel as hit count, highlighted name and then word.
 */
package com.sec.penup.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class SearchSuggestionItem implements ISearch {

    private String mHighlightName;
    private final String suggestionWord;
    private final int hitCount;

    public SearchSuggestionItem(String suggestionWord, String mHighlightName, int hitCount) {
        this.hitCount = hitCount;
        this.mHighlightName = mHighlightName;
        this.suggestionWord = suggestionWord;
    }

    /**
     * Reads in the order writeToParcel writes: hit count, highlighted name, then word.
     */
    public SearchSuggestionItem(Parcel src) {
        hitCount =src.readInt();
        mHighlightName =src.readString();
        this.suggestionWord =src.readString();
    }

    @Override
    public int getCount() {
        // Returns a fixed 0. The suggestion's frequency is exposed through getHitCount instead.
        return 0;
    }

    @Override
    public String getHighlightedName() {
        return mHighlightName;
    }

    @Override
    public int getHitCount() {
        return hitCount;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getName() {
        return getSuggestionWord();
    }

    @Override
    public Type getSearchType() {
        return Type.SUGGESTION;
    }

    public String getSuggestionWord() {
        return suggestionWord;
    }

    /**
     * Only the highlighted name can change; the word and hit count are fixed at construction.
     */
    public void setHighlightName(String mHighlightName) {
        this.mHighlightName = mHighlightName;
    }

    @Override
    public String toString() {
        return suggestionWord;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(hitCount);
        out.writeString(mHighlightName);
        out.writeString(suggestionWord);
    }

    public static Parcelable.Creator<SearchSuggestionItem> CREATOR = new Parcelable.Creator<SearchSuggestionItem>() {
        @Override
        public SearchSuggestionItem createFromParcel(Parcel src) {
            return new SearchSuggestionItem(src);
        }

        @Override
        public SearchSuggestionItem[] newArray(int size) {
            return new SearchSuggestionItem[size];
        }
    };
}
