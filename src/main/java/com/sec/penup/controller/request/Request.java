package com.sec.penup.controller.request;

import com.sec.penup.common.server.Url;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;

import requestbody.MultipartBody;
import requestbody.RequestBody;
import requestbody.RequestBodyProvider;

/**
 * A request to the app's server. The HTTP client picks the verb from {@link HttpMethod}: POST and
 * PUT carry a body, GET and DELETE do not.
 */
public final class Request {
    public enum HttpMethod {
        GET, POST, PUT, DELETE
    }

    private final URL url;
    private final HttpMethod method;
    private final RequestBody body;
    private final HashMap<String, String> headers;

    /**
     * The body is built here (JSON errors propagate); a multipart body goes to the upload server.
     * The url's extra headers are sent with the request.
     */
    public Request(Url url, HttpMethod method, RequestBodyProvider provider) throws MalformedURLException, JSONException {
        this.method = method;
        this.body = provider == null ? null : provider.toRequestValueForm();
        this.url = new URL(url.toString(this.body instanceof MultipartBody));
        this.headers = url.getExtraHeaders();
    }

    public URL getUrl() {
        return url;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public RequestBody getBody() {
        return body;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }
}
