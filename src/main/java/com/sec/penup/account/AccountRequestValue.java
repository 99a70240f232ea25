package com.sec.penup.account;

import org.json.JSONException;

import requestbody.JsonBody;
import requestbody.MultipartBody;
import requestbody.RequestBody;
import requestbody.RequestBodyProvider;

/**
 * Pairs a single value with a type that decides both the body format and the field name it is sent
 * under.
 */
public final class AccountRequestValue implements RequestBodyProvider {
    public final int type;
    public final String value;

    /**
     * The arguments come value first, then type, which is the reverse of the field order.
     */
    public AccountRequestValue(String value, int type) {
        this.type = type;
        this.value = value;
    }

    @Override
    public final RequestBody toRequestValueForm() throws JSONException {
        // Types 0 and 1 send the value as a story name in JSON; any other type sends it as a multipart artist id.
        switch (this.type) {
            case 0:
            case 1:
                JsonBody jsonBody = new JsonBody();
                jsonBody.json.put("storyName", this.value);
                return jsonBody;
        }
        MultipartBody multipartBody = new MultipartBody();
        multipartBody.putString("artistId", this.value);
        return multipartBody;
    }
}
