package com.sec.penup.ui.drawing.activity.pelsatia.common;

import com.sec.penup.ui.common.BaseActivity;

import callback.TrackCallback;

/**
 * Callback that passes the Boolean result, with the captured activity, presenter and online flag,
 * to PostInOnlineModeAction.handlePostAction.
 */
public final class PostOnlineModeConsumer implements TrackCallback {
    public final PostHandler presenter;
    public final BaseActivity activity;
    public final boolean online;

    public PostOnlineModeConsumer(PostHandler presenter, BaseActivity activity, boolean online) {
        this.activity = activity;
        this.presenter = presenter;
        this.online = online;
    }

    @Override
    public final void accept(Object o) {
        // The incoming value must be a Boolean, otherwise the cast throws ClassCastException.
        PostInOnlineModeAction.Companion.handlePostAction(this.activity, this.presenter, this.online, (Boolean)o);
    }
}
