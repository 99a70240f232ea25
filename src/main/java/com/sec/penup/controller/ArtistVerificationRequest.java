/*
 * Holds an artist ID, a verification type and a verification code in immutable fields, and turns
 * them into a multipart body with one string part for each field, named after it.
 */
package com.sec.penup.controller;

import requestbody.MultipartBody;
import requestbody.RequestBodyProvider;
import requestbody.RequestBody;
public final class ArtistVerificationRequest implements RequestBodyProvider {

    public final String artistId;
    public final String verificationType;
    public final String verificationCode;

    public ArtistVerificationRequest(String artistId, String verificationType, String verificationCode) {
        this.artistId = artistId;
        this.verificationType = verificationType;
        this.verificationCode = verificationCode;
    }

    @Override
    public RequestBody toRequestValueForm() {
        // Each call builds a new body, so repeated calls share no state.
        MultipartBody requestValueForm = new MultipartBody();
        requestValueForm.putString("artistId", artistId);
        requestValueForm.putString("verificationType", verificationType);
        requestValueForm.putString("verificationCode", verificationCode);
        return requestValueForm;
    }
}
