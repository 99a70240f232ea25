/*
 * Builds the multipart body that uploads a drawing as a comment or reply. toRequestValueForm first
 * casts the given controller to the subclass matching requestType. Then, only when drawingUri is
 * non-null, it attaches the file as the "drawing" part and adds a JSON "comment" read from a
 * string resource through that controller's context. With a null drawingUri it returns an empty
 * MultipartBody, but the cast still runs.
 */
package com.sec.penup.controller;

import requestbody.RequestBodyProvider;
import android.net.Uri;

import com.sec.penup.R;

import org.json.JSONException;

import requestbody.MultipartBody;
import requestbody.JsonBody;
import requestbody.RequestBody;
public final class DrawingRequest implements RequestBodyProvider {
    private static final int BACKWARD_DRAWING_COMMENT = 0x00;
    private static final int BACKWARD_DRAWING_BELTEVAN_COMMENT = 0x01;
    private static final int BACKWARD_DRAWING_BELTEVAN_REPLY = 0x02;

    public final int requestType;
    public final Uri drawingUri;
    /**
     * The cast below accepts null, but with a non-null drawingUri a null controller then fails at
     * getContext with NullPointerException.
     */
    public final BaseRequestController controller;

    public DrawingRequest(Uri drawingUri, BaseRequestController controller, int requestType) {
        this.requestType = requestType;
        this.drawingUri = drawingUri;
        this.controller = controller;
    }

    @Override
    public RequestBody toRequestValueForm() throws JSONException {
        // Each type requires a matching controller subclass. Type 0 needs ArtworkController, 1
        // needs CommentController, 2 needs BelteVanCommentController, and any other value needs
        // ReplyController. A mismatch throws ClassCastException here, before any body is built.
        BaseRequestController requestController = null;
        switch (requestType) {
            case BACKWARD_DRAWING_COMMENT:
                requestController = (ArtworkController) controller;
                break;
            case BACKWARD_DRAWING_BELTEVAN_COMMENT:
                requestController = (CommentController) controller;
                break;
            case BACKWARD_DRAWING_BELTEVAN_REPLY:
                requestController = (BelteVanCommentController) controller;
                break;
            default:
                requestController = (ReplyController) controller;
                break;
        }
        // The body is created before the null check, so callers always get a MultipartBody back,
        // never null.
        final MultipartBody drawingReqValue = new MultipartBody();

        if (drawingUri != null) {
            drawingReqValue.putFile(drawingUri, "drawing");
            final JsonBody drawingUnsupportedCommentJson = new JsonBody();
            // getString resolves the resource against the controller's context, so the text
            // follows that context's configured language.
            final String drawingUnsupportedComment = requestController.getContext().getString(R.string.drawing_comment_guide_for_unsupported_version);
            // Turn-around feature for version compatibility
            drawingUnsupportedCommentJson.json.put("comment", drawingUnsupportedComment);
            drawingReqValue.putJson(drawingUnsupportedCommentJson);
        }
        return drawingReqValue;
    }
}
