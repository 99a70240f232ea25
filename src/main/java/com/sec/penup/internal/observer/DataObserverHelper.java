/*
 * Turns a server Response into a model item and passes it to the matching observable held by the
 * application's observer adapter. executeObservableResponse checks the response and switches on
 * the Observable type. Each process method parses the result JSON into an item and calls that
 * observable's notify method. A JSONException is logged and the update is dropped, so no observer
 * hears of it.
 */
package com.sec.penup.internal.observer;

import com.sec.penup.PenUpApp;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.observer.artist.ArtistObservable;
import com.sec.penup.internal.observer.artwork.ArtworkObservable;
import com.sec.penup.internal.observer.coloringpage.ColoringPageObservable;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.ColoringPageItem;

import org.json.JSONException;

public final class DataObserverHelper {
    private static final String TAG = "DataObserverHelper";
    private static volatile DataObserverHelper mInstance;

    /**
     * Creation happens at most once: the method itself is synchronized, and volatile publishes the
     * instance to other threads.
     */
    public static synchronized DataObserverHelper getInstance() {
        if (null == mInstance) {
            synchronized (DataObserverHelper.class) {
                if (null == mInstance) {
                    mInstance = new DataObserverHelper();
                }
            }
        }
        return mInstance;
    }

    private DataObserverHelper() {
    }

    public void executeObservableResponse(DataObserverAdapter.Observable observableType, Response response) {
        // A null response or a null result logs and returns, so no observable is notified.
        if (response == null || response.getResult() == null) {
            PLog.e(TAG, PLog.LogCategory.OBSERVER, "executeObservableResponse > response is Null!!!");
            return;
        }

        switch (observableType) {
            case ARTWORK:
                processArtworkObservable(response);
                break;

            case ARTIST:
                processArtistObservable(response);
                break;

            case COLORINGPAGE:
                processColoringPageDataObservable(response);
                break;

            // Any other Observable value is ignored.
            default:
                break;
        }
    }

    private void processArtistObservable(Response response) {
        ArtistObservable observable = PenUpApp.getApplication().getObserverAdapter()
                .getAritstObservable();

        try {
            // The item is built from the result before notifying, so a parse failure skips the
            // notify call entirely.
            ArtistItem artistItem = new ArtistItem(response.getResult());
            observable.notifyArtistUpdate(artistItem);
        } catch (JSONException e) {
            PLog.e(TAG, PLog.LogCategory.OBSERVER, "processArtistObservable > " + e);
        }
    }

    private void processArtworkObservable(Response response) {
        ArtworkObservable observable = PenUpApp.getApplication().getObserverAdapter()
                .getArtworkObservable();

        try {
            ArtworkItem artworkItem = new ArtworkItem(response.getResult());
            observable.notifyArtworkUpdate(artworkItem);
        } catch (JSONException e) {
            PLog.e(TAG, PLog.LogCategory.OBSERVER, "processArtworkObservable > " + e);
        }
    }

    private void processColoringPageDataObservable(Response response) {
        // The same build-then-notify pattern as the artist and artwork paths, aimed at the
        // coloring page observable.
        ColoringPageObservable observable = PenUpApp.getApplication().getObserverAdapter()
                .getColoringPageObservable();

        try {
            ColoringPageItem coloringPageItem = new ColoringPageItem(response.getResult());
            observable.notifyColoringPageUpdate(coloringPageItem);
        } catch (JSONException e) {
            PLog.e(TAG, PLog.LogCategory.OBSERVER, "processColoringDataObservable > " + e);
        }
    }
}
