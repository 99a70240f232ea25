/*
 * Comment item built from JSON that reports COMMENT_ON_FANBOOK_PAGE as its type and keeps a
 * reference to the ArtistController$1 that made it; its constructor declares no checked exception.
 */
package com.sec.penup.controller;

import com.sec.penup.model.CommentItem;
import com.sec.penup.model.IActivity;

import org.json.JSONObject;

class ArtistController$1$1 extends CommentItem {
    final ArtistController$1 parent;

    public ArtistController$1$1(ArtistController$1 parent, JSONObject json) {
        super(json);
        this.parent = parent;
    }

    @Override
    public IActivity.Type getActivityType() {
        return IActivity.Type.COMMENT_ON_FANBOOK_PAGE;
    }
}
