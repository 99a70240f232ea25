/*
 * Holds the ids passed to DataObserver plus one list id. needRefresh lets a caller check whether a
 * refresh aimed at a list concerns this observer. The draft, favorite, refresh and update
 * callbacks are optional overrides whose default bodies only call PLog.a with their own name.
 */
package com.sec.penup.internal.observer.beltevan;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.observer.DataObserver;
import com.sec.penup.model.BelteVanPageItem;

/**
 * Live drawing page observer tied to one list id, which setBelteVanPageListId sets.
 */
public abstract class BelteVanPageDataObserver extends DataObserver<BelteVanPageItem> {
    private static final String TAG = BelteVanPageDataObserver.class.getCanonicalName();

    /**
     * No constructor sets it, so it stays null until setBelteVanPageListId runs. Until then,
     * needRefresh is false for every id.
     */
    private String mBelteVanPageListId;

    public BelteVanPageDataObserver() {
        super();
    }

    public BelteVanPageDataObserver(final String... ids) { super(ids); }

    @Override
    public String getObserverInfo() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("BelteVanPageDataObserver");
        if (!getIds().isEmpty()) {
            stringBuffer.append(" > Ids : ");
            for(String id : getIds()) {
                stringBuffer.append(id);
                stringBuffer.append(", ");
            }
        }
        stringBuffer.append(" > ").append(this.getClass().getName());
        return stringBuffer.toString();
    }

    /**
     * Checks for null before calling equals. For example, "p1" against "p1" is true, "p1" against
     * "P1" is false, and a null refreshId is false without throwing.
     */
    public boolean needRefresh(String refreshId) {
        final boolean isEqual = refreshId != null && refreshId.equals(mBelteVanPageListId);
        PLog.a(TAG, PLog.LogCategory.OBSERVER, "needRefresh > RefreshId : " + refreshId + ", mBelteVanPageListId : " + mBelteVanPageListId + " >> Equals : " + isEqual);

        return (refreshId != null && refreshId.equals(mBelteVanPageListId));
    }

    /**
     * Receives a file path rather than an item, and the default body ignores it.
     */
    public void onBelteVanPageDraftUpdate(String filePath) {
        PLog.a(TAG, PLog.LogCategory.OBSERVER, "onBelteVanPageDraftUpdate called");
    }

    public void onBelteVanPageFavoriteUpdate(BelteVanPageItem item) {
        PLog.a(TAG, PLog.LogCategory.OBSERVER, "onBelteVanPageFavoriteUpdate called");
    }

    public void onBelteVanPageRefresh() {
        PLog.a(TAG, PLog.LogCategory.OBSERVER, "onBelteVanPageRefresh called");
    }

    public void onBelteVanPageUpdate(BelteVanPageItem item) {
        PLog.a(TAG, PLog.LogCategory.OBSERVER, "onBelteVanPageUpdate called");
    }

    public void setBelteVanPageListId(String id) {
        this.mBelteVanPageListId = id;
    }
}
