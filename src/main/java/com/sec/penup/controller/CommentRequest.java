/*
 * Builds the body for comment requests from the comment text and its mention arguments. The
 * caller's requestType picks the body shape. Types 0 and 1 give a plain JSON body. Every other
 * value, unknown ones included, gives a multipart body that wraps the same JSON. In both shapes
 * the text first passes through CommonUtils.formatMentions with formatArgs, and the result goes
 * under the "comment" key.
 */
package com.sec.penup.controller;

import requestbody.RequestBodyProvider;
import requestbody.RequestBody;
import requestbody.JsonBody;
import com.sec.penup.common.tools.CommonUtils;

import java.util.HashMap;

import requestbody.MultipartBody;
import org.json.JSONException;

public final class CommentRequest implements RequestBodyProvider {

    /**
     * These type codes are compared against requestType. Codes 2 to 6 and the default branch build
     * identical multipart bodies, so only 0 and 1 change the output.
     */
    private static final int BACKWARD_COMMENTS = 0;
    private static final int BACKWARD_BELTEVAN_COMMENTS = 1;
    private static final int BACKWARD_WRITE_BELTEVAN_COMMENT = 2;
    private static final int BACKWARD_REPLIES = 3;
    private static final int BACKWARD_WRITE_REPLY = 4;
    private static final int BACKWARD_WRITE_ARTWORK_COMMENT = 5;
    private static final int BACKWARD_WRITE_COMMENT = 6;

    public final int requestType;
    public final String text;
    /**
     * Raw map handed straight to CommonUtils.formatMentions together with text.
     */
    public final HashMap formatArgs;

    public CommentRequest(String text, HashMap formatArgs, int requestType) {
        this.requestType = requestType;
        this.text = text;
        this.formatArgs = formatArgs;
    }

    @Override
    public RequestBody toRequestValueForm() throws JSONException {
        switch (requestType) {
            case BACKWARD_COMMENTS:
            case BACKWARD_BELTEVAN_COMMENTS:
                // Example: requestType 1 lands here and returns a JsonBody holding only the
                // formatted comment, with no multipart wrapper.
                final JsonBody requestValueJson = new JsonBody();
                final String comment = CommonUtils.formatMentions(text, formatArgs);
                requestValueJson.json.put("comment", comment);
                return requestValueJson;
            case BACKWARD_WRITE_BELTEVAN_COMMENT:
            case BACKWARD_REPLIES:
            case BACKWARD_WRITE_REPLY:
            case BACKWARD_WRITE_ARTWORK_COMMENT:
            case BACKWARD_WRITE_COMMENT:
                MultipartBody commentReqValue = new MultipartBody();
                JsonBody commentJson = new JsonBody();
                String content = CommonUtils.formatMentions(text, formatArgs);
                commentJson.json.put("comment", content);
                commentReqValue.putJson(commentJson);
                return commentReqValue;
            // Any code outside 0 to 6, such as 42, still yields a multipart body with the
            // formatted comment.
            default:
                MultipartBody defaultReqValue = new MultipartBody();
                JsonBody defaultCommentJson = new JsonBody();
                String defaultContent = CommonUtils.formatMentions(text, formatArgs);
                defaultCommentJson.json.put("comment", defaultContent);
                defaultReqValue.putJson(defaultCommentJson);
                return defaultReqValue;
        }
    }
}
