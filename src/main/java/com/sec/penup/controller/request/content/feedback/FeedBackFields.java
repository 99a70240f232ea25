/*
 * Names the keys sent with feedback; MESSAGE is sent under the key "comment".
 */
package com.sec.penup.controller.request.content.feedback;

public final class FeedBackFields {

    private FeedBackFields() {
    }

    /**
     * Object data
     */
    public static final String MESSAGE = "comment";
    public static final String POINT = "point";
}
