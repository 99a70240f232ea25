/*
 * Shared base for the screens where the user types an emailed verification code. It inflates the
 * layout, fills in the signed-in account's email, and wires the save button to verifyCode and an
 * underlined hint link to a resend path through VerificationClickListener. Requests go through a
 * DefaultController created in onViewCreated with this fragment as its listener, so sendEmailCode
 * and verifyCode must run after the view exists. Subclasses receive the results through
 * RequestListener2 and supply getVerificationType, which both requests carry; request id 0 is the
 * code check and id 1 is the code email. The typed code survives recreation through the
 * saved-state bundle.
 */
package account;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.g_2;
import androidx.fragment.app.Fragment;

import app.dialogs.InputWatcher;

import app.bitmap.MultiTask;

import request.EmailRequestValue;

import app.databinding.EditTextBaseBinding;

import app.observer.EventRouter;

import app.util3.DisplayUtils;

import account2.SsoAccountManager;

import compat.ColorResolver;

import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.controller.DefaultController;
import com.sec.penup.controller.RequestController;
import com.sec.penup.controller.RequestListener2;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.content.privacy.Privacy;

public abstract class BaseVerificationFragment extends Fragment implements RequestListener2 {

    /**
     * Email id of the signed-in account, read in onViewCreated and used in the counter text and in
     * subclass toasts; it keeps its previous value, initially null, when no account is signed in.
     */
    public String email;
    /**
     * A new controller is created in each onViewCreated and detached in onDestroyView; both
     * request methods send through it.
     */
    public DefaultController controller;

    public EditTextBaseBinding binding;

    /**
     * textWatcher is attached to the code field in onViewCreated; VerificationClickListener hands
     * requestCallback to the resend dialogs.
     */
    public final InputWatcher textWatcher = new InputWatcher(this, 1);
    public final EventRouter requestCallback = new EventRouter(this, 1);

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);

        // The weight is read again from resources so a value qualified by the new configuration,
        // such as orientation, applies to both the counter view and the edit layout without
        // recreating the view.
        LinearLayout.LayoutParams param =
                (LinearLayout.LayoutParams) binding.counterView.getLayoutParams();
        param.weight = getResources().getInteger(2131492875);
        binding.counterView.setLayoutParams(param);
        binding.counterView.requestLayout();

        LinearLayout.LayoutParams param2 =
                (LinearLayout.LayoutParams) binding.editLayout.getLayoutParams();
        param2.weight = getResources().getInteger(2131492875);
        binding.editLayout.setLayoutParams(param2);
        binding.editLayout.requestLayout();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, 2131624155, container, false);
        return binding.c;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Removes this fragment as the controller's listener once its views are destroyed; the
        // next onViewCreated creates a new controller and registers again.
        if (controller != null) {
            controller.setRequestListener(null);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The code is saved only when the field has text; onViewCreated reads it back under the
        // same key and falls back to an empty string.
        if (binding.editLayout.getText() != null) {
            outState.putString("verification_code", binding.editLayout.getText().toString());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (SsoAccountManager.getInstance(getActivity()).account != null) {
            email = SsoAccountManager.getInstance(getActivity()).account.getEmailId();
        }

        binding.counterView.setText(String.format(getString(2132017792), email));

        binding.saveButton.setTextAppearance(2132083545);
        binding.saveButton.setBackground(ColorResolver.getDrawable(PenUpApp.instance.getApplicationContext(), 2131230857));

        binding.editLayout.init();
        binding.editLayout.setTextWatcher(textWatcher);

        binding.saveButton.setOnClickListener(new VerificationClickListener(this, 0));

        binding.hintView.setText(getString(2132018950));

        // Underline
        TextView textView = binding.hintView;
        // The span runs from 0 to the text's length, so the whole hint link is underlined.
        SpannableString underline = new SpannableString(textView.getText().toString());
        underline.setSpan(new UnderlineSpan(), 0, underline.length(), 0);
        textView.setText(underline);

        DisplayUtils.setAccessibilityButtonLabel(binding.hintView, getResources().getString(2132018950));
        binding.hintView.setOnClickListener(new VerificationClickListener(this, 1));

        // The controller must exist before either request method runs; verifyCode uses it without
        // a null check.
        controller = new DefaultController(getActivity());
        controller.setRequestListener(this);

        // Restore the code typed before recreation
        if (savedInstanceState != null) {
            String verificationCode = savedInstanceState.getString("verification_code", "");
            // Restoring happens after setTextWatcher, so the watcher is already attached when the
            // saved text is set.
            binding.editLayout.setText(verificationCode);
        }
    }

    /**
     * Subclasses return the type string sent with both the code email and the code check; the
     * shown subclasses return "1" for the email flow and "2" for account removal.
     */
    public abstract String getVerificationType();

    public final void sendEmailCode() {
        BaseItem account = SsoAccountManager.getInstance(getActivity()).account;
        // Does nothing without a signed-in account or a controller; otherwise it sends request id
        // 1, whose result arrives in the subclass's onRequestSuccess or onRequestError.
        if (account != null && controller != null) {
            String id = account.getId();
            RequestController self = controller;

            String verificationType = getVerificationType();

            Url url = Privacy.EMAIL_URL;

            EmailRequestValue operator = new EmailRequestValue(21, id, verificationType);

            self.startInsert(1, url, operator);
        }
    }

    public final void verifyCode() {
        // Stops when the fragment is detached or when hasAccount reports no account; otherwise the
        // field text is sent as request id 0.
        if (getActivity() == null || !SsoAccountManager.getInstance(getActivity()).hasAccount()) return;

        // g_2.S0 is called with true here and with false at the start of each subclass callback.
        g_2.S0(getActivity(), true);
        String verificationCode = binding.editLayout.getText().toString();
        String id = SsoAccountManager.getInstance(getActivity()).account.getId();
        RequestController self = controller;
        String verificationType = getVerificationType();
        Url url = Privacy.PRIVACY_VERIFYCODE_URL;

        MultiTask operator = new MultiTask(id, verificationType, verificationCode);

        self.startInsert(0, url, operator);
    }
}
