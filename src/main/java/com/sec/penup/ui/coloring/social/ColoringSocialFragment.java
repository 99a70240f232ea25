/*
 * Provides a base for fragments that list social data about one coloring page, such as favorites.
 * onCreate builds a ColoringPageController from the synchronizer item or, failing that, from the
 * parcelable "social_item" argument, and routes its request results back through a
 * CallbackDispatcher. When a request succeeds, onRequestSuccess calls refreshPage. refreshPage
 * asks the shared coloring-page observer to reload that page by id, and only then lets the base
 * class handle the result. Subclasses read controller6 after onCreate, so the fragment must have a
 * synchronizer or that argument.
 */
package com.sec.penup.ui.coloring.social;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import app.cache.ApiResponse;
import app.observer.EventRouter;
import app.util3.PLogger;

import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.ColoringPageController;
import com.sec.penup.model.ColoringPageItem;
import com.sec.penup.ui.artwork.social.BaseSocialFragment;
import com.sec.penup.ui.artwork.social.SocialMarker;
import com.sec.penup.ui.home.CallbackDispatcher;
import com.sec.penup.ui.main.DataObserverAdapter;

/**
 * Base for coloring-page social lists. The page comes from synchronizer when present, otherwise from
 * the "social_item" argument.
 */
public abstract class ColoringSocialFragment<V extends RecyclerView.ViewHolder>
        extends BaseSocialFragment<V> implements SocialMarker {
    // -- constant
    private static final String TAG = "com.sec.penup.ui.coloring.social.f";

    // -- member variable
    public ColoringPageItem coloringPageItem;
    /**
     * This field is set in onCreate and read by subclasses in onViewCreated to build their own
     * list controllers.
     */
    public ColoringPageController controller6;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fallback path: the page id is read from arguments. The stack trace is logged to show
        // which caller reached this fragment without synchronizer.
        if (synchronizer == null) {
            PLogger.logWarning(TAG, PLog.LogCategory.UI, "onCreate > mSync is not valid. Controller is set from argument.");
            PLogger.logWarning(TAG, PLog.LogCategory.UI, Log.getStackTraceString(new Throwable()));
            Bundle bundle = getArguments();
            // This local shadows the field, so onCreate leaves the coloringPageItem field null.
            // getColoringPageItem reads the argument again on first use.
            ColoringPageItem coloringPageItem = null;
            if (bundle != null) {
                coloringPageItem = bundle.getParcelable("social_item");
            }
            if (coloringPageItem != null) {
                controller6 = new ColoringPageController(getActivity(), coloringPageItem.getId(), true);
            } else {
                PLogger.logError(TAG, PLog.LogCategory.UI, "Failed to get coloringPageItem.");
            }
        } else {
            PLogger.logDebug(TAG, PLog.LogCategory.UI, "onCreate > mSync is valid. Controller is set from mSync.");
            // With a synchronizer, the id comes from its item and the arguments are not read.
            controller6 = new ColoringPageController(getActivity(), synchronizer.getItem().getId(), true);
        }
        // Needs controller6 from one of the branches above, so the fragment must have synchronizer or
        // a "social_item" argument.
        controller6.setRequestListener(new CallbackDispatcher(this, 18));

        // Both observers are registered only after controller6 exists, once the request listener
        // is attached.
        registerBlockObserver();
        registerDataObserver();
    }

    /**
     * synchronizer wins when present. Otherwise the argument is read once, kept in coloringPageItem,
     * and the cached item is returned on later calls.
     */
    public final ColoringPageItem getColoringPageItem() {
        if (synchronizer == null) {
            if (coloringPageItem == null) {
                Bundle bundle = getArguments();
                if (bundle != null) {
                    coloringPageItem = bundle.getParcelable("social_item");
                }
                // The stack trace is logged only on the first argument read. Later calls log just
                // the warning below.
                PLogger.logWarning(TAG, PLog.LogCategory.UI, "getColoringPageItem > mSync is not valid. ColoringPageItem from Arguments first time.");
                PLogger.logWarning(TAG, PLog.LogCategory.UI, Log.getStackTraceString(new Throwable()));
            } else {
                PLogger.logWarning(TAG, PLog.LogCategory.UI, "getColoringPageItem > mSync is not valid. ColoringPageItem from member variable.");
            }
            return coloringPageItem;
        } else {
            PLogger.logDebug(TAG, PLog.LogCategory.UI, "getColoringPageItem > mSync is valid.");
            return (ColoringPageItem) synchronizer.getItem();
        }
    }

    /**
     * Asks the observer behind EventRouter to refresh this page by id, passing null as the second
     * argument. Nothing happens except error logs when no item can be found.
     */
    public final void refreshPage() {
        ColoringPageItem coloringPageItem = getColoringPageItem();

        if (coloringPageItem == null) {
            PLogger.logError(TAG, PLog.LogCategory.UI, "ColoringPageItem must not be null!!!");
            PLogger.logError(TAG, PLog.LogCategory.UI, Log.getStackTraceString(new Throwable()));
            return;
        }

        ((DataObserverAdapter) EventRouter.getInstance().target)
                .getColoringPageObserver().refreshItem(coloringPageItem.getId(), null);
    }

    @Override
    public final void onRequestSuccess(int id, Object result, Url appendId, ApiResponse response) {
        // Only a successful response triggers the refresh. Either way the result is still passed
        // to the base class afterwards.
        if (response.isSuccess()) {
            refreshPage();
        }
        super.onRequestSuccess(id, result, appendId, response);
    }

}
