/*
 * Comment item that CommentItem parses from JSON, always reporting FAVORITE_FANBOOK as its
 * activity type whatever the JSON holds.
 */
package com.sec.penup.controller;

import com.sec.penup.model.CommentItem;
import com.sec.penup.model.IActivity;

import org.json.JSONException;
import org.json.JSONObject;

class ActivityListController$10 extends CommentItem {
    /**
     * Kept only as a reference; nothing in this class reads it.
     */
    final ActivityListController controller;

    public ActivityListController$10(ActivityListController controller, JSONObject json) throws JSONException {
        super(json);
        this.controller = controller;
    }

    @Override
    public IActivity.Type getActivityType() {
        return IActivity.Type.FAVORITE_FANBOOK;
    }

}
