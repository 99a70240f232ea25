/*
 * Keys for one per-language entry of a category, pairing a locale with the category name in that
 * locale.
 */
package com.sec.penup.controller.request.content.artwork;

public class CategoryLanguageFields {

	private CategoryLanguageFields() {
	}

	public static final String LOCALE = "locale";
	public static final String CATEGORY_LOCALE_NAME = "categoryLocaleName";
}
