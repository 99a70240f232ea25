package com.sec.penup.internal.observer.coloringpage;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.observer.DataObservable;
import com.sec.penup.internal.observer.DataObserver;
import com.sec.penup.model.ColoringPageItem;

import java.util.ArrayList;

/**
 * Holds the ColoringPageDataObservers that DataObserverAdapter registers.
 */
public class ColoringPageObservable extends DataObservable<ColoringPageItem> {
    private static final String TAG = ColoringPageObservable.class.getName();

    @Override
    public void refreshItem(String id) {
        refreshItem(id, null);
    }

    /**
     * Nothing is requested from the server for this observable; the call is only logged.
     */
    @Override
    public void refreshItem(String id, OnRefreshListener listener) {
        PLog.log(TAG, PLog.LogCategory.OBSERVER, "refreshItem called > id : " + id);
    }

    /**
     * Hands the updated page to every registered ColoringPageDataObserver.
     */
    public void notifyColoringPageUpdate(ColoringPageItem item) {
        for (DataObserver<ColoringPageItem> observer : new ArrayList<>(getObservers())) {
            if (observer instanceof ColoringPageDataObserver) {
                ((ColoringPageDataObserver) observer).onColoringPageUpdate(item);
            }
        }
    }
}
