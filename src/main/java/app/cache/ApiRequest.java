/*
 * Sends API calls either on NetworkUtil.executor or on the calling thread, all through one
 * CachedHttpClient shared in CachedHttpClient.instance. requestCore fills a RequestParams, then
 * request hands it to start, which launches an SnsAsyncTask and records that task in the cancel
 * handle. requestSync instead runs execute directly through executeSafely, and execute turns the
 * numeric requestType into an HTTP method and a sendRequest call.
 */
package app.cache;

import android.content.Context;
import android.os.AsyncTask;

import com.sec.penup.account.SnsAsyncTask;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.NetworkUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PerformanceTimer;
import com.sec.penup.controller.request.Request;
import app.web.SignInManager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;

import requestbody.RequestBodyProvider;

public final class ApiRequest {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Url of the most recent requestCore call on this instance, replaced on every call.
     */
    public Url lastUrl;
    public final CachedHttpClient manager;
    /**
     * A request can be marked cacheable only when this is true and its type is 0.
     */
    public final boolean useCache;

    public ApiRequest(Context context, boolean useCache) {
        CachedHttpClient cachedHttpClient;
        // The lock keeps concurrent constructors from creating two shared clients. Only the first
        // caller's context of an application is used.
        synchronized (CachedHttpClient.lock) {
            // The shared client is replaced when none exists yet or when its context answers
            // isOf(context) with false; that context must be a SignInManager, or the cast throws
            // ClassCastException.
            if (CachedHttpClient.instance == null || !((SignInManager) CachedHttpClient.instance.getContext()).isOf(context)) {
                CachedHttpClient.instance = new CachedHttpClient(context);
            }
            cachedHttpClient = CachedHttpClient.instance;
        }
        this.manager = cachedHttpClient;
        this.useCache = useCache;
    }

    /**
     * Only IOException is caught. A SocketTimeoutException becomes a response whose code and
     * message are both SOCKET_TIME_OUT_EXCEPTION, with a null result; any other IOException gives
     * a null response, and the result still carries the original params.
     */
    public static RequestResult executeSafely(CachedHttpClient cachedHttpClient, RequestParams requestParams) {
        ApiResponse apiResponse;
        try {
            apiResponse = execute(cachedHttpClient, requestParams);
        } catch (IOException e) {
            PLog.logErrorWithThrowable("y9.e", PLog.LogCategory.NETWORK, e.getMessage(), e);
            if (e instanceof SocketTimeoutException) {
                apiResponse = new ApiResponse("SOCKET_TIME_OUT_EXCEPTION", "SOCKET_TIME_OUT_EXCEPTION", null);
            } else {
                apiResponse = null;
            }
        }
        return new RequestResult(requestParams, apiResponse);
    }

    /**
     * requestType maps as 0 GET, 1 POST, 2 PUT, 3 DELETE and 4 GET, and only POST and PUT send
     * requestBody. Type 4 differs from type 0 only by passing false as the last sendRequest
     * argument. A null url or any other type throws IOException, so type 5 gives Unknown request.
     */
    public static ApiResponse execute(CachedHttpClient cachedHttpClient, RequestParams requestParams) throws IOException {
        Url url = requestParams.url;
        if (url != null) {
            int requestType = requestParams.requestType;
            if (requestType != 0) {
                if (requestType != 1) {
                    if (requestType != 2) {
                        if (requestType != 3) {
                            if (requestType == 4) {
                                RequestHandle requestHandle = requestParams.cancelHandle;
                                return cachedHttpClient.sendRequest(url, Request.HttpMethod.GET, null, requestHandle, false);
                            }
                            throw new IOException("Unknown request");
                        }
                        RequestHandle requestHandle = requestParams.cancelHandle;
                        return cachedHttpClient.sendRequest(url, Request.HttpMethod.DELETE, null, requestHandle, true);
                    }
                    RequestBodyProvider requestBody = requestParams.requestBody;
                    RequestHandle requestHandle = requestParams.cancelHandle;
                    return cachedHttpClient.sendRequest(url, Request.HttpMethod.PUT, requestBody, requestHandle, true);
                }
                RequestBodyProvider requestBody = requestParams.requestBody;
                RequestHandle requestHandle = requestParams.cancelHandle;
                return cachedHttpClient.sendRequest(url, Request.HttpMethod.POST, requestBody, requestHandle, true);
            }
            RequestHandle requestHandle = requestParams.cancelHandle;
            return cachedHttpClient.sendRequest(url, Request.HttpMethod.GET, null, requestHandle, true);
        }
        throw new IOException("Null url");
    }

    /**
     * requestType is stored as 4 here, and both callers overwrite it with their own value right
     * after, so that step must stay after this call. The passed type still sets cacheable:
     * useCache with type 0 gives true, and useCache with type 1 gives false.
     */
    public final RequestParams requestCore(int requestCode, Object body, Url url, int requestType, RequestBodyProvider requestBody, ResponseListener listener, RequestHandle cancelHandle) {
        RequestParams requestParams = new RequestParams();
        requestParams.requestCode = requestCode;
        requestParams.body = body;
        requestParams.url = url;
        this.lastUrl = url;
        requestParams.requestType = 4;
        requestParams.requestBody = requestBody;
        requestParams.listener = listener;
        boolean cacheable = false;
        requestParams.cancelHandle = cancelHandle;
        if (this.useCache && requestType == 0) {
            cacheable = true;
        }
        requestParams.cacheable = cacheable;
        return requestParams;
    }

    /**
     * Each call builds a new CachedHttpClient from the params and pairs it with the shared manager
     * in the SnsAsyncTask.
     */
    public final void start(RequestParams requestParams) {
        CachedHttpClient cachedHttpClient = new CachedHttpClient(requestParams);
        boolean cacheable = requestParams.cacheable;
        // Cacheable GET requests also run the cache task
        if (cacheable && cacheable && requestParams.requestType == 0) {
            new CachePostExecuteAsyncTask(requestParams).executeOnExecutor(NetworkUtil.executor, new Void[0]);
        }
        AsyncTask task = new SnsAsyncTask(this.manager, cachedHttpClient).executeOnExecutor(NetworkUtil.executor, new RequestParams[]{requestParams});
        // The task is stored weakly under taskLock, the same lock cancel() reads it under; a
        // cancel() that runs before this assignment finds no task to cancel.
        RequestHandle requestHandle = requestParams.cancelHandle;
        if (requestHandle != null) {
            synchronized (RequestHandle.taskLock) {
                requestHandle.taskRef = new WeakReference(task);
            }
        }
    }

    public final void request(int requestCode, Object body, Url url, int requestType, RequestBodyProvider requestBody, ResponseListener listener, RequestHandle cancelHandle) {
        RequestParams requestParams = requestCore(requestCode, body, url, requestType, requestBody, listener, cancelHandle);
        requestParams.requestType = requestType;
        start(requestParams);
    }

    /**
     * Runs on the calling thread with requestCode 0, no body object and no listener; the returned
     * response is null after any non-timeout IOException.
     */
    public final ApiResponse requestSync(int requestType, Url url, RequestBodyProvider requestBody, RequestHandle cancelHandle) {
        RequestParams requestParams = requestCore(0, null, url, requestType, requestBody, null, cancelHandle);
        requestParams.requestType = requestType;
        ApiResponse apiResponse = executeSafely(this.manager, requestParams).response;
        PerformanceTimer.INSTANCE.endTimer(requestParams.url.getPath());
        // Empty or null responses are also logged through RequestLogs.logRequest, which masks the
        // digits in the path.
        if (apiResponse == null || apiResponse.toString().isEmpty()) {
            PLog.logError("y9.e", PLog.LogCategory.SERVER, "There's no response !! " + apiResponse);
            RequestLogs.logRequest(requestType, url.getPath());
        }
        return apiResponse;
    }
}
