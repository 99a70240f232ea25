/*
 * Holds one followable collection, stored on the server under story keys, built from a name, from
 * server JSON or from a Parcel. The JSON form reads every key with opt calls, so a missing key
 * leaves empty text, zero or false instead of throwing. writeToParcel and the Parcel constructor
 * must keep the same field order. The item also fills a single-choice spinner entry, shown by its
 * name and identified by its id.
 */
package com.sec.penup.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.winset.WinsetSingleSpinnerLayout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionItem extends FollowableItem implements WinsetSingleSpinnerLayout.SingleSpinnerItem {
    public static Parcelable.Creator<CollectionItem> CREATOR = new Parcelable.Creator<CollectionItem>() {
        @Override
        public CollectionItem createFromParcel(final Parcel in) {
            return new CollectionItem(in);
        }

        @Override
        public CollectionItem[] newArray(final int size) {
            return new CollectionItem[size];
        }
    };

    private final ArtistSimpleItem mCreator;
    private String mName;
    private int mArtworkCount;
    private ArrayList<ArtworkSimpleItem> mArtworkList;
    private int mOrder;

    /**
     * Passes a null id to the two-argument constructor; order is left at 0 and the creator at
     * null.
     */
    public CollectionItem(String name) {
        this(null, name);
    }

    public CollectionItem(String id, String name) {
        super(id, false);
        mName = name;
        mArtworkCount = 0;
        mCreator = null;
    }

    /**
     * A missing storyName gives an empty name, and missing counts give 0. A creator object, when
     * present, is parsed into an ArtistSimpleItem; otherwise the creator stays null.
     */
    public CollectionItem(final JSONObject jsonObject) throws JSONException {
        super(jsonObject.optString("storyId"), jsonObject.optBoolean("isFollowing"));
        mName = jsonObject.optString("storyName");
        mOrder = jsonObject.optInt("storyOrder");
        mArtworkCount = jsonObject.optInt("artworkCount");
        JSONObject creatorObject = jsonObject.optJSONObject("creator");
        if (creatorObject == null) {
            mCreator = null;
        } else {
            mCreator = new ArtistSimpleItem(creatorObject);
        }
    }


    /**
     * Reads id, name, artwork count, order and creator in the order writeToParcel writes them; the
     * following flag starts false here.
     */
    public CollectionItem(Parcel in) {
        super(in.readString(), false);
        mName = in.readString();
        mArtworkCount = in.readInt();
        mOrder = in.readInt();
        mCreator = in.readParcelable(ArtistSimpleItem.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeString(mName);
        dest.writeInt(mArtworkCount);
        dest.writeInt(mOrder);
        // Flags of 0 are passed instead of the caller's flags; a null creator is written as null
        // and read back as null.
        dest.writeParcelable(mCreator, 0);
    }

    /** A followed collection (a story in the following list). */
    @Override
    public Type getFollowingType() {
        return Type.COLLECTION;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public int getArtworkCount() {
        return mArtworkCount;
    }

    public void setArtworkCount(int count) {
        this.mArtworkCount = count;
    }

    public ArrayList<ArtworkSimpleItem> getArtworkList() {
        return mArtworkList;
    }

    public void setArtworkList(ArrayList<ArtworkSimpleItem> list) {
        this.mArtworkList = list;
    }

    public int getOrder() {
        return mOrder;
    }

    public void setOrder(int order) {
        this.mOrder = order;
    }

    public ArtistSimpleItem getCreator() {
        return mCreator;
    }

    @Override
    public String getSingleSpinnerLabel() {
        return getName();
    }

    /**
     * Pairs with getSingleSpinnerLabel: the label shows the name, and this returns the id behind
     * that label.
     */
    public String getSingleLabelId() {
        return getId();
    }
}
