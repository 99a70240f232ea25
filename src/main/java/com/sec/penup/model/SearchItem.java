/*
 * Holds one search suggestion as the suggested word, its highlighted form and a hit count, and
 * reports itself as the SUGGESTION search type.
 */
package com.sec.penup.model;

public class SearchItem implements ISearch {
    private final String mSuggestionWord;
    private final int mHitCount;
    private String mHighlightName;

    public SearchItem(String suggestionWord, String highlight, int hitCount) {
        mHitCount = hitCount;
        mHighlightName = highlight;
        mSuggestionWord = suggestionWord;
    }

    public String getSuggestionWord() {
        return mSuggestionWord;
    }

    @Override
    public Type getSearchType() {
        return Type.SUGGESTION;
    }

    @Override
    public String getId() {
        // A suggestion has no id, so this returns null.
        return null;
    }

    @Override
    public String getName() {
        return getSuggestionWord();
    }

    @Override
    public int getCount() {
        // Returns a fixed 0; the value given to the constructor is reported by getHitCount
        // instead.
        return 0;
    }

    @Override
    public int getHitCount() {
        return mHitCount;
    }

    @Override
    public String getHighlightedName() {
        return mHighlightName;
    }

    @Override
    public String toString() {
        // Gives the plain suggestion word, the same value as getName.
        return mSuggestionWord;
    }
}
