/*
 * Comment item that reports FAVORITE_REPLY and also carries a link id, which is passed in beside
 * the JSON rather than read from it.
 */
package com.sec.penup.controller;

import com.sec.penup.model.ArtworkSimpleItem;
import com.sec.penup.model.CommentItem;
import com.sec.penup.model.IActivity;

import org.json.JSONException;
import org.json.JSONObject;

class ActivityListController$11 extends CommentItem {
    final ActivityListController controller;
    final String linkId;

    public ActivityListController$11(ActivityListController controller, JSONObject json, String linkId) throws JSONException {
        super(json);
        this.controller = controller;
        this.linkId = linkId;
    }

    @Override
    public IActivity.Type getActivityType() {
        return IActivity.Type.FAVORITE_REPLY;
    }

    @Override
    public ArtworkSimpleItem getArtwork() {
        // Builds a stub artwork from linkId alone, with a null second argument and a single zero
        // in the array; a null or empty linkId makes this return null.
        if (linkId != null && !linkId.isEmpty()) {
            return new ArtworkSimpleItem(linkId, null, new long[]{0L});
        }
        return null;
    }
}
