/*
 * An artwork observer that can be carried in a Parcel and matched to one artwork list. Its state
 * is the ids kept by DataObserver plus mArtworkListId, which setArtworkListId or the Parcel
 * constructor sets. needRefresh compares a refresh id against that list id. The change callbacks
 * are optional overrides whose default bodies only call PLog.a.
 */
package com.sec.penup.internal.observer.artwork;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.observer.DataObserver;
import com.sec.penup.model.ArtworkItem;

public abstract class ArtworkDataObserver extends DataObserver<ArtworkItem> {
    private static final String TAG = ArtworkDataObserver.class.getCanonicalName();

    /**
     * Null until setArtworkListId is called or a Parcel supplies it. While it is null, needRefresh
     * answers false for every id.
     */
    private String mArtworkListId;

    public ArtworkDataObserver() {
        super();
    }

    public ArtworkDataObserver(final String... ids) {
        super(ids);
    }

    /**
     * Reads the base fields first through super(in), then the list id, matching the order
     * writeToParcel writes them.
     */
    public ArtworkDataObserver(Parcel in) {
        super(in);
        mArtworkListId = in.readString();
    }

    @Override
    public String getObserverInfo() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("ArtworkDataObserver");
        if (!getIds().isEmpty()) {
            stringBuffer.append(" > Ids : ");
            for (String id : getIds()) {
                stringBuffer.append(id);
                stringBuffer.append(", ");
            }
        }
        stringBuffer.append(" > ").append(this.getClass().getName());
        return stringBuffer.toString();
    }


    /**
     * True only when refreshId is non-null and equal to the list id. For example, "list1" against
     * "list1" gives true, null gives false, and any id gives false while no list id is set.
     */
    public boolean needRefresh(String refreshId) {
        final boolean isEqual = refreshId != null && refreshId.equals(mArtworkListId);
        PLog.a(TAG, PLog.LogCategory.OBSERVER, "needRefresh > RefreshId : " + refreshId + ", ArtworkListId : " + mArtworkListId + " >> Equals : " + isEqual);

        return (refreshId != null && refreshId.equals(mArtworkListId));
    }


    public void onArtworkCommentListCountChanged() {
        PLog.a(TAG, PLog.LogCategory.OBSERVER, "onArtworkCommentListCountChanged called");
    }

    public void onArtworkDelete(ArtworkItem artworkItem) {
        PLog.a(TAG, PLog.LogCategory.OBSERVER, "onArtworkDelete called");
    }

    public void onArtworkEdit(ArtworkItem artworkItem) {
        PLog.a(TAG, PLog.LogCategory.OBSERVER, "onArtworkEdit called");
    }

    public void onArtworkInsert(ArtworkItem artworkItem) {
        PLog.a(TAG, PLog.LogCategory.OBSERVER, "onArtworkInsert called");
    }

    public void onArtworkRefresh() {
        PLog.a(TAG, PLog.LogCategory.OBSERVER, "onArtworkRefresh called");
    }

    public void onArtworkUpdate(ArtworkItem artworkItem) {
        PLog.a(TAG, PLog.LogCategory.OBSERVER, "onArtworkUpdate called");
    }

    public void onArtworkUploading() {
        PLog.a(TAG, PLog.LogCategory.OBSERVER, "onArtworkUploading called");
    }

    public void setArtworkListId(String id) {
        this.mArtworkListId = id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        // The base fields go first because the Parcel constructor reads them back in that same
        // order. Swapping the two writes would misalign the read.
        super.writeToParcel(dest, flag);
        dest.writeString(mArtworkListId);
    }

    public static final Parcelable.Creator<ArtworkDataObserver> CREATOR = new Parcelable.Creator<ArtworkDataObserver>() {
        @Override
        public ArtworkDataObserver createFromParcel(Parcel source) {
            // The class is abstract, so an empty anonymous subclass is created, and its callbacks
            // keep their default bodies.
            return new ArtworkDataObserver(source) {};
        }

        @Override
        public ArtworkDataObserver[] newArray(int size) {
            return new ArtworkDataObserver[size];
        }
    };
}
