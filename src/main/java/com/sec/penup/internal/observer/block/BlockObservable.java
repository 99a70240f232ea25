package com.sec.penup.internal.observer.block;

import android.os.Handler;
import android.os.Looper;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.observer.DataObservable;
import com.sec.penup.internal.observer.DataObserver;
import com.sec.penup.model.ArtistItem;

import java.util.ArrayList;

/**
 * Artist block events: posted to the main looper, where every ArtistBlockObserver that tracks the
 * artist hears onArtistUpdated.
 */
public class BlockObservable extends DataObservable<ArtistItem> {
    private static final String TAG = BlockObservable.class.getName();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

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

    public void notifyArtistUpdate(final ArtistItem item, final boolean isBlocked) {
        if (item == null) {
            return;
        }
        mHandler.post(() -> {
            // A copy, so observers may unregister from inside the callback.
            for (DataObserver<ArtistItem> observer : new ArrayList<>(getObservers())) {
                if (observer instanceof ArtistBlockObserver && observer.needNotify(item.getId())) {
                    ((ArtistBlockObserver) observer).onArtistUpdated(item, isBlocked);
                }
            }
        });
    }
}
