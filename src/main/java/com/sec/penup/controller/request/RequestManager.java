/*
 * Runs HTTP calls through a RequestSender, either on a background executor with the result handed
 * back on the UI thread, or on the calling thread for the two sync methods. Each public method
 * fills a RequestParams with a method code, URL, optional body provider and listener. A
 * RequestTask then clears cached entries for ids in non-GET paths, performs the call, and in
 * onPostExecute either reports a missing response, retries once after refreshing the access token,
 * or hands the result to its ResponseCache. Every call overwrites the shared lastUrl field, which
 * getRequestCode reads.
 */
package com.sec.penup.controller.request;

import requestbody.RequestBodyProvider;

import android.content.Context;
import android.os.AsyncTask;

import app.util3.NetworkUtils;
import app.network.CancellableRequest;

import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PerfTimer;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RequestManager {
    static final String TAG = "com.sec.penup.controller.request.b";

    /**
     * Together with a GET method code, decides whether a cached response is read before the
     * network call; the one-argument constructor sets it to true.
     */
    private final boolean showLoading;
    /**
     * Passed into each RequestTask because the task class is static and cannot reach this
     * instance.
     */
    private final RequestSender connector;
    /**
     * Holds only the URL of the most recent async or sync call on this instance, since every call
     * path overwrites it.
     */
    private Url lastUrl;

    /**
     * Called from onPostExecute, so on the UI thread; response may be null when the call failed
     * with a non-timeout IOException.
     */
    public interface OnRequestCompleteListener {
        void onRequestComplete(int requestCode, Object userData, Url url, Response response);
    }

    public RequestManager(Context context) {
        this(context, true);
    }

    public RequestManager(Context context, boolean showLoading) {
        connector = RequestSender.getInstance(context);
        this.showLoading = showLoading;
    }

    /*package*/ static class RequestParams {
        /**
         * The method field is the dispatch code: 0 GET, 1 PUT, 2 PATCH, 3 POST, 4 DELETE.
         */
        int requestCode;
        Object userData;
        int method;
        Url url;
        private RequestBodyProvider values;
        OnRequestCompleteListener listener;
        /**
         * Set by retryWithAccount, so a second needsReauth response on the same params is passed
         * on rather than triggering another token refresh.
         */
        private boolean tokenRetried;
        private CancellableRequest cancelRequest;
        boolean useCache;
    }

    /*package*/ static class RequestResult {
        final RequestParams params;
        final Response response;
        boolean retried;

        public RequestResult(RequestParams params, Response response) {
            this.params = params;
            this.response = response;
        }
    }

    /**
     * Every IOException is logged, but only a SocketTimeoutException becomes a marker Response;
     * any other failure leaves response null, which onPostExecute then reports to the listener.
     */
    private static RequestResult doRequest(RequestSender connector, RequestParams p) {
        Response response = null;

        try {
            response = dispatch(connector, p);
        } catch (IOException e) {
            PLog.logErrorWithException(TAG, PLog.LogCategory.NETWORK, e.getMessage(), e);
            if (e instanceof SocketTimeoutException) {
                response = new Response("SOCKET_TIME_OUT_EXCEPTION", null, "SOCKET_TIME_OUT_EXCEPTION");
            }
        }

        return new RequestResult(p, response);
    }

    /**
     * Only PUT and PATCH send the body provider. An unknown code throws, which doRequest logs,
     * leaving a null response.
     */
    private static Response dispatch(RequestSender connector, RequestParams p) throws IOException {
        switch (p.method) {
            case 0:
                return connector.get(p.url, p.cancelRequest);
            case 1:
                return connector.put(p.url, p.values, p.cancelRequest);
            case 2:
                return connector.patch(p.url, p.values, p.cancelRequest);
            case 3:
                return connector.post(p.url, p.cancelRequest);
            case 4:
                return connector.delete(p.url, p.cancelRequest);
            default:
                throw new IOException("Unknown request");
        }
    }

    private static class RequestTask extends AsyncTask<RequestParams, Void, RequestResult> {
        private final RequestSender connector;
        private final ResponseCache request;

        public RequestTask(RequestSender connector, ResponseCache request) {
            this.connector = connector;
            this.request = request;
        }

        @Override
        protected RequestResult doInBackground(RequestParams... params) {
            // For non-GET requests, clear cached entries for the ids found in the path
            if (params[0].method > 0 && request != null) {
                String pathWithPenupId = params[0].url.toString(false);
                // Matches each run of exactly fifteen digits; find() scans without overlap, so
                // "/artwork/123456789012345/like" clears one id, and a thirty-digit run would
                // clear two.
                Pattern pattern = Pattern.compile("\\d{15}");

                Matcher matcher = pattern.matcher(pathWithPenupId);
                while (matcher.find()) {
                    String penupId = matcher.group(0);
                    request.deleteCacheByPenupId(penupId);
                }
            }
            
            // Runs after the cache deletion so entries for the ids are cleared before the change
            // is sent.
            RequestResult result = doRequest(connector, params[0]);

            return result;
        }

        @Override
        protected void onPostExecute(RequestResult result) {
            super.onPostExecute(result);

            Response response = result.response;
            RequestParams p = result.params;

            OnRequestCompleteListener listener = p.listener;

            // Stopped before the listener check, so the timer for the path ends even when nobody
            // is listening.
            PerfTimer.stopTimer(p.url.getPath());
            if (listener == null) {
                PLog.logError(TAG, PLog.LogCategory.NETWORK, "OnRequestCompleteListener is null !! ");
                return;
            }

            // A null or empty response goes straight to the listener, skipping both the token
            // retry and the cache.
            if (response == null || response.toString().isEmpty()) {
                PLog.logError(TAG, PLog.LogCategory.SERVER, "There's no response !! " + response);
                listener.onRequestComplete(p.requestCode, p.userData, p.url, response);
                return;
            }

            // The listener is not called now; the same params are sent again by a new task once
            // the token refresh calls back.
            if (!p.tokenRetried && response.needsReauth()) {
                retryAfterTokenRefresh(connector, p, request);
                return;
            }

            if (request == null) {
                listener.onRequestComplete(p.requestCode, p.userData, p.url, response);

            } else {
                // writeResult gets the full RequestResult, listener included, so delivery for
                // cached calls goes through the ResponseCache.
                request.writeResult(result);
            }
        }
    }

    private void enqueue(int requestCode, Object userData, Url p, int method, RequestBodyProvider contentProvider, OnRequestCompleteListener listener) {
        enqueueTask(requestCode, userData, p, method, contentProvider, listener, null);
    }

    private void enqueueTask(int requestCode, Object userData, Url p, int method,
                             RequestBodyProvider contentProvider,
                             OnRequestCompleteListener listener, CancellableRequest cancelRequest) {
        RequestParams params = new RequestParams();
        params.requestCode = requestCode;
        params.userData = userData;
        params.url = p;
        lastUrl = p;
        params.method = method;
        params.values = contentProvider;
        params.listener = listener;
        params.cancelRequest = cancelRequest;
        // Only GET calls read the cache, and only when showLoading is true.
        params.useCache = showLoading && method == 0;

        // Built for every call, not just GETs, because the background task uses it to delete
        // entries by id for non-GET requests.
        ResponseCache request = new ResponseCache(params);

        if (params.useCache) {
            // Runs on the calling thread before the task is started.
            request.readCache();
        }

        AsyncTask<RequestParams, Void, RequestResult> task = new RequestTask(connector, request).executeOnExecutor(NetworkUtils.executor, params);
        if (params.cancelRequest != null) {
            // Registering the running task lets the CancellableRequest holder cancel it later.
            params.cancelRequest.setTask(task);
        }
    }

    private void enqueueWithoutParams(int requestCode, Object userData, Url p, int method, OnRequestCompleteListener listener) {
        enqueue(requestCode, userData, p, method, null, listener);
    }

    /**
     * Passes the most recent URL to ResponseCache.removeCache and returns its int result; before
     * any call lastUrl is null.
     */
    public int getRequestCode() {
        return ResponseCache.removeCache(lastUrl);
    }

    /**
     * Runs doRequest on the caller's thread with no cache and no token retry. The listener is set
     * to null here, so the response from doRequest is returned as is, null after a non-timeout
     * IOException.
     */
    private Response executeSync(Url url, int method, RequestBodyProvider contentProvider, CancellableRequest cr) {
        RequestParams p = new RequestParams();
        p.requestCode = 0;
        p.userData = null;
        p.url = url;
        lastUrl = p.url;
        p.method = method;
        p.values = contentProvider;
        p.listener = null;
        p.cancelRequest = cr;

        RequestResult result = doRequest(connector, p);
        Response response = result.response;
        OnRequestCompleteListener listener = p.listener;

        PerfTimer.stopTimer(p.url.getPath());
        if (listener == null) {
            return response;
        }

        if (response == null || response.toString().isEmpty()) {
            PLog.logError(TAG, PLog.LogCategory.SERVER, "There's no response !! " + response);
            return response;
        }

        return response;
    }

    /**
     * Sends with method code 4 (DELETE) whatever method is passed; the method argument is used
     * only to compute useCache.
     */
    private void enqueueCustom(int requestCode, Object userData, Url url, int method, RequestBodyProvider contentProvider, OnRequestCompleteListener listener, CancellableRequest cancelRequest) {
        RequestParams params = new RequestParams();
        params.requestCode = requestCode;
        params.userData = userData;
        params.url = url;
        lastUrl = url;
        params.method = 4;
        params.values = contentProvider;
        params.listener = listener;
        params.cancelRequest = cancelRequest;
        params.useCache = showLoading && method == 0;

        ResponseCache request = new ResponseCache(params);

        if (params.useCache) {
            request.readCache();
        }

        AsyncTask<RequestParams, Void, RequestResult> task = new RequestTask(connector, request).executeOnExecutor(NetworkUtils.executor, params);
        if (params.cancelRequest != null) {
            params.cancelRequest.setTask(task);
        }
    }

    /**
     * The retry goes ahead whatever account status comes back; the status is only logged. It
     * reuses the same params and ResponseCache.
     */
    private static void retryWithAccount(RequestParams p, RequestSender connector, ResponseCache request, Enums.AccountProcessStatus result) {
        PLog.logInfoIfEnabled(TAG, PLog.LogCategory.SNS_AUTH, "onReceiveAccount() > retried result: " + result);

        p.tokenRetried = true;
        new RequestTask(connector, request).executeOnExecutor(NetworkUtils.executor, p);
    }

    private static void retryAfterTokenRefresh(RequestSender connector, RequestParams p, ResponseCache request) {
        PLog.logWarning(TAG, PLog.LogCategory.NETWORK, "retry call requestAccessToken");

        // The lambda captures p, connector and request, so the retry uses the original call's data
        // whenever the refresh calls back.
        connector.requestAccessToken(result -> retryWithAccount(p, connector, request, result));
    }
	
    /**
     * GET with no body and no cancel handle.
     */
    public void requestGet(int requestCode, Object userData, Url url, OnRequestCompleteListener listener) {
        enqueueWithoutParams(requestCode, userData, url, 0, listener);
    }

    /**
     * GET whose running task is registered with cancelRequest.
     */
    public void requestGetWithCallback(int requestCode, Object userData, Url url, OnRequestCompleteListener listener, CancellableRequest cancelRequest) {
        enqueueTask(requestCode, userData, url, 0, null, listener, cancelRequest);
    }

    /**
     * POST sent without a body provider, since dispatch passes none for code 3.
     */
    public void requestPost(int requestCode, Object userData, Url p, OnRequestCompleteListener listener) {
		enqueueWithoutParams(requestCode, userData, p, 3, listener);
    }

    /**
     * PUT whose body comes from values; no cancel handle.
     */
    public void requestPut(int requestCode, Object userData, Url p, RequestBodyProvider values, OnRequestCompleteListener listener) {
		enqueue(requestCode, userData, p, 1, values, listener);
    }

    public void requestPutWithCallback(int requestCode, Object userData, Url url, RequestBodyProvider columnValues, OnRequestCompleteListener listener, CancellableRequest cancelRequest) {
        enqueueTask(requestCode, userData, url, 1, columnValues, listener, cancelRequest);
    }

    /**
     * Blocking PUT through executeSync, returning the Response directly.
     */
    public Response requestSync(Url url, RequestBodyProvider values, CancellableRequest cr) {
        return executeSync(url, 1, values, cr);
    }

    /**
     * Goes through enqueueCustom, which sends DELETE without a cancel handle; the 0 passed here
     * only affects useCache.
     */
    public void requestDelete(int requestCode, Object userData, Url p, OnRequestCompleteListener listener) {
		enqueueCustom(requestCode, userData, p, 0, null, listener, null);
    }

    public void requestPatch(int requestCode, Object userData, Url p, RequestBodyProvider values, OnRequestCompleteListener listener) {
        // PATCH whose body comes from values; no cancel handle.
        enqueue(requestCode, userData, p, 2, values, listener);
	}

    public void requestPatchWithCallback(int requestCode, Object userData, Url url, RequestBodyProvider columnValues, OnRequestCompleteListener listener, CancellableRequest cancelRequest) {
        enqueueTask(requestCode, userData, url, 2, columnValues, listener, cancelRequest);
    }

    /**
     * Blocking PATCH through executeSync, with the same null and timeout results as requestSync.
     */
    public Response requestSyncAlt(Url url, RequestBodyProvider values, CancellableRequest cr) {
        return executeSync(url, 2, values, cr);
    }

}
