/*
 * Fetches agreement data and turns responses into models. The instance methods build URLs from the
 * Agreement constants with a "country" query parameter and hand them to the inherited startRequest
 * or startUpdate under a caller-chosen request code. The static parsers take an ApiResponse and
 * return AgreementItem lists or the guest's minor flag, returning null or false when the data is
 * absent.
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.AgreementItem;
import com.sec.penup.model.content.agreement.Agreement;

import app.cache.ApiResponse;
import app.util3.LocaleUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AgreementController extends RequestController {

    public static final int defaultType = 0;

    public AgreementController(Context context) {
        super(context, null, false);
    }

    /**
     * Returns null when the response, its result or "agreementList" is missing, or when any
     * element fails to parse, so one bad element discards the whole list. An empty array gives an
     * empty list.
     */
    public static ArrayList parseAgreementList(ApiResponse response) throws JSONException {
        if (response != null && response.result != null) {
            JSONObject result = response.result;
            if (result.has("agreementList")) {
                ArrayList list = new ArrayList();
                JSONArray array = result.getJSONArray("agreementList");
                int count = array.length();

                for (int i = 0; i < count; ++i) {
                    try {
                        // An element that is not a JSONObject throws ClassCastException, which
                        // this catch does not handle.
                        AgreementItem item = new AgreementItem((JSONObject) array.get(i));
                        list.add(item);
                    } catch (JSONException e) {
                        return null;
                    }
                }

                return list;
            }
        }

        return null;
    }

    public static ArrayList parseRequiredAgreementList(ApiResponse response) throws JSONException {
        if (response != null && response.result != null) {
            JSONObject result = response.result;
            if (result.has("requiredAgreementList")) {
                ArrayList list = new ArrayList();
                JSONArray array = result.getJSONArray("requiredAgreementList");
                int count = array.length();

                for (int i = 0; i < count; ++i) {
                    try {
                        AgreementItem item = new AgreementItem((JSONObject) array.get(i));

                        // && binds tighter than ||, so "TC" and "PP" are always kept, while "PS"
                        // and "PS2" are kept only when LocaleUtils.isKorea() is true. Any other
                        // type is dropped. For example, "PS" outside Korea is skipped.
                        if (item.getAgreementType().equals("TC") ||
                                item.getAgreementType().equals("PP") ||
                                item.getAgreementType().equals("PS") && LocaleUtils.isKorea()
                                || item.getAgreementType().equals("PS2") && LocaleUtils.isKorea()) {
                            list.add(item);
                        }
                    } catch (JSONException e) {
                        return null;
                    }
                }
                return list;
            }
        }
        return null;
    }

    /**
     * Returns guestInfo.isNotMinor only when both levels are present, and false otherwise.
     * getBoolean throws JSONException if the value is not a boolean or its string form.
     */
    public static boolean isGuestNotMinor(ApiResponse response) throws JSONException {
        boolean isChecked = false;
        if (response == null || response.result == null) {
            return isChecked;
        }
        JSONObject result = response.result;
        if (result.has("guestInfo") && result.getJSONObject("guestInfo").has("isNotMinor")) {
            return result.getJSONObject("guestInfo").getBoolean("isNotMinor");
        }

        return isChecked;
    }

    /**
     * type is the request code forwarded to startRequest to tell responses apart.
     */
    public final void requestAgreement(int type, String country) {
        Url url = Url.appendParameters(Agreement.AGREEMENT_URL, new Url.Parameter("country", country));
        startRequest(type, url);
    }



    public final void requestGuestAgreement(int type, String id, String country) {
        // The guest id becomes a path segment, and the country is then added as a query parameter.
        Url url = Url.appendParameters(Url.withAppendedId(Agreement.AGREEMENT_USER_GUEST_ID_URL, id), new Url.Parameter("country", country));
        startRequest(type, url);
    }



    public final void updateGuestAgreement(int type, String uuid, String agreementId, String country, boolean isChecked) {
        Url url = Url.withAppendedId(Agreement.AGREEMENT_USER_GUEST_ID_URL, uuid);
        // The three-argument constructor is used, so the body sends isNotMinor equal to isChecked.
        AgreementUpdateRequest updateRequest = new AgreementUpdateRequest(agreementId, country, isChecked);
        startUpdate(type, url, updateRequest);
    }

}
