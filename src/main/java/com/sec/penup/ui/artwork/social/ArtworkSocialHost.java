/*
 * Contract for a host that builds a comment request handler for one artwork in a given activity
 * and acts on a chosen item.
 */
package com.sec.penup.ui.artwork.social;

import androidx.fragment.app.FragmentActivity;

import com.sec.penup.controller.CommentRequestHandler;
import com.sec.penup.model.BaseItem;

public interface ArtworkSocialHost {
    CommentRequestHandler createController(FragmentActivity activity, String artworkId);

    void handleItem(BaseItem item);
}
