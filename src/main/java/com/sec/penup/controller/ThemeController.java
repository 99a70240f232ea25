/*
 * Sends theme-seller requests through the inherited BaseController helpers. The seller status and
 * linked-seller checks run asynchronously and answer under the caller's token, while the content
 * upload blocks and returns the server Response directly. getLinkedStatus then turns a
 * linked-seller reply into a boolean.
 */
package com.sec.penup.controller;

import android.content.Context;
import android.net.Uri;

import com.sec.penup.controller.request.Response;
import com.sec.penup.controller.request.content.IRequestValueForm;
import com.sec.penup.controller.request.content.RequestValues;
import com.sec.penup.controller.request.content.ThemeUrl;
import com.sec.penup.controller.request.content.ThemeValue;
import com.sec.penup.controller.request.content.ThemeValues;
import com.sec.penup.common.server.Url;
import com.sec.penup.controller.request.content.theme.Theme;
import com.sec.penup.common.tools.PLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeController extends BaseController {

    private static final String TAG = "ThemeController";

    public ThemeController(Context context) {
        super(context);
    }

    public void requestSellerRegStatus(int token, final String userId) {

        // The anonymous RequestValues builds its form only when toRequestValueForm is called,
        // sending userId, captured from the final parameter, as a single theme value.
        RequestValues values = new RequestValues() {
            @Override
            public IRequestValueForm toRequestValueForm() {
                ThemeValue themeValue = new ThemeValue("userId", userId);
                return themeValue;
            }
        };
        startRequestToTheme(token, ThemeUrl.SELLER_REGISTRATION_STATUS, values);
    }

    public Response uploadThemeContentSync(final String md5, final String userId, final Uri content,
            final Uri apk, final Uri screenshot) {

        RequestValues values = new RequestValues() {
            @Override
            public IRequestValueForm toRequestValueForm() {
                // The three Uris go into the same multipart form as the md5 and userId strings.
                ThemeValues values = new ThemeValues();

                values.setContentType(ThemeValues.ContentType.CONTENT_TYPE_MULTIPART_FORM_DATA);
                values.put("md5", md5);
                values.put("userId", userId);
                values.put("content", content);
                values.put("apk", apk);
                values.put("screenshot", screenshot);
                return values;
            }
        };

        return startRequestToThemeSync(ThemeUrl.CREATE_THEME_CONTENT, values);
    }

    public void requestCheckLinkedSellerId(int token, String userId) {
        // userId goes into the URL through Url.withAppendedId rather than into a request body.
        startRequest(token, Url.withAppendedId(Theme.CHECK_LINKED_THEME_SELLER_URL, userId));
    }

    /**
     * Reads isRegistered from the result; a null response or result gives false, but a result
     * without isRegistered throws JSONException to the caller.
     */
    public boolean getLinkedStatus(Response response) throws JSONException {
        boolean isLinked;
        if (response != null && response.getResult() != null) {
            JSONObject result = response.getResult();
            isLinked = result.getBoolean("isRegistered");
        } else {
            PLog.e(TAG, PLog.LogCategory.NETWORK, "Response or result is null.");
            isLinked = false;
        }
        return isLinked;
    }
}
