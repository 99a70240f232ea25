/*
 * Drives the first step of removing an account. A button click checks the network, shows an email
 * dialog for the signed-in account, and on confirmation asks the privacy controller to send a
 * verification email. The controller reports back through the request-listener callbacks. A
 * response with the expected code shows a toast naming the stored email and moves the host
 * activity to its email verification fragment. Any other code, or a failure, opens an error dialog
 * whose positive button resends. The controller is created in onViewCreated and detached in
 * onDestroyView, so callbacks stop once the view is gone.
 */
package com.sec.penup.ui.privacy;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.databinding.ButtonTextBinding;
import app.util3.NetworkUtils;

import com.sec.penup.R;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.account.SupportHelper;
import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.common.tools.UiUtils;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.PrivacyController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.model.BaseItem;
import com.sec.penup.ui.common.dialog.RemoveAccountEmailDialog;
import app.dialog.ErrorDialog;
import com.sec.penup.ui.common.dialog.EmailSendDialog;
import com.sec.penup.winset.WinsetDialogFragment;

import listener.AccountActionListener;
import listener.DialogResultListener2;

public class RemoveAccountInitialFragment extends Fragment implements BaseController.RequestListener2 {
    private ButtonTextBinding binding;
    private PrivacyController controller;
    /**
     * Captured in showVerificationDialog and reused in the success toast; null if no account was
     * signed in at that moment.
     */
    private String email;
    /**
     * The dialog's help action opens the support page; confirming sends the verification email.
     */
    private AccountActionListener verificationListener = new AccountActionListener() {
        @Override
        public void onHelpRequested() {
            SupportHelper.openTicketPage(getActivity());
        }

        @Override
        public void onConfirmed() {
            sendVerificationEmail();
        }
    };

    private void createController() {
        controller = new PrivacyController(getActivity());
        controller.setRequestListener(this);
    }

    private void onRemoveClicked(View view) {
        showVerificationDialog();
    }

    private void sendVerificationEmail() {
        AuthManager authManager = AuthManager.getInstance(getActivity());
        BaseItem account = authManager.getAccount();

        // Returns silently when no one is signed in or before onViewCreated has built the
        // controller, so a retry from the error dialog in that state does nothing.
        if (account == null || controller == null) {
            return;
        }

        String userId = account.getId();
        controller.requestEmailVerification(0, userId, "2");
    }

    private void showErrorDialog() {
        // Chooses the network error type when offline and the data-load failure type otherwise, so
        // one dialog covers both cases.
        Enums.ErrorType errorType = !NetworkUtils.isNetworkAvailable() ? Enums.ErrorType.NETWORK_ERROR: Enums.ErrorType.DATA_LOAD_FAIL;

        ErrorDialog errorDialog = ErrorDialog.newInstance(errorType, 0, new DialogResultListener2() {
            @Override
            public void onNegativeResult(int requestCode, Intent data) {

            }

            @Override
            public void onPositiveResult(int requestCode, Intent data) {
                // Retry repeats the request with the same fixed arguments; the negative button
                // only dismisses.
                sendVerificationEmail();
            }
        });

        WinsetDialogFragment.showFragment(getActivity(), errorDialog);
    }

    private void showVerificationDialog() {
        if (!NetworkUtils.isNetworkAvailable()) {
            NetworkUtils.showNetworkErrorToast();
        } else {
            AuthManager authManager = AuthManager.getInstance(getActivity());
            email = authManager.getAccount() != null ? authManager.getAccount().getEmailId() : null;

            EmailSendDialog verificationDialog = RemoveAccountEmailDialog.create6(verificationListener, email);

            WinsetDialogFragment.showFragment(getActivity(), verificationDialog);
        }
    }

    private void showEmailVerificationScreen() {
        // The host must be RemoveAccountActivity; with any other activity the cast throws
        // ClassCastException.
        if (getActivity() != null) {
            ((RemoveAccountActivity) getActivity()).showEmailVerificationFragment();
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object result, Url url, Response response) {
        // A null response is ignored, leaving the user on this screen with no toast or dialog.
        if (response == null) {
            return;
        }

        String code = response.getCode();
        // Only this response code counts as success; any other code, including a null one, goes to
        // the error dialog.
        if ("SCOM_0000".equals(code)) {
            // Uses the email read when the dialog was shown, not a fresh read from the account.
            UiUtils.showToast(getActivity(), String.format(getString(R.string.email_sent_toast), email),
                Toast.LENGTH_LONG);

            showEmailVerificationScreen();
        } else {
            showErrorDialog();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.textView.getLayoutParams();
        // The integer resource can differ by configuration, so the text's weight is reapplied on
        // every configuration change.
        params.weight = getResources().getInteger(R.integer.description_width_percentage);
        binding.textView.setLayoutParams(params);
        binding.textView.requestLayout();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding is assigned here and read in onViewCreated and onConfigurationChanged, so both
        // depend on this having run.
        binding = (ButtonTextBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_remove_account_initial,
            container, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (controller != null) {
            controller.setRequestListener(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.button.setTextAppearance(R.style.TextAppearance_PenupRaisedButton);
        binding.button.setBackground(ContextCompat.getDrawable(PenUpApp.getInstance().getApplicationContext(),
            R.drawable.bg_button_blue));
        // The description format takes the app name twice.
        binding.textView.setText(String.format(getString(R.string.remove_account_description),
            getString(R.string.app_name), getString(R.string.app_name)));

        binding.button.setOnClickListener(view1 -> onRemoveClicked(view1));

        createController();
    }

    @Override
    public void onRequestFailure(int requestCode, Object result, BaseController.Error error, String errorMessage) {
        // Every failure, whatever its error, shows the same retry dialog.
        showErrorDialog();
    }
}
