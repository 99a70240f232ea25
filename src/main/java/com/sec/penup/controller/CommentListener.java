/*
 * Callbacks for a loaded comment result, an action on a single comment, and a received Uri.
 */
package com.sec.penup.controller;

import android.net.Uri;

import com.sec.penup.model.CommentItem;

import java.util.HashMap;

public interface CommentListener {
    void onResultLoaded(String key, HashMap itemMap);

    void onCommentAction(CommentItem comment, String key, HashMap itemMap);

    void onUriReceived(Uri uri);
}
