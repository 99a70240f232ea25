/*
 * Represents a tag that can be followed, searched and shown as a hashtag link, built from JSON,
 * from explicit values or from a Parcel. The JSON constructor leaves the highlight name and cover
 * URL null, while the five-argument constructor sets them and starts the tag as not followed.
 * writeToParcel and the Parcel constructor share one field order, with the follow flag carried as
 * an int.
 */
package com.sec.penup.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.internal.tool.TextUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TagItem extends FollowableItem implements ISearch, HyperLinkable {
    private final String mName;
    private String mHighlightName;
    private final int mArtworkCount;
    private String mFileUrl;
    private int mHitCount;

    public static Parcelable.Creator<TagItem> CREATOR = new Parcelable.Creator<TagItem>() {
        @Override
        public TagItem createFromParcel(Parcel source) {
            return new TagItem(source);
        }

        @Override
        public TagItem[] newArray(int size) {
            return new TagItem[size];
        }
    };

    public TagItem(JSONObject object) throws JSONException {
        // tagId and tagName are required and throw JSONException if absent; isFollowing defaults
        // to false, and both counts default to 0.
        super(object.getString("tagId"), object.optBoolean("isFollowing", false));

        mName = object.getString("tagName");
        mArtworkCount = object.optInt("artworkCount");
        mHitCount = object.optInt("hitCount");
    }

    public TagItem(String id, String name, String highlightName, int artworkCount, String coverUrl) {
        super(id, false);

        mName = name;
        mHighlightName = highlightName;
        mArtworkCount = artworkCount;
        mFileUrl = coverUrl;
    }

    public TagItem(Parcel source) {
        // Java evaluates arguments left to right, so the id is read before the follow flag,
        // matching the order in writeToParcel.
        super(source.readString(), source.readInt() != 0);
        mName = source.readString();
        mArtworkCount = source.readInt();
        mHighlightName = source.readString();
        mFileUrl = source.readString();
    }

    @Override
    public ISearch.Type getSearchType() {
        return ISearch.Type.TAG;
    }

    @Override
    public String getName() {
        return mName;
    }

    public int getArtworkCount() {
        return mArtworkCount;
    }

    /**
     * Returns the same value as getArtworkCount, exposed through the search interface.
     */
    @Override
    public int getCount() {
        return mArtworkCount;
    }

    public String getFileUrl() {
        return mFileUrl;
    }

    @Override
    public FollowableItem.Type getFollowingType() {
        return FollowableItem.Type.TAG;
    }

    @Override
    public String getHyperLinkText() {
        return TextUtils.attachHashtagPrefix(mName).toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeInt(isFollowing() ? 1 : 0);
        dest.writeString(mName);
        dest.writeInt(mArtworkCount);
        dest.writeString(mHighlightName);
        dest.writeString(mFileUrl);
    }

    /**
     * Returns the names in list order; a null list gives null, and an empty list gives an empty
     * list.
     */
    public static ArrayList<String> toStringList(ArrayList<TagItem> tagItems) {
        if (tagItems == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>();
        int count = tagItems.size();
        for(int i = 0; i < count; i++) {
            list.add(tagItems.get(i).getName());
        }
        return list;
    }

    @Override
    public int getHitCount() {
        return mHitCount;
    }

    @Override
    public String getHighlightedName() {
        // Falls back to the plain name when no highlighted form was set, as happens after JSON
        // parsing.
        return mHighlightName == null ? mName : mHighlightName;
    }
}
