/*
 * Sets the title, visibility or enabled state of the post menu item according to the Boolean it is
 * invoked with.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import android.view.Menu;

import com.sec.penup.R;
import com.sec.penup.internal.tool.DrawingUtils;

import kotlin.Unit;

public final class PostMenuTitleUpdater implements kotlin.jvm.functions.Function1 {
    public final SpenProDrawingActivity activity;
    public final boolean inSharedAlbum;
    public final Menu menu;
    public final boolean postEnabled;

    public PostMenuTitleUpdater(Menu menu, SpenProDrawingActivity spenProDrawingActivity, boolean inSharedAlbum, boolean postEnabled) {
        this.menu = menu;
        this.activity = spenProDrawingActivity;
        this.inSharedAlbum = inSharedAlbum;
        this.postEnabled = postEnabled;
    }

    @Override // kotlin.jvm.functions.Function1 (callbacks.ActionCallback)
    public final Object invoke(Object sharedAlbumMode) {
        boolean visible;
        // When the argument is true, the item is retitled add to shared album and is shown only
        // when SignInManager reports shared album mode and inSharedAlbum is set; its enabled state
        // is left alone.
        if (((Boolean) sharedAlbumMode).booleanValue()) {
            this.menu.findItem(R.id.post).setTitle(this.activity.getString(R.string.add_to_shared_album));
            Menu menu = this.menu;
            if (app.web.SignInManager.getInstance(this.activity).isSharedAlbumMode() && this.inSharedAlbum) {
                visible = true;
            } else {
                visible = false;
            }
            menu.findItem(R.id.post).setVisible(visible);
        } else {
            // When the argument is false, the item is titled post and enabled only when
            // postEnabled and inSharedAlbum are both true; its visibility is left as it was.
            this.menu.findItem(R.id.post).setTitle(this.activity.getString(R.string.post));
            this.menu.findItem(R.id.post).setEnabled(this.postEnabled && this.inSharedAlbum);
        }
        return Unit.INSTANCE;
    }
}
