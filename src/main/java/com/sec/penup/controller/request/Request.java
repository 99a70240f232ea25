package com.sec.penup.controller.request;

/**
 * A request to the app's server. The HTTP client picks the verb from {@link HttpMethod}: POST and
 * PUT carry a body, GET and DELETE do not.
 */
public final class Request {
    public enum HttpMethod {
        GET, POST, PUT, DELETE
    }

    private Request() {
    }
}
