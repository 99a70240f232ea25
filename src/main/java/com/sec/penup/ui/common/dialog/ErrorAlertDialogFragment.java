/*
 * Shows one of a fixed set of error alerts and reports the user's button choice, with a request
 * token, to an ErrorAlertListener. newInstance puts the error kind and token in the arguments and
 * hands over the listener. onCreateDialog first calls restoreState, which takes kind and token
 * from saved state when present and from the arguments otherwise, then builds the dialog from
 * createDialogBuilder. onSaveInstanceState writes the same keys restoreState reads, so a recreated
 * fragment rebuilds the same dialog. The listener is not saved, so after recreation it must be set
 * again with setCallback or clicks are ignored.
 */
package com.sec.penup.ui.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.ui.common.dialog.ErrorAlertListener;
import com.sec.penup.winset.AlertDialogBuilder;
import com.sec.penup.winset.CustomDialogFragment;

public class ErrorAlertDialogFragment extends CustomDialogFragment implements
        DialogInterface.OnClickListener {
    public static final String TAG = ErrorAlertDialogFragment.class
            .getCanonicalName();
    private ERROR_TYPE errorType;
    /**
     * restoreState overwrites this before use, and a bundle without "token" yields 0 there, not
     * -1.
     */
    private int requestToken = -1;
    /**
     * Passed unchanged to the listener on every click; newInstance stores none, so on first
     * creation it is null.
     */
    private Intent intent = null;

    /**
     * Held only in this instance and never written to a bundle.
     */
    private ErrorAlertListener callback;

    public enum ERROR_TYPE {
        ARTWORK_LOAD_FAIL,
        DATA_LOAD_FAIL,
        PROFILE_LOAD_FAIL,
        NETWORK_ERROR,
        REQUEST_FAIL,
        SAVE_FAIL,
        SESSION_EXPIRED,
        POST_FAIL,
        NOT_ENOUGH_SPACE_FOR_DRAWING,
        NOT_ENOUGH_SPACE_FOR_COLORING,
        NOT_ENOUGH_SPACE_FOR_SAVING_AS_DRAFT,
        NOT_ENOUGH_SPACE_FOR_LAUNCH_APP,
        ALREADY_REPOSTED
    }

    public static ErrorAlertDialogFragment newInstance(ERROR_TYPE errorType, int requestToken,
                                                       ErrorAlertListener callback) {
        return newInstance(errorType, requestToken, callback, null);
    }

    public static ErrorAlertDialogFragment newInstance(ERROR_TYPE errorType, int requestToken,
                                                       ErrorAlertListener callback, DialogInterface.OnCancelListener cancelListener) {
        Bundle b = new Bundle();
        b.putSerializable("type", errorType);
        b.putInt("token", requestToken);

        ErrorAlertDialogFragment fragment = new ErrorAlertDialogFragment();
        fragment.setArguments(b);
        fragment.setCallback(callback);
        fragment.setOnCancelListener(cancelListener);

        return fragment;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            errorType = (ERROR_TYPE) savedInstanceState
                    .getSerializable("type");
            requestToken = savedInstanceState.getInt("token");
        } else {
            errorType = (ERROR_TYPE) getArguments().getSerializable("type");
            requestToken = getArguments().getInt("token");
            // Falling back to the arguments bundle lets the single intent lookup below serve both
            // paths.
            savedInstanceState = getArguments();
        }

        intent = savedInstanceState.getParcelable("intent");
    }

    public void setCallback(ErrorAlertListener callback) {
        this.callback = callback;
    }

    @Override
    protected AlertDialogBuilder createDialogBuilder() {
        AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
        String title = null;
        String message = null;
        // restoreState must set errorType first, because a null kind makes this switch throw.
        // Every current value has a case, so default is reached only if a value is added without
        // one.
        switch (errorType) {
            case DATA_LOAD_FAIL:
                // The load-type array is indexed by enum position, with DATA_LOAD_FAIL at 1 and
                // PROFILE_LOAD_FAIL at 2, so it needs at least three entries, and reordering the
                // enum changes which label is shown.
                title = getString(
                        R.string.error_dialog_could_not_load,
                        getResources().getStringArray(
                                R.array.error_dialog_load_type)[errorType
                                .ordinal()]);
                message = getString(R.string.try_again);
                break;

            case PROFILE_LOAD_FAIL:
                title = getString(
                        R.string.error_dialog_could_not_load,
                        getResources().getStringArray(
                                R.array.error_dialog_load_type)[ERROR_TYPE.PROFILE_LOAD_FAIL
                                .ordinal()]);
                message = getString(R.string.try_again);
                break;

            case SAVE_FAIL:
                title = getString(R.string.error_dialog_failure_to_save_changes);
                message = getString(R.string.try_again);
                break;

            case NETWORK_ERROR:
                title = getString(R.string.error_dialog_network_issue);
                message = getString(R.string.error_dialog_network_error);
                break;

            case ALREADY_REPOSTED:
                title = getString(R.string.error_dialog_title_repost_policy);
                message = getString(R.string.error_dialog_repost_policy_description);
                break;

            case ARTWORK_LOAD_FAIL:
            // These two kinds share the artwork title and the not-exist message.
            case REQUEST_FAIL:
                title = String.format(
                        getString(R.string.error_dialog_could_not_load),
                        getString(R.string.curation_artworks));

                message = getString(R.string.error_dialog_artwork_not_exist);
                break;

            case SESSION_EXPIRED:
                title = getString(R.string.header_unable_use_penup);
                message = getString(R.string.error_dialog_expired_content);
                break;

            case POST_FAIL:
                title = getString(R.string.cant_post_artwork);
                message = getString(R.string.try_again);
                break;

            case NOT_ENOUGH_SPACE_FOR_DRAWING:
            case NOT_ENOUGH_SPACE_FOR_COLORING:
                title = getString(R.string.error_dialog_not_enough_space_header);
                // Drawing and coloring differ only in the word filled into the shared message
                // template.
                String type = (errorType == ERROR_TYPE.NOT_ENOUGH_SPACE_FOR_DRAWING) ? getString(R.string.drawing) : getString(R.string.coloring);
                message = String.format(getString(R.string.error_dialog_not_enough_space_body_1), type);
                break;

            case NOT_ENOUGH_SPACE_FOR_SAVING_AS_DRAFT:
            case NOT_ENOUGH_SPACE_FOR_LAUNCH_APP:
                title = getString(R.string.error_dialog_not_enough_space_header);
                message = getString(R.string.error_dialog_not_enough_space_body_2);
                break;

            default:
                break;
        }
        builder.setTitle(title).setMessage(message);

        // Comparing ordinals here is the same as comparing the enum values. These six kinds are
        // informational and get a single OK button.
        if (errorType.ordinal() == ERROR_TYPE.ARTWORK_LOAD_FAIL.ordinal()
                || errorType.ordinal() == ERROR_TYPE.NOT_ENOUGH_SPACE_FOR_SAVING_AS_DRAFT.ordinal()
                || errorType.ordinal() == ERROR_TYPE.NOT_ENOUGH_SPACE_FOR_COLORING.ordinal()
                || errorType.ordinal() == ERROR_TYPE.NOT_ENOUGH_SPACE_FOR_DRAWING.ordinal()
                || errorType.ordinal() == ERROR_TYPE.ALREADY_REPOSTED.ordinal()
                || errorType.ordinal() == ERROR_TYPE.NOT_ENOUGH_SPACE_FOR_LAUNCH_APP.ordinal()) {
            builder.setPositiveButton(R.string.dialog_ok, this);
        } else if (errorType.ordinal() == ERROR_TYPE.SESSION_EXPIRED.ordinal()) {
            builder.setPositiveButton(R.string.dialog_ok, this)
                    .setNegativeButton(R.string.dialog_cancel, this);
        } else {
            // The other six kinds (data, profile, network, request, save and post failures) get
            // Retry and Later.
            builder.setPositiveButton(R.string.dialog_retry, this)
                    .setNegativeButton(R.string.later, this);
        }

        return builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no listener, as after recreation before setCallback runs, a click only closes the
        // dialog.
        if (callback == null) {
            return;
        }
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // Positive means Retry or OK and negative means Later or Cancel, depending on the
                // kind.
                callback.onPositiveButtonClick(requestToken, intent);
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                callback.onNegativeButtonClick(requestToken, intent);
                break;

            default:
                break;
        }
    }

    private void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        restoreState(savedInstanceState);

        // restoreState has to run before this call, because createDialogBuilder switches on
        // errorType.
        signInFailDialog = createDialogBuilder().create();
        // A network error dialog cannot be dismissed by tapping outside it.
        if (errorType == ERROR_TYPE.NETWORK_ERROR) {
            signInFailDialog.setCanceledOnTouchOutside(false);
        } else if (errorType == ERROR_TYPE.NOT_ENOUGH_SPACE_FOR_LAUNCH_APP) {
            signInFailDialog.setCanceledOnTouchOutside(false);
            // Back key asks the app to finish
            signInFailDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back is consumed here, so it never cancels this dialog. Instead an app-wide
                    // finish request goes out as a local broadcast on the application context, to
                    // any receiver registered for that action.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Intent intent = new Intent("action_finish_app");
                        LocalBroadcastManager.getInstance(PenUpApp.getAppContext()).sendBroadcast(intent);
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }

        return signInFailDialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones restoreState reads back.
        outState.putSerializable("type", errorType);
        outState.putInt("token", requestToken);
        outState.putParcelable("intent", intent);
    }
}
