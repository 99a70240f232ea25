/*
 * Handles server responses for the onboarding setup step, routing each by request id. A success
 * acts only on code SCOM_0000 with a result object: id 0 stores a guest id and then either starts
 * a sign-in or proceeds, id 1 proceeds, ids 11 to 17 load agreements for a new user and ids 21 to
 * 27 for an existing one. An agreement load stores the minor age and keeps the agreements to
 * accept, and SetupItemBinder later reads minorAge and layoutHidden when it fills the layout. On
 * error, SCOM_4022 removes the stored guest id and finishes the activity, while SCOM_2001 or
 * SCOM_1000 with a stored guest id proceeds. Moving on always goes through a lazily created
 * OnboardingNavigator.
 */
package com.sec.penup.ui.setup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import account2.SsoAccountManager;

import com.sec.penup.R;
import com.sec.penup.account.AccountType;
import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.controller.AgreementController;
import com.sec.penup.controller.AgreementUpdateRequest;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.DispatchConsumer;
import com.sec.penup.controller.RequestController;
import com.sec.penup.controller.RequestListener2;
import com.sec.penup.model.content.agreement.Agreement;
import com.sec.penup.ui.common.agreement.AgreementManager;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.SwitchCallback;
import com.sec.penup.ui.post.OnClickDispatcher;

import app.dialog.ErrorDialog;
import app.dialog.InfoDialogFragment;
import app.dialog.QuantityDialogFragment;
import app.dispatch3.ActionDispatcher;
import app.dialogs.DialogClickListener;
import app.web.SignInManager;
import app.cache.ApiResponse;

import java.util.ArrayList;
import java.util.Optional;

import org.bouncycastle.i18n.SharedHelpers;
import org.json.JSONException;
import org.json.JSONObject;

import app.util3.DisplayUtils;
import app.util3.LocaleUtils;
import app.util3.NetworkUtils;
import app.util3.PLogger;
import app.util3.PreferenceStores;

public class SetupFragment extends androidx.fragment.app.Fragment implements RequestListener2 {
    public static final int DEFAULT_VALUE = 0;
    public AgreementController requestController;
    /**
     * Stays null until an agreement load that needs showing succeeds; it holds the ids that
     * AgreementManager.filterAgreementIds picks from the agreements list below.
     */
    public ArrayList agreementIds;
    public ArrayList<com.sec.penup.model.AgreementItem> agreements;
    /**
     * Set from the minorAge field of each agreement response; SetupItemBinder in mode 0 uses it as
     * both the plural quantity and the format argument.
     */
    public int minorAge;
    /**
     * Read by SetupItemBinder: when true, the checkbox, divider and detail panel are set GONE.
     */
    public boolean layoutHidden;
    public boolean agreed;
    public SetupButtonStyler viewHolder;
    public OnboardingNavigator navigator;
    public final ActionDispatcher confirmListener = new ActionDispatcher(this, 27);
    /**
     * SetupItemBinder attaches this single instance to both the positive and the negative button.
     */
    public final OnClickDispatcher clickListener = new OnClickDispatcher(this, 4);
    public final SignInCallback agreementDialogListener = new SignInCallback(this, 0);
    public final AgreementCallback guestDialogListener = new AgreementCallback(this, 0);

    @Override
    public final void onRequestSuccess(int i5, Object obj, Url url, ApiResponse apiResponse) {
        // A null response, any other code or a null result is ignored, so nothing is stored and
        // setup does not move on.
        if (apiResponse != null && "SCOM_0000".equals(apiResponse.code)) {
            JSONObject jSONObject = apiResponse.result;
            if (jSONObject != null) {
                androidx.databinding.SharedUtils.S0(getActivity(), false);
                // Request ids 11 to 17 treat the load as a new user's and 21 to 27 as an existing
                // user's; any other id is ignored.
                switch (i5) {
                    case 0:
                        try {
                            String str = jSONObject.getString("guestId");
                            SsoAccountManager.getInstance(getActivity());
                            // The guest id is stored before the branch, so it is kept whether
                            // sign-in starts or setup proceeds.
                            PreferenceStores.accountPrefs.putString("key_guest_id", str);
                            // With this flag set, a Samsung account sign-in is requested instead
                            // of moving on; its outcome goes to app.network.SignInCallback in mode
                            // 2, not to this method.
                            if (((SharedPreferences) PreferenceStores.accountPrefs.prefs).getBoolean("KEY_MUST_SIGN_IN_AFTER_SMART_SWITCH", false)) {
                                androidx.databinding.SharedUtils.S0(getActivity(), true);
                                SignInManager accountManager = SignInManager.getInstance(getContext());
                                accountManager.setAccountAuth(accountManager.createAccount(AccountType.SAMSUNG_ACCOUNT));
                                accountManager.requestSignIn(new app.network.SignInCallback(this, 2));
                            } else {
                                getNavigator().proceed();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        getNavigator().proceed();
                        break;
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                        handleResponse(apiResponse, true);
                        break;
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                    case 27:
                        handleResponse(apiResponse, false);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public final void onRequestError(int i5, Object obj, BaseController.Error baseController$Error, String str) {
        PLog.LogCategory pLog$LogCategory = PLog.LogCategory.COMMON;
        PLogger.logError("com.sec.penup.ui.setup.n", pLog$LogCategory, "Response Error : " + str);
        // After logging, an error is acted on only while the fragment is attached to an activity.
        if (!isDetached() && getActivity() != null) {
            // SCOM_4022 removes the stored guest id and finishes the activity at once, skipping
            // the call at the end.
            if (str != null && str.equals("SCOM_4022")) {
                PLogger.logError("com.sec.penup.ui.setup.n", pLog$LogCategory, "GUEST ID DOES NOT EXIST. REMOVE PREVIOUS GUEST ID.");
                SsoAccountManager.getInstance(getActivity());
                PreferenceStores.accountPrefs.remove("key_guest_id");
                getActivity().finish();
                return;
            }
            // These two codes skip the agreement step only when a guest id is already held;
            // without one, they fall through like any other error.
            if (str != null && (str.equals("SCOM_2001") || str.equals("SCOM_1000")) && SsoAccountManager.getInstance(getActivity()).hasGuestId()) {
                PLogger.logError("com.sec.penup.ui.setup.n", pLog$LogCategory, "SKIP AGREEMENT DUE TO SERVER ERROR.");
                getNavigator().proceed();
                return;
            }
            androidx.databinding.SharedUtils.S0(getActivity(), false);
        }
    }

    /**
     * Created on first use and kept while the fragment lives.
     */
    public final OnboardingNavigator getNavigator() {
        if (navigator == null) {
            navigator = new OnboardingNavigator(getActivity());
        }
        return navigator;
    }

    /**
     * A load of the agreements (new user: the latest ones; existing user: the required ones): the
     * minor age is stored, the agreements to accept and their ids are kept; with nothing to accept
     * setup moves on.
     */
    public final void handleResponse(ApiResponse apiResponse, boolean isNewUser) {
        try {
            boolean isSignedIn = SsoAccountManager.getInstance(getActivity()).isSignedIn();
            // The minor age is read and stored first; if minorAge is missing, the JSONException
            // skips everything below, so nothing is stored and setup does not proceed.
            minorAge = apiResponse.result.getInt("minorAge");
            PreferenceRegistry.getAgreementPreferences().putInt(minorAge, "KEY_MINOR_AGE");
            // A new user always gets the latest list. An existing user gets the required list only
            // when needToShowAgreement returns true; otherwise setup proceeds and any earlier
            // lists stay as they were.
            if (isNewUser || AgreementManager.needToShowAgreement(apiResponse, isSignedIn)) {
                agreements = isNewUser ? AgreementController.parseAgreementList(apiResponse) : AgreementController.parseRequiredAgreementList(apiResponse);
                AgreementManager.saveAgreementUrls(agreements, isSignedIn);
                agreementIds = AgreementManager.filterAgreementIds(agreements, isSignedIn);
            } else {
                getNavigator().proceed();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
