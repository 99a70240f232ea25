/*
 * First step of account removal. It shows an explanatory title and a button, and reacts to a
 * request result by moving the host activity on to the verification step. On a SCOM_0000 response
 * it shows a toast with the email, builds a RemoveAccountVerifyFragment, places it in the
 * activity's container and sets the activity's step to 1. Both failure kinds, an error callback
 * and a non-success code, go through showRequestError. The controller is created in onViewCreated
 * with this fragment as listener and detached in onDestroyView.
 */
package account;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.datastore.preferences.protobuf.c0_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.a0_2;
import androidx.fragment.app.a_2;

import app.dialogs.ClickDispatcher;

import app.dispatch3.ActionDispatcher;

import callback.ErrorCallback;

import app.dialog.ErrorDialog;

import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.DefaultController;
import com.sec.penup.controller.RequestListener2;
import com.sec.penup.ui.privacy.RemoveAccountActivity;
import com.sec.penup.winset.WinsetDialogFragment;

import app.util3.DisplayUtils;
import app.util3.NetworkUtils;

import app.cache.ApiResponse;

import app.databinding.ButtonTextBinding;

import compat.ColorResolver;

public class RemoveAccountIntroFragment extends Fragment implements RequestListener2 {

    public DefaultController controller;
    public String email;

    public ButtonTextBinding binding;
    public final ActionDispatcher callback = new ActionDispatcher(this, 1);

    @Override
    public final void onRequestSuccess(int requestId, Object str, Url url, ApiResponse response) {
        // A null response ends the callback with no toast and no dialog.
        if (response == null) return;

        if (!"SCOM_0000".equals(response.code)) {
            showRequestError();
            return;
        }

        DisplayUtils.showToast(getActivity(), 1, String.format(getString(2132017780), email));

        // The null check skips navigation once the fragment is detached; the cast below requires
        // the host to be a RemoveAccountActivity, or a ClassCastException is thrown.
        if (getActivity() != null) {
            // Move the activity on to the verification step
            RemoveAccountActivity activity = (RemoveAccountActivity) getActivity();
            activity.verifyFragment = new RemoveAccountVerifyFragment();
            a0_2 fragments = activity.b;
            a_2 transaction = c0_2.f(fragments, fragments);
            transaction.f(2131428925, activity.verifyFragment, null);
            transaction.h(true);
            activity.step = 1;
            activity.updateStep();
        }
    }

    @Override
    public final void onRequestError(int requestId, Object str, BaseController.Error error, String category) {
        showRequestError();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);

        LinearLayout.LayoutParams param =
                (LinearLayout.LayoutParams) binding.titleText.getLayoutParams();
        // The weight is read again so a configuration-qualified value applies to the title after
        // rotation or resize.
        param.weight = getResources().getInteger(2131492875);
        binding.titleText.setLayoutParams(param);
        binding.titleText.requestLayout();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, 2131624159, container, false);
        return binding.c;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Clears the listener; onViewCreated registers a new controller each time the view is
        // recreated.
        if (controller != null) {
            controller.setRequestListener(null);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.button.setTextAppearance(2132083545);

        binding.button.setBackground(
                ColorResolver.getDrawable(PenUpApp.instance.getApplicationContext(), 2131230857)
        );

        // The same string resource is passed for both format arguments.
        binding.titleText.setText(
                String.format(
                        getString(2132018883),
                        getString(2132017270),
                        getString(2132017270)
                )
        );

        binding.button.setOnClickListener(new ClickDispatcher(this, 2));

        controller = new DefaultController(getActivity());
        controller.setRequestListener(this);
    }

    /**
     * The error type is chosen when the error appears: NETWORK_ERROR with no connection,
     * DATA_LOAD_FAIL otherwise. Request id 0 is always passed to the dialog, whichever request
     * failed.
     */
    public final void showRequestError() {

        Enums.ErrorType errorType;
        if (!NetworkUtils.isNetworkAvailable()) {
            errorType = Enums.ErrorType.NETWORK_ERROR;
        } else {
            errorType = Enums.ErrorType.DATA_LOAD_FAIL;
        }

        ErrorDialog fragment =
                ErrorDialog.newInstance(errorType, 0, new ErrorCallback(this, 2));
        WinsetDialogFragment.show2(getActivity(), fragment);
    }
}
