/*
 * String keys for recent-activity records, plus the fixed activity-type values those records
 * carry. The nested classes hold keys that apply only to particular activity types. None of these
 * classes can be instantiated; they are read only through their static constants.
 */
package com.sec.penup.controller.request.content.artist;

public class ActivityFields {

	private ActivityFields() {
	}

	public static final String ID = "activityId";
	/**
	 * The TYPE_ constants below are uppercase values stored under this key, not key names, so they
	 * are compared against what is read here and never used as keys themselves.
	 */
	public static final String TYPE = "activityType";
	public static final String COUNT = "recentactivityCount";
	public static final String DATE = "regDate";
	public static final String LAST_ACTIVITY_CHECK_TIME = "lastActivityCheckTime";

	/**
	 * The value spellings do not follow the constant names: TYPE_MENTION_COMMENT is
	 * "COMMENTMENTION" and TYPE_REMOVE_ARTWORK is "ARTWORKBLOCK". Copy the string exactly when
	 * adding or matching a type.
	 */
	public static final String TYPE_FOLLOW = "FOLLOW";
	public static final String TYPE_FAVORITE = "FAVORITE";
	public static final String TYPE_FAVORITE_COMMENT = "COMMENTFAVORITE";
	public static final String TYPE_COMMENT = "COMMENT";
	public static final String TYPE_OTHERCOMMENT = "OTHERCOMMENT";
	public static final String TYPE_REPOST = "REPOST";
	public static final String TYPE_REMIX = "REMIX";
	public static final String TYPE_FANBOOK = "FANBOOK";
	public static final String TYPE_FANBOOK_MENTION = "FANBOOKMENTION";
	public static final String TYPE_MENTION_COMMENT = "COMMENTMENTION";
	public static final String TYPE_MENTION_ARTWORK = "ARTWORKMENTION";
	public static final String TYPE_REMOVE_ARTWORK = "ARTWORKBLOCK";
	public static final String TYPE_REMOVE_COMMENT = "COMMENTBLOCK";
	public static final String TYPE_THEMESTATUS = "THEMESTATUS";

	/**
	 * Names the list that holds the activity entries; each entry is then read with the keys above.
	 */
	public static final String ARRAY_ALL = "recentActivityList";

	/**
	 * Holds the key read for follow activities.
	 */
	public static class FollowerFields {

		public static final String ID = "followingId";

		private FollowerFields() {
		}
	}

	/**
	 * Holds the key that names the artwork another artwork was reposted from.
	 */
	public static class RepostFields {

		public static final String HOST_ARTWORK_ID = "hostArtworkId";

		private RepostFields() {
		}
	}
}
