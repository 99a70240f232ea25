/*
 * Extends a curation summary with its name, template id, background id, and registration and
 * modification dates. Both constructors let CurationSimpleItem handle the shared fields first and
 * then add these five; writeToParcel likewise writes the parent's values before its own, so both
 * sides stay aligned within one Parcel.
 */
package com.sec.penup.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class CurationItem extends CurationSimpleItem implements Parcelable {
    private String mCurationName;
    private String mTemplateId;
    private String mBackgroundId;
    private long mModDate;
    private long mRegDate;
    
    public CurationItem(JSONObject jsonCuration) throws JSONException {
        super(jsonCuration);

        mCurationName = jsonCuration.optString("curationName");
        mTemplateId = jsonCuration.optString("templateId");
        mBackgroundId = jsonCuration.optString("backgroundId");
        // Dates use optLong, so a missing key gives 0 rather than the -1 that ContestItem uses.
        mRegDate = jsonCuration.optLong("regDate");
        mModDate = jsonCuration.optLong("modDate");
    }

    public static Parcelable.Creator<CurationItem> CREATOR = new Creator<CurationItem>() {
        @Override
        public CurationItem[] newArray(int size) {
            return new CurationItem[size];
        }

        @Override
        public CurationItem createFromParcel(Parcel source) {
            return new CurationItem(source);
        }
    };

    public CurationItem(Parcel in) {
        // Must run before the reads below, because the parent's values come first in the Parcel.
        super(in);
        mCurationName = in.readString();
        mTemplateId = in.readString();
        mBackgroundId = in.readString();
        mRegDate = in.readLong();
        mModDate = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mCurationName);
        dest.writeString(mTemplateId);
        dest.writeString(mBackgroundId);
        dest.writeLong(mRegDate);
        dest.writeLong(mModDate);
    }
}
