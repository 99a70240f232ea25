/*
 * Reacts to the cancelling of a dialog by cancelling the pending request and then, only if the
 * fragment still holds an activity holder, finishing the hosting PostArtworkActivity through
 * sendFilterFinishedAndFinish.
 */
package com.sec.penup.ui.post;

import android.content.DialogInterface;

import com.sec.penup.common.tools.PLog;
import holder.ActivityHolder;
import request.CancellableRequest;
import app.util3.PLogger;

public final class PostArtworkCancelListener implements DialogInterface.OnCancelListener {
    public final CancellableRequest request;
    public final PostArtworkBaseFragment fragment;

    public PostArtworkCancelListener(PostArtworkFragment fragment, CancellableRequest request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        PLogger.logDebug(PostFragment.TAG, PLog.LogCategory.SERVER, PostArtworkCancelListener.class.getCanonicalName() + ".onCancel()");
        // The request is cancelled before the activity is touched, so it is stopped even when no
        // holder is available.
        request.cancel();

        ActivityHolder filterHolder = fragment.activityHolder;
        if(filterHolder != null) {
            // The holder's target is cast to PostArtworkActivity, so that must be the activity it
            // holds.
            PostArtworkActivity.sendFilterFinishedAndFinish((PostArtworkActivity) filterHolder.target);
        }
    }
}
