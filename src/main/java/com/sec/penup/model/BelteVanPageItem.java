/*
 * Models one page item that can be built from a server JSON object, from a Parcel, or from an id
 * alone. The JSON constructor fills fields inherited from BasePageItem and this class's own media
 * flags and duration, then derives a DASH manifest URL from the file URL. Parceling writes the
 * base class's fields first and then this class's fields. The Parcel constructor must read them
 * back in exactly that order.
 */
package com.sec.penup.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.tools.AppSettingUtils;
import com.sec.penup.common.tools.PLog;

import org.json.JSONException;
import org.json.JSONObject;

public class BelteVanPageItem extends BasePageItem {
    /**
     * Rebuilds items through the Parcel constructor, so that constructor's read order must stay in
     * step with writeToParcel.
     */
    public static Parcelable.Creator<BelteVanPageItem> CREATOR = new Parcelable.Creator<BelteVanPageItem>() {

        @Override
        public BelteVanPageItem createFromParcel(Parcel source) {
            return new BelteVanPageItem(source);
        }

        @Override
        public BelteVanPageItem[] newArray(int size) {
            return new BelteVanPageItem[size];
        }
    };

    /**
     * Path segments that createDashUrl swaps for VIDEO; the server type decides which of the two
     * is used.
     */
    private final String IMAGES = "images";
    private final String IMAGE = "image";
    private final String VIDEO = "video";

    private String mPageId;
    private boolean mHasAgif;
    private boolean mHasMpg4;
    private boolean mHasSpp;
    private boolean mIsSeenAgif;
    private String mDashUrl;
    private int mDuration;

    /**
     * The base class consumes its fields first, then these are read in writeToParcel's order;
     * booleans travel as ints, where 1 is true and any other value is false.
     */
    public BelteVanPageItem(Parcel in) {
        super(in);
        mPageId = in.readString();
        mHasAgif = in.readInt() == 1;
        mHasMpg4 = in.readInt() == 1;
        mHasSpp = in.readInt() == 1;
        mIsSeenAgif = in.readInt() == 1;
        mDashUrl = in.readString();
        mDuration = in.readInt();
    }

    /**
     * Leaves this class's own fields at their defaults: null page id and DASH URL, false flags and
     * zero duration.
     */
    public BelteVanPageItem(String id) {
        super(id);
    }

    /**
     * getString, getBoolean and getInt throw JSONException when a key is missing or has the wrong
     * type, so each of those keys is required; imageRatio is the only optional one.
     */
    public BelteVanPageItem(JSONObject jsonObject) throws JSONException {
        super(jsonObject.getString("pageId"));
        mFileUrl = jsonObject.getString("fileUrl");
        mFileType = jsonObject.getString("fileType");

        // optDouble returns NaN for a missing or non-numeric value, which is replaced by 1.0 and
        // logged.
        double imageRatio = jsonObject.optDouble("imageRatio");
        if (Double.isNaN(imageRatio)) {
            imageRatio = 1.0;
            PLog.logError("BelteVanPageItem", PLog.LogCategory.COMMON, "imageRatio is NaN - BelteVanPageItem ID: "
                    + getId());
        }
        mImageRatio = imageRatio;

        mPageId = jsonObject.getString("pageId");
        mPageOpenStart = jsonObject.getString("pageOpenStart");
        mPageOpenClose = jsonObject.getString("pageOpenClose");
        mPageNewStart = jsonObject.getString("pageNewStart");
        mPageNewClose = jsonObject.getString("pageNewClose");
        mHasAgif = jsonObject.getBoolean("hasAgif");
        mHasMpg4 = jsonObject.getBoolean("hasMpg4");
        mHasSpp = jsonObject.getBoolean("hasSpp");
        mIsSeenAgif = jsonObject.getBoolean("isSeenAgif");
        mIsNew = jsonObject.getBoolean("isNew");
        mIsFavorite = jsonObject.getBoolean("isFavorite");
        mClickCount = jsonObject.getInt("clickCount");
        mFavoriteCount = jsonObject.getInt("favoriteCount");
        mCommentCount = jsonObject.getInt("commentCount");
        mUsageCount = jsonObject.getInt("usageCount");
        mDuration = jsonObject.getInt("duration");
        mRegDate = jsonObject.getString("regDate");
        mModDate = jsonObject.getString("modDate");
        mOrientation = jsonObject.getString("orientation");

        // Must run after mFileUrl is assigned above, because createDashUrl builds from it.
        mDashUrl = createDashUrl();
        mDescription = jsonObject.getString("description");
    }

    /**
     * Appends ".mpd", then String.replace swaps every literal occurrence of the chosen segment for
     * "video". For example, "a/images/p" gives "a/video/p.mpd" off PRD, but "a/videos/p.mpd" on
     * PRD, because there "image" inside "images" is replaced. A null mFileUrl yields "null.mpd".
     */
    private String createDashUrl() {
        String url = mFileUrl + ".mpd";
        return url.replace((AppSettingUtils.getServerType() == AppSettingUtils.ServerType.PRD) ? IMAGE : IMAGES,
                VIDEO);
    }

    public String getDashUrl() {
        return mDashUrl;
    }

    public int getDuration() {
        return mDuration;
    }

    public String getPageId() {
        return mPageId;
    }

    public boolean hasAgif() {
        return mHasAgif;
    }

    public boolean hasMpg4() {
        return mHasMpg4;
    }

    public boolean hasSpp() {
        return mHasSpp;
    }

    public boolean isSeenAgif() {
        return mIsSeenAgif;
    }

    /**
     * Recomputes the URL from the current mFileUrl, so call it after the file URL changes.
     */
    public void setDashUrl() {
        mDashUrl = createDashUrl();
    }

    public void setHasAgif(boolean hasAgif) {
        mHasAgif = hasAgif;
    }

    public void setHasMpg4(boolean hasMpg4) {
        mHasMpg4 = hasMpg4;
    }

    public void setHasSpp(boolean hasSpp) {
        mHasSpp = hasSpp;
    }

    public void setIsSeenAgif(boolean isSeenAgif) {
        mIsSeenAgif = isSeenAgif;
    }

    public void setPageId(String pageId) {
        mPageId = pageId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mPageId);
        dest.writeInt(mHasAgif ? 1 : 0);
        dest.writeInt(mHasMpg4 ? 1 : 0);
        dest.writeInt(mHasSpp ? 1 : 0);
        dest.writeInt(mIsSeenAgif ? 1 : 0);
        dest.writeString(mDashUrl);
        dest.writeInt(mDuration);
    }


}
