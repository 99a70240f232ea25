/*
 * Comment item that reports FAVORITE_COMMENT and also holds an artwork id given beside the JSON,
 * from which getArtwork builds a stub artwork.
 */
package com.sec.penup.controller;

import com.sec.penup.model.ArtworkSimpleItem;
import com.sec.penup.model.CommentItem;
import com.sec.penup.model.IActivity;

import org.json.JSONException;
import org.json.JSONObject;

class ActivityListController$9 extends CommentItem {
    final ActivityListController controller;
    final String idArtwork;

    public ActivityListController$9(ActivityListController controller, JSONObject json, String idArtwork) throws JSONException {
        super(json);

        this.controller = controller;
        this.idArtwork = idArtwork;
    }

    @Override
    public IActivity.Type getActivityType() {
        return IActivity.Type.FAVORITE_COMMENT;
    }

    @Override
    public ArtworkSimpleItem getArtwork() {
        // Only the id is set: the second argument is null and the array holds one zero; a null or
        // empty id makes this return null.
        if (idArtwork != null && !idArtwork.isEmpty()) {
            return new ArtworkSimpleItem(idArtwork, null, new long[]{0L});
        }
        return null;
    }
}
