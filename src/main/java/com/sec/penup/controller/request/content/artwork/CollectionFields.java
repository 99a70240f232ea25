/*
 * String keys for collection records, which the keys call stories, and for a collection's artwork
 * list.
 */
package com.sec.penup.controller.request.content.artwork;

public final class CollectionFields {

	private CollectionFields() {
	}

	/**
	 * "storyId" is also the key ArtworkFields.PostArtworkFields.COLLECTION_ID uses when an artwork
	 * is posted into a collection.
	 */
	public static final String ID = "storyId";
	public static final String NAME = "storyName";
	public static final String ORDER = "storyOrder";
	public static final String IS_FOLLOWING = "isFollowing";
	public static final String CREATOR = "creator";
	public static final String ARTWORK_COUNT = "artworkCount";
	public static final String FOLLOWER_COUNT = "followerCount";

	public static final String ARRAY_ARTWORK = "artworkList";
}
