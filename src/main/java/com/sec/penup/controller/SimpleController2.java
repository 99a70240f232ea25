/*
 * Built with a null context, so no request task exists and every start call does nothing.
 */
package com.sec.penup.controller;

public abstract class SimpleController2 extends RequestController {
    public static final int DEFAULT_TYPE = 0;

    protected SimpleController2() {
        super(null);
    }
}
