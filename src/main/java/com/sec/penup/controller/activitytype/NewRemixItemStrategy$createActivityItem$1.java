/*
 * Builds an activity item by reusing RepostItem's JSON parsing unchanged and overriding only the
 * reported activity type, which is always NEW_REMIX.
 */
package com.sec.penup.controller.activitytype;

import com.sec.penup.model.IActivity;
import com.sec.penup.model.RepostItem;

import org.json.JSONException;
import org.json.JSONObject;

public final class NewRemixItemStrategy$createActivityItem$1 extends RepostItem {
    public NewRemixItemStrategy$createActivityItem$1(JSONObject jsonObject) throws JSONException {
        // Any JSONException from the parent's parsing reaches the caller unchanged.
        super(jsonObject);
    }

    @Override // com.sec.penup.model.IActivity
    public IActivity.Type getActivityType() {
        return IActivity.Type.NEW_REMIX;
    }
}
