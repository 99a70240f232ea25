/*
 * Base class for observers of BelteVanPageItem data. Subclasses override the on-callbacks they
 * care about; the defaults only log. needRefresh matches a given list id against the one stored by
 * setBelteVanPageListId. getObserverInfo builds a readable description from the registered ids and
 * the runtime subclass name.
 */
package com.sec.penup.internal.observer;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PLog.LogCategory;
import com.sec.penup.model.BelteVanPageItem;

public abstract class BelteVanPageDataObserver extends DataObserver<BelteVanPageItem> {
    private static final String TAG =
            BelteVanPageDataObserver.class.getCanonicalName();

    /**
     * Stays null until setBelteVanPageListId is called, so needRefresh returns false before then.
     */
    private String mBelteVanPageListId;

    public BelteVanPageDataObserver() {
        super();
    }

    public BelteVanPageDataObserver(String... ids) {
        super(ids);
    }

    @Override
    public String getObserverInfo() {
        StringBuffer sb = new StringBuffer();
        sb.append("BelteVanPageDataObserver");
        // With ids "a" and "b", the result is "BelteVanPageDataObserver > Ids : a, b,  > "
        // followed by the subclass name. The trailing separator is kept before the class part.
        if (!getIds().isEmpty()) {
            sb.append(" > Ids : ");
            for (String id : getIds()) {
                sb.append(id).append(", ");
            }
        }
        sb.append(" > ").append(getClass().getName());
        return sb.toString();
    }

    /**
     * Returns true only when a non-null id equals the id set through setBelteVanPageListId. A
     * null argument never matches, and until an id is set nothing matches.
     */
    public boolean needRefresh(String belteVanPageListId) {
        // Computed here only for the log line; the return statement evaluates the same expression
        // again.
        boolean isEqual = belteVanPageListId != null && belteVanPageListId.equals(mBelteVanPageListId);
        PLog.logInfoIfEnabled(TAG, LogCategory.OBSERVER,
                "needRefresh > RefreshId : " + belteVanPageListId + ", mBelteVanPageListId : " + mBelteVanPageListId + " >> Equals : " + isEqual);
        return belteVanPageListId != null && belteVanPageListId.equals(mBelteVanPageListId);
    }

    /**
     * Like the other on-callbacks below, this default does nothing beyond logging, so a subclass
     * that does not override it ignores the event.
     */
    public void onBelteVanPageDraftUpdate(String id) {
        PLog.logInfoIfEnabled(TAG, LogCategory.OBSERVER,
                "onBelteVanPageDraftUpdate called");
    }

    public void onBelteVanPageFavoriteUpdate(BelteVanPageItem belteVanPage) {
        PLog.logInfoIfEnabled(TAG, LogCategory.OBSERVER,
                "onBelteVanPageFavoriteUpdate called");
    }

    public void onBelteVanPageRefresh() {
        PLog.logInfoIfEnabled(TAG, LogCategory.OBSERVER,
                "onBelteVanPageRefresh called");
    }

    public void onBelteVanPageUpdate(BelteVanPageItem belteVanPage) {
        PLog.logInfoIfEnabled(TAG, LogCategory.OBSERVER,
                "onBelteVanPageUpdate called");
    }

    public void setBelteVanPageListId(String id) {
        mBelteVanPageListId = id;
    }

}
