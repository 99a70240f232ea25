/*
 * Shows an age notice with a single OK button, built directly in onCreateDialog by running
 * setupDialog (a no-op here) and then createBuilder. The body view is inflated through data
 * binding and filled from the minor age that AgreementUtil supplies. Tapping OK passes the button
 * code to the DialogResultListener, if one is set.
 */
package com.sec.penup.ui.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.databinding.TextPairBinding;

import com.sec.penup.R;
import com.sec.penup.ui.common.AgreementUtil;
import com.sec.penup.winset.WinsetAlertBuilder;
import com.sec.penup.winset.WinsetDialogFragment;

import listener.DialogResultListener;

public class AgeWarningDialogFragment extends WinsetDialogFragment {

    public DialogResultListener callback;

    public TextPairBinding binding;

    public static AgeWarningDialogFragment newInstance(DialogResultListener listener) {
        AgeWarningDialogFragment dialogFragment = new AgeWarningDialogFragment();
        dialogFragment.setCallback(listener);
        return dialogFragment;
    }

    @Override
    public void setupDialog(Bundle savedInstanceState) {

    }

    @Override
    public WinsetAlertBuilder createBuilder() {
        WinsetAlertBuilder builder = new WinsetAlertBuilder(getActivity());

        // OK reports DialogInterface.BUTTON_POSITIVE through onOkClicked, and no other button is
        // added, so that is the only result the callback receives.
        builder.setPositiveButton(R.string.dialog_ok, (dialog, which) -> onOkClicked(dialog, which));

        builder.setView(createContentView());

        return builder;
    }

    public final View createContentView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.age_warning_dialog,
                null, false);
        int minorAge = AgreementUtil.getMinorAge();
        binding.secondText.setText(getString(R.string.age_warning_title, getString(R.string.app_name)));
        // The plural form is chosen by minorAge, which is also passed as the second format
        // argument after the app name, so the number in the text and its grammatical form always
        // agree.
        binding.firstText.setText(getResources().getQuantityString(R.plurals.age_warning_message, minorAge, getString(R.string.app_name), minorAge));
        return binding.getRoot();
    }

    public void setCallback(DialogResultListener listener) {
        this.callback = listener;
    }

    private void onOkClicked(DialogInterface dialog, int which) {
        if (callback != null) {
            callback.onDialogResult(which);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setupDialog(savedInstanceState);
        dialog = createBuilder().create();
        return dialog;
    }
}
