/*
 * Base class for listeners of contest events sent by ContestObservable. Subclasses override the
 * on… callbacks they care about; each default only logs. Refresh events reach an observer only
 * when needRefresh matches the list id that setContestListId stored. Update and edit events are
 * filtered by the inherited needNotify.
 */
package com.sec.penup.internal.observer.contest;

import com.sec.penup.internal.observer.DataObserver;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ContestItem;

public abstract class ContestDataObserver extends DataObserver<ContestItem> {
    private static final String TAG = "ContestDataObserver";
    /**
     * Null until setContestListId is called. While it stays null, needRefresh never matches.
     */
    private String mContestListId;

    public ContestDataObserver() {
        super();
    }

    /**
     * The ids go to DataObserver; ContestObservable checks them through needNotify for update and
     * edit events.
     */
    public ContestDataObserver(String... contestIds) {
        super(contestIds);
    }

    public void setContestListId(String contestListId) {
        mContestListId = contestListId;
    }

    /**
     * Returns false for a null refreshId and when no list id has been set, because equals(null) is
     * false. Example: after setContestListId("u1"), needRefresh("u1") is true and
     * needRefresh("u2") is false.
     */
    public boolean needRefresh(String refreshId) {
        boolean isEquals = refreshId != null && refreshId.equals(mContestListId);
        PLog.d(TAG, PLog.LogCategory.OBSERVER, "needRefresh > RefreshId : " + refreshId + ", ContestListId : " + mContestListId + " >> Equals : " + isEquals);
        return refreshId != null && refreshId.equals(mContestListId);
    }

    public void onContestRefresh() {
        PLog.d(TAG, PLog.LogCategory.OBSERVER, "onContestRefresh called");
    }

    public void onContestCreated(ContestItem contest) {
        PLog.d(TAG, PLog.LogCategory.OBSERVER, "onContestCreated called");
    }

    public void onContestUpdate(ContestItem contest) {
        PLog.d(TAG, PLog.LogCategory.OBSERVER, "onContestUpdate called");
    }

    public void onContestEdit(ContestItem contest) {
        PLog.d(TAG, PLog.LogCategory.OBSERVER, "onContestEdit called");
    }

    public void onContestDelete(ContestItem contest) {
        PLog.d(TAG, PLog.LogCategory.OBSERVER, "onContestDelete called");
    }

    public void onContestUploading() {
        PLog.d(TAG, PLog.LogCategory.OBSERVER, "onContestUploading called");
    }

    /**
     * Builds a debug label such as "ContestDataObserver > Ids : a, b,  > com.x.MyObserver". A
     * trailing ", " stays after the last id, and the ids part is left out when getIds() is empty.
     */
    @Override
    public String getObserverInfo() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(TAG);
        if (!getIds().isEmpty()) {
            stringBuffer.append(" > Ids : ");
            for (String id : getIds()) {
                stringBuffer.append(id).append(", ");
            }
        }
        stringBuffer.append(" > ").append(this.getClass().getName());
        return stringBuffer.toString();
    }
}
