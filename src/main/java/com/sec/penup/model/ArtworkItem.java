/*
 * Models one artwork in full detail on top of the id, file URLs and ratios kept by
 * ArtworkSimpleItem. The added detail covers its own, origin and remix artists, counts, flags,
 * category, collection, tags, client app and timelapse video. Instances come from a server JSON
 * object, from a Parcel, or from a few plain values. The JSON path reads most keys and builds the
 * nested items. The Parcel path reads back exactly what writeToParcel wrote, in the same order,
 * after the superclass has read its own fields. Values such as the download URL, signature URL and
 * remix page id are derived from these fields.
 */
package com.sec.penup.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.controller.request.content.ImageUrl;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArtworkItem extends ArtworkSimpleItem {

    /**
     * Declared on this class so that a parcel holding an ArtworkItem is rebuilt through the
     * ArtworkItem(Parcel) constructor rather than the inherited superclass creator, which would
     * drop every field added here.
     */
    public static Parcelable.Creator<ArtworkItem> CREATOR = new Parcelable.Creator<ArtworkItem>() {
        @Override
        public ArtworkItem createFromParcel(Parcel in) {
            return new ArtworkItem(in);
        }

        @Override
        public ArtworkItem[] newArray(int size) {
            return new ArtworkItem[size];
        }
    };
    private String mOriginArtworkId;
    private final boolean mIsReposted;
    private final boolean mIsCopied;
    private final boolean mIsHallOfFame;
    private final String mFileType;
    private final String mCopiedRemixPageId;
    private final boolean mShowSig;
    private final long mDate;
    private final long mRepostedDate;
    /**
     * Built from the file URL plus a dot and the file type, e.g. type png gives
     * ImageUrl.getUrl(fileUrl, ".png"); it stays null when the file type is null.
     */
    private String mUrl;
    private String mDescription;
    private String mArtworkType;
    private ArtistSimpleItem mArtist;
    private ArtistSimpleItem mOriginArtist;
    private ArtistSimpleItem mRemixArtist;
    private ArtworkItem mRemixArtworkItem;
    private ArrayList<ArtworkSimpleItem> mRemixArtworkList;
    /**
     * Null when the JSON had no tagList array and after unparceling, since tags are not written to
     * the parcel; an empty array gives an empty list.
     */
    private ArrayList<TagItem> mTagList;
    private CategoryItem mCategory;
    private CollectionItem mCollection;
    private String mOrientation;
    private int mCommentCount;
    private int mRepostCount;
    private int mFavoriteCount;
    private String mChallengeId;
    private String mChallengeTitle;
    private boolean mIsFavorite;
    private int mClickCount;
    /**
     * Starts false and changes only through setIsSelected; like the checked and dragging flags
     * below, it is not written to the parcel.
     */
    private boolean mIsSelected;
    private String mClientId;
    private String mClientImage;
    private String mClientName;
    private String mOsPlatform;
    private String mPackageName;
    private String mExPackageName;
    private String mStoreUrl;
    /**
     * True only when the JSON carried a client object; the client fields stay null otherwise, and
     * none of them is parceled.
     */
    private boolean hasClientInfo;
    private int mOrder;
    private boolean mIsWinner;
    /**
     * Has three states: null when the key was absent or JSON null, otherwise true or false; the
     * parcel encodes them as 0, 1 and 2.
     */
    private Boolean mIsRemixable;
    private boolean mIsFlagged;
    private String mPageId;
    private boolean mIsChecked;
    private boolean mIsCommentable;
    private String mShortcutImageUrl;
    private boolean mIsDownloadable;
    private boolean mIsDragging;
    private boolean mIsSearchable;
    private boolean mIsByInApp;
    private boolean mIsPinned;
    /** "IMAGE", or "IMAGE_VIDEO" for an artwork with a timelapse video. */
    private String mMediaType = "IMAGE";
    private ArtworkVideoItem mVideo;

    /**
     * Parses one artwork object. The get calls throw JSONException when their key is missing, so
     * userId, userName, origArtworkId, origUserId, origUserName, isRepost, isCopied, the three
     * counts, regDate, repostedDate, showSig and isByInApp are required. The opt calls fall back
     * to empty strings, false or zero.
     */
    public ArtworkItem(JSONObject artwork) throws JSONException {
        super(artwork);

        String userId = artwork.getString("userId");
        String userName = artwork.getString("userName");
        String userImageUrl = artwork.isNull("userImageUrl") ? null : artwork.getString("userImageUrl");
        String userSigUrl = artwork.isNull("userSigUrl") ? null : artwork.getString("userSigUrl");
        mArtist = new ArtistSimpleItem(userId, userName, userImageUrl, userSigUrl);

        mOriginArtworkId = artwork.getString("origArtworkId");

        String originUserId = artwork.getString("origUserId");
        String originUserName = artwork.getString("origUserName");
        String originUserImageUrl = artwork.isNull("origUserImageUrl") ? null : artwork.getString("origUserImageUrl");
        String originUserSigUrl = artwork.isNull("origUserSigUrl") ? null : artwork.getString("origUserSigUrl");
        mOriginArtist = new ArtistSimpleItem(originUserId, originUserName, originUserImageUrl, originUserSigUrl);

        // The remix artist keys are optional. Missing ids and names become empty strings, and the
        // URL fields become null through isNull, which is true both for an absent key and for JSON
        // null.
        String remixUserId = artwork.optString("remixUserId");
        String remixUserName = artwork.optString("remixUserName");
        String remixUserImageUrl = artwork.isNull("remixUserImageUrl") ? null : artwork.optString("remixUserImageUrl");
        String remixUserSigUrl = artwork.isNull("remixUserSigUrl") ? null : artwork.optString("remixUserSigUrl");
        mRemixArtist = new ArtistSimpleItem(remixUserId, remixUserName, remixUserImageUrl, remixUserSigUrl);

        // A remix page is parsed recursively with this same constructor, so it must carry the same
        // required keys or the whole parse fails.
        JSONObject remixArtworkJsonObject = artwork.optJSONObject("remixPage");
        if (remixArtworkJsonObject != null) {
            mRemixArtworkItem = new ArtworkItem(remixArtworkJsonObject);
        }

        // Each entry must be a JSON object or the cast throws ClassCastException; entries become
        // simple items holding only the base fields.
        JSONArray remixArtworkArray = artwork.optJSONArray("remixPageArtworkList");
        if (remixArtworkArray != null) {
            mRemixArtworkList = new ArrayList<>();
            for (int i = 0, len = remixArtworkArray.length(); i < len; ++i) {
                JSONObject remixArtworkJson = (JSONObject) remixArtworkArray.get(i);
                mRemixArtworkList.add(new ArtworkSimpleItem(remixArtworkJson));
            }
        }

        mCopiedRemixPageId = artwork.optString("remixArtworkId");
        mFileType = artwork.optString("fileType");
        if (mFileType != null) {
            mUrl = ImageUrl.getUrl(getFileUrl(), "." + mFileType);
        }

        mIsReposted = artwork.getBoolean("isRepost");
        mIsFavorite = artwork.optBoolean("isFavorite");
        mIsHallOfFame = artwork.optBoolean("isHof");
        // Overwrites the value the superclass derived from imageRatioThumbnail, so for a full item
        // the server's isMultiPosting flag wins; a missing key gives false.
        mIsMultiPosting = artwork.optBoolean("isMultiPosting");
        mIsDownloadable = artwork.optBoolean("isDownloadable");
        mIsSearchable = artwork.optBoolean("isSearchable");
        mIsWinner = artwork.optBoolean("isWinner");
        if (artwork.has("flagged")) {
            mIsFlagged = artwork.getBoolean("flagged");
        } else {
            mIsFlagged = false;
        }
        mIsCopied = artwork.getBoolean("isCopied");
        mIsCommentable = artwork.optBoolean("isCommentable");
        // Both a missing key and JSON null are kept as null, so callers can tell "no answer" from
        // false.
        if (artwork.isNull("isRemixable")) {
            mIsRemixable = null;
        } else {
            mIsRemixable = artwork.optBoolean("isRemixable");
        }

        mRepostCount = artwork.getInt("repostCount");
        mFavoriteCount = artwork.getInt("favoriteCount");
        mCommentCount = artwork.getInt("commentCount");
        mDescription = artwork.optString("description");
        mArtworkType = artwork.optString("artworkType");

        JSONObject storyJsonObject = artwork.optJSONObject("story");
        if (storyJsonObject != null) {
            mCollection = new CollectionItem(storyJsonObject);
        }

        JSONObject categoryJsonObject = artwork.optJSONObject("categoryVO");
        if (categoryJsonObject != null) {
            mCategory = new CategoryItem(categoryJsonObject);
        }

        JSONArray tagsJsonArray = artwork.optJSONArray("tagList");
        // A missing array leaves the list null, while an empty array gives an empty list.
        if (tagsJsonArray == null) {
            mTagList = null;
        } else {
            mTagList = new ArrayList<>();
            for (int i = 0, len = tagsJsonArray.length(); i < len; ++i) {
                JSONObject tagJsonObject = (JSONObject) tagsJsonArray.get(i);
                TagItem tagItem = new TagItem(tagJsonObject);
                mTagList.add(tagItem);
            }
        }

        mDate = artwork.getLong("regDate");
        mRepostedDate = artwork.getLong("repostedDate");
        mOrder = artwork.optInt("artworkOrder");

        mOrientation = artwork.optString("orientation");

        mShowSig = artwork.getBoolean("showSig");
        mChallengeId = artwork.optString("challengeId");
        mChallengeTitle = artwork.optString("challengeTitle");
        mClickCount = artwork.optInt("clickCount");
        mIsSelected = false;

        // When the client object is present, its id, image and name are required. packageName,
        // extraPackageName and storeUrl are copied only when present and not JSON null.
        JSONObject clientJSon = artwork.optJSONObject("client");
        if (clientJSon != null) {
            hasClientInfo = true;
            mClientId = clientJSon.getString("clientId");
            mClientImage = clientJSon.getString("clientImage");
            mClientName = clientJSon.getString("clientName");
            mOsPlatform = clientJSon.optString("osPlatform");
            if (!clientJSon.isNull("packageName")) {
                mPackageName = clientJSon.getString("packageName");
            }
            if (!clientJSon.isNull("extraPackageName")) {
                mExPackageName = clientJSon.getString("extraPackageName");
            }
            if (!clientJSon.isNull("storeUrl")) {
                mStoreUrl = clientJSon.optString("storeUrl");
            }
        }
        mPageId = artwork.optString("pageId");
        mIsByInApp = artwork.getBoolean("isByInApp");

        JSONObject pageObj = artwork.optJSONObject("page");
        if (pageObj != null) {
            mShortcutImageUrl = pageObj.optString("fileUrl");
        }
        mIsPinned = artwork.optBoolean("isPinned");
        // Defaults to IMAGE when the key is absent; only IMAGE_VIDEO counts as a timelapse video
        // in getHasTimelapseVideo.
        mMediaType = artwork.optString("mediaType", "IMAGE");
        JSONObject videoObj = artwork.optJSONObject("video");
        if (videoObj != null) {
            mVideo = new ArtworkVideoItem(videoObj);
        }
    }

    /**
     * Reads fields in the exact order writeToParcel writes them, after super(in) has consumed the
     * base fields. A change to one method needs the same change to the other, or every later field
     * is read from the wrong position. Tags, the remix artwork list, client info, the flagged
     * flag, click count and order are not in the parcel, so they come back as null, false or zero.
     */
    public ArtworkItem(Parcel in) {
        super(in);
        mArtist = in.readParcelable(ArtistSimpleItem.class.getClassLoader());
        mOriginArtist = in.readParcelable(ArtistSimpleItem.class.getClassLoader());
        mRemixArtist = in.readParcelable(ArtistSimpleItem.class.getClassLoader());
        mRemixArtworkItem = in.readParcelable(ArtworkItem.class.getClassLoader());

        mOriginArtworkId = in.readString();

        mIsReposted = in.readInt() == 1;
        mIsFavorite = in.readInt() == 1;
        mIsCopied = in.readInt() == 1;
        mIsHallOfFame = in.readInt() == 1;

        mIsWinner = in.readInt() == 1;
        mIsCommentable = in.readInt() == 1;
        // Decodes the tri-state: 0 gives null, 1 gives true and 2 gives false. For example, a
        // stored 2 fails the == 1 test and yields Boolean false.
        int isRemixable = in.readInt();
        mIsRemixable = (isRemixable == 0) ? null : (isRemixable == 1);

        mCopiedRemixPageId = in.readString();

        mFileType = in.readString();
        // The URL is not parceled but rebuilt from the file URL and file type, the same way the
        // JSON path builds it.
        if (mFileType != null) {
            mUrl = ImageUrl.getUrl(getFileUrl(), "." + mFileType);
        }

        mDescription = in.readString();
        mArtworkType = in.readString();

        mCollection = in.readParcelable(CollectionItem.class.getClassLoader());

        mCategory = in.readParcelable(CategoryItem.class.getClassLoader());

        mTagList = null;

        mOrientation = in.readString();

        mIsMultiPosting = in.readInt() == 1;
        mIsDownloadable = in.readInt() == 1;
        mIsSearchable = in.readInt() == 1;
        mShowSig = in.readInt() == 1;

        mChallengeId = in.readString();
        mChallengeTitle = in.readString();

        mCommentCount = in.readInt();
        mFavoriteCount = in.readInt();
        mRepostCount = in.readInt();

        mDate = in.readLong();
        mRepostedDate = in.readLong();
        mPageId = in.readString();
        mIsByInApp = in.readInt() == 1;
        mShortcutImageUrl = in.readString();
        mIsPinned = in.readInt() == 1;
        String mediaType = in.readString();
        // Keeps the IMAGE default when the parcel held a null string.
        mMediaType = mediaType != null ? mediaType : "IMAGE";
        mVideo = in.readParcelable(ArtworkVideoItem.class.getClassLoader());
    }

    /**
     * Builds a lightweight item from an id, a thumbnail URL that the superclass uses as every file
     * URL, and a description. Fields not set here keep Java defaults, so artists, counts and the
     * download URL stay null or zero and the media type stays IMAGE. The first ratio value is
     * required; for example, ratios (2, 3) give 2.0 and 3.0.
     */
    public ArtworkItem(String id, String thumbUrl, String description, long... ratio_width_height) {
        super(id, thumbUrl, ratio_width_height);

        mDescription = description;

        mShowSig = false;
        mOriginArtworkId = null;
        mIsReposted = false;
        mIsHallOfFame = false;
        mIsWinner = false;
        mIsCopied = false;
        mFileType = null;
        mCopiedRemixPageId = null;
        mDate = 0;
        mRepostedDate = 0;
        mChallengeId = null;
        mChallengeTitle = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first because the Parcel constructor calls super(in) before
        // reading the fields below.
        super.writeToParcel(dest, flags);

        // Nested parcelables may be null; writeParcelable records that, so the matching
        // readParcelable returns null.
        dest.writeParcelable(mArtist, 0);
        dest.writeParcelable(mOriginArtist, 0);
        dest.writeParcelable(mRemixArtist, 0);
        dest.writeParcelable(mRemixArtworkItem, 0);
        dest.writeString(mOriginArtworkId);

        dest.writeInt(mIsReposted ? 1 : 0);
        dest.writeInt(mIsFavorite ? 1 : 0);
        dest.writeInt(mIsCopied ? 1 : 0);
        dest.writeInt(mIsHallOfFame ? 1 : 0);

        dest.writeInt(mIsWinner ? 1 : 0);
        dest.writeInt(mIsCommentable ? 1 : 0);
        // Encodes mIsRemixable as 0 for null, 1 for true and 2 for false, matching the decoding in
        // the Parcel constructor.
        dest.writeInt((mIsRemixable == null) ? 0 : (mIsRemixable ? 1 : 2));

        dest.writeString(mCopiedRemixPageId);

        dest.writeString(mFileType);

        dest.writeString(mDescription);
        dest.writeString(mArtworkType);

        dest.writeParcelable(mCollection, 0);

        dest.writeParcelable(mCategory, 0);

        dest.writeString(mOrientation);

        dest.writeInt(mIsMultiPosting ? 1 : 0);
        dest.writeInt(mIsDownloadable ? 1 : 0);
        dest.writeInt(mIsSearchable ? 1 : 0);
        dest.writeInt(mShowSig ? 1 : 0);

        dest.writeString(mChallengeId);
        dest.writeString(mChallengeTitle);

        dest.writeInt(mCommentCount);
        dest.writeInt(mFavoriteCount);
        dest.writeInt(mRepostCount);

        dest.writeLong(mDate);
        dest.writeLong(mRepostedDate);
        dest.writeString(mPageId);
        dest.writeInt(mIsByInApp ? 1 : 0);
        dest.writeString(mShortcutImageUrl);
        dest.writeInt(mIsPinned ? 1 : 0);
        dest.writeString(mMediaType);
        dest.writeParcelable(mVideo, 0);
    }

    @Override
    public boolean equals(Object o) {
        // Two items are equal when their ids match, whatever their other fields hold; the
        // receiver's id must be non-null.
        return (o instanceof ArtworkItem) && getId().equals(((ArtworkItem) o).getId());
    }

    @Override
    public int hashCode() {
        // Depends only on the id so it stays consistent with equals. An empty or null id gives 0,
        // otherwise the id's hash times 63; e.g. id "a" (hash 97) gives 6111.
        int result = 0;
        if (!TextUtils.isEmpty(getId())) {
            result += getId().hashCode();
        }
        result *= 63;
        return result;
    }

    public String getArtworkType() {
        return mArtworkType;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getStoreUrl() {
        return mStoreUrl;
    }

    public String getClientImage() {
        return mClientImage;
    }

    public String getClientName() {
        return mClientName;
    }

    public String getClientId() {
        return mClientId;
    }

    public String getRemixPageId() {
        // Returns the remixArtworkId value for a copied artwork and the origin artwork id for any
        // other.
        return isCopied() ? mCopiedRemixPageId : getOriginArtworkId();
    }

    public long getDate() {
        return mDate;
    }

    public long getRepostedDate() {
        return mRepostedDate;
    }

    public boolean isMultiPosting() {
        return mIsMultiPosting;
    }

    public boolean isNoteFile() {
        // True only for the exact, case-sensitive file type spd; a null type gives false.
        return "spd".equals(mFileType);
    }

    public ArtistSimpleItem getArtist() {
        return mArtist;
    }

    public void setArtist(ArtistSimpleItem mArtist) {
        this.mArtist = mArtist;
    }

    public ArtistSimpleItem getOriginArtist() {
        return mOriginArtist;
    }

    public void setOriginArtist(ArtistSimpleItem mOriginArtist) {
        this.mOriginArtist = mOriginArtist;
    }

    public ArtistSimpleItem getRemixArtist() {
        return mRemixArtist;
    }

    public ArtworkItem getRemixArtworkItem() {
        return mRemixArtworkItem;
    }

    public ArrayList<ArtworkSimpleItem> getRemixArtworkList() {
        return mRemixArtworkList;
    }

    public String getOriginArtworkId() {
        return mOriginArtworkId;
    }

    public void setOriginArtworkId(String mOriginArtworkId) {
        this.mOriginArtworkId = mOriginArtworkId;
    }

    public boolean isReposted() {
        return mIsReposted;
    }

    public boolean isPinned() {
        return mIsPinned;
    }

    public ArtworkVideoItem getVideo() {
        return mVideo;
    }

    public boolean getHasTimelapseVideo() {
        // The media type comparison is exact, so null or any other value means no timelapse video.
        return "IMAGE_VIDEO".equals(mMediaType);
    }

    public boolean isTimelapseVideoReady() {
        // Needs the media type, a parsed video object and that video's own ready state; the null
        // check keeps an IMAGE_VIDEO item without a video object from throwing.
        return getHasTimelapseVideo() && mVideo != null && mVideo.isReady();
    }

    public void favorite() {
        // Updates the local flag and count together. The count moves on each call, so calling
        // favorite twice adds two.
        mIsFavorite = true;
        ++mFavoriteCount;
    }

    public void unfavorite() {
        // Mirrors favorite: each call lowers the count by one.
        mIsFavorite = false;
        --mFavoriteCount;
    }

    public boolean isFavorite() {
        return mIsFavorite;
    }

    public void setIsFavorite(boolean mIsFavorite) {
        this.mIsFavorite = mIsFavorite;
    }

    public boolean isCopied() {
        return mIsCopied;
    }

    public ArrayList<TagItem> getTagList() {
        return mTagList;
    }

    public void setTagList(ArrayList<TagItem> tag_list) {
        this.mTagList = tag_list;
    }

    public CategoryItem getCategoryItem() {
        return mCategory;
    }

    public CollectionItem getCollection() {
        return mCollection;
    }

    public void setCollection(CollectionItem mCollection) {
        this.mCollection = mCollection;
    }

    public String getFileType() {
        return mFileType;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getOrientation() {
        return mOrientation;
    }

    public void setOrientation(int degreeOfOrientation) {
        // Zero clears the value to null; any other degree is stored as text, e.g. 90 becomes "90".
        mOrientation = (degreeOfOrientation == 0) ? null : String.valueOf(degreeOfOrientation);
    }

    public int getCommentCount() {
        return mCommentCount;
    }

    public void setCommentCount(int comment_count) {
        mCommentCount = comment_count;
    }

    public int getFavoriteCount() {
        return mFavoriteCount;
    }

    public void setFavoriteCount(int favorite_count) {
        mFavoriteCount = favorite_count;
    }

    public int getRepostCount() {
        return mRepostCount;
    }

    public void setRepostCount(int repost_count) {
        mRepostCount = repost_count;
    }

    public String getChallengeId() {
        return mChallengeId;
    }

    public void setChallengeId(String challengeId) {
        mChallengeId = challengeId;
    }

    public String getChallengeTitle() {
        return mChallengeTitle;
    }

    public void setChallengeTitle(String challengeTitle) {
        mChallengeTitle = challengeTitle;
    }

    public int getClickCount() {
        return mClickCount;
    }

    public boolean isHallOfFame() {
        return mIsHallOfFame;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setIsSelected(boolean mIsSelected) {
        this.mIsSelected = mIsSelected;
    }

    public boolean hasClientInfo() {
        return hasClientInfo;
    }

    public String getOsPlatform() {
        return mOsPlatform;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getExtraPackageName() {
        return mExPackageName;
    }

    public int getOrder() {
        return mOrder;
    }

    public void setOrder(int mOrder) {
        this.mOrder = mOrder;
    }

    public boolean getShowSig() {
        return mShowSig;
    }

    public String getSignatureUrl() {
        // Returns null when the artwork hides its signature. Otherwise the upload type picks whose
        // signature to show: the own artist for original and remix uploads, the origin artist for
        // reposts, the remix artist for reposts of remixes, and null for any other type.
        if (!getShowSig()) {
            return null;
        }
        ArtistSimpleItem artist;

        switch (ArtworkUtils.getArtworkUploadType(this)) {
            case ORIGINAL_ARTWORK:
            case REMIX_ARTWORK:
                artist = getArtist();
                break;
            case REPOST_ARTWORK:
                artist = getOriginArtist();
                break;
            case REPOST_REMIXED_ARTWORK:
                artist = getRemixArtist();
                break;
            default:
                return null;
        }
        return artist.getSignatureUrl();
    }

    public boolean isWinner() {
        return mIsWinner;
    }

    public boolean isCommentable() {
        return mIsCommentable;
    }

    public void setCommentable(boolean mIsCommentable) {
        this.mIsCommentable = mIsCommentable;
    }

    public Boolean isRemixable() {
        return mIsRemixable;
    }

    public void setRemixable(Boolean mIsRemixable) {
        this.mIsRemixable = mIsRemixable;
    }

    public boolean isFlagged() {
        return mIsFlagged;
    }

    public void setIsFlagged(boolean mIsFlagged) {
        this.mIsFlagged = mIsFlagged;
    }

    public String getPageId() {
        return mPageId;
    }

    public void setPageId(String mPageId) {
        this.mPageId = mPageId;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setIsChecked(boolean mIsChecked) {
        this.mIsChecked = mIsChecked;
    }

    public boolean isDownloadable() {
        return mIsDownloadable;
    }

    public boolean isSearchable() {
        return mIsSearchable;
    }

    public boolean isDragging() {
        return mIsDragging;
    }

    public void setIsDragging(boolean mIsDragging) {
        this.mIsDragging = mIsDragging;
    }

    public boolean isByInApp() {
        return mIsByInApp;
    }

    public String getShortcutImageUrl() {
        // An empty or missing page image gives null. Otherwise the page file URL is turned into
        // its small thumbnail form.
        if (TextUtils.isEmpty(mShortcutImageUrl)) {
            return null;
        }
        return ImageUrl.getSmallThumbnailUrl(mShortcutImageUrl);
    }
}
