/*
 * Collects the JSON key names and literal values used when reading and sending contest data. The
 * top-level constants name fields of a contest item and its list arrays. PostContestField holds
 * keys for posting an artwork to a contest, including multipart part names. EditContestField holds
 * keys for editing one. Every member is a compile-time String constant, and the class is never
 * instantiated.
 */
package com.sec.penup.controller.request.content.contest;

public class ContestField {

    /**
     * The private constructor keeps this a holder of constants only.
     */
    private ContestField() {
    }

    public static final String ID = "contestId";

    /** Sort Type : popular, latest */
    public static final String TYPE_POPULAR = "popular";
    /**
     * These two are values for a sort parameter, not field keys.
     */
    public static final String TYPE_LATEST = "latest";

    /**
     * The constants from STATUS down to VIEW_COUNT are field names inside a single contest object.
     */
    public static final String STATUS = "status";
    public static final String CONTEST_DESCRIPTION = "contestDescription";
    public static final String CONTEST_TITLE = "contestTitle";
    public static final String USER_ID = "userId";
    public static final String USER_NAME = "userName";
    public static final String USER_IMAGE_URL = "userImageUrl";
    public static final String USER_SIG_URL = "userSigUrl";
    /**
     * Each image slot has a type key paired with a URL key: one main slot and two sub slots
     * numbered 1 and 2.
     */
    public static final String MAIN_IMAGE_TYPE = "contestMainImageType";
    public static final String MAIN_IMAGE_URL = "contestMainImageUrl";
    public static final String SUB_IMAGE_TYPE_1 = "contestSub1ImageType";
    public static final String SUB_IMAGE_URL_1 = "contestSub1ImageUrl";
    public static final String SUB_IMAGE_TYPE_2 = "contestSub2ImageType";
    public static final String SUB_IMAGE_URL_2 = "contestSub2ImageUrl";
    public static final String START_DATE = "startDate";
    public static final String END_DATE = "endDate";
    public static final String IS_FAVORITE = "isFavorite";
    public static final String IS_BLOCKED = "isBlocked";
    public static final String FAVORITE_COUNT = "favoriteCount";
    /**
     * ARTWORK_LIST and ARRAY_ARTWORK below share the string "artworkList". Changing one without
     * the other makes the two keys read different fields.
     */
    public static final String ARTWORK_LIST = "artworkList";
    public static final String ARTWORK_COUNT = "artworkCount";
    public static final String COMMENT_COUNT = "commentCount";
    public static final String VIEW_COUNT = "viewCount";

    public static final String REG_DATE = "regDate";
    public static final String MOD_DATE = "modDate";
    public static final String IMAGE_RATIO = "imageRatio";
    public static final String IS_DOWNLOADABLE = "isDownloadable";
    public static final String IS_OPENED = "isOpened";
    /**
     * These pair with the sub image slots 1 and 2 above.
     */
    public static final String SUB_ARTWORK_ID_1 = "sub1ArtworkId";
    public static final String SUB_ARTWORK_ID_2 = "sub2ArtworkId";
    public static final String ARTWORK_ID = "artworkId";
    public static final String IS_RESOLVED = "isResolved";
    public static final String IS_FOLLOWING = "isFollowing";

    /** Array data */
    public static final String ARRAY_CONTEST_ITEM = "contestResponseList";

    public static final String ARRAY_COMMENT = "commentList";
    public static final String ARRAY_ARTWORK = "artworkList";

    /**
     * The key names used when submitting a post. IMAGE_RATIO repeats the outer
     * ContestField.IMAGE_RATIO string, so both resolve to the same key.
     */
    public static final class PostContestField {
        public static final String IS_CONTEST = "isContest";
        public static final String SHOW_SIG = "showSig";
        public static final String TITLE = "title";
        public static final String DESCRIPTION = "description";
        public static final String IMAGE_RATIO = "imageRatio";

        /**
         * These three name the parts of a multipart upload: the thumbnail image, the artwork file
         * and the JSON detail body.
         */
        public static final String MULTIPART_THUMBNAIL = "thumbnail";
        public static final String MULTIPART_ARTWORK = "file";
        public static final String MULTIPART_DETAIL = "json";
    }

    /**
     * Extra keys for an edit request, beyond the ones in PostContestField.
     */
    public static final class EditContestField {
        public static final String ISSEARCHABLE = "isSearchable";
        public static final String TAG_NAME = "tagName";
        public static final String STORY_ID = "storyId";
    }

}
