/*
 * A post event whose only content is a reference to its PostDataFragment.
 */
package com.sec.penup.ui.post;

public final class PostEventWrapper extends PostEvent {
    public final PostDataFragment host;

    public PostEventWrapper(PostDataFragment host) {
        this.host = host;
    }
}
