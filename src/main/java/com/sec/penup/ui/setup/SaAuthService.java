/*
 * Retrofit service with two calls to the auth/oauth2/token path and one call to a user-info path.
 * Each parameter is bound to the name given in its annotation, and each method returns a Call that
 * the caller must execute or enqueue.
 */
package com.sec.penup.ui.setup;

import retrofit2.Call;

public interface SaAuthService {
    /**
     * Exchanges an authorization code for a token. It sends grant_type, code, client_id and a PKCE
     * code_verifier as url-encoded form content.
     */
    @hj.e
    @hj.k_2({"Content-Type: application/x-www-form-urlencoded"})
    @hj.o_2("auth/oauth2/token")
    Call<SaTokenResponse> requestToken(
            @hj.c_2("grant_type") String grantType,
            @hj.c_2("code") String code,
            @hj.c_2("client_id") String clientId,
            @hj.c_2("code_verifier") String codeVerifier
    );

    /**
     * Uses the same token path, but sends a refresh_token instead of a code and verifier.
     */
    @hj.e
    @hj.k_2({"Content-Type: application/x-www-form-urlencoded"})
    @hj.o_2("auth/oauth2/token")
    Call<SaTokenResponse> refreshToken(
            @hj.c_2("grant_type") String grantType,
            @hj.c_2("refresh_token") String refreshToken,
            @hj.c_2("client_id") String clientId
    );

    /**
     * Passes the Authorization value, the user id and the app id as separate named values.
     */
    @hj.f_2("v2/profile/user/userinfo")
    Call<SaUserInfoResponse> getUserInfo(
            @hj.i_2("Authorization") String authorization,
            @hj.i_2("x-osp-userId") String userId,
            @hj.i_2("x-osp-appId") String appId
    );
}
