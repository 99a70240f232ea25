/*
 * A draft observer over DraftItem. Unlike the other observers it is concrete, so it can be
 * instantiated directly. Each of its delete, insert and update callbacks only calls PLog.a by
 * default, so callers override just the ones they need.
 */
package com.sec.penup.internal.observer.draft;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.observer.DataObserver;
import com.sec.penup.model.DraftItem;

public class DraftDataObserver extends DataObserver<DraftItem> {
    private static final String TAG = DraftDataObserver.class.getCanonicalName();

    public DraftDataObserver() {
        super();
    }

    public DraftDataObserver(final String... ids) {
        super(ids);
    }

    @Override
    public String getObserverInfo() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("DraftDataObserver");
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
     * Each callback receives the affected DraftItem, but the defaults ignore it, so an observer
     * that overrides nothing does no more than the PLog.a call.
     */
    public void onDraftDelete(DraftItem draftItem) {
        PLog.a(TAG, PLog.LogCategory.OBSERVER, "onDraftDelete called");
    }

    public void onDraftInsert(DraftItem draftItem) {
        PLog.a(TAG, PLog.LogCategory.OBSERVER, "onDraftInsert called");
    }

    public void onDraftUpdate(DraftItem draftItem) {
        PLog.a(TAG, PLog.LogCategory.OBSERVER, "onDraftUpdate called");
    }
}
