/*
 * Declares the account operations a sign-in provider offers: interactive and stored-token sign-in,
 * sign-out, saving, restoring and refreshing tokens, the header names and values used to send
 * credentials, login checks and forwarding of activity results. Outcomes are reported through
 * AccountProcessListener or SignInAccountCallback.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sec.penup.ui.setup.SignInAccountCallback;

public interface SnsAuthProvider {
    void refreshToken();

    void signOut();

    void signIn(Context context, AccountProcessListener listener, Boolean disableAutoSignIn);

    void restoreToken(Context context);

    void setAccessToken(String token);

    void updateAccountInfo(Context context, String accessToken, String apiServerUrl);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void startLogin(Activity activity, SignInAccountCallback callback);

    String getTokenKey();

    String getTokenSecretHeaderName();

    void addExpiredListener(Context context, AccountProcessListener listener);

    void saveToken(Context context, String token);

    String getTokenSecret();

    String getAccountId();

    boolean isLoggedIn(Context context);

    String getAuthTokenHeaderName();

    void clearSession();
}
