/*
 * Holds coloring page field keys as public string constants, read statically. They cover the page
 * lists, per-page flags and counters, the start and close bounds of the new and open periods, file
 * details and the book a page belongs to.
 */
package com.sec.penup.controller.request.content.coloring;

public class ColoringPageFields {
    public static final String ARRAY_ALL = "pageList";
    public static final String ARRAY_POPULAR_LIST = "popularPageList";
    public static final String ARRAY_NEW_LIST = "newPageList";
    public static final String ARTWORK_LIST_TYPE = "artworkListType";
    public static final String ID = "pageId";
    /**
     * BOOK_ID holds the same string as ColoringBookFields.ID, and BOOK_NAME below matches
     * ColoringBookFields.BOOK_NAME, so both classes name these keys identically.
     */
    public static final String BOOK_ID = "bookId";
    public static final String IS_FREE = "isFree";
    public static final String IS_FAVORITE = "isFavorite";
    public static final String COMMENT_COUNT = "commentCount";
    public static final String FAVORITE_COUNT = "favoriteCount";
    public static final String PAGE_NEW_START = "pageNewStart";
    public static final String PAGE_NEW_CLOSE = "pageNewClose";
    public static final String PAGE_OPEN_START = "pageOpenStart";
    public static final String PAGE_OPEN_CLOSE = "pageOpenClose";
    /**
     * RELATED_ARTWORK_LIST's value is artworkList, the same string as HomeFields.ARTWORK_LIST and
     * SearchFields.ARRAY_ARTWORK_RELEVANCE.
     */
    public static final String RELATED_ARTWORK_LIST = "artworkList";
    public static final String LANGUAGE_LIST = "languageList";
    public static final String USAGE_COUNT = "usageCount";
    public static final String IS_NEW = "isNew";
    public static final String REG_DATE = "regDate";
    public static final String MOD_DATE = "modDate";
    public static final String CLICK_COUNT = "clickCount";
    public static final String FILE_TYPE = "fileType";
    public static final String IMAGE_RATIO = "imageRatio";
    public static final String ORIENTATION = "orientation";
    public static final String FILE_URL = "fileUrl";

    /* Book */
    public static final String BOOK_OBJECT = "book";
    public static final String BOOK_NAME = "bookName";
}
