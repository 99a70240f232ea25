/*
 * Abstract request-controller base that builds its parent with a single null argument and declares
 * two public int constants.
 */
package com.sec.penup.controller;

public abstract class ConstantBaseController extends BaseRequestController {
    public static final int typeOne = 0;
    public static final int typeTwo = 0;

    protected ConstantBaseController() {
        super(null);
    }
}
