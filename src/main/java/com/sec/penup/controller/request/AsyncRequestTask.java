/*
 * Runs server requests through a shared RequestResolver, either on
 * NetworkUtil.THREAD_POOL_EXECUTOR or on the calling thread. Each start method fills a RequestArgs
 * with a method code, and doInBackgroundTaskResponse picks the resolver call from that code.
 * Asynchronous results arrive in WorkerAsyncTask.onPostExecute, which retries once after fetching
 * a fresh access token when the token has expired, then calls the listener directly or hands the
 * result to a CacheObject. Every request overwrites mUrl, so clearCache acts on the most recently
 * started URL.
 */
package com.sec.penup.controller.request;

import android.content.Context;
import android.os.AsyncTask;

import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.controller.request.content.RequestValues;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.tool.NetworkUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.tool.TimerUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AsyncRequestTask {

    static final String TAG = "AsyncRequestTask";

    /**
     * Method codes stored in RequestArgs.method; REQUEST_GET must stay 0 and below the others,
     * since doInBackground treats any code above it as a write that evicts cached entries.
     */
    private static final int REQUEST_INSERT = 1;

    private static final int REQUEST_UPDATE = 2;

    /* package */static final int REQUEST_GET = 0;

    private static final int REQUEST_DELETE = 3;

    private static final int REQUEST_GET_WITHOUT_ACCESS_TOKEN = 4;

    private static final int REQUEST_TO_THEME = 5;

    private final RequestResolver mRequestResolver;

    /**
     * Set by the constructor, true for the one-argument form; a request reads from the cache only
     * when this is true and it was started as a GET.
     */
    private final boolean mIsCached;

    /**
     * Shared by every call and overwritten at each request start, so clearCache depends on which
     * request was started last.
     */
    private Url mUrl;

    /**
     * Gets the caller's token and cookie back unchanged with the URL and Response, so one listener
     * can tell several requests apart; the Response may be null.
     */
    public interface OnRequestCompleteListener {
        public void onRequestComplete(int token, Object cookie, Url url, Response response);
    }

    public AsyncRequestTask(Context context) {
        this(context, true);
    }

    public AsyncRequestTask(Context context, boolean isCached) {
        mRequestResolver = RequestResolver.getInstance(context);
        mIsCached = isCached;
    }

    public void startRequest(int token, Object cookie, Url url, OnRequestCompleteListener listener) {
        doRequest(token, cookie, url, REQUEST_GET, listener);
    }

    public void startRequest(int token, Object cookie, Url url,
            OnRequestCompleteListener listener, RequestCanceler canceler) {
        doRequest(token, cookie, url, REQUEST_GET, null, listener, canceler);
    }

    public void startRequestWithoutAccessToken(int token, Object cookie, Url url,
            OnRequestCompleteListener listener) {
        doRequestWithoutAccessToken(token, cookie, url, REQUEST_GET, null, listener, null);
    }

    public void startRequestToTheme(int token, Object cookie, Url url, RequestValues values,
            OnRequestCompleteListener listener) {
        doRequestToTheme(token, cookie, url, REQUEST_TO_THEME, values, listener, null);
    }

    public Response startRequestToThemeSync(Url url, RequestValues values) {
        return doRequestToThemeSync(url, REQUEST_TO_THEME, values);
    }

    public void startInsert(int token, Object cookie, Url url, RequestValues values,
            OnRequestCompleteListener listener) {
        doRequest(token, cookie, url, REQUEST_INSERT, values, listener);
    }

    public void startInsert(int token, Object cookie, Url url, RequestValues values,
            OnRequestCompleteListener listener, RequestCanceler canceler) {
        doRequest(token, cookie, url, REQUEST_INSERT, values, listener, canceler);
    }

    public Response startInsertSync(Url url, RequestValues values, RequestCanceler canceler) {
        return doRequestSync(url, REQUEST_INSERT, values, canceler);
    }

    public void startUpdate(int token, Object cookie, Url url, RequestValues values,
            OnRequestCompleteListener listener) {
        doRequest(token, cookie, url, REQUEST_UPDATE, values, listener);
    }

    public void startUpdate(int token, Object cookie, Url url, RequestValues values,
            OnRequestCompleteListener listener, RequestCanceler canceler) {
        doRequest(token, cookie, url, REQUEST_UPDATE, values, listener, canceler);
    }

    public Response startUpdateSync(Url url, RequestValues values, RequestCanceler canceler) {
        return doRequestSync(url, REQUEST_UPDATE, values, canceler);
    }

    public int clearCache() {
        return CacheObject.removeFromCache(mUrl);
    }

    public void startDelete(int token, Object cookie, Url url, OnRequestCompleteListener listener) {
        doRequest(token, cookie, url, REQUEST_DELETE, listener);
    }

    private void doRequest(int token, Object cookie, Url url, int method,
            OnRequestCompleteListener listener) {
        doRequest(token, cookie, url, method, null, listener);
    }

    private void doRequest(int token, Object cookie, Url url, int method, RequestValues values,
            OnRequestCompleteListener listener) {
        doRequest(token, cookie, url, method, values, listener, null);
    }

    private void doRequest(int token, Object cookie, Url url, int method, RequestValues values,
            OnRequestCompleteListener listener, RequestCanceler canceler) {
        final RequestArgs requestArgs = new RequestArgs();
        requestArgs.token = token;
        requestArgs.cookie = cookie;
        requestArgs.url = url;
        mUrl = url;
        requestArgs.method = method;
        requestArgs.values = values;
        requestArgs.listener = listener;
        requestArgs.canceler = canceler;
        // Only GETs can be cached; inserts, updates and deletes get cache false, yet still receive
        // a CacheObject, which doInBackground uses to evict entries.
        requestArgs.cache = mIsCached && method == REQUEST_GET;

        // The cached copy is read before the network task starts; the task still runs, and its
        // result is written back in onPostExecute.
        final CacheObject cacheObject = new CacheObject(requestArgs);
        if (requestArgs.cache) {
            cacheObject.read();
        }

        WorkerAsyncTask workerAsyncTask = new WorkerAsyncTask(mRequestResolver, cacheObject);
        AsyncTask<RequestArgs, Void, Result> asyncTask = workerAsyncTask.executeOnExecutor(
                NetworkUtil.THREAD_POOL_EXECUTOR, requestArgs);
        // The canceler receives the AsyncTask handle only after execution has begun.
        if (requestArgs.canceler != null) {
            requestArgs.canceler.setTask(asyncTask);
        }
    }

    /**
     * The method argument only decides caching; the task always runs as
     * REQUEST_GET_WITHOUT_ACCESS_TOKEN, whose code is above REQUEST_GET, so doInBackground also
     * evicts cached ids found in this URL.
     */
    private void doRequestWithoutAccessToken(int token, Object cookie, Url url, int method,
            RequestValues values, OnRequestCompleteListener listener, RequestCanceler canceler) {
        final RequestArgs requestArgs = new RequestArgs();
        requestArgs.token = token;
        requestArgs.cookie = cookie;
        requestArgs.url = url;
        mUrl = url;
        requestArgs.method = REQUEST_GET_WITHOUT_ACCESS_TOKEN;
        requestArgs.values = values;
        requestArgs.listener = listener;
        requestArgs.canceler = canceler;
        requestArgs.cache = mIsCached && method == REQUEST_GET;

        final CacheObject cacheObject = new CacheObject(requestArgs);
        if (requestArgs.cache) {
            cacheObject.read();
        }

        WorkerAsyncTask workerAsyncTask = new WorkerAsyncTask(mRequestResolver, cacheObject);
        AsyncTask<RequestArgs, Void, Result> asyncTask = workerAsyncTask.executeOnExecutor(
                NetworkUtil.THREAD_POOL_EXECUTOR, requestArgs);
        if (requestArgs.canceler != null) {
            requestArgs.canceler.setTask(asyncTask);
        }
    }

    /**
     * Theme requests ignore the method argument and run with no CacheObject, so nothing is read,
     * evicted or written, and after any token retry onPostExecute passes the response straight to
     * the listener.
     */
    private void doRequestToTheme(int token, Object cookie, Url url, int method,
            RequestValues values, OnRequestCompleteListener listener, RequestCanceler canceler) {
        final RequestArgs requestArgs = new RequestArgs();
        requestArgs.token = token;
        requestArgs.cookie = cookie;
        requestArgs.url = url;
        mUrl = url;
        requestArgs.method = REQUEST_TO_THEME;
        requestArgs.values = values;
        requestArgs.listener = listener;
        requestArgs.canceler = canceler;

        WorkerAsyncTask workerAsyncTask = new WorkerAsyncTask(mRequestResolver, null);
        AsyncTask<RequestArgs, Void, Result> asyncTask = workerAsyncTask.executeOnExecutor(
                NetworkUtil.THREAD_POOL_EXECUTOR, requestArgs);
        if (requestArgs.canceler != null) {
            requestArgs.canceler.setTask(asyncTask);
        }
    }

    /**
     * Runs on the calling thread with no listener, cache or retry: an expired token is not
     * refreshed here, and the Response, null after a non-timeout IOException, is returned as is.
     */
    private Response doRequestToThemeSync(Url url, int method, RequestValues values) {
        final RequestArgs requestArgs = new RequestArgs();
        requestArgs.token = 0;
        requestArgs.cookie = null;
        requestArgs.url = url;
        mUrl = url;
        requestArgs.method = method;
        requestArgs.values = values;
        requestArgs.listener = null;
        requestArgs.canceler = null;

        Result result = doInBackgroundTask(mRequestResolver, requestArgs);
        Response response = result.response;

        OnRequestCompleteListener listener = requestArgs.listener;
        // The end time is recorded under the URL path, as for asynchronous requests.
        TimerUtil.setEndTime(requestArgs.url.getPath());
        if (listener != null) {
            if (response == null || response.toString().isEmpty()) {
                PLog.e(TAG, PLog.LogCategory.SERVER, "There's no response !! " + response);
                return response;
            }

        }
        return response;
    }

    /**
     * Works like doRequestToThemeSync but keeps the given method code and passes the canceler to
     * the resolver call while blocking the caller.
     */
    private Response doRequestSync(Url url, int method, RequestValues values,
            RequestCanceler canceler) {
        final RequestArgs requestArgs = new RequestArgs();
        requestArgs.token = 0;
        requestArgs.cookie = null;
        requestArgs.url = url;
        mUrl = url;
        requestArgs.method = method;
        requestArgs.values = values;
        requestArgs.listener = null;
        requestArgs.canceler = canceler;

        Result result = doInBackgroundTask(mRequestResolver, requestArgs);
        Response response = result.response;

        OnRequestCompleteListener listener = requestArgs.listener;
        TimerUtil.setEndTime(requestArgs.url.getPath());
        if (listener != null) {
            if (response == null || response.toString().isEmpty()) {
                PLog.e(TAG, PLog.LogCategory.SERVER, "There's no response !! " + response);
                return response;
            }
        }
        return response;
    }

    /**
     * Maps the method code to a RequestResolver call; insert, update and theme requests send
     * args.values, the others send only the URL. An unknown code throws IOException, which
     * doInBackgroundTask turns into a null response.
     */
    private static Response doInBackgroundTaskResponse(RequestResolver requestResolver,
            RequestArgs args) throws IOException {
        Response response;
        switch (args.method) {
            case REQUEST_GET:
                response = requestResolver.request(args.url, args.canceler);
                break;
            case REQUEST_INSERT:
                response = requestResolver.insert(args.url, args.values, args.canceler);
                break;
            case REQUEST_UPDATE:
                response = requestResolver.update(args.url, args.values, args.canceler);
                break;
            case REQUEST_DELETE:
                response = requestResolver.delete(args.url, args.canceler);
                break;
            case REQUEST_GET_WITHOUT_ACCESS_TOKEN:
                response = requestResolver.requestWithoutAccessToken(args.url, args.canceler);
                break;
            case REQUEST_TO_THEME:
                response = requestResolver.requestToTheme(args.url, args.values, args.canceler);
                break;
            default:
                throw new IOException("Unknown request");
        }
        return response;
    }

    private static Result doInBackgroundTask(RequestResolver requestResolver, RequestArgs args) {
        Response response = null;
        try {
            response = doInBackgroundTaskResponse(requestResolver, args);
        } catch (IOException e) {
            PLog.e(TAG, PLog.LogCategory.NETWORK, e.getMessage(), e);
            // A timeout is turned into a Response built from the string SOCKET_TIME_OUT_EXCEPTION,
            // so the caller still gets a non-null response, while any other IOException leaves it
            // null.
            if (e instanceof SocketTimeoutException) {
                response = new Response("SOCKET_TIME_OUT_EXCEPTION", null,
                        "SOCKET_TIME_OUT_EXCEPTION", Response.ResponseType.XML);
            }
        }
        return new Result(args, response);
    }

    /**
     * Asks the resolver for a new access token and, when it answers, reruns the same args on a new
     * WorkerAsyncTask whatever the outcome. Setting retried first limits this to one retry, so a
     * second expired-token reply goes to the listener or cache.
     */
    private static void retry(final RequestResolver requestResolver, final RequestArgs args,
            final CacheObject cacheObject) {
        PLog.w(TAG, PLog.LogCategory.NETWORK, "retry call requestAccessToken");
        requestResolver.requestAccessToken(new AuthManager.OnReceiveAccountListener() {

            @Override
            public void onReceiveAccount(boolean result) {
                PLog.d(TAG, PLog.LogCategory.SNS_AUTH, "onReceiveAccount() > retried result: "
                        + result);

                args.retried = true;

                final WorkerAsyncTask workerAsyncTask = new WorkerAsyncTask(requestResolver,
                        cacheObject);
                workerAsyncTask.executeOnExecutor(NetworkUtil.THREAD_POOL_EXECUTOR, args);
            }
        });
    }

    /**
     * Background worker for one request; mCache is null for theme requests, which makes
     * onPostExecute call the listener itself.
     */
    private static class WorkerAsyncTask extends AsyncTask<RequestArgs, Void, Result> {

        private final RequestResolver mResolver;

        private final CacheObject mCache;

        public WorkerAsyncTask(RequestResolver resolver, CacheObject cache) {
            mResolver = resolver;
            mCache = cache;
        }

        @Override
        protected Result doInBackground(RequestArgs... params) {

            RequestArgs args = params[0];
            // Any code above REQUEST_GET with a cache present evicts cached entries for each run
            // of 15 digits in the URL string, taken as an id. Example: a delete on
            // .../artwork/123456789012345 calls deleteById with 123456789012345; a 16-digit run
            // yields only its first 15 digits, and a 30-digit run gives two ids.
            if (args.method > REQUEST_GET && mCache != null) {
                String url = args.url.toString(false);
                Pattern p = Pattern.compile("\\d{15}");
                Matcher m = p.matcher(url);
                while (m.find()) {
                    String id = m.group(0);
                    mCache.deleteById(id);
                }
            }

            return doInBackgroundTask(mResolver, params[0]);
        }

        @Override
        protected void onPostExecute(Result result) {
            super.onPostExecute(result);
            Response response = result.response;
            final RequestArgs args = result.args;
            OnRequestCompleteListener listener = args.listener;
            TimerUtil.setEndTime(args.url.getPath());

            // A null or empty response goes to the listener at once, skipping retry and cache;
            // with no listener the result is dropped and nothing is cached.
            if (listener != null) {
                if (response == null || response.toString().isEmpty()) {
                    PLog.e(TAG, PLog.LogCategory.SERVER, "There's no response !! " + response);
                    listener.onRequestComplete(args.token, args.cookie, args.url, response);
                    return;
                }
            } else {
                PLog.e(TAG, PLog.LogCategory.NETWORK, "OnRequestCompleteListener is null !! ");
                return;
            }

            // The retried flag is checked first, so a response that still reports an expired token
            // after one refresh is delivered instead of being retried again.
            if (!args.retried && response.isTokenExpired()) {
                retry(mResolver, args, mCache);
            } else {
                // With a cache object, the result goes to mCache.write instead of to the listener
                // here.
                if (mCache == null) {
                    listener.onRequestComplete(args.token, args.cookie, args.url, response);
                } else {
                    mCache.write(result);
                }
            }
        }
    }

    /**
     * Everything one request needs, shared by the starting call, the worker and a retry; retried
     * and cache are set by this class, while token and cookie only travel back to the listener.
     */
    static class RequestArgs {

        int method;

        private RequestValues values;

        private boolean retried;

        boolean cache;

        Object cookie;

        OnRequestCompleteListener listener;

        private RequestCanceler canceler;

        int token;

        Url url;

    }

    /**
     * Pairs the response with the args that produced it, so onPostExecute can find the listener,
     * token and URL.
     */
    static class Result {

        final Response response;

        final RequestArgs args;

        boolean isMatched;

        public Result(RequestArgs args, Response response) {
            this.args = args;
            this.response = response;
        }
    }

}
