/*
 * Holds one introduction popup built either from a server JSON object or from a Parcel. The JSON
 * constructor keeps the popup id and type, turns the first two "popupUrl" entries into page items,
 * and copies the app link and two keys from the first "linkPage" entry. Fields absent from the
 * JSON stay null. writeToParcel and the Parcel constructor must handle the fields in the same
 * order.
 */
package com.sec.penup.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class IntroductionPopupItem extends BaseItem implements Parcelable {

    public static final String ARRAY_INTRODUCTION_POPUP_CURRENT_LIST = "popupCurrentList";

    public static Creator<IntroductionPopupItem> CREATOR = new Creator<IntroductionPopupItem>() {
        @Override
        public IntroductionPopupItem createFromParcel(Parcel in) {
            return new IntroductionPopupItem(in);
        }

        @Override
        public IntroductionPopupItem[] newArray(int size) {
            return new IntroductionPopupItem[size];
        }
    };

    private String mPopupType;
    private ArrayList<IntroductionPopupPageItem> mPopupPageItems;
    private String mAppLink;
    private String mFirstKey;
    private String mSecondKey;

    public IntroductionPopupItem(Parcel in) {
        // The id is read first because writeToParcel writes getId() first, and every later read
        // must follow that same order.
        super(in.readString());
        mPopupType = in.readString();
        // The page item class loader lets the Parcelable elements written by writeList be rebuilt
        // through IntroductionPopupPageItem.CREATOR.
        mPopupPageItems = in.readArrayList(IntroductionPopupPageItem.class.getClassLoader());
        mAppLink =  in.readString();
        mFirstKey = in.readString();
        mSecondKey = in.readString();
    }

    public IntroductionPopupItem(JSONObject object) {
        // optString does not return null here; a missing key gives an empty string.
        super(object.optString("popupId"));
        mPopupType = object.optString("popupType");

        JSONArray popupUrlArray = object.optJSONArray("popupUrl");
        if (popupUrlArray != null) {
            JSONObject popupUrlObject0 = popupUrlArray.optJSONObject(0);
            JSONObject popupUrlObject1 = popupUrlArray.optJSONObject(1);

            // Pages are built only when both of the first two entries are JSON objects, and any
            // later entries are ignored. With fewer than two entries the list stays null, so
            // callers of getPopupPageItems must handle null.
            if (popupUrlObject0 != null && popupUrlObject1 != null) {
                IntroductionPopupPageItem introductionPopupPageItem0 = new IntroductionPopupPageItem(
                        popupUrlObject0.optString("innerUrl"),
                        popupUrlObject0.optString("innerType"),
                        popupUrlObject0.optDouble("imageRatio"));

                IntroductionPopupPageItem introductionPopupPageItem1 = new IntroductionPopupPageItem(
                        popupUrlObject1.optString("innerUrl"),
                        popupUrlObject1.optString("innerType"),
                        popupUrlObject1.optDouble("imageRatio"));

                mPopupPageItems = new ArrayList<IntroductionPopupPageItem>();
                mPopupPageItems.add(introductionPopupPageItem0);
                mPopupPageItems.add(introductionPopupPageItem1);
            }
        }

        JSONArray linkPageArray = object.optJSONArray("linkPage");
        if (linkPageArray != null) {
            JSONObject linkPageObject0 = linkPageArray.optJSONObject(0);
            // Only the first link entry is read; without it the link and both keys stay null.
            if (linkPageObject0 != null) {
                mAppLink = linkPageObject0.optString("appLink");
                mFirstKey = linkPageObject0.optString("keyValue1");
                mSecondKey = linkPageObject0.optString("keyValue2");
            }
        }
    }


    public String getBackgroundUrl() {
        return mPopupType;
    }

    public ArrayList<IntroductionPopupPageItem> getPopupPageItems() {
        return mPopupPageItems;
    }

    public String getAppLink() {
        return mAppLink;
    }

    public String getFirstKey() {
        return mFirstKey;
    }

    public String getSecondKey() {
        return mSecondKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeString(mPopupType);
        // writeList writes each page through its own writeToParcel. A null list is written as null
        // and is read back as null.
        dest.writeList(mPopupPageItems);
        dest.writeString(mAppLink);
        dest.writeString(mFirstKey);
        dest.writeString(mSecondKey);
    }
}
