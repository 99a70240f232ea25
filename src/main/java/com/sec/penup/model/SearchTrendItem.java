/*
 * Holds one search trend, made of a tag string and the artworks shown for it, built from a JSON
 * object or restored from a Parcel. The JSON path reads "trendTag" and then parses "artworkList"
 * into ArtworkItem objects. The Parcel path reads the base class data first and then these fields,
 * in the same order that writeToParcel writes them.
 */
package com.sec.penup.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.tools.PLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchTrendItem extends BaseItem {
    private static final String TAG = SearchTrendItem.class.getCanonicalName();
    private String mTrendTag;
    private ArrayList<ArtworkItem> mArtworkList;

    public static final Parcelable.Creator<SearchTrendItem> CREATOR = new Parcelable.Creator<SearchTrendItem>() {
        @Override
        public SearchTrendItem createFromParcel(Parcel source) {
            return new SearchTrendItem(source);
        }

        @Override
        public SearchTrendItem[] newArray(int size) {
            return new SearchTrendItem[size];
        }
    };

    /**
     * The reads must follow super(source) and match the write order in writeToParcel, or each
     * field would take another field's bytes.
     */
    public SearchTrendItem(Parcel source) {
        super(source);

        mTrendTag = source.readString();
        // The ArtworkItem class loader is passed here so that the list elements can be restored.
        mArtworkList = source.readArrayList(ArtworkItem.class.getClassLoader());
    }
    
    /**
     * Both keys are required, because getString and getJSONArray throw JSONException when a key is
     * missing.
     */
    public SearchTrendItem(JSONObject jsonObj) throws JSONException {
        super("");

        mTrendTag = jsonObj.getString("trendTag");
        initArtworkList(jsonObj);
    }

    private void initArtworkList(JSONObject jsonObj) throws JSONException {
        mArtworkList = new ArrayList<>();
        JSONArray artworkJsonArray = jsonObj.getJSONArray("artworkList");

        // Entries that are not objects are logged and skipped, so the list can be shorter than the
        // array; for example, [{...}, 5] yields one item.
        for (int i = 0; i < artworkJsonArray.length(); i++) {
            if (artworkJsonArray.get(i) instanceof JSONObject) {
                JSONObject obj = (JSONObject)artworkJsonArray.get(i);
                ArtworkItem artworkItem = new ArtworkItem(obj);
                mArtworkList.add(artworkItem);
            } else {
                String errorMsg = "JSONObject, array.get is not JSONObject";
                PLog.logError(TAG, PLog.LogCategory.COMMON, errorMsg);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<ArtworkItem> getArtworkList() {
        return mArtworkList;
    }

    public String getTrendTag() {
        return mTrendTag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base data goes first so that it lines up with super(source) in the Parcel constructor.
        super.writeToParcel(dest, flags);

        dest.writeString(mTrendTag);
        dest.writeList(mArtworkList);
    }
}
