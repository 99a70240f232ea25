/*
 * Message kinds for a sign-in and sign-up dialog, each holding the Android string resource id of
 * its text, so callers load the text through resources.
 */
package com.sec.penup.common;

import com.sec.penup.R;

public enum Enums$MessageType {
    DEFAULT(R.string.sign_in_and_up_dialog_message_default),
    DRAWING(R.string.sign_in_and_up_dialog_message_drawing),
    COMMENT(R.string.sign_in_and_up_dialog_message_comment),
    FAVORITES(R.string.sign_in_and_up_dialog_message_favorites),
    REPOST(R.string.sign_in_and_up_dialog_message_repost),
    FOLLOW(R.string.sign_in_and_up_dialog_message_follow),
    ADD_LAYER(R.string.sign_in_message_for_add_layer),
    REFERENCE(R.string.sign_in_message_for_reference),
    TIMELAPSE(R.string.sign_in_message_for_timelapse);

    /**
     * A generated R.string id, not the text itself; it must be turned into a string through a
     * Context or Resources before it is shown.
     */
    public final int messageStringId;

    Enums$MessageType(int messageStringId) {
        this.messageStringId = messageStringId;
    }
}
