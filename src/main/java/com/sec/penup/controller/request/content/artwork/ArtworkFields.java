/*
 * String keys for artwork records, covering the artist, original and remix artists, client,
 * challenge and file details, plus list keys and the multipart part names used to post an artwork.
 * The class cannot be instantiated. Some constant names differ from their keys, so go by the
 * string value.
 */
package com.sec.penup.controller.request.content.artwork;

public final class ArtworkFields {

	private ArtworkFields() {
	}

	public static final String ID = "artworkId";
	public static final String IS_REPOSTED = "isRepost";
	public static final String REPOSTED_DATE = "repostedDate";
	public static final String IS_PLAYABLE = "isPlayable";
	public static final String EXTRA_PACKAGE_NAME = "extraPackageName";
	public static final String PAGE_ID = "pageId";
	public static final String COMMENTED_COUNT = "commentCount";
	public static final String IS_MULTIPOSTING = "isMultiPosting";
	public static final String IS_THEME = "isTheme";
	public static final String IS_BY_IN_APP = "isByInApp";
	public static final String THEME_STATUS = "themeStatus";
	/**
	 * This maps to "favoriteCount". ArtistFields.FAVORITED_COUNT has the same name but the
	 * different key "favoritedCount".
	 */
	public static final String FAVORITED_COUNT = "favoriteCount";
	public static final String REPOSTED_COUNT = "repostCount";
	/**
	 * Same key, "isHof", as ArtistFields.IS_HOF.
	 */
	public static final String IS_HALL_OF_FAME = "isHof";
	public static final String IS_FAVORITE = "isFavorite";
	public static final String RATIO = "imageRatio";
	public static final String RATION_THUMBNAIL = "imageRatioThumbnail";
	public static final String REGISTERED_DATE = "regDate";
	/**
	 * The key "story" holds the collection the artwork belongs to.
	 */
	public static final String COLLECTION = "story";
	public static final String CATEGORY = "categoryVO";
	public static final String ARTIST_ID = "userId";
	public static final String ARTIST_NAME = "userName";
	public static final String ARTIST_IMAGE = "userImageUrl";
	public static final String CLIENT = "client";
	public static final String TITLE = "title";
	public static final String DESCRIPTION = "description";
	public static final String ORIGIN_ARTWORK_ID = "origArtworkId";
	public static final String ORIGIN_ARTIST_ID = "origUserId";
	public static final String ORIGIN_ARTIST_NAME = "origUserName";
	public static final String ORIGIN_ARTIST_IMAGE = "origUserImageUrl";
	public static final String REMIXE_ARTIST_ID = "remixUserId";
	public static final String REMIXE_ARTIST_NAME = "remixUserName";
	public static final String REMIXE_ARTIST_IMAGE = "remixUserImageUrl";
	public static final String ARTIST_SIGNATURE = "userSigUrl";
	public static final String ORIGIN_ARTIST_SIGNATURE = "origUserSigUrl";
	public static final String REMIXE_ARTIST_SIGNATURE = "remixUserSigUrl";
	public static final String TAG_LIST = "tagList";
	public static final String IS_COPIED = "isCopied";
	public static final String ORIENTATION = "orientation";
	public static final String IS_DOWNLOADABLE = "isDownloadable";
	public static final String PACKAGE_NAME = "packageName";
	public static final String CHALLENGE_ID = "challengeId";
	public static final String CHALLENGE_TITLE = "challengeTitle";
	public static final String FLAGGED = "flagged";
	public static final String CLIENT_ID = "clientId";
	public static final String CLIENT_NAME = "clientName";
	public static final String CLIENT_IMAGE = "clientImage";
	/**
	 * Despite the name, the key is "fileUrl".
	 */
	public static final String FILE_ID = "fileUrl";
	public static final String FILE_TYPE = "fileType";
	public static final String ORDER = "artworkOrder";
	public static final String SHOW_SIG = "showSig";
	public static final String CLICK_COUNT = "clickCount";
	public static final String HALL_OF_FAME_ID = "hofId";

	/**
	 * The first three list keys all equal "artworkList". ARRAY_POPULAR_ARTWORK is "artwork", so it
	 * is not interchangeable with them.
	 */
	public static final String ARRAY_POPULAR = "artworkList";
	public static final String ARRAY_EXPLORE = "artworkList";
	public static final String ARRAY_ARTWORK = "artworkList";
	public static final String ARRAY_POPULAR_ARTWORK = "artwork";

	/**
	 * Part and field names for posting an artwork. "file" and "json" here match
	 * ArtistFields.MULTIPART_AVATAR and MULTIPART_PROFILE.
	 */
	public static final class PostArtworkFields {
		public static final String MULTIPART_ARTWORK = "file";
		public static final String MULTIPART_THUMBNAIL = "thumbnail";
		public static final String MULTIPART_DETAIL = "json";
		public static final String COLLECTION_ID = "storyId";
		public static final String CATEGORY_ID = "categoryId";
		/**
		 * This key is "tagName", unlike the outer TAG_LIST, which is "tagList".
		 */
		public static final String TAG_LIST = "tagName";

		private PostArtworkFields() {
		}
	}
}
