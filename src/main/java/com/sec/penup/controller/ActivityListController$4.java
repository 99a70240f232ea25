/*
 * Repost item that RepostItem parses from JSON, with its activity type fixed to REMIX whatever the
 * JSON holds.
 */
package com.sec.penup.controller;

import com.sec.penup.model.IActivity;
import com.sec.penup.model.RepostItem;

import org.json.JSONException;
import org.json.JSONObject;

class ActivityListController$4 extends RepostItem {
    /**
     * Kept only as a reference; nothing in this class reads it.
     */
    final ActivityListController controller;

    public ActivityListController$4(ActivityListController controller, JSONObject json) throws JSONException {
        super(json);
        this.controller = controller;
    }

    @Override
    public IActivity.Type getActivityType() {
        return IActivity.Type.REMIX;
    }

}
