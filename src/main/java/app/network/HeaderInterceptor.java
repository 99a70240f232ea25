/*
 * Adds to every outgoing request the JSON content headers, app and device details, the default
 * locale, the guest id when one exists, and the signed-in user's token headers. All of these are
 * read from SsoAccountManager at send time. header() replaces any value the request already had
 * under the same name.
 */
package app.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import account2.SsoAccountManager;
import com.sec.penup.account.AbstractAccount;
import com.sec.penup.account.auth.AccountType;
import com.sec.penup.common.tools.PenUpApp;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.sec.penup.common.tools.Utility;

public final class HeaderInterceptor implements Interceptor {
	public final SsoAccountManager tokenStore;

	public HeaderInterceptor() {
		Context context = PenUpApp.instance.getApplicationContext();
		tokenStore = SsoAccountManager.getInstance(context);
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request.Builder builder = chain.request().newBuilder();

		// define header fields
		builder.header("Accept", "application/json");
		builder.header("Content-Type", "application/json; charset=utf-8");
		builder.header("appVersion", Utility.getVersionName(PenUpApp.instance.getApplicationContext()));
		builder.header("appOsVersion", Build.VERSION.RELEASE);
		builder.header("appModel", Build.MODEL);
		// Values are read on each request rather than cached, so a token refreshed during
		// RetryInterceptor's wait is sent on the retry.
		builder.header("isMinor", tokenStore.isChildAccount() ? "true" : "false");
		// For example, language en and country US give en_US; with no country, the value ends in
		// the underscore.
		builder.header("appLocale", Locale.getDefault().getLanguage() + '_' + Locale.getDefault().getCountry());

		if (tokenStore.hasGuestId()) {
			builder.header("guestId", tokenStore.getGuestId());
		}

		String tokenKey = tokenStore.getServerToken();
		String accessToken = tokenStore.getAccessToken();

		// The header name comes from the token store, so nothing is sent unless both the name and
		// the token are non-empty. The secret and auth-server headers are added only inside this
		// branch.
		if (!TextUtils.isEmpty(tokenKey) && !TextUtils.isEmpty(accessToken)) {
			builder.header(tokenKey, accessToken);
			AbstractAccount authProvider = tokenStore.getAuthProvider();
			String tokenSecretKey = authProvider == null ? null : authProvider.getTokenSecretHeader();
			String tokenSecret = authProvider == null ? null : authProvider.getAccessToken();
			if (!TextUtils.isEmpty(tokenSecretKey) && !TextUtils.isEmpty(tokenSecret)) {
				builder.header(tokenSecretKey, tokenSecret);
			}

			// Only Samsung accounts also send the header of the account's auth server address.
			if (tokenStore.getAccountType() == AccountType.SAMSUNG_ACCOUNT) {
				String tokenIdKey = authProvider.getAuthServerUrlHeaderName();
				String tokenId = authProvider.currentAuthServerUrl();
				if (!TextUtils.isEmpty(tokenIdKey) && !TextUtils.isEmpty(tokenId)) {
					builder.header(tokenIdKey, tokenId);
				}
			}
		}
		return chain.proceed(builder.build());
	}
}
