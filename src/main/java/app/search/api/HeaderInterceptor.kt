/*
 * Rewrites every outgoing request with JSON, app, device, locale and account headers before
 * passing it down the chain. The sign-in manager is fetched once, when the interceptor is built,
 * but read on each request, so the headers follow the current account state. Token headers are
 * nested: the secret header and the auth-server header are only tried after the main token header
 * was written.
 */
package app.search.api

import android.os.Build
import android.text.TextUtils

import app.web.SignInManager
import com.sec.penup.account.AccountType
import com.sec.penup.common.tools.CommonUtils

import java.util.Locale

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    val accountManager: SignInManager

    init {
        accountManager = SignInManager.getInstance(CommonUtils.getApplication().applicationContext)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        val requestBuilder = original.newBuilder()
        // header() replaces any existing value with the same name, so these values override
        // whatever the original request carried.
        requestBuilder.header("Accept", "application/json")
        requestBuilder.header("Content-Type", "application/json; charset=utf-8")
        requestBuilder.header("appVersion", CommonUtils.getAppVersionName(CommonUtils.getApplication().applicationContext))
        requestBuilder.header("appOsVersion", Build.VERSION.RELEASE)
        requestBuilder.header("appModel", Build.MODEL)
        requestBuilder.header("isMinor", if (accountManager.isChild()) "true" else "false")
        // Built as language_country, for example "en_US"; a locale with an empty country gives
        // "en_".
        requestBuilder.header("appLocale", Locale.getDefault().language + "_" + Locale.getDefault().country)
        // The !! relies on getGuestId being non-null whenever hasGuestId is true.
        if (accountManager.hasGuestId()) {
            requestBuilder.header("guestId", accountManager.getGuestId()!!)
        }
        var tokenKey: String? = accountManager.accountAuth?.getTokenHeaderName()
        var tokenValue: String? = accountManager.accountAuth?.token
        // Both name and value must be non-empty; a null accountAuth makes both null, which skips
        // every token header, including the nested ones below.
        if (!TextUtils.isEmpty(tokenKey) && !TextUtils.isEmpty(tokenValue)) {
            requestBuilder.header(tokenKey!!, tokenValue!!)

            // The extra header is the token secret one (Twitter's x-tw-tokenSecret); for that
            // account the access token the auth object reports is the stored secret.
            tokenKey = accountManager.accountAuth?.getTokenSecretHeader()
            tokenValue = accountManager.accountAuth?.getAccessToken()
            if (!TextUtils.isEmpty(tokenKey) && !TextUtils.isEmpty(tokenValue)) {
                requestBuilder.header(tokenKey!!, tokenValue!!)
            }

            // Only for the one AccountType compared here, and only when both the header name and
            // the server URL are non-empty.
            if (accountManager.getAccountType() == AccountType.SAMSUNG_ACCOUNT) {
                val accessTokenKey = accountManager.accountAuth?.getAuthServerUrlHeaderName()
                val accessTokenValue = accountManager.accountAuth?.currentAuthServerUrl()
                if (!TextUtils.isEmpty(accessTokenKey) && !TextUtils.isEmpty(accessTokenValue)) {
                    requestBuilder.header(accessTokenKey!!, accessTokenValue!!)
                }
            }
        }

        // The original request is left as it was; the rebuilt copy is what continues down the
        // chain.
        return chain.proceed(requestBuilder.build())
    }
}
