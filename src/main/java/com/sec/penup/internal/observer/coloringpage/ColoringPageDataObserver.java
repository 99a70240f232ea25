/*
 * A coloring page observer over ColoringPageItem that holds DataObserver ids plus one list id set
 * through setColoringPageListId. needRefresh checks a refresh id against that list id. The draft,
 * favorite, refresh and update callbacks are optional overrides whose default bodies only call
 * PLog.a.
 */
package com.sec.penup.internal.observer.coloringpage;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.observer.DataObserver;
import com.sec.penup.model.ColoringPageItem;

public abstract class ColoringPageDataObserver extends DataObserver<ColoringPageItem> {
    private static final String TAG = ColoringPageDataObserver.class.getCanonicalName();

    /**
     * No constructor sets it, so it is null until setColoringPageListId runs, and needRefresh
     * returns false until then.
     */
    private String mColoringPageListId;

    public ColoringPageDataObserver() {
        super();
    }

    public ColoringPageDataObserver(final String... ids) {
        super(ids);
    }

    @Override
    public String getObserverInfo() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("ColoringPageDataObserver");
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
     * Computes the same null-safe comparison twice, once for the message and once for the result.
     * For example, "c1" against "c1" gives true and null gives false.
     */
    public boolean needRefresh(String refreshId) {
        final boolean isEqual = refreshId != null && refreshId.equals(mColoringPageListId);
        PLog.a(TAG, PLog.LogCategory.OBSERVER, "needRefresh > RefreshId : " + refreshId + ", mColoringPageListId : " + mColoringPageListId + " >> Equals : " + isEqual);

        return (refreshId != null && refreshId.equals(mColoringPageListId));
    }

    /**
     * Takes a file path rather than an item, and the default body ignores it.
     */
    public void onColoringPageDraftUpdate(String filePath) {
        PLog.a(TAG, PLog.LogCategory.OBSERVER, "onColoringPageDraftUpdate called");
    }

    public void onColoringPageFavoriteUpdate(ColoringPageItem item) {
        PLog.a(TAG, PLog.LogCategory.OBSERVER, "onColoringPageFavoriteUpdate called");
    }

    public void onColoringPageRefresh() {
        PLog.a(TAG, PLog.LogCategory.OBSERVER, "onColoringPageRefresh called");
    }

    public void onColoringPageUpdate(ColoringPageItem item) {
        PLog.a(TAG, PLog.LogCategory.OBSERVER, "onColoringPageUpdate called");
    }

    public void setColoringPageListId(String id) {
        this.mColoringPageListId = id;
    }
}
