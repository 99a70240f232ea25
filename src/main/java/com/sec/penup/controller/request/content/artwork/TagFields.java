/*
 * String keys for tag records and the list keys used to return tags and tagged artworks.
 */
package com.sec.penup.controller.request.content.artwork;

public final class TagFields {

	private TagFields() {
	}

	public static final String ID = "tagId";
	public static final String NAME = "tagName";
	public static final String ICON = "tagImageUrl";
	public static final String HIT_COUNT = "hitCount";
	public static final String IS_FOLLOWING = "isFollowing";
	public static final String ARTWORK_COUNT = "artworkCount";

	/**
	 * The two tag list keys share "tagList", and the two artwork list keys share "artworkList".
	 */
	public static final String ARRAY_CATEGORY = "tagList";
	public static final String ARRAY_TRENDING = "tagList";
	public static final String ARRAY_ARTWORK = "artworkList";
	public static final String ARRAY_POPULAR_ARTWORK = "artworkList";
}
