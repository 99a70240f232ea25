/*
 * Second step of account removal; it reuses the code-entry screen from BaseVerificationFragment
 * with verification type "2". A successful code check (request 0) opens a RetryDialog wired to
 * confirmListener. The static removeAccount sends the entered code as a header on a delete request
 * (id 3) to the account's URL. A successful delete shows a toast, starts a background thread and
 * calls a_2.H0. Failures open an error dialog with a RetryCallback, except a rejected code on
 * request 0, which is shown on the input field.
 */
package account;

import androidx.databinding.g_2;

import app.dialog.ErrorDialog;
import app.dialog.RetryDialog;
import dialog.ConfirmCallback;

import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.RequestController;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.content.privacy.Privacy;
import com.sec.penup.winset.WinsetDialogFragment;

import account2.SsoAccountManager;

import app.dialogs.DispatchRunnable;

import app.util.AppUtils;

import app.util3.DisplayUtils;
import app.util3.NetworkUtils;

import app.cache.ApiResponse;

public class RemoveAccountVerifyFragment extends BaseVerificationFragment {

    /**
     * Written by removeAccount with the id of the account being deleted, just before the delete
     * request goes out.
     */
    public String accountId;

    // Deletes the signed-in account, passing the entered code as a request header.
    public static void removeAccount(RemoveAccountVerifyFragment fragment) {
        BaseItem account = SsoAccountManager.getInstance(fragment.getActivity()).account;
        if (account == null) return;

        g_2.S0(fragment.getActivity(), true);

        Url.Header[] headers = new Url.Header[1];

        String verificationCode = fragment.binding.editLayout.getText().toString();
        // The chained assignment stores the id on the fragment and also uses it to build the
        // delete URL through withAppendedId.
        String id = fragment.accountId = account.getId();
        RequestController self = fragment.controller;
        Url url = Url.withAppendedId(Privacy.PRIVACY_REMOVE_ACCOUNT_URL, id);
        headers[0] = new Url.Header("x-penup-verificationCode", verificationCode);

        url.addExtraHeaders(headers);
        // Request id 3 is the delete; its success case in onRequestSuccess shows the removal
        // toast.
        self.startDelete(3, url);
    }

    @Override
    public final void onRequestSuccess(int requestId, Object updateTime, Url url, ApiResponse value) {
        g_2.S0(getActivity(), false);

        if (value == null) {
            return;
        }

        if ("SCOM_0000".equals(value.code)) {
            switch (requestId) {
                case 0 -> {
                    // Connectivity is checked again before the dialog opens; with no network only
                    // a toast appears and no dialog is shown.
                    if (!NetworkUtils.isNetworkAvailable()) {
                        NetworkUtils.showNetworkErrorToast();
                    } else {
                        RetryDialog fragment = new RetryDialog();
                        fragment.presenter = confirmListener;
                        AppUtils.showWinsetFragment(getActivity(), fragment);
                    }
                }
                case 1 -> DisplayUtils.showToast(getActivity(), 1, String.format(getString(2132017780), email));
                // There is no case 2, because the shown methods of this class send only ids 0, 1
                // and 3.
                case 3 -> {
                    DisplayUtils.showToast(getActivity(), 1, getString(2132018882));

                    // DispatchRunnable runs on a new thread, so onRequestSuccess returns without
                    // waiting for it.
                    new Thread(new DispatchRunnable(this, 2)
                    ).start();

                    org.bouncycastle.i18n.a_2.H0();
                }
            }
        } else {
            Enums.ErrorType errorType;
            if (!NetworkUtils.isNetworkAvailable()) {
                errorType = Enums.ErrorType.NETWORK_ERROR;
            } else {
                errorType = Enums.ErrorType.DATA_LOAD_FAIL;
            }

            ErrorDialog fragment =
                    ErrorDialog.newInstance(errorType, requestId, new com.sec.penup.ui.home.RetryCallback(this, 2));
            WinsetDialogFragment.show2(getActivity(), fragment);
        }
    }

    @Override
    public final void onRequestError(int requestId, Object str, BaseController.Error error, String category) {
        g_2.S0(getActivity(), false);

        // SCOM_5201 on request 0 is shown inline on the code field; any other error opens the
        // dialog.
        if (requestId == 0 && category != null && category.equals("SCOM_5201")) {
            binding.editLayout.showError(2132017445);
            return;
        }

        Enums.ErrorType errorType;

        if (!NetworkUtils.isNetworkAvailable()) {
            errorType = Enums.ErrorType.NETWORK_ERROR;
        } else {
            errorType = Enums.ErrorType.DATA_LOAD_FAIL;
        }

        ErrorDialog fragment =
                ErrorDialog.newInstance(errorType, requestId, new com.sec.penup.ui.home.RetryCallback(this, 2));
        WinsetDialogFragment.show2(getActivity(), fragment);
    }

    @Override
    public final String getVerificationType() {
        return "2";
    }

    /**
     * Set as presenter on the RetryDialog opened after a successful code check.
     */
    public final ConfirmCallback confirmListener = new ConfirmCallback(this, 2);
}
