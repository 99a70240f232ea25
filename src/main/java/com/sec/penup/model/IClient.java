/*
 * Describes a client application record with id, image, name, package and a list of scope strings,
 * read from JSON or a Parcel. The client id also serves as the BaseItem id. mScope and mExpanded
 * are never set from JSON; they are filled only through setters and carried along in the Parcel.
 */
package com.sec.penup.model;

import android.os.Parcel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IClient extends BaseItem {

    public String mClientId;
    public String mClientImage;
    public String mClientName;
    public ArrayList<String> mScopeList;
    public String mPackageName;
    /**
     * JSON keys used by the JSON constructor; SCOPE is the key inside each scopeList entry rather
     * than a top-level key.
     */
    public static final String CLIENT_ID = "clientId";
    public static final String CLIENT_IMAGE = "clientImage";
    public static final String CLIENT_NAME = "clientName";
    public static final String PACKAGE_NAME = "packageName";
    public static final String SCOPE = "scope";
    public static final String SCOPE_LIST = "scopeList";
    public String mScope;
    private boolean mExpanded;

    public static Creator<IClient> CREATOR = new Creator<IClient>() {

        @Override
        public IClient createFromParcel(Parcel source) {
            return new IClient(source);
        }

        @Override
        public IClient[] newArray(int size) {
            return new IClient[size];
        }
    };

    /**
     * Reads BaseItem's fields first, then the rest in writeToParcel's exact order. mExpanded comes
     * back as an int, where 1 means true.
     */
    public IClient(Parcel in) {
        super(in);
        mClientId = in.readString();
        mClientImage = in.readString();
        mClientName = in.readString();
        mPackageName = in.readString();
        mScopeList = in.readArrayList(String.class.getClassLoader());
        mScope = in.readString();
        mExpanded = in.readInt() == 1;
    }

    public IClient(JSONObject json) throws JSONException {
        // Uses optString for every field, so absent keys do not throw. The same value is kept both
        // as the BaseItem id and in mClientId, and setClientId later changes only mClientId.
        super(json.optString(CLIENT_ID));

        mClientId = json.optString(CLIENT_ID);
        mClientImage = json.optString(CLIENT_IMAGE);
        mClientName = json.optString(CLIENT_NAME);
        mPackageName = json.optString(PACKAGE_NAME);
        // A missing scopeList leaves mScopeList null rather than empty, so callers of getScopeList
        // must check for null. Each entry must be an object holding a scope string: a non-object
        // entry throws ClassCastException, and one without scope throws JSONException. For
        // example, [{"scope":"read"}] gives the list [read].
        JSONArray scopeList = json.optJSONArray(SCOPE_LIST);
        if (scopeList == null) {
            mScopeList = null;
        }else {
            mScopeList = new ArrayList<>();

            int length = scopeList.length();
            for (int i = 0; i < length; ++i) {
                JSONObject object = (JSONObject) scopeList.get(i);
                mScopeList.add(object.getString(SCOPE));
            }
        }

    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mClientId);
        dest.writeString(mClientImage);
        dest.writeString(mClientName);
        dest.writeString(mPackageName);
        // Pairs with readArrayList in the Parcel constructor; a null list is written and read back
        // as null, keeping the absent-scopeList case distinct from an empty list.
        dest.writeList(mScopeList);
        dest.writeString(mScope);
        // The expanded flag travels as 1 or 0, matching the int comparison in the Parcel
        // constructor.
        dest.writeInt(mExpanded ? 1 : 0);
    }

    public String getClientId() {
        return mClientId;
    }

    public String getClientImage() {
        return mClientImage;
    }

    public String getClientName() {
        return mClientName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public ArrayList<String> getScopeList() {
        return mScopeList;
    }

    public String getScope() {
        return mScope;
    }

    public void setScope(String scope) {
        mScope = scope;
    }

    public void setClientId(String clientId) {
        mClientId = clientId;
    }

    public void setClientImage(String clientImage) {
        mClientImage = clientImage;
    }

    public void setClientName(String clientName) {
        mClientName = clientName;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public void setScopeList(ArrayList<String> scopeList) {
        mScopeList = scopeList;
    }

    public boolean getExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

}
