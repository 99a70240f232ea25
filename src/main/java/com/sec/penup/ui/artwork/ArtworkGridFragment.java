/*
 * Shows a grid of artworks whose list controller and observer selector can be swapped while the
 * fragment is running. Once the activity is created, it installs an error listener that shows a
 * failure dialog with OK and Retry buttons, and Retry calls request() again. The listener is
 * removed in onDetach. changePopularController replaces the selector and the controller, empties
 * the adapter and starts a fresh request.
 */
package com.sec.penup.ui.artwork;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.sec.penup.R;
import com.sec.penup.controller.ArtworkListController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.winset.WinsetAlertDialogBuilder;

public class ArtworkGridFragment extends ArtworkGridBaseFragment<ArtworkGridFragment> {

    /**
     * Errors that carry this code get no dialog, because the listener below returns without doing
     * anything.
     */
    private final String BLOCKED_ERROR_CODE = "SCOM_7050";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Installed here and cleared in onDetach, so the listener is only set between these two
        // lifecycle points.
        setOnDataErrorListener(onDataErrorListener);
        setEmptyText(R.string.no_artworks);
    }

    private final OnDataErrorListener onDataErrorListener = new OnDataErrorListener() {
        @Override
        public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
            if (!BLOCKED_ERROR_CODE.equals(errorCode)) {
                Activity activity = getActivity();
                // A fragment with no activity of its own borrows its parent fragment's activity.
                // If both are missing, no dialog is shown.
                if (activity == null && getParentFragment() != null) {
                    activity = getParentFragment().getActivity();
                }
                if (activity != null) {
                    // The title is filled with the first entry of the load-type string array.
                    new WinsetAlertDialogBuilder(activity)
                            .setTitle(getString(
                                    R.string.error_dialog_failure_to_load,
                                    getResources().getStringArray(
                                            R.array.error_dialog_load_type)[0]))
                            .setMessage(R.string.error_dialog_unable_perform)
                            .setPositiveButton(R.string.dialog_ok,
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                int which) {
                                        }
                                    })
                            .setNegativeButton(R.string.dialog_retry,
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                int which) {
                                            // Retry runs the request again through request().
                                            request();
                                        }
                                    }).show();
                }
            }
        }
    };

    @Override
    public void onDetach() {
        super.onDetach();
        setOnDataErrorListener(null);
    }

    /**
     * Replaces the controller and selector entries in the fragment's current arguments bundle and
     * sets that bundle back on the fragment.
     */
    public void resetArgument(ArtworkListController controller, ObserverSelector observerSelector) {
        Bundle args = getArguments();
        args.putParcelable("artwork_list_controller", controller);
        args.putParcelable("observer_selector", observerSelector);
        setArguments(args);
    }

    public void changePopularController(ArtworkListController controller, ObserverSelector observerSelector) {

        // Each argument is checked on its own. A null selector is only logged, and the old one is
        // kept. A null controller is logged, and no request is made.
        if (observerSelector == null) {
            PLog.e("ArtworkGridBaseFragment", PLog.LogCategory.UI, "ObserverSelector to refresh ArtworkList is null!!!");
        } else {
            mObserverSelector = observerSelector;
            mObserverSelector.setRefreshEnable(true);
        }

        if (controller == null) {
            PLog.e("ArtworkGridBaseFragment", PLog.LogCategory.UI, "Controller to request ArtworkList is null!!!");
        } else {
            // Old items are cleared before the new controller's results arrive, so the grid does
            // not mix entries from two lists.
            if (mAdapter != null) {
                mAdapter.clear();
            }
            resetController(controller);
            // The pending-request flag is set before request() runs.
            mNeedRequest.set(true);
            request();
        }
    }
}
