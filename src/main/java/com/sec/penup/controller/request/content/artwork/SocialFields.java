/*
 * String keys for the social side of an artwork, covering favorites, comments, reposts and fanbook
 * entries, plus the nested keys for a single comment and for flagging it. Neither class can be
 * instantiated. Several keys coincide with keys in other field classes.
 */
package com.sec.penup.controller.request.content.artwork;

public final class SocialFields {

	private SocialFields() {
	}

	public static final String COUNT = "totalCount";
	/**
	 * The key "creator" is the same one CollectionFields.CREATOR uses.
	 */
	public static final String ARTIST = "creator";
	public static final String ARTIST_ID = "artistId";
	public static final String COLORING_PAGE_ID = "pageId";
	public static final String ARTWORK = "artwork";
	public static final String TITLE = "artworkTitle";
	public static final String DATE = "regDate";
	public static final String MENTIONED_USER_ID = "mentionedUserId";

	/**
	 * ARRAY_FAVORITE and ARRAY_REPOST both equal "artistList", so the list key alone does not tell
	 * them apart.
	 */
	public static final String ARRAY_FAVORITE = "artistList";
	public static final String ARRAY_COMMENT = "commentList";
	public static final String ARRAY_REPOST = "artistList";
	public static final String ARRAY_FANBOOK = "activityList";

	/**
	 * Keys for one comment entry, including the details sent when a comment is flagged.
	 */
	public static final class CommentFields {

		public static final String ID = "commentId";
		public static final String COMMENT = "comment";
		public static final String IS_FAVORITE = "isFavorite";
		public static final String FAVORITE_COUNT = "favoriteCount";
		public static final String DRAWING = "drawing";
		public static final String JSON = "json";
		public static final String FLAGGED = "flagged";
		/**
		 * The flag keys are generic words ("reason", "description"), so they only have meaning
		 * inside a flag payload.
		 */
		public static final String FALG_REASON = "reason";
		public static final String FLAG_HOLDER_NAME = "holderName";
		public static final String FLAG_DESCRIPTION = "description";
		public static final String FLAG_WEB_ADDRESS = "webAddress";
		public static final String COMMENT_IMAGE_URL = "commentImageUrl";

		private CommentFields() {
		}
	}
}
