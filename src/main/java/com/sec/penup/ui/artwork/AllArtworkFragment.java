/*
 * Shows the artwork grid from the shared grid base fragment. When the host is MainActivity, it
 * also turns the floating action button into a shortcut for posting an artwork. Load errors
 * reported by the base class open a dialog. OK only closes the dialog, while Retry calls request()
 * again. The error listener is set in onActivityCreated and cleared in onDetach, so the dialog's
 * context and its retry path are tied to the current attachment.
 */
package com.sec.penup.ui.artwork;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.sec.penup.R;
import com.sec.penup.controller.BaseController;
import com.sec.penup.ui.common.MainActivity;
import com.sec.penup.winset.WinsetAlertDialogBuilder;

public class AllArtworkFragment extends ArtworkGridBaseFragment<AllArtworkFragment> {
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes only when this fragment is not
        // nested inside another fragment.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();
        // Kept as a field because the error dialog is built later, inside the listener, and needs
        // this context.
        mContext = activity;
        // The FAB is configured only under MainActivity. Other hosts show the grid without a post
        // button.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).initFab(mFabClickListener, View.VISIBLE);
        }
        setOnDataErrorListener(onDataErrorListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener on detach stops errors from building dialogs with a context from
        // the activity that is going away.
        setOnDataErrorListener(null);
    }

    private final View.OnClickListener mFabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The host is looked up again at click time instead of being captured, so the click
            // uses whichever activity is attached now.
            Activity activity = getActivity();
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).postArtwork();
            }
        }
    };

    private final OnDataErrorListener onDataErrorListener = new OnDataErrorListener() {
        @Override
        public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
            WinsetAlertDialogBuilder builder = new WinsetAlertDialogBuilder(mContext);
            // The first entry of the load-type string array fills the placeholder in the failure
            // title.
            builder.setTitle(getString(R.string.error_dialog_failure_to_load,
                    getResources().getStringArray(R.array.error_dialog_load_type)[0]))
                    .setMessage(R.string.error_dialog_unable_perform)
                    .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setNegativeButton(R.string.dialog_retry, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry starts the same load again through the base class. A repeated
                            // failure comes back through this listener and shows a new dialog.
                            request();
                        }
                    })
                    .show();
        }
    };
}
