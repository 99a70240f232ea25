/*
 * Contract for a component that creates and sends comment requests, fetches a comment by id,
 * updates a comment and attaches a drawing Uri.
 */
package com.sec.penup.controller;

import android.net.Uri;

import com.sec.penup.model.CommentItem;

import java.util.HashMap;

public interface CommentRequestHandler {

    MultiTypeListController createRequest();

    void sendRequest(String text, HashMap<?, ?> formatArgs);

    CommentListController getCommentById(String id);

    void updateComment(CommentItem commentItem, String text, HashMap<?, ?> formatArgs);

    void setDrawingUri(Uri drawingUri);
}
