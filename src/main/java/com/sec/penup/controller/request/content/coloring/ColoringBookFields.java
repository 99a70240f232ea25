/*
 * Holds coloring book field keys as public string constants, read statically; BOOK_LOCAL_NAME's
 * value is spelled bookLocaleName.
 */
package com.sec.penup.controller.request.content.coloring;

public class ColoringBookFields {
    public static final String ID = "bookId";
    public static final String BOOK_LOCAL_NAME = "bookLocaleName";
    public static final String BOOK_NAME = "bookName";
    public static final String LANGUAGE_LIST = "languageList";
    public static final String LOCALE = "locale";

}
