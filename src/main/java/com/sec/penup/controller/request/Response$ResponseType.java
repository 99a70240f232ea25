package com.sec.penup.controller.request;

/**
 * Format of a server response body.
 */
public enum Response$ResponseType {
    JSON,
    XML
}
