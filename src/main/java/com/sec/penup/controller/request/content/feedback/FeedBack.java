/*
 * Holds the feedback endpoint path. Its constructor is protected, unlike those of the other Url
 * holders.
 */
package com.sec.penup.controller.request.content.feedback;

import com.sec.penup.common.server.Url;

public class FeedBack extends Url {

    public static final FeedBack SEND_URL = new FeedBack("/feedback");

    protected FeedBack(String url) {
        super(url);
    }
}
