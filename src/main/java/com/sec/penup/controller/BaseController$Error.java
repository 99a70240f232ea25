package com.sec.penup.controller;

/**
 * Reordering these constants changes their ordinal() values.
 */
public enum BaseController$Error {
    NETWORK_NOT_AVAILABLE,
    CONNECTION_NOT_AVAILABLE,
    INVALID_RESPONSE,
    REQUEST_NOT_SUPPORTED,
}
