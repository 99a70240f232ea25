/*
 * Maps a server error code to the app's reaction and tells the caller whether to stop there. Codes
 * that need a screen are acted on only when the context is an Activity that is not finishing,
 * while the sign-out code is checked for any context. The blocked-account and invalid-country
 * codes clear the task's activities before starting their screen. The suspension code reads an
 * expiry time out of the message to fill its dialog.
 */
package com.sec.penup.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.dispatch.ActionDispatcher;

import com.sec.penup.common.Enums;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.ui.common.agreement.CountryAgreement;
import com.sec.penup.ui.common.dialog.SuspendedUserDialogFragment;
import com.sec.penup.ui.setup.BlockedAccountActivity;
import com.sec.penup.ui.setup.InvalidServiceCountryActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The account errors of a server response, handled as RequestController does: an expired session
 * shows its error dialog, a blocked account, a suspension or an invalid service country opens its
 * screen or dialog, and an invalid app id signs out.
 */
public final class AccountErrorHandler {
    private static final String TAG = "AccountErrorHandler";

    private AccountErrorHandler() {
    }

    /**
     * Returns true when the error is handled and the listener must not hear of it. The expired
     * session returns false, so the listener also receives the error.
     */
    public static boolean handleAccountError(Context context, String code, String message) {
        // Only an Activity that is not finishing is used to show a dialog or start a screen, so
        // for any other context the codes below are skipped and only the sign-out code can still
        // be handled.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            Activity activity = (Activity) context;
            if ("LIC_4102".equals(code) || "SCOM_6201".equals(code) || "SCOM_6301".equals(code)
                    || "SCOM_6401".equals(code)) {
                PLog.logError(TAG, PLog.LogCategory.COMMON, "Access token is expired!!! showing an error dialog ... ");
                // No return here: control leaves the if-chain, the sign-out check fails for this
                // code and false is returned, so the caller's listener still hears of the error.
                kotlin.reflect.ScreenHelpers.showDialog((FragmentActivity) activity, CountryAgreement.newErrorDialog(
                        Enums.ErrorType.SESSION_EXPIRED, 0, new ActionDispatcher(activity, 12), null));
            } else if ("SCOM_5002".equals(code)) {
                PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Account has been blocked");
                // Finishing this activity and those below it with the same affinity before
                // starting the new screen means back from that screen does not lead into them.
                activity.finishAffinity();
                activity.startActivity(new Intent(activity, BlockedAccountActivity.class));
                return true;
            } else if ("ACC_2001".equals(code)) {
                PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Account has been suspended");
                // The last "##"-separated part of the message is the expiry time in milliseconds.
                String[] dates = null;
                if (!TextUtils.isEmpty(message)) {
                    String[] split = message.split("##");
                    // A message without "##" is used whole; for "note##123" the split gives
                    // ["note", "123"] and timeStamp is "123".
                    String timeStamp = split[split.length - 1];
                    if (!TextUtils.isEmpty(timeStamp)) {
                        Date date = new Date(Long.parseLong(timeStamp));
                        DateFormat dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
                        dayFormat.setTimeZone(TimeZone.getDefault());
                        // The array holds the month first and the day second, two digits each,
                        // formatted in the device's default locale and time zone.
                        dates = new String[]{new SimpleDateFormat("MM", Locale.getDefault()).format(date),
                                dayFormat.format(date)};
                    }
                }
                if (dates != null) {
                    SuspendedUserDialogFragment dialog = new SuspendedUserDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putStringArray("expire_date", dates);
                    dialog.setArguments(bundle);
                    kotlin.reflect.ScreenHelpers.showDialog((FragmentActivity) activity, dialog);
                } else {
                    PLog.logWarning(TAG, PLog.LogCategory.COMMON, "showSuspendedUserDialog(), invalid parameter");
                }
                // Returns true even when no dialog could be built, so the listener never hears of
                // a suspension.
                return true;
            } else if ("SCOM_1012".equals(code)) {
                PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Invalid service country");
                activity.finishAffinity();
                activity.startActivity(new Intent(activity, InvalidServiceCountryActivity.class));
                return true;
            }
        }
        // Checked outside the Activity test, so this code is handled even for a finishing activity
        // or a non-Activity context.
        if ("SCOM_6202".equals(code)) {
            PLog.logError(TAG, PLog.LogCategory.COMMON, "AppId is invalid, signing out ...");
            org.bouncycastle.i18n.SharedHelpers.resetAppState();
            return true;
        }
        return false;
    }
}
