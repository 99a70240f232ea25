package com.sec.penup.common;

/**
 * Kinds of data that observers can listen to for changes.
 */
public enum Enums$Observable {
    ARTWORK,
    ARTIST,
    COLLECTION,
    TAG,
    SETTING,
    BLOCK,
    SUSPEND,
    COLORINGPAGE,
    BELTEVAN,
    DRAFT,
    ACCOUNT,
    ARTIST_COUNT
}
