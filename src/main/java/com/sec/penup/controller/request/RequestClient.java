/*
 * Sends the app's HTTP requests through one shared client. Each request method builds a Request
 * and opens an HttpURLConnection. createConnection adds the cookie and auth headers, then
 * applyHeaders adds the common headers, sets the method and writes any PUT or POST body.
 * Response.parseJson then reads the reply, and the returned cookie is stored. The account session
 * is the shared state: it supplies the cookie, user id and tokens, and receives each new cookie.
 * The authenticated and unauthenticated paths differ only in the withAuth flag passed to
 * createConnection.
 */
package com.sec.penup.controller.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.sec.penup.account.auth.AccountType;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.common.tools.PerfTimer;
import com.sec.penup.common.tools.VersionUtils;

import app.request.RequestCanceller;

import params.JsonParams;
import params.ValueProvider;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import account.AccountSession;
import account.AccountSessionData;
import account.AuthCallback;

import org.json.JSONException;

public final class RequestClient {
    public static final String TAG = "com.sec.penup.controller.request.a";
    public static final String CONTENT_TYPE = "application/json; charset=utf-8";
    /**
     * Guards lazy creation in getInstance so that concurrent first calls build only one client.
     */
    public static final Object LOCK = new Object();
    /**
     * Set once by getInstance; the constructor is public, so callers can still create separate
     * clients directly.
     */
    public static RequestClient instance;

    /**
     * Read on every request and updated with returned cookies; it is fetched with the application
     * context rather than the caller's context.
     */
    public final AccountSessionData accountSession;

    public RequestClient(Context context) {
        this.accountSession = AccountSession.getInstance(context.getApplicationContext());
    }

    /**
     * Returns the process-wide client, created on the first call; later calls ignore their context
     * argument.
     */
    public static RequestClient getInstance(Context context) {
        synchronized (RequestClient.LOCK) {
            if (instance == null) {
                instance = new RequestClient(context);
            }
            return instance;
        }
    }

    /**
     * Prepares the connection without reading it. It registers the connection with the canceller,
     * adds the cookie and auth headers when withAuth is true, and sets timeouts. It then calls
     * applyHeaders, which sets the method and writes any body. Reading the response is left to the
     * caller. A failure to open is rethrown as an IOException that names only the URL path.
     */
    public final HttpURLConnection createConnection(Request request, RequestCanceller canceller, boolean withAuth) throws IOException {
        URL url = request.getUrl();
        PLog.logInfo(TAG, PLog.LogCategory.NETWORK, "createHttpConnection: " + url);

        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) url.openConnection();

            // A null canceller skips registration, so the connection is not handed to any
            // canceller.
            if (canceller != null) {
                canceller.setConnection(connection);
            }
        } catch (IOException e) {
            throw new IOException("Failed to create connection for " + url.getPath());
        }

        // set cookie
        String cookie = this.accountSession.getCookie();
        // The cookie is sent only on authenticated paths; executeUnauthenticated passes withAuth
        // false, so its requests go out without it.
        if (cookie != null && withAuth) {
            connection.setRequestProperty("Cookie", cookie);
        }

        // Connect and read timeouts share one value: POST gets 1000 * 60 * 5 = 300000 ms, and GET,
        // PUT and DELETE get 60000 ms.
        int TIME_OUT = Request.HttpMethod.POST.equals(request.getHttpMethod()) ? (1000 * 60 * 5) : (1000 * 60); // 5 min. for POST, otherwise 1 min.
        connection.setConnectTimeout(TIME_OUT);
        connection.setReadTimeout(TIME_OUT);

        // Authorization
        final String authHeaderKey = accountSession.getAuthHeaderName();
        final String authHeaderValue = accountSession.getUserId();
        // Auth is wanted when the session is authenticated, or in three URL cases: any URL
        // containing /artist/me, an /agreement/user/ URL when a user id exists, and a POST to a
        // URL ending in /artist.
        boolean isAuthRequired = (this.accountSession.isAuthenticated() || url.toString().contains("/artist/me") ||
                (url.toString().contains("/agreement/user/") && !TextUtils.isEmpty(authHeaderValue)) ||
                (url.toString().endsWith("/artist") && Request.HttpMethod.POST.equals(request.getHttpMethod())));

        // withAuth false overrides every case above, so unauthenticated calls never carry the
        // auth, token or account headers set in the else branch.
        if (!withAuth) {
            isAuthRequired = false;
        }

        // The auth header goes out only when its name and value are both non-empty and auth is
        // required; otherwise the request carries no auth headers and only a log line is written.
        if (TextUtils.isEmpty(authHeaderKey) || TextUtils.isEmpty(authHeaderValue) || !isAuthRequired) {
            PLog.logInfo(TAG, PLog.LogCategory.NETWORK, "createHttpConnection: token - explore");
        } else {
            connection.setRequestProperty(authHeaderKey, authHeaderValue);

            // logging information
            String tokenKey = this.accountSession.getUserName();
            String tokenValue = this.accountSession.getRefreshToken();
            if (!TextUtils.isEmpty(tokenKey) && !TextUtils.isEmpty(tokenValue)) {

                PLog.logInfo(TAG, PLog.LogCategory.NETWORK, "createHttpConnection: " +
                        "tokenSecret - " + tokenKey + " : ***");
                connection.setRequestProperty(tokenKey, tokenValue);
            }
            // This account type gets one more header, named by the SNS id with the user email as
            // its value, again only when both are non-empty.
            if (this.accountSession.getAccountType() == AccountType.SAMSUNG_ACCOUNT) {
                String authServerUrlKey = this.accountSession.getSnsId();
                String authServerUrlValue = this.accountSession.getUserEmail();

                if (!TextUtils.isEmpty(authServerUrlKey) && !TextUtils.isEmpty(authServerUrlValue)) {
                    PLog.logInfo(TAG, PLog.LogCategory.NETWORK, "createHttpConnection: " +
                            "authServerUrl - " + authServerUrlKey + " : " + authServerUrlValue);
                    connection.setRequestProperty(authServerUrlKey, authServerUrlValue);
                }
            }
        }

        // All header setting must happen before this call, because applyHeaders writes the body
        // and HttpURLConnection rejects request properties once output has started.
        applyHeaders(connection, request);

        // logging contentBody parameter for debugging.
        JsonParams contentBody = request.getContentBody();
        // With logging enabled, the body is serialised a second time just to log it as UTF-8 text;
        // it has already been written by applyHeaders.
        final boolean isDebug = PLog.isEnabled();
        if (isDebug && contentBody != null) {
            PLog.logInfo(TAG, PLog.LogCategory.NETWORK, "createHttpConnection: contentType - " + contentBody.getContentType());
            byte[] data = contentBody.getBytes(PenUpApp.getInstance().getApplicationContext());
            if (data != null) {
                PLog.logInfo(TAG, PLog.LogCategory.NETWORK, "createHttpConnection: contentBody - " + new String(data, "UTF-8"));
            }
        }

        return connection;
    }

    /**
     * Executes an authenticated request with the given method.
     *
     * @param valueProvider holds the content of the request, may be null
     */
    public final Response execute(Url url, Request.HttpMethod httpMethod, ValueProvider valueProvider, RequestCanceller canceller) throws IOException {
        Request request;

        // URL and JSON errors from building the request become IOException, so callers handle a
        // single exception type.
        try {
            request = new Request(url, httpMethod, valueProvider);
        } catch (MalformedURLException e) {
            throw new IOException(url.getPath() + " could not be parsed as a URL");
        } catch (JSONException e) {
            throw new IOException(e);
        }

        Response requestResponse = null;
        HttpURLConnection conn = null;
        try {
            // Starts a timer keyed by the URL path.
            PerfTimer.startTimer(url.getPath());
            conn = createConnection(request, canceller, true);
            // Reading the response sends the request and waits for the reply. The cookie is stored
            // only after parsing succeeds, so a parse failure leaves the previous cookie in place.
            requestResponse = Response.parseJson(conn);
            storeCookie(conn);
        } finally {
            // The disconnect in finally runs after success and after any exception from
            // connecting, parsing or storing the cookie; a null conn means opening failed.
            if (conn != null) {
                conn.disconnect();
            }
        }

        return requestResponse;
    }

    /**
     * Overload for requests without a body; it passes a null value provider.
     */
    public final Response execute(Url url, Request.HttpMethod httpMethod, RequestCanceller canceller) throws IOException {
        return execute(url, httpMethod, null, canceller);
    }

    /**
     * Follows the same steps as execute but with withAuth false. The cookie and auth headers are
     * left out, yet the common headers and guestId still go out, and any Set-Cookie reply is still
     * stored.
     */
    public final Response executeUnauthenticated(Url url, Request.HttpMethod httpMethod, ValueProvider valueProvider, RequestCanceller canceller) throws IOException {
        Request request;

        try {
            request = new Request(url, httpMethod, valueProvider);
        } catch (MalformedURLException e) {
            throw new IOException(url.getPath() + " could not be parsed as a URL");
        } catch (JSONException e) {
            throw new IOException(e);
        }

        Response requestResponse = null;
        HttpURLConnection conn = null;
        try {
            PerfTimer.startTimer(url.getPath());
            conn = createConnection(request, canceller, false);
            requestResponse = Response.parseJson(conn);
            storeCookie(conn);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        return requestResponse;
    }

    public Response post(Url url, ValueProvider valueProvider, RequestCanceller canceller) throws IOException {
        return execute(url, Request.HttpMethod.POST, valueProvider, canceller);
    }

    /**
     * execute method to use for PUT-type requests
     *
     * @param valueProvider must contain information about the put request
     */
    public Response put(Url url, ValueProvider valueProvider, RequestCanceller canceller) throws IOException {
        return execute(url, Request.HttpMethod.PUT, valueProvider, canceller);
    }

    /**
     * execute method to use for GET-type requests
     */
    public Response get(Url url, RequestCanceller canceller) throws IOException {
        return execute(url, Request.HttpMethod.GET, canceller);
    }

    /**
     * execute method to use for GET-type requests without login
     */
    public Response getUnauthenticated(Url url, RequestCanceller canceller) throws IOException {
        return executeUnauthenticated(url, Request.HttpMethod.GET, null, canceller);
    }

    /**
     * execute method to use for DELETE-type requests
     */
    public Response delete(Url url, RequestCanceller canceller) throws IOException {
        return execute(url, Request.HttpMethod.DELETE, canceller);
    }

    /**
     * Sets the headers shared by all requests, the HTTP method and the request's extra headers,
     * then writes the body for PUT and POST. Extra headers are applied after the fixed ones, so an
     * extra header with the same name replaces the fixed value.
     */
    public final void applyHeaders(HttpURLConnection connection, Request request) throws IOException {
        PLog.logInfo("Response", PLog.LogCategory.NETWORK, RequestClient.class.getCanonicalName() + ".submitForm()");
        connection.setRequestProperty("appModel", Build.MODEL);
        connection.setRequestProperty("appVersion", VersionUtils.getVersionName(PenUpApp.getInstance().getApplicationContext()));
        connection.setRequestProperty("appOsVersion", Build.VERSION.RELEASE);
        connection.setRequestProperty("appLocale",
                Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
        connection.setRequestProperty("Accept", "application/json");
        // isMinor is "true" whenever the session reports isSyncing, and "false" otherwise.
        connection.setRequestProperty("isMinor", accountSession.isSyncing() ? "true" : "false");
        connection.setRequestMethod(request.getHttpMethod().name());

        Map<String, String> headers = request.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                PLog.logInfo(TAG, PLog.LogCategory.NETWORK, "Extra Headers - key: " + header.getKey() + ", value" + header.getValue());
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }

        // guestId is added whenever the session is connected, even on unauthenticated calls.
        if (accountSession.isConnected()) {
            connection.setRequestProperty("guestId", accountSession.getAccountId());
        }

        switch (request.getHttpMethod()) {
            case PUT:
            case POST:
                JsonParams contentBody = request.getContentBody();

                // A PUT or POST without a body sends no Content-Type or Content-Length and only
                // logs a warning.
                if (contentBody != null) {
                    final byte[] data = contentBody.getBytes(PenUpApp.getInstance().getApplicationContext());

                    // A body that cannot be serialised fails the request before any output is
                    // opened.
                    if (data == null) {
                        throw new IOException("Failed to get content body");
                    }

                    // setDoOutput must precede getOutputStream. Content-Length is the byte count,
                    // so a 512-byte body gives "512".
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", contentBody.getContentType());
                    connection.setRequestProperty("Content-Length", Integer.toString(data.length));

                    // try-with-resources closes the stream even if write throws; the finally block
                    // only logs.
                    try (OutputStream output = connection.getOutputStream()) {
                        PLog.logInfo("Response", PLog.LogCategory.NETWORK, RequestClient.class.getCanonicalName() + ".submitForm() - output.write");
                        output.write(data);
                        output.flush();
                    } finally {
                        PLog.logInfo("Response", PLog.LogCategory.NETWORK, RequestClient.class.getCanonicalName() + ".submitForm() - output.close");
                    }
                } else {
                    PLog.logWarning(TAG, PLog.LogCategory.NETWORK, "Request value is empty");
                }
                break;
            case GET:
            case DELETE:
                // GET and DELETE send no body but still declare the JSON content type.
                connection.setRequestProperty("Content-Type", RequestClient.CONTENT_TYPE);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the first cookie set by the server so that later requests of the session reuse it.
     */
    public final void storeCookie(HttpURLConnection conn) {
        // The kept value replaces whatever cookie the session held; a reply without Set-Cookie
        // leaves the stored cookie unchanged.
        List<String> cookies = conn.getHeaderFields().get("Set-Cookie");
        if (cookies != null) {
            this.accountSession.setCookie(cookies.get(0));
        }
    }

    /**
     * Sets the callback on the shared session, so it is used by every caller of that session, not
     * only this client.
     */
    public void setCallback(AuthCallback callback) {
        this.accountSession.setAuthCallback(callback);
    }
}
