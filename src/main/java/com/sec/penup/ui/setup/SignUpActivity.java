/*
 * Runs the sign-up screen, where the user must accept the terms before picking one of four account
 * providers. The terms toggle drives setTermsChecked, which enables the provider buttons and hides
 * the caution text, and the agreement message carries three links to terms and privacy pages. A
 * provider tap sets the shared mSsoManager to that type and then either requests an access token
 * or launches the provider's sign-in screen, whose result comes back through onActivityResult. The
 * account result lands in onReceiveAccount, which either opens SetupActivity or shows an
 * already-signed-up dialog.
 */
package com.sec.penup.ui.setup;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sec.penup.R;
import com.sec.penup.account.SsoManager;
import com.sec.penup.internal.analytics.GoogleAnalyticsSender;
import com.sec.penup.internal.tool.NetworkUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.tool.TextUtils;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.ui.wallpaper.WallpaperSettingsActivity;

import java.util.Locale;

public class SignUpActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private static final String TAG = SignUpActivity.class.getSimpleName();

    /**
     * Request code for SetupActivity; returning from it, as with ACTIVITY_REQUEST_TERMS, cancels
     * the pending sign-in.
     */
    private static final int ACTIVITY_REQUEST_TERMS = 2;
    private static final int ACTIVITY_REQUEST_SIGNUP = 3;

    private ImageView mSamsungButton;
    private ImageView mFacebookButton;
    private ImageView mGoogleButton;
    private ImageView mTwitterButton;
    private ToggleButton mTermsCheckBox;

    private AlertDialog mExistingEmailDialog;

    /**
     * Tints an image button while it is pressed and clears the tint on release or cancel.
     * Returning false leaves the event unconsumed, so the button's click still fires.
     */
    private final View.OnTouchListener mButtonTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v instanceof ImageView) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ImageView imageView = (ImageView) v;
                        imageView.setColorFilter(getResources().getColor(R.color.button_pressed),
                                PorterDuff.Mode.SRC_ATOP);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        imageView = (ImageView) v;
                        imageView.clearColorFilter();
                        break;
                }
            }
            return false;
        }
    };
    /**
     * Targets of the agreement links. The Korean privacy page and its fixed title are used only
     * when the default locale equals Locale.KOREA.
     */
    private static final String PENUP_TC_URL = "https://account.example/membership/etc/specialTC.do?fileName=service.html";
    private static final String PENUP_PPA_KOR_URL = "http://agreement.example/pa-ko.html";
    private static final String PRIVACY_POLICY_AGREEMENT_KOREAN_STRING = "PEN.UP 개인정보 수집 및 이용 동의서";
    private static final String SAMSUNG_PP_GLOBAL_URL = "https://account.example/membership/pp";
    private static final String SAMSUNG_TC_URL = "https://account.example/membership/terms";

    /**
     * Moves to SignInActivity and finishes this screen, so Back does not return to sign-up.
     */
    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(v.getContext(), SignInActivity.class);
            startActivity(intent);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_signup);

        mSamsungButton = (ImageView) findViewById(R.id.join_with_samsungaccount);
        mFacebookButton = (ImageView) findViewById(R.id.join_with_facebook);
        mGoogleButton = (ImageView) findViewById(R.id.join_with_googleplus);
        mTwitterButton = (ImageView) findViewById(R.id.join_with_twitter);

        TextView logintextView = (TextView) findViewById(R.id.goto_sign_in_textview);
        logintextView.setOnClickListener(mClickListener);
        // OR-ing in the underline flag keeps the text view's other paint flags.
        logintextView.setPaintFlags(logintextView.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);

        mSamsungButton.setOnTouchListener(mButtonTouchListener);
        mFacebookButton.setOnTouchListener(mButtonTouchListener);
        mGoogleButton.setOnTouchListener(mButtonTouchListener);
        mTwitterButton.setOnTouchListener(mButtonTouchListener);

        mTermsCheckBox = (ToggleButton) findViewById(R.id.check_terms);
        mTermsCheckBox.setOnCheckedChangeListener(this);

        TextView checkTermsMessage = (TextView) findViewById(R.id.check_terms_message);
        // LinkMovementMethod is what lets the clickable spans in this text react to taps.
        checkTermsMessage.setMovementMethod(LinkMovementMethod.getInstance());
        String samsungTermsString = getString(R.string.samsung_service_terms_and_conditions);
        String penupTermsString = getString(R.string.penup_supplementary_terms_of_service);
        String privacyPolicyAgreementString;
        // The full locale strings are compared, so ko_KR matches while a language-only ko locale
        // does not.
        final boolean isKor =
                Locale.KOREA.toString().equals(Locale.getDefault().toString());
        if (isKor) {
            privacyPolicyAgreementString = PRIVACY_POLICY_AGREEMENT_KOREAN_STRING;
        } else {
            privacyPolicyAgreementString = getString(R.string.samsung_privacy_policy);
        }

        // The three link texts are substituted into the message, and the same strings are then
        // passed to makeClickableSpan with the action each one runs.
        Spannable agreeMessage =
                new SpannableStringBuilder(getString(R.string.signup_agree_message_3,
                        samsungTermsString, penupTermsString, privacyPolicyAgreementString));
        TextUtils.makeClickableSpan(agreeMessage, samsungTermsString, new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(SAMSUNG_TC_URL));
                // If no activity handles the view intent, a chooser titled with the URL is started
                // instead.
                try {
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException ex) {
                    startActivity(Intent.createChooser(intent, SAMSUNG_TC_URL));
                }
            }
        });
        TextUtils.makeClickableSpan(agreeMessage, penupTermsString, new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(PENUP_TC_URL));
                try {
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException ex) {
                    startActivity(Intent.createChooser(intent, PENUP_TC_URL));
                }
            }
        });
        TextUtils.makeClickableSpan(agreeMessage, privacyPolicyAgreementString, new Runnable() {
            @Override
            public void run() {
                Intent intent;
                // The privacy link uses the same locale check as its text, so the Korean title
                // opens the Korean page.
                if (isKor) {
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(PENUP_PPA_KOR_URL));
                } else {
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(SAMSUNG_PP_GLOBAL_URL));
                }
                try {
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException ex) {
                    startActivity(Intent.createChooser(intent, isKor ? PENUP_PPA_KOR_URL : SAMSUNG_PP_GLOBAL_URL));
                }
            }
        });
        checkTermsMessage.setText(agreeMessage);
        // Starts unchecked, so the provider buttons are disabled and the caution is shown until
        // the user agrees.
        setTermsChecked(false);
        setToggleColor(mTermsCheckBox);
    }

    /**
     * Lets a larger area flip the terms toggle by passing the opposite of its current state to
     * onCheckedChanged.
     */
    public void onCheckboxSelectionAreaClick(View view) {
        boolean currentCheckStatus = mTermsCheckBox.isChecked();
        onCheckedChanged(mTermsCheckBox, !currentCheckStatus);
    }

    public void onClick(View v) {
        if (NetworkUtil.isAvailable(this) == true) {
            SsoManager.AccountType type;
            switch (v.getId()) {
                case R.id.join_with_samsungaccount:
                    type = SsoManager.AccountType.SamsungAccount;
                    break;

                case R.id.join_with_facebook:
                    type = SsoManager.AccountType.Facebook;
                    break;

                case R.id.join_with_googleplus:
                    type = SsoManager.AccountType.GooglePlus;
                    break;

                case R.id.join_with_twitter:
                    type = SsoManager.AccountType.Twitter;
                    break;

                // Any other view id returns before the progress dialog is shown.
                default:
                    return;

            }

            // The progress dialog stays up until it is hidden by a failure path here, by a
            // cancelled result in onActivityResult, or by onReceiveAccount.
            showProgressDialog(true);

            mSsoManager.create(type);
            mSsoManager.prepareSignIn();

            // A provider that is already linked only needs an access token, requested even when
            // one is held; the result then arrives through onReceiveAccount.
            if (mSsoManager.isSignedIn() == true) {
                mSsoManager.requestAccessToken(this);
            } else {
                PLog.d(TAG, PLog.LogCategory.SSO_AUTH, type.name() + " is not linked."
                        + " Start signIn activity for " + type.name());
                try {
                    // The request code given here is one of three that onActivityResult handles
                    // together, requesting a token on success.
                    mSsoManager.startSignInActivity(this, 38697);
                } catch (SsoManager.SamsungAccountController.SamsungAccountNotFoundException e) {
                    // If the provider's sign-in cannot start, the error is logged and the progress
                    // dialog hidden so the screen stays usable.
                    PLog.e(TAG, PLog.LogCategory.SSO_AUTH, e.getMessage(), e);
                    showProgressDialog(false);
                }
            }
        } else {
            // With no network, OK just closes the dialog and Cancel finishes the activity.
            new WinsetAlertDialogBuilder(this)
                    .setTitle(R.string.error_dialog_network_issue)
                    .setMessage(R.string.error_dialog_network_error)
                    .setPositiveButton(R.string.dialog_ok, null)
                    .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .show();

        }
    }

    /**
     * Keeps the toggle, the provider buttons, the caution views and the toggle tint in step.
     * Calling setChecked with the value the button already has does not notify the listener again.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        setTermsChecked(isChecked);
        mTermsCheckBox.setChecked(isChecked);
        setToggleColor(mTermsCheckBox);
    }

    private void setTermsChecked(boolean isChecked) {
        if (isChecked != mTermsCheckBox.isChecked()) {
            mTermsCheckBox.setChecked(isChecked);
        }

        // The dummy view is enabled together with the buttons. The caution text and arrow are
        // shown only while the terms are unchecked, and INVISIBLE keeps their layout space.
        findViewById(R.id.disable_dummy_view).setEnabled(isChecked);

        mSamsungButton.setEnabled(isChecked);
        mFacebookButton.setEnabled(isChecked);
        mGoogleButton.setEnabled(isChecked);
        mTwitterButton.setEnabled(isChecked);

        if (isChecked) {
            findViewById(R.id.check_terms_caution).setVisibility(View.INVISIBLE);
            findViewById(R.id.check_terms_caution_arrow).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.check_terms_caution).setVisibility(View.VISIBLE);
            findViewById(R.id.check_terms_caution_arrow).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the Samsung account button only when the sign-in package is installed and not in any
     * of the three disabled states. A missing package or any disabled state hides it with GONE, so
     * the other buttons close the gap. A null PackageManager leaves the visibility as it is.
     */
    private void checkSamsungAccount() {

        PackageManager pm = getPackageManager();
        if (pm != null) {
            try {
                pm.getApplicationInfo("com.sybebex.app.signin", PackageManager.GET_META_DATA);

                int enableSetting = pm.getApplicationEnabledSetting("com.sybebex.app.signin");
                PLog.v(TAG, PLog.LogCategory.UI, "checkSamsungAccount, enableSetting : " + enableSetting);
                if (enableSetting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED || enableSetting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER ||
                        enableSetting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                    PLog.v(TAG, PLog.LogCategory.UI, "checkSamsungAccount, gone");
                    findViewById(R.id.join_with_samsungaccount).setVisibility(View.GONE);
                } else {
                    PLog.v(TAG, PLog.LogCategory.UI, "checkSamsungAccount, visible");
                    findViewById(R.id.join_with_samsungaccount).setVisibility(View.VISIBLE);
                }
            } catch (PackageManager.NameNotFoundException e) {
                PLog.v(TAG, PLog.LogCategory.UI, "checkSamsungAccount, NameNotFoundException");
                findViewById(R.id.join_with_samsungaccount).setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecking on every resume picks up the package being enabled, disabled or removed while
        // this screen was in the background.
        checkSamsungAccount();
        GoogleAnalyticsSender.sendScreenName(this.getClass().getName().trim());
    }

    /**
     * TargetApi only silences the API check for isDestroyed, which is guarded by the SDK test
     * below.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onReceiveAccount(boolean success) {
        showProgressDialog(false);
        // A failed result only hides the progress dialog. On success, a null account from the
        // manager sends the user to SetupActivity, while an existing one cancels the sign-in and
        // shows the already-signed-up dialog.
        if (success == true) {
            if (mSsoManager.getAccount() == null) {
                Intent intent;
                try {
                    intent = new Intent(this, SetupActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // CLEAR_TOP with SINGLE_TOP reuses a SetupActivity already in the task and
                    // removes the activities above it; its return is handled as
                    // ACTIVITY_REQUEST_SIGNUP.
                    startActivityForResult(intent, ACTIVITY_REQUEST_SIGNUP);

                    // When the flow started from the live wallpaper, this screen closes right away
                    // instead of waiting for the result.
                    if (WallpaperSettingsActivity.isFromLiveWallpaper(this) == true) {
                        finish();
                    }
                } catch (IllegalStateException e) {
                    PLog.e(TAG, PLog.LogCategory.SSO_AUTH, "SsoManager has no AccountController", e);
                }
            } else {
                mSsoManager.cancelSignIn();

                // Showing a dialog on a destroyed or finishing activity fails with a window token
                // error, so these cases return without one. The isShowing check keeps the same
                // dialog from stacking.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed() == true) {
                    return;
                }

                if (isFinishing() == true) {
                    return;
                }

                if (mExistingEmailDialog != null && mExistingEmailDialog.isShowing() == true) {
                    return;
                }

                // The dialog is built once and reused on later calls.
                if (mExistingEmailDialog == null) {
                    mExistingEmailDialog = new WinsetAlertDialogBuilder(this)
                            .setTitle(R.string.account_already_sign_up)
                            .setMessage(R.string.existing_email_message)
                            .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancel restarts at WelcomeActivity, with NEW_TASK and
                                    // CLEAR_TASK removing every activity in the task first.
                                    Intent intent = new Intent(SignUpActivity.this, WelcomeActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            })
                            .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // OK only closes the dialog, leaving the user on the sign-up
                                    // screen.
                                    dialog.dismiss();
                                }
                            })
                            .create();
                }
                mExistingEmailDialog.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PLog.v(TAG, PLog.LogCategory.SSO_AUTH, "onActivityResult, requestCode : " + requestCode
                + ", resultCode : " + resultCode);

        switch (requestCode) {
            // Request code 0 is passed to mSsoManager.onActivityResult first. Success then
            // requests the access token, whose result reaches onReceiveAccount, and a cancel
            // undoes the sign-in and hides the progress dialog.
            case 0:
                mSsoManager.onActivityResult(this, requestCode, resultCode, data);
                if (resultCode == Activity.RESULT_OK) {
                    PLog.d(TAG, PLog.LogCategory.SSO_AUTH, "Google account is signed in now."
                            + " Please wait until checking account after receiving access token");
                    mSsoManager.requestAccessToken(this);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    mSsoManager.cancelSignIn();
                    showProgressDialog(false);
                }

                break;

            // Request codes used by the sign-in providers
            case 38697:
            case 64206:
            case 103:
                // For these codes, any result other than RESULT_OK counts as failure and cancels
                // the sign-in.
                if (resultCode == Activity.RESULT_OK) {
                    PLog.d(TAG, PLog.LogCategory.SSO_AUTH, "Facebook account is signed in now."
                            + " Please wait until checking account after receiving access token");
                    mSsoManager.requestAccessToken(this);
                } else {
                    mSsoManager.cancelSignIn();
                    showProgressDialog(false);
                }

                break;
            case ACTIVITY_REQUEST_SIGNUP:
                mSsoManager.cancelSignIn();
                break;

            case ACTIVITY_REQUEST_TERMS:
                mSsoManager.cancelSignIn();
                break;

            default:
                break;
        }
    }

    /**
     * mutate gives this toggle its own drawable state, so the multiply tint does not spread to
     * other views sharing the same background resource. Example: a checked toggle is tinted with
     * toggle_checked and an unchecked one with toggle_unchecked.
     */
    private void setToggleColor(ToggleButton toggle) {
        Drawable drawable = toggle.getBackground();
        drawable.mutate();
        if (toggle.isChecked()) {
            drawable.mutate().setColorFilter(
                    getApplicationContext().getResources().getColor(R.color.toggle_checked),
                    PorterDuff.Mode.MULTIPLY);
        } else {
            drawable.mutate().setColorFilter(
                    getApplicationContext().getResources().getColor(R.color.toggle_unchecked),
                    PorterDuff.Mode.MULTIPLY);
        }
        toggle.setBackgroundDrawable(drawable);
    }
}
