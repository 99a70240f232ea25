/*
 * Fills two public key fields from JSON that a native method returns encrypted and AesCipher
 * decrypts. The static block must load the native library before getData runs; if getData gives
 * null, or decryption gives null or empty text, both fields keep their empty defaults.
 */
package com.sec.penup.account.secret;

import app.crypto.AesCipher;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class TwitterKey {
    static {
        System.loadLibrary("nativelib");
    }

    public String consumerKey = "";
    public String consumerSecret = "";

    public TwitterKey() {
        try {
            String data = getData();
            String decrypt = data != null ? AesCipher.INSTANCE.decrypt(data) : null;
            if (decrypt == null || decrypt.length() == 0) {
                return;
            }
            JSONObject jSONObject = new JSONObject(decrypt);
            this.consumerKey = jSONObject.getString("consumerKey").toString();
            this.consumerSecret = jSONObject.getString("consumerSecretKey").toString();
        } catch (JSONException e) {
            PLog.logError("com.sec.penup.account.secret.TwitterKey", PLog.LogCategory.COMMON, "Failed : " + e);
        }
    }

    // Supplied by the native library loaded above.
    private final native String getData();
}
