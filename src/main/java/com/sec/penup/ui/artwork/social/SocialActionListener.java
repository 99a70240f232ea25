/*
 * Callbacks for three social actions: toggling a comment's favorite state, selecting a URI, and a
 * mention from a mention edit text.
 */
package com.sec.penup.ui.artwork.social;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.sec.penup.model.CommentItem;
import com.sec.penup.winset.WinsetMentionEditText;

public interface SocialActionListener {

    void onCommentFavorite(CommentItem item, Activity activity, View view, boolean isFavorite);
    void onUriSelected(Uri uri);
    void onMention(WinsetMentionEditText editText);
}
