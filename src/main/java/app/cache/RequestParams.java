/*
 * Mutable per-request holder filled by ApiRequest.requestCore. requestType picks the HTTP method
 * in ApiRequest.execute, and AccountAuthCallback sets retried before re-sending.
 */
package app.cache;

import com.sec.penup.common.server.Url;

import requestbody.RequestBodyProvider;

public final class RequestParams {
    public boolean cacheable;
    public RequestHandle cancelHandle;
    public Object body;
    public int requestCode;
    public Url url;
    public RequestBodyProvider requestBody;
    public int requestType;
    public ResponseListener listener;
    public boolean retried;
}
