/*
 * Describes one link attached to a curation: the owning curation id, an app link, a web link and
 * three key values, with the link id stored as the BaseItem id. The JSON constructor reads each
 * key with optString, so absent keys give empty strings rather than null. writeToParcel and the
 * Parcel constructor use the same order, link id first and then the six fields as declared, which
 * the CREATOR relies on to rebuild instances.
 */
package com.sec.penup.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class CurationLinkItem extends BaseItem implements Parcelable {
    private String mCurationId;
    private String mAppLink;
    private String mWebLink;
    private String mKeyValue1;
    private String mKeyValue2;
    private String mKeyValue3;

    public CurationLinkItem(JSONObject jsonCuration) throws JSONException {
        // The BaseItem id comes from linkId; curationId is kept as a separate plain field.
        super(jsonCuration.optString("linkId"));
        mCurationId = jsonCuration.optString("curationId");
        mAppLink = jsonCuration.optString("appLink");
        mWebLink = jsonCuration.optString("webLink");
        mKeyValue1 = jsonCuration.optString("keyValue1");
        mKeyValue2 = jsonCuration.optString("keyValue2");
        mKeyValue3 = jsonCuration.optString("keyValue3");
    }

    public static Parcelable.Creator<CurationLinkItem> CREATOR = new Creator<CurationLinkItem>() {
        @Override
        public CurationLinkItem[] newArray(int size) {
            return new CurationLinkItem[size];
        }

        @Override
        public CurationLinkItem createFromParcel(Parcel source) {
            return new CurationLinkItem(source);
        }
    };

    public CurationLinkItem(Parcel in) {
        // Reads must follow writeToParcel's order exactly, or each value lands in the wrong field.
        super(in.readString());
        mCurationId = in.readString();
        mAppLink = in.readString();
        mWebLink = in.readString();
        mKeyValue1 = in.readString();
        mKeyValue2 = in.readString();
        mKeyValue3 = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeString(mCurationId);
        dest.writeString(mAppLink);
        dest.writeString(mWebLink);
        dest.writeString(mKeyValue1);
        dest.writeString(mKeyValue2);
        dest.writeString(mKeyValue3);
    }

    public String getCurationId() {
        return mCurationId;
    }

    public String getAppLink() {
        return mAppLink;
    }

    public String getWebLink() {
        return mWebLink;
    }

    public String getKeyValue1() {
        return mKeyValue1;
    }

    public String getKeyValue2() {
        return mKeyValue2;
    }

    public String getKeyValue3() {
        return mKeyValue3;
    }
}
