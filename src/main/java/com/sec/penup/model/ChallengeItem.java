/*
 * Extends the simple challenge entry with banner URLs, a title, an end date, a current flag, the
 * top artworks and an optional linked notice. The JSON constructor builds all of these, filtering
 * the artwork array and creating a NoticeItem only when the notice block holds real data. The
 * Parcel form writes the id, banner URLs, title, date, notice and flag, and the Parcel constructor
 * reads them back in that order.
 */
package com.sec.penup.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.controller.request.content.ImageUrl;

import com.sec.penup.common.tools.PLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChallengeItem extends ChallengeSimpleItem {
    private final String mBannerUrl;
    private final String mOffBannerUrl;
    private final String mTitle;
    private final ArrayList<ArtworkItem> mTopArtworkList = new ArrayList<>();
    private final Long mDate;
    private NoticeItem mNoticeItem;

    private boolean mIsCurrent;

    public ChallengeItem(Parcel in) {
        super(in.readString(), null);
        mBannerUrl = in.readString();
        mOffBannerUrl = in.readString();
        mTitle = in.readString();
        mDate = in.readLong();
        mNoticeItem = in.readParcelable(NoticeItem.class.getClassLoader());
        mIsCurrent = in.readInt() == 1;
    }

    public ChallengeItem(JSONObject jObj) throws JSONException {
        super(jObj);
        // Both banner URLs come from the same source image through ImageUrl, and a missing key
        // passes an empty string.
        String thumbnailUrl = jObj.optString("bannerImageUrl");
        mBannerUrl = ImageUrl.getThumbnailUrl(thumbnailUrl);
        mTitle = jObj.optString("title");
        // optLong yields 0 when endDate is missing.
        mDate = jObj.optLong("endDate");
        mOffBannerUrl = ImageUrl.getOffThumbnailUrl(thumbnailUrl);
        mIsCurrent = jObj.optBoolean("isCurrent");
        // artworkList is mandatory, and getJSONArray throws if it is absent. Entries that are not
        // objects are logged and skipped, objects whose text form equals null are also skipped,
        // and so the list can end up shorter than the array.
        JSONArray jArray = jObj.getJSONArray("artworkList");
        for (int i = 0; i < jArray.length(); i++) {
            ArtworkItem artworkItem = null;
            JSONObject jArtwork = jArray.get(i) instanceof JSONObject ? (JSONObject) jArray.get(i) : null;
            if (jArtwork == null) {
                PLog.logError(TAG, PLog.LogCategory.COMMON, "JSONObject, array.get is not JSONObject");
            } else if (!"null".equals(jArtwork.toString())) {
                artworkItem = new ArtworkItem(jArtwork);
            }
            if (artworkItem != null) {
                mTopArtworkList.add(artworkItem);
            }
        }

        // The notice is built only when the key exists and its value is not the JSON null text.
        // Inside it, contentsUrl, title, noticeId and regDate are mandatory, while isLinkStart
        // defaults to false. Otherwise mNoticeItem stays null.
        if (jObj.has("noticeDetail") && !"null".equals(jObj.getString("noticeDetail"))) {
            JSONObject jNoticeDetail = jObj.getJSONObject("noticeDetail");
            String contentsUrl = jNoticeDetail.getString("contentsUrl");
            String title = jNoticeDetail.getString("title");
            String noticeId = jNoticeDetail.getString("noticeId");
            long regDate = jNoticeDetail.getLong("regDate");
            boolean isStart = jNoticeDetail.optBoolean("isLinkStart");
            mNoticeItem = new NoticeItem(noticeId, contentsUrl, title, regDate, isStart);
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(getId());
        out.writeString(mBannerUrl);
        out.writeString(mOffBannerUrl);
        out.writeString(mTitle);
        out.writeLong(mDate);
        // A null notice is written as a null marker and read back as null.
        out.writeParcelable(mNoticeItem, flags);
        out.writeInt(mIsCurrent ? 1 : 0);
    }

    public String getBannerUrl() {
        return mBannerUrl;
    }

    public Long getDate() {
        return mDate;
    }

    public NoticeItem getNoticeItem() {
        return mNoticeItem;
    }

    public String getOffBannerUrl() {
        return mOffBannerUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public ArrayList<ArtworkItem> getTopArtworkList() {
        return mTopArtworkList;
    }

    public boolean isInProgress() {
        return mIsCurrent;
    }

    public static Parcelable.Creator<ChallengeItem> CREATOR = new Parcelable.Creator<ChallengeItem>() {
        @Override
        public ChallengeItem createFromParcel(Parcel source) {
            return new ChallengeItem(source);
        }

        @Override
        public ChallengeItem[] newArray(int size) {
            return new ChallengeItem[size];
        }
    };

    /**
     * Static, so it is set when the class is initialized, before any constructor uses it for
     * logging.
     */
    private static final String TAG = ChallengeItem.class.getCanonicalName();
}
