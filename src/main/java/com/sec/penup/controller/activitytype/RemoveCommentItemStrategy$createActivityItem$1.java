/*
 * Builds an activity item by reusing RemoveArtworkItem's JSON parsing unchanged and overriding
 * only the reported activity type, which is always REMOVE_COMMENT.
 */
package com.sec.penup.controller.activitytype;

import com.sec.penup.model.IActivity;
import com.sec.penup.model.RemoveArtworkItem;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemoveCommentItemStrategy$createActivityItem$1 extends RemoveArtworkItem {
    public RemoveCommentItemStrategy$createActivityItem$1(JSONObject jsonObject) throws JSONException {
        // Any JSONException raised by the parent's parsing propagates to the caller; no fields are
        // read here.
        super(jsonObject);
    }

    @Override // com.sec.penup.model.IActivity
    public IActivity.Type getActivityType() {
        return IActivity.Type.REMOVE_COMMENT;
    }
}
