/*
 * List kinds: newest first, popular, or book.
 */
package com.sec.penup.common;

public enum Enums$ListType {
    NEWEST,
    POPULAR,
    BOOK
}
