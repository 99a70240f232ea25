/*
 * Holds the details of an artwork to post, edit or repost and turns them into a server request
 * body through toRequestValueForm. A new post becomes a multipart body with a JSON part plus
 * either the image file and an optional thumbnail or a preview URL. The nested edit variant sends
 * JSON fields only, and the repost variant sends only the collection id. The item also travels
 * between Android components as a Parcel, and the Parcel constructor must read fields in exactly
 * the order writeToParcel writes them, because the stream carries no field names. Both subclasses
 * reuse that layout through super(src).
 */
package com.sec.penup.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import request.JsonParamsBuilder;
import request.MultipartParams;
import request.RequestParams;
import requestbody.RequestBodyProvider;

import android.text.TextUtils;
import com.sec.penup.common.tools.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class PostArtworkItem implements RequestBodyProvider, Parcelable {
    protected String mOriginArtworkId;
    protected Uri mUri;
    /**
     * Sent unchanged as imageRatio, and only in a new post.
     */
    protected double mRatio;
    protected Uri mThumbnailUri;
    /**
     * Passed with the description to createMention when the request is built.
     */
    protected HashMap<String, String> mMentionList;
    protected int mOrientation;
    protected boolean mIsMultiPosting;

    /**
     * Mirrors writeToParcel field by field, so a new field has to be added at the same position in
     * both methods. Java runs field initializers such as mPageId = "" before this body, so the
     * values read here replace them.
     */
    PostArtworkItem(Parcel in) {
        mOriginArtworkId = in.readString();
        mDescription = in.readString();
        mTitle = in.readString();
        mCollectionId = in.readString();
        mCategoryId = in.readString();
        mIsCommentable = in.readInt() == 1;
        // Remixable has three states: 0 restores null (no choice made), 1 restores true and 2
        // restores false, matching the encoding in writeToParcel.
        int isRemixable = in.readInt();
        mIsRemixable = isRemixable == 0 ? null : isRemixable == 1;
        mTagList = in.readArrayList(null);
        mUri = in.readParcelable(null);
        mRatio = in.readDouble();
        mThumbnailUri = in.readParcelable(null);
        mChallengeId = in.readString();
        mMentionList = in.readHashMap(null);
        mOrientation = in.readInt();
        mDownloadable = in.readInt() == 1;
        mSearchable = in.readInt() == 1;
        mIsMultiPosting = in.readInt() == 1;
        mPageId = in.readString();
        mRemixPageId = in.readString();
        mArtworkType = in.readInt();
        mIsDalmeVia = in.readInt() == 1;
        mDalmeViaId = in.readString();
        mDalmeViaPreviewUrl = in.readString();
        mDalmeViaDownloadedUri = in.readParcelable(null);
    }

    protected String mTitle;
    protected String mDescription;
    protected String mCollectionId;
    protected String mCategoryId;
    protected boolean mIsCommentable;
    protected boolean mSearchable;
    protected ArrayList<String> mTagList;
    protected boolean mDownloadable;
    /**
     * The empty-string and zero defaults apply to items built from the public constructors.
     */
    protected String mPageId = "";
    protected String mRemixPageId = "";
    /**
     * Boxed so that null can mean no choice was made. A new post sends isRemixable only when this
     * is true, while an edit sends it whenever it is non-null.
     */
    protected Boolean mIsRemixable;
    /**
     * Selects which extra fields and artworkType code toRequestValueForm adds. Values other than
     * 1, 2, 3, 4 and 6 add none.
     */
    protected int mArtworkType = 0;
    protected boolean mIsDalmeVia;
    protected String mDalmeViaId;
    protected Uri mDalmeViaDownloadedUri;
    protected String mDalmeViaPreviewUrl;
    protected String mChallengeId;

    /**
     * Used by the repost variant, which needs only the collection id, so every other field keeps
     * its default.
     */
    public PostArtworkItem(String collectionId) {
        mCollectionId = collectionId;
    }

    public PostArtworkItem(String title, String description, String collectionId, ArrayList<String> tagList,
                           boolean commentable, Boolean remixable) {
        mTitle = title;
        mDescription = description;
        mCollectionId = collectionId;
        // An empty tag list is stored as null, so toRequestValueForm leaves out tagName instead of
        // sending an empty value.
        mTagList = tagList == null || tagList.isEmpty() ? null : tagList;
        mIsCommentable = commentable;
        mIsRemixable = remixable;
    }

    public PostArtworkItem(String title, String description, String collectionId, String categoryId,
                           ArrayList<String> tagList, boolean commentable, Boolean remixable) {
        mTitle = title;
        mDescription = description;
        mCollectionId = collectionId;
        mCategoryId = categoryId;
        // Applies the same empty-to-null rule for tags as the constructor above.
        mTagList = tagList == null || tagList.isEmpty() ? null : tagList;
        mIsCommentable = commentable;
        mIsRemixable = remixable;
    }

    public String getOriginArtworkId() {
        return mOriginArtworkId;
    }

    public void setOriginArtworkId(String originArtworkId) {
        mOriginArtworkId = originArtworkId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getCollectionId() {
        return mCollectionId;
    }

    public void setCategoryId(String categoryId) {
        mCategoryId = categoryId;
    }

    public ArrayList<String> getTagList() {
        return mTagList;
    }

    public void setRatio(double ratio) {
        mRatio = ratio;
    }

    public Uri getUri() {
        return mUri;
    }

    public void setUri(Uri uri) {
        mUri = uri;
    }

    public void setThumbnailUri(Uri thumbnailUri) {
        mThumbnailUri = thumbnailUri;
    }

    public Uri getThumbnailUri() {
        return mThumbnailUri;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    public void setDownloadable(boolean downloadable) {
        mDownloadable = downloadable;
    }

    public void setSearchable(boolean searchable) {
        mSearchable = searchable;
    }

    public void setMentionList(HashMap<String, String> mentionList) {
        mMentionList = mentionList;
    }

    public HashMap<String, String> getMentionList() {
        return mMentionList;
    }

    public void setPageId(String pageId) {
        mPageId = pageId;
    }

    public void setRemixPageId(String remixPageId) {
        mRemixPageId = remixPageId;
    }

    public void setArtworkType(int artworkType) {
        mArtworkType = artworkType;
    }

    public boolean isIsMultiPosting() {
        return mIsMultiPosting;
    }

    public boolean isDalmeVia() {
        return mIsDalmeVia;
    }

    public void setIsDalmeVia(boolean isDalmeVia) {
        mIsDalmeVia = isDalmeVia;
    }

    public String getDalmeViaId() {
        return mDalmeViaId;
    }

    public void setDalmeViaId(String dalmeViaId) {
        mDalmeViaId = dalmeViaId;
    }

    public Uri getDalmeViaDownloadedUri() {
        return mDalmeViaDownloadedUri;
    }

    public void setDalmeViaDownloadedUri(Uri dalmeViaDownloadedUri) {
        mDalmeViaDownloadedUri = dalmeViaDownloadedUri;
    }

    public String getDalmeViaPreviewUrl() {
        return mDalmeViaPreviewUrl;
    }

    /**
     * Only non-empty input replaces the stored URL, so null or "" keeps the previous value. Every
     * "webp" in the URL becomes "jpg"; for example, "p/a.webp" becomes "p/a.jpg".
     */
    public void setDalmeViaPreviewUrl(String dalmeViaPreviewUrl) {
        if (!TextUtils.isEmpty(dalmeViaPreviewUrl)) {
            mDalmeViaPreviewUrl = dalmeViaPreviewUrl.replace("webp", "jpg");
        }
    }

    public void setIsMultiPosting(boolean isMultiPosting) {
        mIsMultiPosting = isMultiPosting;
    }

    public boolean isDownloadable() {
        return mDownloadable;
    }

    public boolean isSearchable() {
        return mSearchable;
    }

    public void setChallengeId(String challengeId) {
        mChallengeId = challengeId;
    }

    @Override
    public RequestParams toRequestValueForm() throws JSONException {
        // Builds the JSON part first. The description is passed through createMention together
        // with the mention map before it is sent.
        JsonParamsBuilder jsonParamsBuilder = new JsonParamsBuilder()
                .put("title", mTitle)
                .put("description", com.sec.penup.internal.tool.TextUtils.createMention(mDescription, mMentionList))
                .put("storyId", mCollectionId)
                .put("categoryId", mCategoryId)
                .put("imageRatio", mRatio)
                .putBoolean("isCommentable", mIsCommentable);
        if (mTagList != null) {
            // ArrayList.toString gives "[a, b]", and dropping the first and last characters leaves
            // "a, b" as the tagName value.
            String tagStr = mTagList.toString();
            jsonParamsBuilder.put("tagName", tagStr.substring(1, tagStr.length() - 1));
        }
        // challengeId is left out entirely when no challenge was set.
        if (mChallengeId != null) {
            jsonParamsBuilder.put("challengeId", mChallengeId);
        }

        // Orientation is sent as a decimal string, so 90 becomes "90", while imageRatio is put as
        // a number.
        jsonParamsBuilder.put("orientation", String.valueOf(mOrientation));
        jsonParamsBuilder.putBoolean("isDownloadable", mDownloadable);
        jsonParamsBuilder.putBoolean("isSearchable", mSearchable);
        jsonParamsBuilder.putBoolean("isMultiPosting", mIsMultiPosting);
        // Each type adds its own marker or page id and sends its number as an artworkType code
        // string. Type 2 sends mPageId as pageId, while type 3 sends the same mPageId under
        // lvdrPageId.
        switch (mArtworkType) {
            case 1:
                jsonParamsBuilder.putBoolean("isByInApp", true);

                jsonParamsBuilder.put("artworkType", Utility.toCodeString(1));
                break;
            case 2:
                jsonParamsBuilder.put("pageId", mPageId);

                jsonParamsBuilder.put("artworkType", Utility.toCodeString(2));
                break;
            case 3:
                jsonParamsBuilder.put("lvdrPageId", mPageId);

                jsonParamsBuilder.put("artworkType", Utility.toCodeString(3));
                break;
            case 4:
                jsonParamsBuilder.putBoolean("isPhotoDrawing", true);

                jsonParamsBuilder.put("artworkType", Utility.toCodeString(4));
                break;
            case 6:
                jsonParamsBuilder.putBoolean("isByInApp", true);
                jsonParamsBuilder.put("remixPageId", mRemixPageId);

                jsonParamsBuilder.put("artworkType", Utility.toCodeString(6));
                break;
        }

        // Runs after the switch, so a remixable post puts artworkType "11" after any code the
        // switch put. A false or null value adds nothing here.
        if (Boolean.TRUE.equals(mIsRemixable)) {
            jsonParamsBuilder.putBoolean("isRemixable", true);

            jsonParamsBuilder.put("artworkType", "11");
        }

        MultipartParams multipartParams = new MultipartParams();
        // For a DalmeVia item the JSON carries the filter id and the preview URL goes in as
        // fileUrl. In that case mUri and the thumbnail are not sent.
        if (mIsDalmeVia) {
            jsonParamsBuilder.put("filterId", mDalmeViaId);
            multipartParams.addUrl("fileUrl", mDalmeViaPreviewUrl);
        } else {
            // Otherwise the image at mUri is attached as file, and the thumbnail is attached only
            // when one was set.
            multipartParams.addFile("file", mUri);
            if (mThumbnailUri != null) {
                multipartParams.addFile("thumbnail", mThumbnailUri);
            }
        }

        // The JSON part is added last, under the name json, after any file or URL part.
        multipartParams.addJson("json", jsonParamsBuilder);

        return multipartParams;
    }

    /**
     * Edit request that sends JSON only, with no files, ratio, orientation, challenge or
     * type-specific fields. Its own CREATOR lets unparcelling produce this subclass rather than
     * the base type.
     */
    public static class EditArtworkItem extends PostArtworkItem {

        public static final Creator<EditArtworkItem> CREATOR = new Creator<EditArtworkItem>() {
            @Override
            public EditArtworkItem createFromParcel(Parcel in) {
                return new EditArtworkItem(in);
            }

            @Override
            public EditArtworkItem[] newArray(int size) {
                return new EditArtworkItem[size];
            }
        };

        /**
         * Uses the parent's Parcel layout unchanged.
         */
        EditArtworkItem(Parcel src) {
            super(src);
        }

        public EditArtworkItem(String title, String description, String collectionId, String categoryId,
                               ArrayList<String> tagList, boolean commentable, Boolean remixable) {
            super(title, description, collectionId, categoryId, tagList, commentable, remixable);
        }

        @Override
        public RequestParams toRequestValueForm() throws JSONException {
            JsonParamsBuilder jsonParamsBuilder = new JsonParamsBuilder()
                    .put("title", mTitle)
                    .put("description", com.sec.penup.internal.tool.TextUtils.createMention(mDescription, mMentionList))
                    .putBoolean("isDownloadable", mDownloadable)
                    .putBoolean("isSearchable", mSearchable)
                    .put("storyId", mCollectionId)
                    .put("categoryId", mCategoryId)
                    .putBoolean("isCommentable", mIsCommentable)
                    .putBoolean("isMultiPosting", mIsMultiPosting);
            // Unlike a new post, an explicit false is sent as well, and any non-null value also
            // puts artworkType "11". For example, remixable false sends isRemixable false with
            // artworkType "11".
            if (mIsRemixable != null) {
                jsonParamsBuilder.putBoolean("isRemixable", mIsRemixable);

                jsonParamsBuilder.put("artworkType", "11");
            }

            if (mTagList != null) {
                // Strips the brackets from the tag list the same way the post request does.
                String tagStr = mTagList.toString();
                jsonParamsBuilder.put("tagName", tagStr.substring(1, tagStr.length() - 1));
            }

            return jsonParamsBuilder;
        }
    }


    /**
     * Repost request that sends only the target collection id, as storyId.
     */
    public static class RepostArtworkItem extends PostArtworkItem {

        public static final Creator<RepostArtworkItem> CREATOR = new Creator<RepostArtworkItem>() {
            @Override
            public RepostArtworkItem createFromParcel(Parcel in) {
                return new RepostArtworkItem(in);
            }

            @Override
            public RepostArtworkItem[] newArray(int size) {
                return new RepostArtworkItem[size];
            }
        };

        /**
         * Reads the full parent layout, although the repost request uses only the collection id.
         */
        RepostArtworkItem(Parcel src) {
            super(src);
        }

        public RepostArtworkItem(String collectionId) {
            super(collectionId);
        }

        @Override
        public RequestParams toRequestValueForm() throws JSONException {
            return new JsonParamsBuilder()
                    .put("storyId", mCollectionId);
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mOriginArtworkId);
        parcel.writeString(mDescription);
        parcel.writeString(mTitle);
        parcel.writeString(mCollectionId);
        parcel.writeString(mCategoryId);
        parcel.writeInt(mIsCommentable ? 1 : 0);
        // Encodes the nullable flag as 0 for null, 1 for true and 2 for false. The Parcel
        // constructor depends on these exact values.
        parcel.writeInt(mIsRemixable == null ? 0 : mIsRemixable ? 1 : 2);
        parcel.writeList(mTagList);
        parcel.writeParcelable(mUri, 0);
        parcel.writeDouble(mRatio);
        parcel.writeParcelable(mThumbnailUri, 0);
        parcel.writeString(mChallengeId);
        parcel.writeMap(mMentionList);
        parcel.writeInt(mOrientation);
        parcel.writeInt(mDownloadable ? 1 : 0);
        parcel.writeInt(mSearchable ? 1 : 0);
        parcel.writeInt(mIsMultiPosting ? 1 : 0);
        parcel.writeString(mPageId);
        parcel.writeString(mRemixPageId);
        parcel.writeInt(mArtworkType);
        parcel.writeInt(mIsDalmeVia ? 1 : 0);
        parcel.writeString(mDalmeViaId);
        parcel.writeString(mDalmeViaPreviewUrl);
        parcel.writeParcelable(mDalmeViaDownloadedUri, 0);
    }

    /**
     * The base CREATOR always builds a plain PostArtworkItem. The nested types declare their own,
     * so their runtime type survives a Parcel round trip.
     */
    public static final Creator<PostArtworkItem> CREATOR = new Creator<PostArtworkItem>() {
        @Override
        public PostArtworkItem createFromParcel(Parcel parcel) {
            return new PostArtworkItem(parcel);
        }

        @Override
        public PostArtworkItem[] newArray(int i) {
            return new PostArtworkItem[i];
        }
    };
}
