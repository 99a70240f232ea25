/*
 * Marker interface with no methods; implementers take on no obligations.
 */
package com.sec.penup.controller;

public interface ControllerCallback {
}
