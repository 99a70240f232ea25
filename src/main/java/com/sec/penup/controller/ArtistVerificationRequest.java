package com.sec.penup.controller;

import request.FormRequestValue;
import request.RequestBody2;
import request.RequestValueForm;

/**
 * Sends the three fields as form values under the same names.
 */
public final class ArtistVerificationRequest implements RequestBody2 {

    public final String artistId;
    public final String verificationType;
    public final String verificationCode;

    public ArtistVerificationRequest(String artistId, String verificationType, String verificationCode) {
        this.artistId = artistId;
        this.verificationType = verificationType;
        this.verificationCode = verificationCode;
    }

    @Override
    public RequestValueForm toRequestValueForm() {
        FormRequestValue requestValueForm = new FormRequestValue(true);
        requestValueForm.put("artistId", artistId);
        requestValueForm.put("verificationType", verificationType);
        requestValueForm.put("verificationCode", verificationCode);
        return requestValueForm;
    }
}
