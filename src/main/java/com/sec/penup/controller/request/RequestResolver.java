/*
 * Sends the app's HTTP requests through one shared instance. Each call turns a Url and optional
 * values into a Request, opens an HttpURLConnection, writes headers and body, and wraps the reply
 * in a Response. Public methods choose the HTTP method and one of three paths: the normal path
 * sends the stored cookie and credential headers, the no-token path sends neither, and the theme
 * path asks for XML with fewer headers. Every path registers the connection with the optional
 * canceler before sending and disconnects it in a finally block once the Response is built. The
 * normal and no-token paths save the reply's Set-Cookie value to AuthManager, so later normal
 * requests send it back.
 */
package com.sec.penup.controller.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.sec.penup.PenUpApp;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.controller.request.content.IRequestValueForm;
import com.sec.penup.controller.request.content.RequestValues;
import com.sec.penup.controller.request.content.ThemeUrl;
import com.sec.penup.controller.request.content.ThemeValues;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.tool.TimerUtil;
import com.sec.penup.common.tools.Utility;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

/**
 * Process-wide singleton whose only per-instance state is the AuthManager that supplies and stores
 * cookies and credentials.
 */
final class RequestResolver {
    private static final String TAG = "RequestResolver";

    /**
     * Sent as Content-Type only on GET and DELETE, which carry no body; POST and PUT use the
     * value's own content type.
     */
    private static final String PROTOCOL_CONTENT_TYPE = String.format("application/json; charset=%s", "utf-8");
    private static final String PROTOCOL_CHARSET = "utf-8";

    /**
     * Timeouts are in milliseconds and apply to both connect and read; only POST gets the longer
     * one, so PUT and DELETE use this one.
     */
    private static final int CONNECTION_TIMEOUT_VALUE = 60 * 1000; // 1 minute
    private static final int POST_CONNECTION_TIMEOUT_VALUE = 300 * 1000; // 5 minutes

    /**
     * Created lazily under lockInstance, so concurrent first calls still build a single instance.
     */
    private static RequestResolver sInstance;
    private static final Object lockInstance = new Object();

    private final AuthManager mAuthManager;

    /**
     * Takes the application context, so the singleton does not keep the caller's context alive.
     */
    private RequestResolver(Context context) {
        mAuthManager = AuthManager.getInstance(context.getApplicationContext());
    }

    /**
     * Only the first caller's context is used; later contexts are ignored once the instance
     * exists.
     */
    public static RequestResolver getInstance(Context context) {
        synchronized (lockInstance) {
            if (null == sInstance) {
                sInstance = new RequestResolver(context);
            }

            return sInstance;
        }
    }

    public Response request(Url url, RequestCanceler canceler) throws IOException {
        return doRequest(url, Request.HttpMethod.GET, canceler);
    }

    /**
     * GET that sends neither the stored cookie nor any token headers, because it passes false for
     * isAccessTokenNeeded.
     */
    public Response requestWithoutAccessToken(Url url, RequestCanceler canceler) throws IOException {
        return doRequestWithoutAccessToken(url, Request.HttpMethod.GET, null, canceler);
    }

    /**
     * POST on the theme path; the result is null unless url is a ThemeUrl.
     */
    public Response requestToTheme(Url url, RequestValues values, RequestCanceler canceler) throws IOException {
        return doRequestToTheme(url, Request.HttpMethod.POST, values, canceler);
    }

    /**
     * POST, so it gets the 300000 ms timeouts, unlike update and delete.
     */
    public Response insert(Url url, RequestValues values, RequestCanceler canceler) throws IOException {
        return doRequest(url, Request.HttpMethod.POST, values, canceler);
    }

    public Response update(Url url, RequestValues values, RequestCanceler canceler) throws IOException {
        return doRequest(url, Request.HttpMethod.PUT, values, canceler);
    }

    public Response delete(Url url, RequestCanceler canceler) throws IOException {
        return doRequest(url, Request.HttpMethod.DELETE, canceler);
    }

    private Response doRequest(Url url, Request.HttpMethod method, RequestCanceler canceler) throws IOException {
        return doRequest(url, method, null, canceler);
    }

    /**
     * Shared body of request, insert, update and delete; the only path that passes true for
     * isAccessTokenNeeded.
     */
    private Response doRequest(Url url, Request.HttpMethod method, RequestValues values, RequestCanceler canceler)
            throws IOException {
        Request request;
        try {
            // Building the Request can fail on a bad URL or on values that cannot become JSON;
            // both are rethrown as IOException, so callers handle one exception type.
            request = new Request(url, method, values);
        } catch (MalformedURLException e) {
            throw new IOException(url.getPath() + " could not be parsed as a URL");
        } catch (JSONException e) {
            throw new IOException(e);
        }
        HttpURLConnection connection = null;
        Response response;
        try {
            // Records a start time keyed by the request path.
            TimerUtil.setStartTime(url.getPath());

            connection = createHttpConnection(request, canceler, true);

            // The reply is read while the connection is still open; disconnect only happens in the
            // finally block after this.
            response = Response.create(connection);

            // Runs after the response is read, so a Set-Cookie from this reply is stored for the
            // next request, not this one.
            readCookieFromConnection(connection);
        } finally {
            // connection stays null when createHttpConnection threw before returning, so there is
            // nothing to close.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;

    }

    private Response doRequestWithoutAccessToken(Url url, Request.HttpMethod method, RequestValues values, RequestCanceler canceler)
            throws IOException {
        Request request;
        try {
            request = new Request(url, method, values);
        } catch (MalformedURLException e) {
            throw new IOException(url.getPath() + " could not be parsed as a URL");
        } catch (JSONException e) {
            throw new IOException(e);
        }
        HttpURLConnection connection = null;
        Response response;
        try {
            TimerUtil.setStartTime(url.getPath());

            connection = createHttpConnection(request, canceler, false);

            response = Response.create(connection);

            readCookieFromConnection(connection);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    private Response doRequestToTheme(Url url, Request.HttpMethod method, RequestValues values, RequestCanceler canceler) throws IOException {
        Request request;
        try {
            request = new Request(url, method, values);
        } catch (MalformedURLException e) {
            throw new IOException(url.getPath() + " could not be parsed as a URL");
        } catch (JSONException e) {
            throw new IOException(e);
        }

        HttpURLConnection connection = null;
        // Stays null unless the url is a ThemeUrl, even though the connection is still opened and
        // the form sent.
        Response response = null;
        try {
            TimerUtil.setStartTime(url.getPath());
            connection = createThemeHttpConnection(request, canceler);
            if (url instanceof ThemeUrl) {
                response = Response.create(connection, Response.ResponseType.XML);
            }

        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    /**
     * Only the first Set-Cookie value is saved; a reply with several cookies keeps just one, and a
     * reply without the header leaves the stored cookie unchanged.
     */
    private void readCookieFromConnection(HttpURLConnection connection) {
        List<String> cookieList = connection.getHeaderFields().get("Set-Cookie");
        if (cookieList != null) {
            mAuthManager.saveCookie(cookieList.get(0));
        }
    }

    /**
     * Prepares and sends a request: opens the connection, adds cookie, timeout and credential
     * headers, then writes the body through submitForm. The returned connection is ready for
     * Response.create to read.
     */
    private HttpURLConnection createHttpConnection(Request request, RequestCanceler canceler,
                                                   boolean isAccessTokenNeeded) throws IOException {
        URL url = request.getUrl();
        PLog.d(TAG, PLog.LogCategory.NETWORK, "createHttpConnection: " + url);

        HttpURLConnection connection = null;
        try {
            // openConnection does not contact the server yet; handing the connection to the
            // canceler here lets it abort before any data is sent.
            connection = (HttpURLConnection) url.openConnection();
            if (canceler != null) {
                canceler.setConnection(connection);
            }
        } catch (IOException e) {
            throw new IOException("Failed to create connection for " + url.getPath());
        }

        String cookie = mAuthManager.getCookie();
        // The cookie goes only on the normal path; the no-token path never sends it, even when one
        // is stored.
        if (cookie != null && isAccessTokenNeeded) {
            connection.setRequestProperty("Cookie", cookie);
        }
        if (Request.HttpMethod.POST.equals(request.getMethod())) {
            connection.setConnectTimeout(POST_CONNECTION_TIMEOUT_VALUE);
            connection.setReadTimeout(POST_CONNECTION_TIMEOUT_VALUE);
        } else {
            connection.setConnectTimeout(CONNECTION_TIMEOUT_VALUE);
            connection.setReadTimeout(CONNECTION_TIMEOUT_VALUE);
        }

        boolean setAccessToken = false;
        // Credentials are attached when an account exists, for any URL containing /artist/me, or
        // for a POST whose URL ends in /artist; for example, a POST to .../artist sets this even
        // with no account.
        if (mAuthManager.hasAccount() || url.toString().contains("/artist/me") ||
                (url.toString().endsWith("/artist") && Request.HttpMethod.POST.equals(request.getMethod()))) {
            setAccessToken = true;
        }

        // The no-token path overrides all three conditions above.
        if (!isAccessTokenNeeded) {
            setAccessToken = false;
        }

        String tokenFieldName = mAuthManager.getTokenFieldName();
        String accessToken = mAuthManager.getAccessToken();
        // Both the header name and the token must be non-empty; an empty value from AuthManager
        // means no credential headers at all.
        if (!TextUtils.isEmpty(tokenFieldName) && !TextUtils.isEmpty(accessToken) && setAccessToken) {
            connection.setRequestProperty(tokenFieldName, accessToken);
            PLog.d(TAG, PLog.LogCategory.NETWORK, "createHttpConnection: token - " + tokenFieldName);

            // The secret header is sent only alongside the token and is skipped if either its name
            // or its value is empty.
            String tokenSecretFieldName = mAuthManager.getTokenSecretFieldName();
            String tokenSecret = mAuthManager.getTokenSecret();
            if (!TextUtils.isEmpty(tokenSecretFieldName) && !TextUtils.isEmpty(tokenSecret)) {
                PLog.d(TAG, PLog.LogCategory.NETWORK, "createHttpConnection: tokenSecret - " + tokenSecretFieldName);
                connection.setRequestProperty(tokenSecretFieldName, tokenSecret);
            }

            // The auth server URL header is added only for this account type and only when both
            // the name and the value are non-empty.
            if (mAuthManager.getAccountType() == AuthManager.AccountType.SamsungAccount) {
                String authServerUrlFieldName = mAuthManager.getAuthServerUrlFieldName();
                String authServerUrl = mAuthManager.getAuthServerUrl();
                if (!TextUtils.isEmpty(authServerUrlFieldName) && !TextUtils.isEmpty(authServerUrl)) {
                    PLog.d(TAG, PLog.LogCategory.NETWORK, "createHttpConnection: authServerUrl - " + authServerUrlFieldName
                            + " : " + authServerUrl);
                    connection.setRequestProperty(authServerUrlFieldName, authServerUrl);
                }
            }
        } else {
            PLog.d(TAG, PLog.LogCategory.NETWORK, "createHttpConnection: token - explore");
        }

        try {
            // Must run after every header above, because writing the body commits the request
            // headers.
            submitForm(connection, request);
        } catch (IOException e) {
            // The caller never gets the connection when this fails, so it is closed here before
            // rethrowing.
            connection.disconnect();
            throw e;
        }

        IRequestValueForm value = request.getValues();
        // Debug logging builds the body a second time through getContentBody, separate from the
        // copy submitForm sent.
        if (PLog.isDebuggable() && value != null) {
            PLog.d(TAG, PLog.LogCategory.NETWORK, "createHttpConnection: contentType - " + value.getContentType());

            byte[] body = value.getContentBody(PenUpApp.getApplication().getApplicationContext());
            if (body != null) {
                PLog.d(TAG, PLog.LogCategory.NETWORK, "createHttpConnection: contentBody - " + new String(body, "UTF-8"));
            }
        }
        return connection;
    }

    /**
     * Adds the device and app headers common to every normal request, sets the method, and writes
     * a JSON or form body for POST and PUT.
     */
    private void submitForm(HttpURLConnection connection, Request request)
            throws IOException {
        PLog.d("Response", PLog.LogCategory.NETWORK, getClass().getSimpleName() + ".submitForm()");
        connection.setRequestProperty("appModel", Build.MODEL);
        connection.setRequestProperty("appVersion", Utility.getVersion(PenUpApp.getApplication().getApplicationContext()));
        connection.setRequestProperty("appOsVersion", Build.VERSION.RELEASE);
        // Language and country are joined with an underscore, for example "en" and "US" give
        // "en_US".
        String locale = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
        connection.setRequestProperty("appLocale", locale);
        connection.setRequestProperty("Accept", "application/json");
        // The header method is the enum constant's name, for example PUT is sent as "PUT".
        connection.setRequestMethod(request.getMethod().name());

        byte[] body = null;

        switch (request.getMethod()) {
            case GET:
            case DELETE:
                connection.setRequestProperty("Content-Type", PROTOCOL_CONTENT_TYPE);
                break;

            case POST:
            case PUT:
                IRequestValueForm value = request.getValues();
                // A POST or PUT with no values is still sent, with no body and no Content-Type,
                // after a warning is logged.
                if (value == null) {
                    PLog.w(TAG, PLog.LogCategory.NETWORK, "Request value is empty");
                    break;
                }
                body = value.getContentBody(PenUpApp.getApplication().getApplicationContext());
                // A null body aborts the request; createHttpConnection then disconnects and
                // rethrows.
                if (body == null) {
                    throw new IOException("Failed to get content body");
                }
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", value.getContentType());
                // The length is the byte count of the encoded body, for example 512 bytes gives
                // "512".
                connection.setRequestProperty("Content-Length", Integer.toString(body.length));

                OutputStream output = connection.getOutputStream();
                try {
                    PLog.d("Response", PLog.LogCategory.NETWORK, getClass().getSimpleName() + ".submitForm() - output.write");
                    output.write(body);
                    output.flush();
                } finally {
                    PLog.d("Response", PLog.LogCategory.NETWORK, getClass().getSimpleName() + ".submitForm() - output.close");
                    // Closed in finally, so the stream is released even when the write fails.
                    output.close();
                }

                break;
        }
    }

    /**
     * Theme version of createHttpConnection: same opening and canceler handling, but fixed 60000
     * ms timeouts for every method and no cookie or credential headers.
     */
    private HttpURLConnection createThemeHttpConnection(Request request, RequestCanceler canceler) throws IOException {
        URL url = request.getUrl();
        PLog.d(TAG, PLog.LogCategory.NETWORK, "createThemeHttpConnection: " + url);

        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            if (canceler != null) {
                canceler.setConnection(connection);
            }
        } catch (IOException e) {
            throw new IOException("Failed to create connection for " + url.getPath());
        }

        connection.setConnectTimeout(CONNECTION_TIMEOUT_VALUE);
        connection.setReadTimeout(CONNECTION_TIMEOUT_VALUE);

        try {
            submitThemeForm(connection, request);
        } catch (IOException e) {
            connection.disconnect();
            throw e;
        }

        return connection;
    }

    /**
     * Sends an XML-accepting request with no device headers, writing the values' body when
     * present.
     */
    private void submitThemeForm(HttpURLConnection connection, Request request) throws IOException {
        byte[] body;

        PLog.d("Response", PLog.LogCategory.NETWORK, getClass().getSimpleName() + ".submitThemeForm()");
        PLog.d(TAG, PLog.LogCategory.SERVER, "Accept : application/xml");
        connection.setRequestProperty("Accept", "application/xml");

        PLog.d(TAG, PLog.LogCategory.SERVER, "Method : " + request.getMethod().name());
        connection.setRequestMethod(request.getMethod().name());

        IRequestValueForm value = request.getValues();
        // With no values the request goes out without a body and without a Content-Type header.
        if (value == null) {
            PLog.w(TAG, PLog.LogCategory.NETWORK, "Request value is empty");
            return;
        }
        body = value.getContentBody(PenUpApp.getApplication().getApplicationContext());
        if (body == null) {
            throw new IOException("Failed to get content body");
        }
        connection.setDoOutput(true);
        PLog.d(TAG, PLog.LogCategory.SERVER, "Content-Type : " + value.getContentType());
        connection.setRequestProperty("Content-Type", value.getContentType());

        // Content-Length is set only for ThemeValues; other value types leave the length to the
        // connection.
        if (value instanceof ThemeValues) {
            PLog.d(TAG, PLog.LogCategory.SERVER, "Content-Length : " + Integer.toString(body.length));
            connection.setRequestProperty("Content-Length", Integer.toString(body.length));
        }
        OutputStream output = connection.getOutputStream();
        try {
            PLog.d("Response", PLog.LogCategory.NETWORK, getClass().getSimpleName() + ".submitThemeForm() - output.write");
            output.write(body);
            output.flush();
        } finally {
            PLog.d("Response", PLog.LogCategory.NETWORK, getClass().getSimpleName() + ".submitThemeForm() - output.close");
            output.close();
        }
    }

    /**
     * Delegates token refresh to AuthManager, which reports the outcome to the listener.
     */
    public void requestAccessToken(AuthManager.OnReceiveAccountListener listener) {
        mAuthManager.requestValidAccessToken(listener);
    }
}
