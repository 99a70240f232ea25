/*
 * Contract for items that expose a title and a URL to their contents.
 */
package com.sec.penup.model;

public interface ContentsItem {
    String getTitle();

    String getContentsUrl();

}
