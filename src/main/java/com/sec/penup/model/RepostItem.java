/*
 * Represents a repost activity, in which an artwork is placed into a collection. The JSON
 * constructor passes activityId to the parent as the id and parses the collection from the same
 * JSON object, and getText then returns that collection's name. In a Parcel the parent's fields
 * come first, followed by title, collection, activity id and host artwork id.
 */
package com.sec.penup.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.R;
import com.sec.penup.common.tools.PenUpApp;

import org.json.JSONException;
import org.json.JSONObject;

public class RepostItem extends ArtworkSocialItem {

    private final String mArtworkTitle;
    private final CollectionItem mCollection;
    private final String mActivityId;
    private final String mHostArtworkId;

    public RepostItem(JSONObject jsonObject) throws JSONException {
        super(jsonObject.optString("activityId"), jsonObject);
        // optString yields "" when artworkTitle is missing, and getArtworkTitle replaces that with
        // a default title.
        mArtworkTitle = jsonObject.optString("artworkTitle");
        mCollection = new CollectionItem(jsonObject);
        mActivityId = jsonObject.optString("activityId");
        mHostArtworkId = jsonObject.optString("hostArtworkId");
    }

    /**
     * Reads the fields in the order writeToParcel writes them, after the parent's part.
     */
    public RepostItem(Parcel src) {
        super(src);
        mArtworkTitle = src.readString();
        mCollection = src.readParcelable(CollectionItem.class.getClassLoader());
        mActivityId = src.readString();
        mHostArtworkId = src.readString();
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
        return Type.REPOST;
    }

    public String getArtworkTitle() {
        // An empty title falls back to the localized default string from the app resources, while
        // mArtworkTitle itself stays empty.
        if (mArtworkTitle.isEmpty()) {
            return PenUpApp.getInstance().getApplicationContext().getString(R.string.post_artwork_default_title);
        }
        return mArtworkTitle;
    }

    public CollectionItem getCollection() {
        return mCollection;
    }

    public String getHostArtworkId() {
        return mHostArtworkId;
    }

    @Override
    public String getText() {
        // Returns the collection name as the activity text, or null when no collection is held.
        if (mCollection != null) {
            return mCollection.getName();
        }
        return null;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(mArtworkTitle);
        out.writeParcelable(mCollection, flags);
        out.writeString(mActivityId);
        out.writeString(mHostArtworkId);
    }

    public static Parcelable.Creator<RepostItem> CREATOR = new Parcelable.Creator<RepostItem>() {
        @Override
        public RepostItem createFromParcel(Parcel src) {
            return new RepostItem(src);
        }

        @Override
        public RepostItem[] newArray(int size) {
            return new RepostItem[size];
        }
    };
}
