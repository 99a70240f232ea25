package com.sec.penup.ui.search.interfaces;

/**
 * Implemented by the screen that hosts the search result fragments: gives the keyword that was
 * searched.
 */
public interface SearchGetter {
    String getKeyword();
}
