/*
 * Represents a removed-artwork activity. The shared artwork fields come from the parent, and this
 * class adds the activity id, title, date, a block reason text and a localized guide. Values are
 * parsed from JSON, using the application context for the reason lookup. In a Parcel they are
 * written after the parent's own fields.
 */
package com.sec.penup.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.util.AppUtils;
import com.sec.penup.common.tools.CscUtils;
import com.sec.penup.common.tools.DateUtil;
import com.sec.penup.common.tools.PenUpApp;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoveArtworkItem extends ArtworkSocialItem {

    private final String mActivityId;
    private String mArtworkTitle;
    private String mRegDate;
    private String mBlockType;
    private String mBlockGuide;

    public RemoveArtworkItem(JSONObject jsonObject) throws JSONException {
        // The parent receives commentId as its id, while activityId is kept separately in
        // mActivityId.
        super(jsonObject.optString("commentId"), jsonObject);

        mActivityId = jsonObject.optString("activityId");
        mArtworkTitle = jsonObject.optString("artworkTitle");
        // A blocked coloring page is dated by the page's registration.
        mRegDate = DateUtil.reformatDateString(jsonObject.optString(
                getActivityType() == Type.BLOCK_COLORING_PAGE ? "pageRegDate" : "regDate"));
        Context context = PenUpApp.getInstance().getApplicationContext();
        // getFlagReason turns the raw blockType code into display text, using the application
        // context.
        mBlockType = AppUtils.getFlagReason(context, jsonObject.optString("blockType"));
        // getJSONObject throws when blockGuide is absent, so that object is required. Within it,
        // optString returns "" for a missing language key.
        JSONObject blockGuide = jsonObject.getJSONObject("blockGuide");
        // Korean locales read the ko guide, and all other locales read en.
        mBlockGuide = blockGuide.optString(CscUtils.INSTANCE.isKoreanLocale() ? "ko" : "en");
    }

    /**
     * The superclass fields are read first, then the activity id and the removal details, mirroring writeToParcel.
     */
    public RemoveArtworkItem(Parcel src) {
        super(src);

        mActivityId = src.readString();
        mArtworkTitle = src.readString();
        mRegDate = src.readString();
        mBlockType = src.readString();
        mBlockGuide = src.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getActivityId() {
        return mActivityId;
    }

    @Override
    public Type getActivityType() {
        return Type.REMOVE_ARTWORK;
    }

    @Override
    public String getText() {
        return null;
    }

    public String getArtworkTitle() {
        return mArtworkTitle;
    }

    public String getRegDate() {
        return mRegDate;
    }

    public String getBlockType() {
        return mBlockType;
    }

    public String getBlockGuide() {
        return mBlockGuide;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Parent fields must be written first, because the Parcel constructor calls super(src)
        // before it reads these five.
        super.writeToParcel(out, flags);
        out.writeString(mActivityId);
        out.writeString(mArtworkTitle);
        out.writeString(mRegDate);
        out.writeString(mBlockType);
        out.writeString(mBlockGuide);
    }

    public static Parcelable.Creator<RemoveArtworkItem> CREATOR = new Parcelable.Creator<RemoveArtworkItem>() {
        @Override
        public RemoveArtworkItem createFromParcel(Parcel src) {
            return new RemoveArtworkItem(src);
        }

        @Override
        public RemoveArtworkItem[] newArray(int size) {
            return new RemoveArtworkItem[size];
        }
    };
}
