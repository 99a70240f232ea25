package com.sec.penup.controller;

import com.sec.penup.model.CommentItem;
import com.sec.penup.model.IActivity;

import org.json.JSONObject;

/**
 * Comment item parsed from a live drawing page response. It reports COMMENT_ON_BELTEVAN_PAGE as
 * its activity type and holds the controller that created it.
 */
class BelteVanPageController$2$1 extends CommentItem {
   final BelteVanCommentController controller;

   public BelteVanPageController$2$1(BelteVanCommentController controller, JSONObject object) {
      super(object);
      this.controller = controller;
   }

   @Override
   public IActivity.Type getActivityType() {
      return IActivity.Type.COMMENT_ON_BELTEVAN_PAGE;
   }
}
