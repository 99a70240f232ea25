/*
 * Declares the Retrofit endpoints for account sign-in. They exchange an authorization code for
 * tokens, renew tokens with a refresh token, and read the signed-in user's profile. Each method
 * returns a Call that the caller must execute or enqueue before any request is sent.
 */
package com.sec.penup.ui.setup;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import retrofit2.Call;

public interface AuthApi {

    /**
     * The form fields follow the OAuth 2.0 authorization-code grant with PKCE, so the verifier
     * must be the one whose challenge was sent when the code was issued.
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("auth/oauth2/token")
    Call<SaTokenResponse> requestToken(
            @Field("grant_type") String grantType,
            @Field("code") String authCode,
            @Field("client_id") String clientId,
            @Field("code_verifier") String pkceVerifier);

    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("auth/oauth2/token")
    Call<SaTokenResponse> refreshToken(
            @Field("grant_type") String grantType,
            @Field("refresh_token") String refreshToken,
            @Field("client_id") String clientId);

    /**
     * Retrofit sends header values exactly as given, so bearerAuth must already include its scheme
     * prefix ahead of the access token.
     */
    @GET("v2/profile/user/userinfo")
    Call<SaUserInfoResponse> fetchUserInfo(
            @Header("Authorization") String bearerAuth,
            @Header("x-osp-userId") String userId,
            @Header("x-osp-appId") String appId);
}
