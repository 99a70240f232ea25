/*
 * String keys for artist profile records, list keys for the many artist and artwork lists, and the
 * part names used when a profile is uploaded as multipart data. The class cannot be instantiated,
 * and every member is a compile-time constant. Several constants share one string, so the key
 * alone does not show which list it came from.
 */
package com.sec.penup.controller.request.content.artist;

public final class ArtistFields {

	private ArtistFields() {
	}

	public static final String ID = "userId";
	public static final String USER_IMAGE = "userImageUrl";
	public static final String USER_NAME = "userName";
	/**
	 * This key is "userSignUrl", while ArtworkFields.ARTIST_SIGNATURE is "userSigUrl". The two are
	 * different keys and cannot be swapped.
	 */
	public static final String USER_SIGNID = "userSignUrl";
	public static final String USER_COVER_IMAGE = "bgImageUrl";
	public static final String DESCRIPTION = "description";
	public static final String POST_COUNT = "postCount";
	public static final String FOLLOWING_COUNT = "followingCount";
	public static final String FOLLOWER_COUNT = "followerCount";
	public static final String FANBOOK_COUNT = "fanbookCount";
	public static final String FAVORITE_COUNT = "favoriteCount";
	/**
	 * FAVORITE_COUNT ("favoriteCount") and FAVORITED_COUNT ("favoritedCount") are distinct keys
	 * that differ by a single letter.
	 */
	public static final String FAVORITED_COUNT = "favoritedCount";
	public static final String IS_HOF = "isHof";
	public static final String IS_FOLLOWING = "isFollowing";
	public static final String TARGET_ID = "targetId";
	public static final String EMAIL = "email";
	public static final String HOMEPAGE_URL = "homepageUrl";
	public static final String FACEBOOK_URL = "facebookUrl";
	public static final String TWITTER_URL = "twitterUrl";
	public static final String GOOGLE_URL = "googleUrl";
	/**
	 * These plain names differ from the *_URL keys above, such as "facebook" versus "facebookUrl".
	 */
	public static final String FACEBOOK = "facebook";
	public static final String TWITTER = "twitter";
	public static final String GOOGLEPLUS = "googleplus";
	public static final String COLOING_ARTWORK_FAVORITE_COUNT = "favoriteCpCount";
	/**
	 * The key reads "storyCount", and the word story stands in for collection throughout these
	 * keys.
	 */
	public static final String COLLECTION_COUNT = "storyCount";
	public static final String REPOST_COUNT = "repostCount";
	public static final String REPOSTED_COUNT = "repostedCount";
	public static final String IS_PUBLIC = "isPublic";
	public static final String IS_SELLER = "isSeller";
	public static final String SELLER_ID = "sellerId";
	public static final String BIRTHDAY = "birthday";
	public static final String SHOW_SIG = "showSig";
	public static final String INVITED = "invited";
	public static final String HOME = "home";
	public static final String IS_EMAIL_OPT = "isEmailOpt";
	public static final String SNS_TYPE = "snsType";

	/**
	 * ARRAY_FOLLOWER, ARRAY_POPULAR and ARRAY_BLOCK_USERS all equal "artistList", and ARRAY_FEED,
	 * ARRAY_POST and ARRAY_FAVORITE_ARTWORK all equal "artworkList". Changing one string breaks
	 * only the uses of that constant, not the others that share the value.
	 */
	public static final String ARRAY_FOLLOWING = "followingList";
	public static final String ARRAY_FOLLOWER = "artistList";
	public static final String ARRAY_POPULAR = "artistList";
	public static final String ARRAY_BLOCK_USERS = "artistList";
	public static final String ARRAY_USERNAME_SUGGESTION = "suggestedUsernames";
	public static final String ARRAY_FEED = "artworkList";
	public static final String ARRAY_COLLECTION = "storyList";
	public static final String ARRAY_POST = "artworkList";
	public static final String ARRAY_FAVORITE_ARTWORK = "artworkList";
	public static final String ARRAY_SUGGEST = "suggestList";
	public static final String ARRAY_INVITE = "inviteList";

	/**
	 * Part names for a multipart profile upload: the profile details go in the "json" part and
	 * each image goes in its own named part.
	 */
	public static final String MULTIPART_PROFILE = "json";
	public static final String MULTIPART_SIGNATURE = "sign";
	public static final String MULTIPART_BAD_SIGNATURE = "bsign";
	public static final String MULTIPART_AVATAR = "file";
	public static final String MULTIPART_COVER_IMAGE = "bgimg";

}
