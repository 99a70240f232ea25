/*
 * Item that RemoveArtworkItem parses from JSON, reporting REMOVE_COMMENT as its activity type
 * whatever the JSON holds.
 */
package com.sec.penup.controller;

import com.sec.penup.model.IActivity;
import com.sec.penup.model.RemoveArtworkItem;

import org.json.JSONException;
import org.json.JSONObject;

class ActivityListController$6 extends RemoveArtworkItem {
    /**
     * Kept only as a reference; nothing in this class reads it.
     */
    final ActivityListController controller;

    public ActivityListController$6(ActivityListController controller, JSONObject json) throws JSONException {
        super(json);
        this.controller = controller;
    }

    @Override
    public IActivity.Type getActivityType() {
        return IActivity.Type.REMOVE_COMMENT;
    }

}
