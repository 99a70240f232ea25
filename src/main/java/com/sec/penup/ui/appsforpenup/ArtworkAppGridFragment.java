/*
 * Shows a grid of artworks for the apps section and reports load failures in an alert dialog with
 * OK and Retry buttons, where Retry calls request() again. The error listener is registered in
 * onActivityCreated and cleared in onDetach. A scroll parent view passed in through
 * setScrollParentView before onActivityCreated is handed to the grid view there.
 */
package com.sec.penup.ui.appsforpenup;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.sec.penup.R;
import com.sec.penup.controller.BaseController;
import com.sec.penup.ui.artwork.ArtworkGridBaseFragment;
import com.sec.penup.winset.WinsetAlertDialogBuilder;

public class ArtworkAppGridFragment extends ArtworkGridBaseFragment<ArtworkAppGridFragment> {
    private View mScrollParentView = null;
    private final OnDataErrorListener onDataErrorListener = new OnDataErrorListener() {

        @Override
        public void onError(int loaderId, Object extraData, BaseController.Error errorType, String message) {
            // Falls back to the parent fragment's activity when this fragment has none, and shows
            // no dialog if neither has one.
            Activity activity = getActivity();
            if (activity == null && getParentFragment() != null) {
                activity = getParentFragment().getActivity();
            }
            if (activity != null) {
                WinsetAlertDialogBuilder builder = new WinsetAlertDialogBuilder(activity);
                // The title uses the first entry of the load-type string array as its format
                // argument.
                builder.setTitle(
                        getString(R.string.error_dialog_failure_to_load,
                                getResources().getStringArray(
                                        R.array.error_dialog_load_type)[0]))
                        .setMessage(R.string.error_dialog_unable_perform)
                        .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                            // OK only closes the dialog.
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        }).setNegativeButton(R.string.dialog_retry, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        request();
                    }
                }).show();
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setOnDataErrorListener(onDataErrorListener);
        // Only a view set before this point is applied; a view set later is just stored until the
        // next onActivityCreated.
        if (mScrollParentView != null) {
            mGridView.setScrollParentView(mScrollParentView);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        setOnDataErrorListener(null);
    }

    public void setScrollParentView(View scrollParentView) {
        mScrollParentView = scrollParentView;
    }
}
