/*
 * Verification screen for the email flow. The user checks an emailed code; on success the same
 * code is sent again as a request header to a download endpoint, and then the screen closes.
 * Results come back through onRequestSuccess keyed by request id: 0 (code check) chains into
 * submitVerificationCode, 1 (code email) shows a toast, and 2 (download request) shows a toast and
 * leaves. Failures open an error dialog, except a rejected code, which is shown inline.
 */
package account;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.g_2;

import app.dialog.ErrorDialog;

import com.sec.penup.account.AccountRequestValue;
import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.RequestController;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.content.privacy.Privacy;
import com.sec.penup.winset.WinsetDialogFragment;

import account2.SsoAccountManager;

import migration.CallbackDispatcher;

import app.util3.DisplayUtils;
import app.util3.NetworkUtils;

import app.cache.ApiResponse;

public class EmailVerificationFragment extends BaseVerificationFragment {

    @Override
    public final void onRequestSuccess(int requestId, Object updateTime, Url url, ApiResponse value) {
        // This call comes before the null check, so it is made even when there is no response.
        g_2.S0(getActivity(), false);

        if (value == null) {
            return;
        }

        // Any other response code opens the error dialog; a missing connection at that moment
        // picks NETWORK_ERROR, otherwise DATA_LOAD_FAIL.
        if ("SCOM_0000".equals(value.code)) {
            switch (requestId) {
                case 0 -> submitVerificationCode();
                case 1 -> DisplayUtils.showToast(getActivity(), 1, String.format(getString(2132017780), email));
                case 2 -> {

                    DisplayUtils.showToast(getActivity(), 1, String.format(getString(2132017781), email));

                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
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
                    ErrorDialog.newInstance(errorType, requestId, new CallbackDispatcher(this, 1));
            WinsetDialogFragment.show2(getActivity(), fragment);
        }
    }

    @Override
    public final void onRequestError(int requestId, Object user, BaseController.Error error, String info) {
        g_2.S0(getActivity(), false);

        // SCOM_5201 on request 0, the code check, is shown on the input field instead of in a
        // dialog; the same code on request 1 or 2 falls through to the dialog.
        if (requestId == 0 && info != null && info.equals("SCOM_5201")) {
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
                ErrorDialog.newInstance(errorType, requestId, new CallbackDispatcher(this, 1));
        WinsetDialogFragment.show2(getActivity(), fragment);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The toast appears only on first creation; after recreation savedInstanceState is
        // non-null, so rotating the screen does not repeat it.
        if (savedInstanceState == null) {
            DisplayUtils.showToast(getActivity(), 1, String.format(getString(2132017780), email));
        }
    }

    @Override
    public final String getVerificationType() {
        return "1";
    }

    public final void submitVerificationCode() {
        BaseItem account = SsoAccountManager.getInstance(getActivity()).account;
        if (account == null) return;

        g_2.S0(getActivity(), true);

        // The entered code travels as a single extra header on the download URL, not in the
        // request body; request id 2 routes the result back to onRequestSuccess.
        Url.Header[] headers = new Url.Header[1];

        String verificationCode = binding.editLayout.getText().toString();
        String id = account.getId();
        RequestController self = controller;
        Url url = Privacy.PRIVACY_DOWNLOAD_URL;
        Url.Header header = new Url.Header("x-penup-verificationCode", verificationCode);
        headers[0] = header;

        url.addExtraHeaders(headers);
        AccountRequestValue operator = new AccountRequestValue(id, 2);
        self.startInsert(2, url, operator);
    }
}
