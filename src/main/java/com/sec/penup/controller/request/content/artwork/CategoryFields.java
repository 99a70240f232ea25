/*
 * String keys for category records, with each record's per-language names kept under
 * LANGUAGE_LIST, plus list keys for categories and their artworks.
 */
package com.sec.penup.controller.request.content.artwork;

public class CategoryFields {

	public static final String ID = "categoryId";
	public static final String CATEGORY_NAME = "categoryName";
	public static final String LANGUAGE_LIST = "languageList";

	public static final String ARRAY_ALL = "categoryList";
	public static final String ARRAY_ARTWORK_LIST = "artworkList";
}
