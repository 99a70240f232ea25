/*
 * Adds a colouring page's list type, free flag, user-design flag, related artworks and, for user
 * designs, the designing artist to the shared page fields. The JSON constructor fills the
 * inherited fields directly and uses getString, getBoolean and getInt for most keys, so a missing
 * key throws JSONException. Only imageRatio, isUserDesign, the user keys and artworkList are
 * optional. The Parcel constructor and writeToParcel each handle the superclass part first and
 * must keep the same order after it.
 */
package com.sec.penup.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ColoringPageItem extends BasePageItem {

    public static Parcelable.Creator<ColoringPageItem> CREATOR = new Parcelable.Creator<ColoringPageItem>() {
        @Override
        public ColoringPageItem createFromParcel(final Parcel in) {
            return new ColoringPageItem(in);
        }

        @Override
        public ColoringPageItem[] newArray(final int size) {
            return new ColoringPageItem[size];
        }
    };

    private String mArtworkListType;
    private ArrayList<ArtworkItem> mRelatedArtworkList;
    private boolean mIsFree;
    private boolean mIsUserDesign;
    private ArtistSimpleItem mArtist;

    public ColoringPageItem(String id) {
        super(id);
    }

    public ColoringPageItem(final JSONObject jsonObject) throws JSONException {
        super(jsonObject.getString("pageId"));

        this.mFileUrl = jsonObject.getString("fileUrl");
        this.mFileType = jsonObject.getString("fileType");
        // optDouble gives NaN when imageRatio is missing or not a number, and no fallback is
        // applied here.
        this.mImageRatio = jsonObject.optDouble("imageRatio");
        this.mPageOpenStart = jsonObject.getString("pageOpenStart");
        this.mPageOpenClose = jsonObject.getString("pageOpenClose");
        this.mPageNewStart = jsonObject.getString("pageNewStart");
        this.mPageNewClose = jsonObject.getString("pageNewClose");
        this.mArtworkListType = jsonObject.getString("artworkListType");
        this.mIsFree = jsonObject.getBoolean("isFree");
        this.mIsNew = jsonObject.getBoolean("isNew");
        this.mIsFavorite = jsonObject.getBoolean("isFavorite");
        // A missing isUserDesign counts as false, which leaves mArtist null.
        this.mIsUserDesign = jsonObject.optBoolean("isUserDesign", false);
        if (mIsUserDesign) {
            // isNull is checked first, so a JSON null or an absent key becomes a Java null rather
            // than a string returned by optString.
            String userImageUrl = jsonObject.isNull("userImageUrl") ? null : jsonObject.optString("userImageUrl");
            String userSigUrl = jsonObject.isNull("userSigUrl") ? null : jsonObject.optString("userSigUrl");
            mArtist = new ArtistSimpleItem(jsonObject.optString("creatorId"), jsonObject.optString("userName"), userImageUrl, userSigUrl);
        }
        this.mClickCount = jsonObject.getInt("clickCount");
        this.mFavoriteCount = jsonObject.getInt("favoriteCount");
        this.mCommentCount = jsonObject.getInt("commentCount");
        this.mUsageCount = jsonObject.getInt("usageCount");
        this.mRegDate = jsonObject.getString("regDate");
        this.mModDate = jsonObject.getString("modDate");
        this.mDescription = jsonObject.getString("description");

        // An absent artworkList leaves the list null, while an empty array gives an empty list.
        JSONArray artworkArray = jsonObject.optJSONArray("artworkList");
        if (artworkArray == null) {
            mRelatedArtworkList = null;
        } else {
            mRelatedArtworkList = new ArrayList<>();
            int length = artworkArray.length();
            for (int index = 0; index < length; index++) {
                // Each element must be a JSON object; any other value fails the cast with
                // ClassCastException.
                ArtworkItem artworkItem = new ArtworkItem((JSONObject) artworkArray.get(index));
                mRelatedArtworkList.add(artworkItem);
            }
        }

        // This key is read last, so a missing orientation throws only after every earlier field
        // has been parsed.
        this.mOrientation = jsonObject.getString("orientation");
    }

    /**
     * Read order must follow writeToParcel: superclass fields, list type, free flag, user design
     * flag, related artworks, artist.
     */
    public ColoringPageItem(Parcel in) {
        super(in);
        mArtworkListType = in.readString();
        mIsFree = in.readInt() == 1;
        mIsUserDesign = in.readInt() == 1;
        mRelatedArtworkList = new ArrayList<>();
        // writeTypedList writes a negative count for a null list, and readTypedList then leaves
        // this new list empty, so a null list arrives as an empty one.
        in.readTypedList(mRelatedArtworkList, ArtworkItem.CREATOR);
        mArtist = in.readParcelable(ArtistSimpleItem.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mArtworkListType);
        dest.writeInt(mIsFree ? 1 : 0);
        dest.writeInt(mIsUserDesign ? 1 : 0);
        dest.writeTypedList(mRelatedArtworkList);
        // A null artist, as on pages that are not user designs, is written as null and read back
        // as null.
        dest.writeParcelable(mArtist, flags);
    }

    public String getArtworkListType() {
        return mArtworkListType;
    }

    public void setArtworkListType(String artworkListType) {
        mArtworkListType = artworkListType;
    }

    public boolean isUserDesign() {
        return mIsUserDesign;
    }

    public ArtistSimpleItem getArtist() {
        return mArtist;
    }

    public boolean isFree() {
        return mIsFree;
    }

    public void setIsFree(boolean isFree) {
        mIsFree = isFree;
    }

    public ArrayList<ArtworkItem> getRelatedArtworkList() {
        return mRelatedArtworkList;
    }

    public void setRelatedArtworkList(ArrayList<ArtworkItem> relatedArtworkList) {
        mRelatedArtworkList = relatedArtworkList;
    }
}
